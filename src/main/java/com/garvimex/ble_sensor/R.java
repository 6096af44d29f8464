package com.garvimex.ble_sensor;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        // aapt v1 gives type 0x7f01 to attr, so anim moved to 0x7f02 (entry numbers kept).
        public static int alarm = 2130837516;

        public static int fade_in = 2130837533;

        public static int fade_out = 2130837535;

        public static int layout_list_enter = 2130837536;
    }

    public static final class color {
        private color() {}

        public static int background = 2131034141;

        public static int black = 2131034146;

        public static int blue = 2131034147;

        public static int blue2 = 2131034148;

        public static int bottom_nav_color = 2131034149;

        public static int cardActiveDay = 2131034160;

        public static int cardActiveNight = 2131034161;

        public static int cardInactiveDay = 2131034162;

        public static int cardInactiveNight = 2131034163;

        public static int co2 = 2131034168;

        public static int colorMainCardActive = 2131034169;

        public static int colorMainCardInactive = 2131034170;

        public static int colorOnSecondary = 2131034171;

        public static int colorOnSurface2 = 2131034172;

        public static int colorSurface = 2131034173;

        public static int gray = 2131034231;

        public static int green = 2131034232;

        public static int grey = 2131034233;

        public static int grey2 = 2131034234;

        public static int grey3 = 2131034235;

        public static int humi = 2131034238;

        public static int leak = 2131034239;

        public static int light = 2131034240;

        public static int lightgray = 2131034241;

        public static int orange = 2131034765;

        public static int primary = 2131034766;

        public static int primary_light = 2131034769;

        public static int primary_mid = 2131034772;

        public static int purple_200 = 2131034777;

        public static int purple_500 = 2131034778;

        public static int purple_700 = 2131034779;

        public static int red = 2131034784;

        public static int t1 = 2131034797;

        public static int t10 = 2131034798;

        public static int t11 = 2131034799;

        public static int t12 = 2131034800;

        public static int t13 = 2131034801;

        public static int t2 = 2131034802;

        public static int t3 = 2131034803;

        public static int t4 = 2131034804;

        public static int t6 = 2131034805;

        public static int t7 = 2131034806;

        public static int t8 = 2131034807;

        public static int t9 = 2131034808;

        public static int temp = 2131034809;

        public static int temp2 = 2131034810;

        public static int toolbarColor = 2131034811;

        public static int toolbarTextColor = 2131034812;

        public static int white = 2131034815;

        public static int white2 = 2131034816;

        public static int yellow = 2131034817;

        public static int danger = 2131034818;

        public static int nav_edge_highlight = 2131034819;

        public static int nav_edge_shade = 2131034820;

        public static int nav_glass = 2131034821;

        public static int nav_item_active = 2131034822;

        public static int primary_container = 2131034823;

        public static int switch_thumb_shadow = 2131034824;

        public static int switch_track_off = 2131034825;

        public static int telemetry_range_high = 2131034826;

        public static int telemetry_range_high_fill = 2131034827;

        public static int telemetry_range_inside = 2131034828;

        public static int telemetry_range_inside_fill = 2131034829;

        public static int telemetry_range_low = 2131034830;

        public static int telemetry_range_low_fill = 2131034831;

        public static int toolbar_icon = 2131034832;

        public static int zone_secondary_surface = 2131034833;
    }

    public static final class dimen {
        private dimen() {}

        public static int card_radius = 2131099730;

        public static int margin_settings = 2131100100;

        public static int button_radius = 2131100101;

        public static int card_padding = 2131100102;

        public static int control_height = 2131100103;

        public static int field_padding_h = 2131100104;

        public static int group_radius = 2131100105;

        public static int nav_item_inset = 2131100106;

        public static int nav_pill_radius = 2131100107;

        public static int radius_pill = 2131100108;

        public static int radius_sm = 2131100109;

        public static int space_md = 2131100110;

        public static int space_sm = 2131100111;

        public static int space_xs = 2131100112;

        public static int space_xxs = 2131100113;

        public static int switch_height = 2131100114;

        public static int switch_thumb_inset = 2131100115;

        public static int switch_width = 2131100116;

        public static int table_cell_padding_h = 2131100117;

        public static int table_column_min_width = 2131100118;

        public static int table_time_column_min_width = 2131100119;

        public static int telemetry_metric_icon_size = 2131100120;

        public static int telemetry_metric_min_height = 2131100121;

        public static int telemetry_range_height = 2131100122;

        public static int telemetry_range_marker_radius = 2131100123;

        public static int telemetry_range_thickness = 2131100124;

        public static int zone_card_height = 2131100125;

        public static int zone_card_height_compact = 2131100126;

        public static int zone_card_height_tall = 2131100127;

        public static int zone_card_min_height = 2131100128;

        public static int zone_card_padding = 2131100129;

        public static int zone_panel_radius = 2131100130;
    }

    public static final class drawable {
        private drawable() {}

        public static int add_link = 2131165304;

        public static int admin_add = 2131165305;

        public static int admin_search1 = 2131165306;

        public static int admin_search2 = 2131165307;

        public static int alarm_off = 2131165308;

        public static int alarm_on = 2131165309;

        public static int arrow_forward = 2131165310;

        public static int back_with_corners = 2131165313;

        public static int border = 2131165314;

        public static int borders = 2131165315;

        public static int connect_check = 2131165343;

        public static int contact_yes = 2131165344;

        public static int copyright = 2131165345;

        public static int copyright_off = 2131165346;

        public static int gradient = 2131165354;

        public static int gradient2 = 2131165355;

        public static int gradient3 = 2131165356;

        public static int ic_1col = 2131165357;

        public static int ic_2col = 2131165358;

        public static int ic_add = 2131165359;

        public static int ic_alert = 2131165360;

        public static int ic_archive = 2131165361;

        public static int ic_arrow_back = 2131165362;

        public static int ic_arrow_forward = 2131165364;

        public static int ic_arrow_right = 2131165365;

        public static int ic_back = 2131165366;

        public static int ic_baseline_print_24 = 2131165367;

        public static int ic_battatery_level_vector = 2131165368;

        public static int ic_battery_0_alarm_vector = 2131165369;

        public static int ic_battery_1_vector = 2131165370;

        public static int ic_battery_2_vector = 2131165371;

        public static int ic_battery_3_vector = 2131165372;

        public static int ic_battery_4_vector = 2131165373;

        public static int ic_battery_5_vector = 2131165374;

        public static int ic_battery_6_vector = 2131165375;

        public static int ic_battery_none_vector = 2131165376;

        public static int ic_bell = 2131165377;

        public static int ic_chart = 2131165386;

        public static int ic_chart2 = 2131165387;

        public static int ic_check = 2131165388;

        public static int ic_cloud = 2131165391;

        public static int ic_cloud_off = 2131165392;

        public static int ic_connected = 2131165393;

        public static int ic_contact_no = 2131165394;

        public static int ic_data_explore = 2131165395;

        public static int ic_delete = 2131165396;

        public static int ic_diskette = 2131165397;

        public static int ic_door_closed = 2131165398;

        public static int ic_door_open = 2131165399;

        public static int ic_exclam_mark = 2131165400;

        public static int ic_file_list = 2131165401;

        public static int ic_fullscreen = 2131165402;

        public static int ic_gen_settings = 2131165403;

        public static int ic_home = 2131165404;

        public static int ic_info = 2131165405;

        public static int ic_launcher3 = 2131165407;

        public static int ic_launcher_background = 2131165408;

        public static int ic_launcher_foreground = 2131165409;

        public static int ic_leak = 2131165410;

        public static int ic_list = 2131165411;

        public static int ic_list2 = 2131165412;

        public static int ic_list24 = 2131165413;

        public static int ic_max = 2131165417;

        public static int ic_med_cross = 2131165418;

        public static int ic_med_cross2 = 2131165419;

        public static int ic_memorydevice_crossed = 2131165420;

        public static int ic_menu = 2131165421;

        public static int ic_more = 2131165422;

        public static int ic_no_leak = 2131165427;

        public static int ic_pdf = 2131165428;

        public static int ic_permissions = 2131165429;

        public static int ic_record = 2131165430;

        public static int ic_refresh = 2131165431;

        public static int ic_report = 2131165432;

        public static int ic_report_2 = 2131165433;

        public static int ic_save = 2131165434;

        public static int ic_sd_card = 2131165435;

        public static int ic_search = 2131165436;

        public static int ic_send_white_24dp = 2131165438;

        public static int ic_settings = 2131165439;

        public static int ic_settings_2 = 2131165440;

        public static int ic_shutdown = 2131165441;

        public static int ic_signal_0_bar = 2131165442;

        public static int ic_signal_1_bar = 2131165443;

        public static int ic_signal_2_bar = 2131165444;

        public static int ic_signal_3_bar = 2131165445;

        public static int ic_signal_4_bar = 2131165446;

        public static int ic_signal_bar = 2131165447;

        public static int ic_signal_off = 2131165448;

        public static int ic_stop = 2131165449;

        public static int ic_upload = 2131165450;

        public static int ic_view = 2131165451;

        public static int ic_water_high = 2131165452;

        public static int ic_water_low = 2131165453;

        public static int img = 2131165454;

        public static int link = 2131165455;

        public static int link_off = 2131165456;

        public static int logo_hygiene = 2131165457;

        public static int logo_pic = 2131165458;

        public static int logo_garvimex = 2131165459;

        public static int logo_garvimex2 = 2131165460;

        public static int logo_garvimex_vector = 2131165461;

        public static int memorydevice = 2131165483;

        public static int night_svgrepo_com = 2131165522;

        public static int pic_add = 2131165536;

        public static int pic_add1 = 2131165537;

        public static int pic_add2 = 2131165538;

        public static int pic_add3 = 2131165539;

        public static int pic_add4 = 2131165540;

        public static int pic_add5 = 2131165541;

        public static int pic_chart = 2131165542;

        public static int pic_database1 = 2131165543;

        public static int pic_database2 = 2131165544;

        public static int pic_database3 = 2131165545;

        public static int pic_files = 2131165546;

        public static int pic_main = 2131165547;

        public static int pic_main2 = 2131165548;

        public static int pic_report = 2131165549;

        public static int pic_settings1 = 2131165550;

        public static int pic_settings2 = 2131165551;

        public static int pic_settings3 = 2131165552;

        public static int pic_settings4 = 2131165553;

        public static int pic_table = 2131165554;

        public static int screen1_1 = 2131165559;

        public static int screen2_2 = 2131165560;

        public static int screen3_3 = 2131165561;

        public static int screen4_4 = 2131165562;

        public static int screen5 = 2131165563;

        public static int screen6 = 2131165564;

        public static int start_pic = 2131165565;

        public static int bg_popover_surface = 2131165566;

        public static int ic_clear_selection = 2131165567;

        public static int ic_zone_co2 = 2131165568;

        public static int ic_zone_humidity = 2131165569;

        public static int ic_zone_light = 2131165570;

        public static int ic_zone_particles = 2131165571;

        public static int ic_zone_temperature = 2131165572;

        public static int bg_segment = 2131165573;
    }

    public static final class font {
        private font() {}

        public static int calibri = 2131230720;

        public static int calibri_light = 2131230721;

        public static int calibrii = 2131230722;

        public static int calibril = 2131230723;

        public static int inter = 2131230724;

        public static int inter_medium = 2131230725;

        public static int inter_regular = 2131230726;
    }

    public static final class id {
        private id() {}

        public static int about = 2131296270;

        public static int aboutScreen = 2131296271;

        public static int about_application = 2131296272;

        public static int action_archive_menu = 2131296311;

        public static int action_archive_settings = 2131296312;

        public static int action_col_change = 2131296320;

        public static int action_delete = 2131296323;

        public static int action_device_list = 2131296324;

        public static int action_general_settings = 2131296326;

        public static int action_go_about_fragment = 2131296327;

        public static int action_go_add_object = 2131296328;

        public static int action_go_archive = 2131296329;

        public static int action_go_chart = 2131296330;

        public static int action_go_color = 2131296331;

        public static int action_go_db_settings = 2131296332;

        public static int action_go_device_settings = 2131296333;

        public static int action_go_report_fragment = 2131296334;

        public static int action_go_search = 2131296335;

        public static int action_go_settings_content = 2131296336;

        public static int action_go_telegram_help = 2131296337;

        public static int action_permissions = 2131296344;

        public static int action_search = 2131296345;

        public static int action_send = 2131296346;

        public static int add = 2131296350;

        public static int alarm_switcher = 2131296353;

        public static int alias = 2131296355;

        public static int all_time = 2131296359;

        public static int all_values = 2131296360;

        public static int app_name = 2131296369;

        public static int app_settings = 2131296370;

        public static int app_version = 2131296371;

        public static int archive = 2131296373;

        public static int archiveScreen = 2131296374;

        public static int attach = 2131296377;

        public static int attach_by_qr = 2131296378;

        public static int back = 2131296383;

        public static int bat = 2131296386;

        public static int battery = 2131296387;

        public static int bell = 2131296390;

        public static int bottom_city = 2131296394;

        public static int bottom_nav = 2131296395;

        public static int bottom_version = 2131296396;

        public static int bottom_year = 2131296397;

        public static int btn_add = 2131296404;

        public static int btn_nvs_clear = 2131296405;

        public static int btn_nvs_download = 2131296406;

        public static int btn_nvs_start = 2131296407;

        public static int btn_nvs_stop = 2131296408;

        public static int btn_save = 2131296409;

        public static int btn_time_change = 2131296410;

        public static int buttons = 2131296413;

        public static int card = 2131296418;

        public static int card1 = 2131296419;

        public static int card2 = 2131296420;

        public static int card3 = 2131296421;

        public static int card33 = 2131296422;

        public static int card_alarm = 2131296423;

        public static int card_color = 2131296424;

        public static int card_leak = 2131296425;

        public static int card_medical = 2131296426;

        public static int card_mode_write = 2131296427;

        public static int card_pm = 2131296428;

        public static int card_report = 2131296429;

        public static int card_time = 2131296430;

        public static int card_write = 2131296431;

        public static int channel1 = 2131296441;

        public static int channel2 = 2131296442;

        public static int channel3 = 2131296443;

        public static int channel4 = 2131296444;

        public static int chart = 2131296445;

        public static int chart2 = 2131296446;

        public static int chart3 = 2131296447;

        public static int chart4 = 2131296448;

        public static int chartScreen = 2131296449;

        public static int check_all = 2131296450;

        public static int check_connection = 2131296451;

        public static int checkbox = 2131296452;

        public static int checker = 2131296454;

        public static int city = 2131296457;

        public static int city_value = 2131296458;

        public static int cloud = 2131296466;

        public static int cloud_layout = 2131296467;

        public static int cloud_login = 2131296468;

        public static int cloud_password = 2131296469;

        public static int cloud_serial = 2131296470;

        public static int cloud_switcher = 2131296471;

        public static int co2 = 2131296472;

        public static int colorScreen = 2131296476;

        public static int color_header = 2131296477;

        public static int color_header2 = 2131296478;

        public static int color_header3 = 2131296479;

        public static int colors = 2131296480;

        public static int commonSettings = 2131296481;

        public static int company = 2131296482;

        public static int connect_check = 2131296486;

        public static int connected = 2131296487;

        public static int connected_mode = 2131296488;

        public static int connected_mode2 = 2131296489;

        public static int connected_mode3 = 2131296490;

        public static int constraint = 2131296491;

        public static int data_export = 2131296507;

        public static int data_start = 2131296508;

        public static int data_stop = 2131296509;

        public static int database = 2131296510;

        public static int databaseScreen = 2131296511;

        public static int day = 2131296513;

        public static int dbSettingsScreen = 2131296514;

        public static int delete_all = 2131296519;

        public static int delete_checked = 2131296520;

        public static int desc_permission = 2131296523;

        public static int dev_header = 2131296529;

        public static int dev_type = 2131296530;

        public static int device_layout = 2131296531;

        public static int device_medical = 2131296532;

        public static int device_name = 2131296533;

        public static int divider = 2131296542;

        public static int door_header = 2131296543;

        public static int door_switcher = 2131296544;

        public static int door_text = 2131296545;

        public static int email1 = 2131296562;

        public static int email2 = 2131296563;

        public static int email3 = 2131296564;

        public static int email_header = 2131296565;

        public static int email_help = 2131296566;

        public static int export = 2131296576;

        public static int fileDate = 2131296578;

        public static int filename = 2131296579;

        public static int files_download = 2131296580;

        public static int files_pdf = 2131296581;

        public static int fitscreen = 2131296594;

        public static int forward = 2131296599;

        public static int genSettingsAboutScreen = 2131296603;

        public static int genSettingsContentScreen = 2131296604;

        public static int genSettingsHeaderScreen = 2131296605;

        public static int gen_settings = 2131296606;

        public static int grapg_header = 2131296610;

        public static int graph_header2 = 2131296612;

        public static int graph_header3 = 2131296613;

        public static int graph_header4 = 2131296614;

        public static int h1 = 2131296619;

        public static int h2 = 2131296620;

        public static int h3 = 2131296621;

        public static int half_day = 2131296622;

        public static int header = 2131296623;

        public static int header_alarm = 2131296624;

        public static int header_alarm2 = 2131296625;

        public static int header_cloud = 2131296626;

        public static int header_cloud2 = 2131296627;

        public static int header_leak = 2131296628;

        public static int header_medical = 2131296629;

        public static int header_permission = 2131296630;

        public static int header_pm = 2131296631;

        public static int header_push = 2131296632;

        public static int header_push2 = 2131296633;

        public static int header_report = 2131296634;

        public static int header_report2 = 2131296635;

        public static int header_temperature = 2131296636;

        public static int header_time = 2131296637;

        public static int header_write = 2131296639;

        public static int header_write2 = 2131296640;

        public static int help = 2131296641;

        public static int help2 = 2131296642;

        public static int help_layout = 2131296643;

        public static int high_header = 2131296646;

        public static int high_v_desc = 2131296647;

        public static int high_val = 2131296648;

        public static int hook = 2131296652;

        public static int hour = 2131296654;

        public static int house = 2131296655;

        public static int house_value = 2131296656;

        public static int hum = 2131296657;

        public static int ic_alarm_door = 2131296658;

        public static int ic_alarm_door3 = 2131296659;

        public static int ic_name = 2131296660;

        public static int icon_door = 2131296662;

        public static int icon_door3 = 2131296663;

        public static int icon_max = 2131296665;

        public static int icon_max3 = 2131296666;

        public static int icons = 2131296668;

        public static int image = 2131296672;

        public static int img_graph = 2131296673;

        public static int img_pdf = 2131296674;

        public static int info = 2131296678;

        public static int ip_address_header = 2131296681;

        public static int iv_back = 2131296685;

        public static int iv_colors = 2131296686;

        public static int layout = 2131296691;

        public static int layout_leak = 2131296692;

        public static int layout_pm = 2131296693;

        public static int link_window = 2131296701;

        public static int listScreen = 2131296703;

        public static int ll_buttons = 2131296705;

        public static int ll_channels_3_4 = 2131296706;

        public static int ll_charts = 2131296707;

        public static int ll_values = 2131296708;

        public static int ll_values2 = 2131296709;

        public static int ll_wrapper = 2131296710;

        public static int location_desc = 2131296712;

        public static int location_header = 2131296713;

        public static int login = 2131296714;

        public static int logo_garvimex = 2131296715;

        public static int logo_garvimex2 = 2131296716;

        public static int low_header = 2131296717;

        public static int low_v_desc = 2131296718;

        public static int low_val = 2131296719;

        public static int main = 2131296722;

        public static int main_layout = 2131296723;

        public static int max_unit = 2131296749;

        public static int max_unit3 = 2131296750;

        public static int max_value = 2131296751;

        public static int max_value3 = 2131296752;

        public static int med_cross = 2131296753;

        public static int med_refresh = 2131296754;

        public static int med_shutdown = 2131296755;

        public static int medical_switcher = 2131296757;

        public static int memory_device = 2131296758;

        public static int min_5 = 2131296761;

        public static int month = 2131296764;

        public static int name = 2131296796;

        public static int name_header = 2131296797;

        public static int nav_graph = 2131296799;

        public static int nav_host_container = 2131296800;

        public static int night_theme = 2131296812;

        public static int no_values = 2131296815;

        public static int nvs_config = 2131296822;

        public static int nvs_configuration = 2131296823;

        public static int nvs_delay_start = 2131296824;

        public static int nvs_delay_start_write = 2131296825;

        public static int nvs_password = 2131296826;

        public static int nvs_password_write = 2131296827;

        public static int nvs_period = 2131296828;

        public static int nvs_period_write = 2131296829;

        public static int nvs_period_write_text = 2131296830;

        public static int nvs_start = 2131296831;

        public static int nvs_stop = 2131296832;

        public static int nvs_write_count = 2131296833;

        public static int object_name = 2131296834;

        public static int objects = 2131296835;

        public static int only_violations = 2131296841;

        public static int optimization_desc = 2131296842;

        public static int optimization_header = 2131296843;

        public static int org_address_header = 2131296844;

        public static int org_header = 2131296845;

        public static int org_header_low = 2131296846;

        public static int org_val = 2131296847;

        public static int org_val_low = 2131296848;

        public static int packet = 2131296854;

        public static int parent = 2131296856;

        public static int password = 2131296860;

        public static int pdf = 2131296864;

        public static int period_v_header = 2131296868;

        public static int period_val = 2131296869;

        public static int permissions = 2131296870;

        public static int pm = 2131296872;

        public static int port_header = 2131296874;

        public static int position = 2131296875;

        public static int prepare = 2131296877;

        public static int prepare1 = 2131296878;

        public static int privacy = 2131296881;

        public static int push_switcher = 2131296885;

        public static int qr_scan = 2131296886;

        public static int recycler = 2131296890;

        public static int recycler2 = 2131296891;

        public static int reportScreen = 2131296893;

        public static int report_name = 2131296895;

        public static int rgroup = 2131296897;

        public static int rgroup2 = 2131296898;

        public static int rl_chart = 2131296903;

        public static int rl_chart2 = 2131296904;

        public static int rl_chart3 = 2131296905;

        public static int rl_chart4 = 2131296906;

        public static int root_layout = 2131296907;

        public static int rssi = 2131296910;

        public static int save_data = 2131296912;

        public static int searchScreen = 2131296923;

        public static int sensor_info = 2131296951;

        public static int sequence = 2131296952;

        public static int serial_number = 2131296953;

        public static int settings = 2131296954;

        public static int settingsScreen = 2131296955;

        public static int sig = 2131296962;

        public static int sn = 2131296969;

        public static int sn_header = 2131296970;

        public static int sn_header2 = 2131296971;

        public static int sn_val = 2131296972;

        public static int sn_value2 = 2131296973;

        public static int spinner = 2131296982;

        public static int spinner_leak = 2131296983;

        public static int spinner_pm = 2131296984;

        public static int splash = 2131296985;

        public static int splashScreen = 2131296986;

        public static int status = 2131297003;

        public static int street = 2131297006;

        public static int street_value = 2131297007;

        public static int switch_start = 2131297012;

        public static int switch_start_button = 2131297013;

        public static int switch_start_time = 2131297014;

        public static int switch_stop = 2131297015;

        public static int switch_stop_button = 2131297016;

        public static int switch_stop_time = 2131297017;

        public static int switcher = 2131297018;

        public static int tab_graph = 2131297020;

        public static int table = 2131297021;

        public static int telegramHelpScreen = 2131297037;

        public static int telegram_current = 2131297038;

        public static int telegram_help = 2131297039;

        public static int telegram_link = 2131297040;

        public static int telegram_period = 2131297041;

        public static int temp = 2131297042;

        public static int text = 2131297043;

        public static int text_warning = 2131297054;

        public static int theme_switcher = 2131297061;

        public static int time = 2131297062;

        public static int time_begin_header = 2131297063;

        public static int time_begin_value = 2131297064;

        public static int time_desc = 2131297065;

        public static int time_end_header = 2131297066;

        public static int time_end_value = 2131297067;

        public static int time_header = 2131297068;

        public static int time_v_header = 2131297069;

        public static int time_val = 2131297070;

        public static int time_val_hours = 2131297071;

        public static int time_val_minutes = 2131297072;

        public static int top_header_cloud = 2131297080;

        public static int top_header_email = 2131297081;

        public static int tv_begin = 2131297092;

        public static int tv_end = 2131297093;

        public static int tv_version = 2131297094;

        public static int two_weeks = 2131297095;

        public static int txtNvsTimer = 2131297096;

        public static int txtOne = 2131297097;

        public static int txtTwo = 2131297098;

        public static int uncheck_all = 2131297099;

        public static int unit1 = 2131297102;

        public static int unit2 = 2131297103;

        public static int unit3 = 2131297104;

        public static int unit4 = 2131297105;

        public static int val_high = 2131297109;

        public static int val_high2 = 2131297110;

        public static int val_high3 = 2131297111;

        public static int val_high4 = 2131297112;

        public static int val_low = 2131297113;

        public static int val_low2 = 2131297114;

        public static int val_low3 = 2131297115;

        public static int val_low4 = 2131297116;

        public static int value = 2131297117;

        public static int value1 = 2131297118;

        public static int value2 = 2131297119;

        public static int value3 = 2131297120;

        public static int value4 = 2131297121;

        public static int version_name = 2131297122;

        public static int version_value = 2131297123;

        public static int week = 2131297134;

        public static int wrapper = 2131297143;

        public static int write_desc = 2131297144;

        public static int write_header = 2131297145;

        public static int write_mode = 2131297146;

        public static int write_switcher = 2131297147;

        public static int xlsx = 2131297150;

        public static int xmax = 2131297151;

        public static int xmax2 = 2131297152;

        public static int xmax3 = 2131297153;

        public static int xmax4 = 2131297154;

        public static int xmin = 2131297155;

        public static int xmin2 = 2131297156;

        public static int xmin3 = 2131297157;

        public static int xmin4 = 2131297158;

        public static int zone_header = 2131297159;

        public static int action_open_support_feedback = 2131297160;

        public static int action_share_report = 2131297161;

        public static int alarm_file_name = 2131297162;

        public static int alarm_preview = 2131297163;

        public static int alarm_replace_file = 2131297164;

        public static int alarm_sound = 2131297165;

        public static int alarm_vibration = 2131297166;

        public static int alarm_vibration_controls = 2131297167;

        public static int alarm_vibration_note = 2131297168;

        public static int alarm_vibration_pattern = 2131297169;

        public static int alarm_vibration_strength = 2131297170;

        public static int alarm_vibration_strength_controls = 2131297171;

        public static int align_chips = 2131297172;

        public static int btn_apply = 2131297173;

        public static int btn_close = 2131297174;

        public static int btn_reset = 2131297175;

        public static int card_appearance_content = 2131297176;

        public static int card_height_controls = 2131297177;

        public static int card_layout_controls = 2131297178;

        public static int card_show_hint = 2131297179;

        public static int card_show_options = 2131297180;

        public static int card_show_title = 2131297181;

        public static int channels = 2131297182;

        public static int channels_block = 2131297183;

        public static int chart_settings_scroll = 2131297184;

        public static int chip_align_center = 2131297185;

        public static int chip_align_top = 2131297186;

        public static int chip_col_auto = 2131297187;

        public static int chip_col_one = 2131297188;

        public static int chip_col_three = 2131297189;

        public static int chip_col_two = 2131297190;

        public static int chip_density_compact = 2131297191;

        public static int chip_density_normal = 2131297192;

        public static int chip_density_spacious = 2131297193;

        public static int chip_font_large = 2131297194;

        public static int chip_font_normal = 2131297195;

        public static int chip_font_small = 2131297196;

        public static int chip_height_compact = 2131297197;

        public static int chip_height_normal = 2131297198;

        public static int chip_height_tall = 2131297199;

        public static int chip_show_battery = 2131297200;

        public static int chip_show_cloud = 2131297201;

        public static int chip_show_connect = 2131297202;

        public static int chip_show_limits = 2131297203;

        public static int chip_show_signal = 2131297204;

        public static int chip_show_time = 2131297205;

        public static int chip_value_large = 2131297206;

        public static int chip_value_normal = 2131297207;

        public static int chip_value_small = 2131297208;

        public static int column_chips = 2131297209;

        public static int columns_block = 2131297210;

        public static int density_chips = 2131297211;

        public static int detail = 2131297212;

        public static int detail_actions = 2131297213;

        public static int detail_actions_card = 2131297214;

        public static int detail_card_header = 2131297215;

        public static int detail_choose = 2131297216;

        public static int detail_columns = 2131297217;

        public static int detail_connection = 2131297218;

        public static int detail_connection_hint = 2131297219;

        public static int detail_content = 2131297220;

        public static int detail_header_text = 2131297221;

        public static int detail_header_title = 2131297222;

        public static int detail_hero = 2131297223;

        public static int detail_hero_content = 2131297224;

        public static int detail_loading = 2131297225;

        public static int detail_menu = 2131297226;

        public static int detail_menu_card = 2131297227;

        public static int detail_meta = 2131297228;

        public static int detail_model = 2131297229;

        public static int detail_photo = 2131297230;

        public static int detail_reading_age = 2131297231;

        public static int detail_signal = 2131297232;

        public static int detail_silence = 2131297233;

        public static int detail_status_group = 2131297234;

        public static int deviceCardScreen = 2131297235;

        public static int done = 2131297236;

        public static int elapsed = 2131297237;

        public static int empty_art = 2131297238;

        public static int empty_hint = 2131297239;

        public static int error_hint = 2131297240;

        public static int exportreport = 2131297241;

        public static int feedback_attach = 2131297242;

        public static int feedback_diagnostics = 2131297243;

        public static int feedback_files = 2131297244;

        public static int feedback_form = 2131297245;

        public static int feedback_message = 2131297246;

        public static int feedback_message_layout = 2131297247;

        public static int feedback_recipient = 2131297248;

        public static int feedback_reply = 2131297249;

        public static int feedback_reply_layout = 2131297250;

        public static int feedback_status = 2131297251;

        public static int feedback_submit = 2131297252;

        public static int filter_actions = 2131297253;

        public static int filter_group_choices = 2131297254;

        public static int filter_group_title = 2131297255;

        public static int filter_groups = 2131297256;

        public static int filter_scroll = 2131297257;

        public static int first_choice = 2131297258;

        public static int first_setup_spotlight = 2131297259;

        public static int first_setup_tooltip_message = 2131297260;

        public static int first_setup_tooltip_skip = 2131297261;

        public static int first_setup_tooltip_title = 2131297262;

        public static int font_chips = 2131297263;

        public static int format_glass = 2131297264;

        public static int fragment_settings = 2131297265;

        public static int glass_pressed = 2131297266;

        public static int icon = 2131297267;

        public static int inline_loading = 2131297268;

        public static int label = 2131297269;

        public static int layout_2 = 2131297270;

        public static int loading = 2131297271;

        public static int motion_entered = 2131297272;

        public static int page = 2131297273;

        public static int page_label = 2131297274;

        public static int page_loading = 2131297275;

        public static int pages = 2131297276;

        public static int palette = 2131297277;

        public static int photo = 2131297278;

        public static int preview_card = 2131297279;

        public static int preview_charts = 2131297280;

        public static int privacy_body = 2131297281;

        public static int privacy_check = 2131297282;

        public static int privacy_intro = 2131297283;

        public static int privacy_web = 2131297284;

        public static int progress = 2131297285;

        public static int reading = 2131297286;

        public static int remaining = 2131297287;

        public static int row_auto_y = 2131297288;

        public static int row_fill = 2131297289;

        public static int row_fit = 2131297290;

        public static int row_grid = 2131297291;

        public static int row_limits = 2131297292;

        public static int row_show_battery = 2131297293;

        public static int row_show_cloud = 2131297294;

        public static int row_show_connect = 2131297295;

        public static int row_show_limits = 2131297296;

        public static int row_show_signal = 2131297297;

        public static int row_show_time = 2131297298;

        public static int row_sync = 2131297299;

        public static int row_zoom_y = 2131297300;

        public static int rssi_icon = 2131297301;

        public static int second_choice = 2131297302;

        public static int sheet = 2131297303;

        public static int stage = 2131297304;

        public static int subtitle = 2131297305;

        public static int switch_auto_y = 2131297306;

        public static int switch_fill = 2131297307;

        public static int switch_fit = 2131297308;

        public static int switch_grid = 2131297309;

        public static int switch_limits = 2131297310;

        public static int switch_sync = 2131297311;

        public static int switch_zoom_y = 2131297312;

        public static int title = 2131297313;

        public static int topic_body = 2131297314;

        public static int topic_links = 2131297315;

        public static int topic_links_card = 2131297316;

        public static int value_chips = 2131297317;

        public static int zone_telemetry = 2131297318;
    }

    public static final class layout {
        private layout() {}

        public static int about_page2 = 2131492892;

        public static int about_page3 = 2131492893;

        public static int about_page4 = 2131492894;

        public static int about_page5 = 2131492895;

        public static int about_page6 = 2131492896;

        public static int about_page7 = 2131492897;

        public static int about_page8 = 2131492898;

        public static int activity_main = 2131492899;

        public static int activity_splash = 2131492900;

        public static int fragment_about = 2131492919;

        public static int fragment_about1 = 2131492920;

        public static int fragment_archive = 2131492921;

        public static int fragment_archive_settings = 2131492922;

        public static int fragment_chart = 2131492923;

        public static int fragment_color = 2131492924;

        public static int fragment_database = 2131492925;

        public static int fragment_devices = 2131492926;

        public static int fragment_general_settings = 2131492927;

        public static int fragment_report = 2131492928;

        public static int fragment_search = 2131492929;

        public static int fragment_setting_headers = 2131492930;

        public static int fragment_settings = 2131492931;

        public static int fragment_telegram_help = 2131492932;

        public static int holder_color = 2131492933;

        public static int holder_device_main = 2131492934;

        public static int holder_device_report = 2131492935;

        public static int holder_device_search = 2131492936;

        public static int holder_file = 2131492937;

        public static int holder_preset = 2131492938;

        public static int holder_table = 2131492939;

        public static int report_snackbar = 2131493010;

        public static int spinner = 2131493014;

        public static int dialog_card_appearance = 2131493015;

        public static int dialog_date_picker = 2131493016;

        public static int dialog_nvs_report_progress = 2131493017;

        public static int dialog_privacy_consent = 2131493018;

        public static int dialog_search_filters = 2131493019;

        public static int fragment_about_topic = 2131493020;

        public static int fragment_alarm_settings = 2131493021;

        public static int fragment_chart_settings = 2131493022;

        public static int fragment_device_detail = 2131493023;

        public static int fragment_report_viewer = 2131493024;

        public static int fragment_support_feedback = 2131493025;

        public static int holder_search_suggest = 2131493026;

        public static int holder_table_filter = 2131493027;

        public static int include_empty_state = 2131493028;

        public static int include_filter_actions = 2131493029;

        public static int item_about_row = 2131493030;

        public static int item_channel_chart = 2131493031;

        public static int item_report_page = 2131493032;

        public static int item_search_filter_choice = 2131493033;

        public static int item_search_filter_group = 2131493034;

        public static int item_settings_alarm = 2131493035;

        public static int view_first_setup_tooltip = 2131493036;

        public static int view_glass_mode_control = 2131493037;
    }

    public static final class menu {
        private menu() {}

        public static int archive_menu = 2131623936;

        public static int bottom_nav = 2131623937;

        public static int chart_menu = 2131623938;

        public static int device_menu = 2131623939;

        public static int files_menu = 2131623940;

        public static int gen_settings_menu = 2131623941;

        public static int settings_menu = 2131623942;

        public static int menu = 2131623943;

        public static int report_viewer_menu = 2131623944;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher192 = 2131689472;

        public static int ic_launcher2 = 2131689473;

        public static int ic_launcher22 = 2131689474;

        public static int ic_launcher3 = 2131689475;

        public static int ic_launcher_round = 2131689476;
    }

    public static final class navigation {
        private navigation() {}

        public static int about = 2131755008;

        public static int app_settings = 2131755009;

        public static int archive = 2131755010;

        public static int chart = 2131755011;

        public static int databaase = 2131755012;

        public static int list = 2131755013;

        public static int nav_graph = 2131755014;

        public static int splash = 2131755015;
    }

    public static final class raw {
        private raw() {}

        public static int privacy_policy = 2131886080;
    }

    public static final class string {
        private string() {}

        public static int about = 2131951643;

        public static int all_digits = 2131951644;

        public static int app_name = 2131951646;

        public static int card_radius = 2131951661;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951666;

        public static int default_web_client_id = 2131951685;

        public static int firebase_database_url = 2131951693;

        public static int gcm_defaultSenderId = 2131951694;

        public static int google_api_key = 2131951695;

        public static int google_app_id = 2131951696;

        public static int google_crash_reporting_api_key = 2131951697;

        public static int google_storage_bucket = 2131951698;

        public static int header = 2131951699;

        public static int header1 = 2131951700;

        public static int margin_settings = 2131951724;

        public static int mode = 2131951747;

        public static int nav_archive = 2131951812;

        public static int nav_gen_settings = 2131951813;

        public static int nav_list = 2131951814;

        public static int page1 = 2131951815;

        public static int page2 = 2131951816;

        public static int page_2_1 = 2131951817;

        public static int page_3_1 = 2131951818;

        public static int page_3_2 = 2131951819;

        public static int page_4_1 = 2131951820;

        public static int page_4_2 = 2131951821;

        public static int page_5_1 = 2131951822;

        public static int page_5_2 = 2131951823;

        public static int page_5_3 = 2131951824;

        public static int page_6_1 = 2131951825;

        public static int page_6_2 = 2131951826;

        public static int page_7_1 = 2131951827;

        public static int page_7_2 = 2131951828;

        public static int page_8_1 = 2131951829;

        public static int page_8_2 = 2131951830;

        public static int perm_warning_all = 2131951836;

        public static int perm_warning_battery = 2131951837;

        public static int perm_warning_location = 2131951838;

        public static int privacy = 2131951839;

        public static int project_id = 2131951840;

        public static int about_archives = 2131951841;

        public static int about_archives_text = 2131951842;

        public static int about_charts = 2131951843;

        public static int about_charts_text = 2131951844;

        public static int about_cloud = 2131951845;

        public static int about_cloud_text = 2131951846;

        public static int about_devices = 2131951847;

        public static int about_devices_catalog = 2131951848;

        public static int about_devices_catalog_url = 2131951849;

        public static int about_devices_text = 2131951850;

        public static int about_link_open_fail = 2131951851;

        public static int about_mail_open_fail = 2131951852;

        public static int about_support = 2131951853;

        public static int about_support_contacts = 2131951854;

        public static int about_support_contacts_url = 2131951855;

        public static int about_support_email = 2131951856;

        public static int about_support_text = 2131951857;

        public static int action_cancel = 2131951858;

        public static int action_continue = 2131951859;

        public static int alarm_vibration_high = 2131951860;

        public static int alarm_vibration_low = 2131951861;

        public static int alarm_vibration_medium = 2131951862;

        public static int ble_notice_battery_channel = 2131951863;

        public static int ble_notice_battery_text = 2131951864;

        public static int ble_notice_connection_channel = 2131951865;

        public static int ble_notice_low_battery = 2131951866;

        public static int ble_notice_signal_lost = 2131951867;

        public static int ble_notice_signal_restored = 2131951868;

        public static int card_appearance_reset = 2131951869;

        public static int dialog_date_title = 2131951870;

        public static int first_setup_attach = 2131951871;

        public static int first_setup_attach_title = 2131951872;

        public static int first_setup_name = 2131951873;

        public static int first_setup_name_title = 2131951874;

        public static int first_setup_ready = 2131951875;

        public static int first_setup_ready_title = 2131951876;

        public static int first_setup_start = 2131951877;

        public static int first_setup_start_title = 2131951878;

        public static int nvs_archive_count = 2131951879;

        public static int nvs_card_recording_count = 2131951880;

        public static int nvs_report_count_notice = 2131951881;

        public static int nvs_report_row_number = 2131951882;

        public static int nvs_report_wire_order = 2131951883;

        public static int nvs_status_delay = 2131951884;

        public static int nvs_status_has_records = 2131951885;

        public static int nvs_status_idle = 2131951886;

        public static int nvs_status_running = 2131951887;

        public static int nvs_status_unknown = 2131951888;

        public static int privacy_consent_accept = 2131951889;

        public static int privacy_consent_close = 2131951890;

        public static int privacy_consent_exit = 2131951891;

        public static int privacy_consent_title = 2131951892;

        public static int privacy_policy_url = 2131951893;

        public static int report_alarm_high = 2131951894;

        public static int report_alarm_low = 2131951895;

        public static int report_alarm_min = 2131951896;

        public static int report_alarm_minutes_value = 2131951897;

        public static int report_alarm_params = 2131951898;

        public static int report_alarm_seconds_value = 2131951899;

        public static int report_alarm_time = 2131951900;

        public static int report_avg = 2131951901;

        public static int report_bound_high = 2131951902;

        public static int report_bound_low = 2131951903;

        public static int report_brand = 2131951904;

        public static int report_cover = 2131951905;

        public static int report_device_name_sn = 2131951906;

        public static int report_device_sn = 2131951907;

        public static int report_doc_title = 2131951908;

        public static int report_dt_end = 2131951909;

        public static int report_dt_start = 2131951910;

        public static int report_error = 2131951911;

        public static int report_header_dated = 2131951912;

        public static int report_interval_end = 2131951913;

        public static int report_interval_results = 2131951914;

        public static int report_interval_start = 2131951915;

        public static int report_leak_contact = 2131951916;

        public static int report_leak_high_low = 2131951917;

        public static int report_leak_yes_no = 2131951918;

        public static int report_max = 2131951919;

        public static int report_min = 2131951920;

        public static int report_no = 2131951921;

        public static int report_num = 2131951922;

        public static int report_object_address = 2131951923;

        public static int report_object_name = 2131951924;

        public static int report_out_events = 2131951925;

        public static int report_out_of_range = 2131951926;

        public static int report_page_n = 2131951927;

        public static int report_page_of = 2131951928;

        public static int report_param = 2131951929;

        public static int report_param_alarm = 2131951930;

        public static int report_param_co2 = 2131951931;

        public static int report_param_door = 2131951932;

        public static int report_param_humidity = 2131951933;

        public static int report_param_lux = 2131951934;

        public static int report_param_pm = 2131951935;

        public static int report_param_temp = 2131951936;

        public static int report_params = 2131951937;

        public static int report_params_single = 2131951938;

        public static int report_period = 2131951939;

        public static int report_placeholder_city = 2131951940;

        public static int report_placeholder_object = 2131951941;

        public static int report_placeholder_section = 2131951942;

        public static int report_report_address = 2131951943;

        public static int report_section_name = 2131951944;

        public static int report_share = 2131951945;

        public static int report_sheet_1 = 2131951946;

        public static int report_sign_door = 2131951947;

        public static int report_sign_leak_contact = 2131951948;

        public static int report_sign_leak_high_low = 2131951949;

        public static int report_sign_leak_yes_no = 2131951950;

        public static int report_sign_on_off = 2131951951;

        public static int report_sn_unknown = 2131951952;

        public static int report_timezone = 2131951953;

        public static int report_title = 2131951954;

        public static int report_unit = 2131951955;

        public static int report_unit_c = 2131951956;

        public static int report_unit_c_lx = 2131951957;

        public static int report_unit_c_pct = 2131951958;

        public static int report_unit_c_pct_ppm = 2131951959;

        public static int report_unit_c_pct_ppm_pm = 2131951960;

        public static int report_unit_short = 2131951961;

        public static int report_viewer_error = 2131951962;

        public static int report_viewer_page = 2131951963;

        public static int report_yes = 2131951964;

        public static int report_zone = 2131951965;

        public static int report_zone_type = 2131951966;

        public static int rustore_update_later = 2131951967;

        public static int rustore_update_message = 2131951968;

        public static int rustore_update_now = 2131951969;

        public static int rustore_update_title = 2131951970;

        public static int search_attachment_attached = 2131951971;

        public static int search_attachment_free = 2131951972;

        public static int search_attachment_title = 2131951973;

        public static int search_filter_all = 2131951974;

        public static int search_filter_archive = 2131951975;

        public static int search_filter_broadcast = 2131951976;

        public static int search_filter_ch_co2 = 2131951977;

        public static int search_filter_ch_disc = 2131951978;

        public static int search_filter_ch_pm = 2131951979;

        public static int search_filter_ch_q = 2131951980;

        public static int search_filter_ch_rh = 2131951981;

        public static int search_filter_ch_t = 2131951982;

        public static int search_filter_rssi_mid = 2131951983;

        public static int search_filter_rssi_strong = 2131951984;

        public static int search_filter_rssi_weak = 2131951985;

        public static int search_filter_section_channels = 2131951986;

        public static int search_filter_section_mode = 2131951987;

        public static int search_filter_section_signal = 2131951988;

        public static int search_filter_section_type = 2131951989;

        public static int search_filter_type_alarm = 2131951990;

        public static int search_filter_type_door = 2131951991;

        public static int search_filter_type_ht = 2131951992;

        public static int search_filter_type_htc = 2131951993;

        public static int search_filter_type_leak = 2131951994;

        public static int search_filter_type_pm = 2131951995;

        public static int search_filter_type_qt = 2131951996;

        public static int search_filter_type_t = 2131951997;

        public static int search_logger_empty = 2131951998;

        public static int search_logger_recording = 2131951999;

        public static int search_logger_state_title = 2131952000;

        public static int search_logger_stopped = 2131952001;

        public static int search_logger_waiting = 2131952002;

        public static int search_rssi = 2131952003;

        public static int search_sort_discovery = 2131952004;

        public static int search_sort_mac = 2131952005;

        public static int search_sort_name = 2131952006;

        public static int search_sort_signal = 2131952007;

        public static int search_sort_title = 2131952008;

        public static int support_feedback_title = 2131952009;

        public static int support_feedback_url = 2131952010;

        public static int table_datetime = 2131952011;

        public static int zone_air = 2131952012;

        public static int zone_air_aqi_detail = 2131952013;

        public static int zone_air_aqi_explanation = 2131952014;

        public static int zone_air_aqi_method = 2131952015;

        public static int zone_air_aqi_stale = 2131952016;

        public static int zone_air_aqi_value = 2131952017;

        public static int zone_air_aqi_wait = 2131952018;

        public static int zone_aqi_good = 2131952019;

        public static int zone_aqi_hazardous = 2131952020;

        public static int zone_aqi_label = 2131952021;

        public static int zone_aqi_moderate = 2131952022;

        public static int zone_aqi_sensitive = 2131952023;

        public static int zone_aqi_unhealthy = 2131952024;

        public static int zone_aqi_very_unhealthy = 2131952025;

        public static int zone_co2_label = 2131952026;

        public static int zone_door_label = 2131952027;

        public static int zone_gauge_aqi = 2131952028;

        public static int zone_gauge_limits = 2131952029;

        public static int zone_humidity_label = 2131952030;

        public static int zone_leak = 2131952031;

        public static int zone_light = 2131952032;

        public static int zone_lux_unit = 2131952033;

        public static int zone_pm10_label = 2131952034;

        public static int zone_pm1_label = 2131952035;

        public static int zone_pm25_label = 2131952036;

        public static int zone_pm_unit = 2131952037;

        public static int zone_ppm_unit = 2131952038;

        public static int zone_serial_format = 2131952039;

        public static int zone_serial_unassigned = 2131952040;

        public static int zone_signal = 2131952041;

        public static int zone_temperature_label = 2131952042;

        public static int zone_threshold_normal = 2131952043;

        public static int zone_threshold_range = 2131952044;

        public static int zone_threshold_violation = 2131952045;

        public static int zone_unknown_state = 2131952046;
    }

    public static final class style {
        private style() {}

        public static int MyTextStyle = 2132017456;

        public static int MyTheme_ActionBar_TitleTextStyle = 2132017457;

        public static int MyTheme_ActionBarStyle = 2132017458;

        public static int SplahTheme = 2132017544;

        public static int Theme_BleSensor = 2132017692;

        public static int Theme_MyTheme = 2132017773;

        public static int mySpinnerItemStyle = 2132018257;

        public static int TextAppearance_BleSensor_Telemetry_HeroReading = 2132018258;

        public static int TextAppearance_BleSensor_Telemetry_Label = 2132018259;

        public static int TextAppearance_BleSensor_Telemetry_Meta = 2132018260;

        public static int TextAppearance_BleSensor_Telemetry_Reading = 2132018261;

        public static int Theme_BleSensor_FullScreenDialog = 2132018262;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2132148224;

        public static int nav_graph = 2132148225;
    }
}
