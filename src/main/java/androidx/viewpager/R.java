package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 0x7f030031;
        public static int font = 0x7f0301ef;
        public static int fontProviderAuthority = 0x7f0301f1;
        public static int fontProviderCerts = 0x7f0301f2;
        public static int fontProviderFetchStrategy = 0x7f0301f4;
        public static int fontProviderFetchTimeout = 0x7f0301f5;
        public static int fontProviderPackage = 0x7f0301f6;
        public static int fontProviderQuery = 0x7f0301f7;
        public static int fontStyle = 0x7f0301f9;
        public static int fontVariationSettings = 0x7f0301fa;
        public static int fontWeight = 0x7f0301fb;
        public static int ttcIndex = 0x7f0304d3;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 0x7f05028a;
        public static int notification_icon_bg_color = 0x7f05028b;
        public static int ripple_material_light = 0x7f0502a2;
        public static int secondary_text_default_material_light = 0x7f0502a4;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f060057;
        public static int compat_button_inset_vertical_material = 0x7f060058;
        public static int compat_button_padding_horizontal_material = 0x7f060059;
        public static int compat_button_padding_vertical_material = 0x7f06005a;
        public static int compat_control_corner_material = 0x7f06005b;
        public static int compat_notification_large_icon_max_height = 0x7f06005c;
        public static int compat_notification_large_icon_max_width = 0x7f06005d;
        public static int notification_action_icon_size = 0x7f0602ad;
        public static int notification_action_text_size = 0x7f0602ae;
        public static int notification_big_circle_margin = 0x7f0602af;
        public static int notification_content_margin_start = 0x7f0602b0;
        public static int notification_large_icon_height = 0x7f0602b1;
        public static int notification_large_icon_width = 0x7f0602b2;
        public static int notification_main_column_padding_top = 0x7f0602b3;
        public static int notification_media_narrow_margin = 0x7f0602b4;
        public static int notification_right_icon_size = 0x7f0602b5;
        public static int notification_right_side_padding_top = 0x7f0602b6;
        public static int notification_small_icon_background_padding = 0x7f0602b7;
        public static int notification_small_icon_size_as_large = 0x7f0602b8;
        public static int notification_subtext_size = 0x7f0602b9;
        public static int notification_top_pad = 0x7f0602ba;
        public static int notification_top_pad_large_text = 0x7f0602bb;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f070153;
        public static int notification_bg = 0x7f070154;
        public static int notification_bg_low = 0x7f070155;
        public static int notification_bg_low_normal = 0x7f070156;
        public static int notification_bg_low_pressed = 0x7f070157;
        public static int notification_bg_normal = 0x7f070158;
        public static int notification_bg_normal_pressed = 0x7f070159;
        public static int notification_icon_background = 0x7f07015a;
        public static int notification_template_icon_bg = 0x7f07015c;
        public static int notification_template_icon_low_bg = 0x7f07015d;
        public static int notification_tile_bg = 0x7f07015e;
        public static int notify_panel_notification_icon_bg = 0x7f07015f;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 0x7f090041;
        public static int action_divider = 0x7f090045;
        public static int action_image = 0x7f090052;
        public static int action_text = 0x7f09005b;
        public static int actions = 0x7f09005c;
        public static int async = 0x7f090078;
        public static int blocking = 0x7f090088;
        public static int chronometer = 0x7f0900c7;
        public static int forever = 0x7f090156;
        public static int icon = 0x7f090195;
        public static int icon_group = 0x7f090198;
        public static int info = 0x7f0901a6;
        public static int italic = 0x7f0901ab;
        public static int line1 = 0x7f0901ba;
        public static int line3 = 0x7f0901bb;
        public static int normal = 0x7f090231;
        public static int notification_background = 0x7f090233;
        public static int notification_main_column = 0x7f090234;
        public static int notification_main_column_container = 0x7f090235;
        public static int right_icon = 0x7f090285;
        public static int right_side = 0x7f090286;
        public static int tag_transition_group = 0x7f090309;
        public static int tag_unhandled_key_event_manager = 0x7f09030a;
        public static int tag_unhandled_key_listeners = 0x7f09030b;
        public static int text = 0x7f090313;
        public static int text2 = 0x7f090314;
        public static int time = 0x7f090326;
        public static int title = 0x7f090331;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f0a003d;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 0x7f0c0081;
        public static int notification_action_tombstone = 0x7f0c0082;
        public static int notification_template_custom_big = 0x7f0c0089;
        public static int notification_template_icon_group = 0x7f0c008a;
        public static int notification_template_part_chronometer = 0x7f0c008e;
        public static int notification_template_part_time = 0x7f0c008f;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 0x7f1000e9;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f1101b9;
        public static int TextAppearance_Compat_Notification_Info = 0x7f1101ba;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f1101bc;
        public static int TextAppearance_Compat_Notification_Time = 0x7f1101bf;
        public static int TextAppearance_Compat_Notification_Title = 0x7f1101c1;
        public static int Widget_Compat_NotificationActionContainer = 0x7f110326;
        public static int Widget_Compat_NotificationActionText = 0x7f110327;

        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = new int[] {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f030031,
            0x7f03025c
        };
        public static int[] FontFamily = new int[] {
            0x7f0301f1, 0x7f0301f2, 0x7f0301f3, 0x7f0301f4,
            0x7f0301f5, 0x7f0301f6, 0x7f0301f7, 0x7f0301f8
        };
        public static int[] FontFamilyFont = new int[] {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f0301ef, 0x7f0301f9, 0x7f0301fa,
            0x7f0301fb, 0x7f0304d3
        };
        public static int[] GradientColor = new int[] {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static int[] GradientColorItem = new int[] {
            0x010101a5, 0x01010514
        };

        private styleable() {}
    }
}
