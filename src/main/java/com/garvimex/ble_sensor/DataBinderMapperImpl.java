/*
 * Maps layout resources to their binding classes for the data binding library, and maps binding
 * ids and root tags back to names and layouts. A layout resource id is first turned into a dense
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then checks the root
 * view's tag and builds the matching binding, so one layout can give different binding classes for
 * different resource folders. getLayoutId goes the other way, from a root tag to the resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup. All tables
 * are static and are filled once in static initializers.
 */
package com.garvimex.ble_sensor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.databinding.ActivityMainBindingImpl;
import com.garvimex.ble_sensor.databinding.ActivitySplashBindingImpl;
import com.garvimex.ble_sensor.databinding.DialogCardAppearanceBindingImpl;
import com.garvimex.ble_sensor.databinding.DialogNvsReportProgressBindingImpl;
import com.garvimex.ble_sensor.databinding.DialogSearchFiltersBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentAbout1BindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentAboutBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentAboutTopicBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentAlarmSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentArchiveBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentArchiveSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentChartBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentChartSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentColorBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentDatabaseBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentDeviceDetailBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentDevicesBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentGeneralSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentReportBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSearchBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSettingHeadersBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSettingHeadersBindingSw600dpImpl;
import com.garvimex.ble_sensor.databinding.FragmentSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSupportFeedbackBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentTelegramHelpBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderColorBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderDeviceMainBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderDeviceReportBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderDeviceSearchBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderFileBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderPresetBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderSearchSuggestBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderTableBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderTableFilterBindingImpl;
import com.garvimex.ble_sensor.databinding.IncludeEmptyStateBindingImpl;
import com.garvimex.ble_sensor.databinding.IncludeFilterActionsBindingImpl;
import com.garvimex.ble_sensor.databinding.ItemAboutRowBindingImpl;
import com.garvimex.ble_sensor.databinding.ItemChannelChartBindingImpl;
import com.garvimex.ble_sensor.databinding.ItemSettingsAlarmBindingImpl;
import com.garvimex.ble_sensor.databinding.ViewGlassModeControlBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, and every instance reads the same static tables, so instances are
 * interchangeable.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 39 with no gaps and no repeats. They only need to be unique
   * and positive, because SparseIntArray.get returns 0 for a missing key and getDataBinder treats
   * 0 as an unknown layout. Their order follows no rule, so any unused positive number works for a
   * new code.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_FRAGMENTABOUT = 3;

  private static final int LAYOUT_FRAGMENTABOUT1 = 4;

  private static final int LAYOUT_FRAGMENTARCHIVE = 5;

  private static final int LAYOUT_FRAGMENTARCHIVESETTINGS = 6;

  private static final int LAYOUT_FRAGMENTCHART = 7;

  private static final int LAYOUT_FRAGMENTCOLOR = 8;

  private static final int LAYOUT_FRAGMENTDATABASE = 9;

  private static final int LAYOUT_FRAGMENTDEVICES = 10;

  private static final int LAYOUT_FRAGMENTGENERALSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTREPORT = 12;

  private static final int LAYOUT_FRAGMENTSEARCH = 13;

  private static final int LAYOUT_FRAGMENTSETTINGHEADERS = 14;

  private static final int LAYOUT_FRAGMENTSETTINGS = 15;

  private static final int LAYOUT_FRAGMENTTELEGRAMHELP = 16;

  private static final int LAYOUT_HOLDERCOLOR = 17;

  private static final int LAYOUT_HOLDERDEVICEMAIN = 18;

  private static final int LAYOUT_HOLDERDEVICEREPORT = 19;

  private static final int LAYOUT_HOLDERDEVICESEARCH = 20;

  private static final int LAYOUT_HOLDERFILE = 21;

  private static final int LAYOUT_HOLDERPRESET = 22;

  private static final int LAYOUT_HOLDERTABLE = 23;

  private static final int LAYOUT_DIALOGCARDAPPEARANCE = 24;

  private static final int LAYOUT_DIALOGNVSREPORTPROGRESS = 25;

  private static final int LAYOUT_DIALOGSEARCHFILTERS = 26;

  /**
   * Codes from 24 on come after the holder codes rather than in name order; nothing reads these
   * values in sequence, so the order has no effect.
   */
  private static final int LAYOUT_FRAGMENTABOUTTOPIC = 27;

  private static final int LAYOUT_FRAGMENTALARMSETTINGS = 28;

  private static final int LAYOUT_FRAGMENTCHARTSETTINGS = 29;

  private static final int LAYOUT_FRAGMENTDEVICEDETAIL = 30;

  private static final int LAYOUT_FRAGMENTSUPPORTFEEDBACK = 31;

  private static final int LAYOUT_HOLDERSEARCHSUGGEST = 32;

  private static final int LAYOUT_HOLDERTABLEFILTER = 33;

  private static final int LAYOUT_INCLUDEEMPTYSTATE = 34;

  private static final int LAYOUT_INCLUDEFILTERACTIONS = 35;

  private static final int LAYOUT_ITEMABOUTROW = 36;

  private static final int LAYOUT_ITEMCHANNELCHART = 37;

  private static final int LAYOUT_ITEMSETTINGSALARM = 38;

  /**
   * The highest code, 39, equals the number of layouts and the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_VIEWGLASSMODECONTROL = 39;

  /**
   * The capacity of 39 matches the number of entries put below. Add a constant and a put here for
   * every new bound layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once when the class is initialised, before any lookup. Each key is an R.layout id and
    // each value is one of the codes above; a second put with the same key would replace the
    // first, so every layout appears once. fragment_setting_headers has one entry here even though
    // it has two tag variants, because the variant is chosen later by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about1, LAYOUT_FRAGMENTABOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_archive, LAYOUT_FRAGMENTARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_archive_settings, LAYOUT_FRAGMENTARCHIVESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart, LAYOUT_FRAGMENTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color, LAYOUT_FRAGMENTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_database, LAYOUT_FRAGMENTDATABASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general_settings, LAYOUT_FRAGMENTGENERALSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_headers, LAYOUT_FRAGMENTSETTINGHEADERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_telegram_help, LAYOUT_FRAGMENTTELEGRAMHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_color, LAYOUT_HOLDERCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_device_main, LAYOUT_HOLDERDEVICEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_device_report, LAYOUT_HOLDERDEVICEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_device_search, LAYOUT_HOLDERDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_file, LAYOUT_HOLDERFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_preset, LAYOUT_HOLDERPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_table, LAYOUT_HOLDERTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_card_appearance, LAYOUT_DIALOGCARDAPPEARANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nvs_report_progress, LAYOUT_DIALOGNVSREPORTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_filters, LAYOUT_DIALOGSEARCHFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_topic, LAYOUT_FRAGMENTABOUTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_settings, LAYOUT_FRAGMENTALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_settings, LAYOUT_FRAGMENTCHARTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_detail, LAYOUT_FRAGMENTDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support_feedback, LAYOUT_FRAGMENTSUPPORTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_search_suggest, LAYOUT_HOLDERSEARCHSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_table_filter, LAYOUT_HOLDERTABLEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_empty_state, LAYOUT_INCLUDEEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_filter_actions, LAYOUT_INCLUDEFILTERACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_row, LAYOUT_ITEMABOUTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_chart, LAYOUT_ITEMCHANNELCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_alarm, LAYOUT_ITEMSETTINGSALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_glass_mode_control, LAYOUT_VIEWGLASSMODECONTROL);
  }

  /**
   * Builds the binding for a layout whose root is a single view. The layout id is turned into a
   * local code, the root's tag is checked against the tag strings known for that layout, and the
   * matching binding class is built from the given component and view. Returns null only when the
   * layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; for a known layout every path either returns a
   * binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that the static block did not put comes back as 0, the SparseIntArray default, and
    // goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout with an untagged view
      // still returns null instead of throwing.
      final Object tag = view.getTag();
      // Without a tag the view cannot be matched to any layout variant. This is a hard failure
      // with a plain RuntimeException, unlike the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: each of the 39 codes has its own case, so a positive code
      // always ends in a return or a throw inside the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The literal is the receiver of equals, so a tag of any type can be compared without a
          // cast. A non-String tag, or a tag from another layout, fails the match and reaches the
          // IllegalArgumentException, whose message includes the tag's string form.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT1: {
          if ("layout/fragment_about1_0".equals(tag)) {
            return new FragmentAbout1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARCHIVE: {
          if ("layout/fragment_archive_0".equals(tag)) {
            return new FragmentArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARCHIVESETTINGS: {
          if ("layout/fragment_archive_settings_0".equals(tag)) {
            return new FragmentArchiveSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_archive_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHART: {
          if ("layout/fragment_chart_0".equals(tag)) {
            return new FragmentChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLOR: {
          if ("layout/fragment_color_0".equals(tag)) {
            return new FragmentColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATABASE: {
          if ("layout/fragment_database_0".equals(tag)) {
            return new FragmentDatabaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_database is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICES: {
          if ("layout/fragment_devices_0".equals(tag)) {
            return new FragmentDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERALSETTINGS: {
          if ("layout/fragment_general_settings_0".equals(tag)) {
            return new FragmentGeneralSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        // This is the one layout with two accepted tags: the plain layout folder and the sw600dp
        // folder each get their own binding class. For the tag
        // "layout-sw600dp/fragment_setting_headers_0" the first check fails and the second returns
        // FragmentSettingHeadersBindingSw600dpImpl; any other tag falls through to the throw.
        case  LAYOUT_FRAGMENTSETTINGHEADERS: {
          if ("layout/fragment_setting_headers_0".equals(tag)) {
            return new FragmentSettingHeadersBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_setting_headers_0".equals(tag)) {
            return new FragmentSettingHeadersBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_headers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTELEGRAMHELP: {
          if ("layout/fragment_telegram_help_0".equals(tag)) {
            return new FragmentTelegramHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_telegram_help is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERCOLOR: {
          if ("layout/holder_color_0".equals(tag)) {
            return new HolderColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_color is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERDEVICEMAIN: {
          if ("layout/holder_device_main_0".equals(tag)) {
            return new HolderDeviceMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_device_main is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERDEVICEREPORT: {
          if ("layout/holder_device_report_0".equals(tag)) {
            return new HolderDeviceReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_device_report is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERDEVICESEARCH: {
          if ("layout/holder_device_search_0".equals(tag)) {
            return new HolderDeviceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_device_search is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFILE: {
          if ("layout/holder_file_0".equals(tag)) {
            return new HolderFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_file is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPRESET: {
          if ("layout/holder_preset_0".equals(tag)) {
            return new HolderPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTABLE: {
          if ("layout/holder_table_0".equals(tag)) {
            return new HolderTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_table is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCARDAPPEARANCE: {
          if ("layout/dialog_card_appearance_0".equals(tag)) {
            return new DialogCardAppearanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_appearance is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNVSREPORTPROGRESS: {
          if ("layout/dialog_nvs_report_progress_0".equals(tag)) {
            return new DialogNvsReportProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nvs_report_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHFILTERS: {
          if ("layout/dialog_search_filters_0".equals(tag)) {
            return new DialogSearchFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTTOPIC: {
          if ("layout/fragment_about_topic_0".equals(tag)) {
            return new FragmentAboutTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMSETTINGS: {
          if ("layout/fragment_alarm_settings_0".equals(tag)) {
            return new FragmentAlarmSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARTSETTINGS: {
          if ("layout/fragment_chart_settings_0".equals(tag)) {
            return new FragmentChartSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEDETAIL: {
          if ("layout/fragment_device_detail_0".equals(tag)) {
            return new FragmentDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTFEEDBACK: {
          if ("layout/fragment_support_feedback_0".equals(tag)) {
            return new FragmentSupportFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSEARCHSUGGEST: {
          if ("layout/holder_search_suggest_0".equals(tag)) {
            return new HolderSearchSuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_search_suggest is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTABLEFILTER: {
          if ("layout/holder_table_filter_0".equals(tag)) {
            return new HolderTableFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_table_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEMPTYSTATE: {
          if ("layout/include_empty_state_0".equals(tag)) {
            return new IncludeEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFILTERACTIONS: {
          if ("layout/include_filter_actions_0".equals(tag)) {
            return new IncludeFilterActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_filter_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTROW: {
          if ("layout/item_about_row_0".equals(tag)) {
            return new ItemAboutRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELCHART: {
          if ("layout/item_channel_chart_0".equals(tag)) {
            return new ItemChannelChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSALARM: {
          if ("layout/item_settings_alarm_0".equals(tag)) {
            return new ItemSettingsAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGLASSMODECONTROL: {
          if ("layout/view_glass_mode_control_0".equals(tag)) {
            return new ViewGlassModeControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_glass_mode_control is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout code was 0, since every case above returns or throws.
    return null;
  }

  /**
   * Handles layouts whose inflated root is an array of sibling views. It returns null for a null
   * or empty array, and otherwise only checks the tag of views[0] for a known layout. No layout in
   * the table has a case here, so a known layout with a tagged first view also gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes an empty array or dereferences null.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method: an unknown layout skips the tag check and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Turns a root tag back into its R.layout id, returning 0 for a null tag or for a tag missing
   * from InnerLayoutIdLookup. Both fragment_setting_headers tags give the same id, which
   * INTERNAL_LAYOUT_ID_LOOKUP turns into code 14; the tag itself, not the id, later decides which
   * of the two binding classes getDataBinder builds.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0 here before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup here starts that nested class's initialisation and
    // fills its map, so the table is built on the first tag lookup rather than when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check before unboxing stops a missing tag from throwing NullPointerException. 0 is
    // never a valid Android resource id, so callers can test the result against it.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding id to its property name through InnerBrLookup; for example, 2 gives "bleClient"
   * and 0 gives "_all". Ids outside 0 to 7 have no entry, so SparseArray.get returns null, and
   * that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on: a single instance of the library's baseAdapters
   * DataBinderMapperImpl, created afresh on each call, in a list sized for exactly that entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because its simple name is the same as this class's name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested class, so its table is filled on first use by convertBrIdToString and not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Eight entries for keys 0 through 7, matching the capacity. Keys must stay unique, because a
     * second put with an existing key replaces the name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Key 0 is "_all"; the named properties follow from 1 upward in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "alarm");
      sKeys.put(2, "bleClient");
      sKeys.put(3, "device");
      sKeys.put(4, "firstDescription");
      sKeys.put(5, "firstLabel");
      sKeys.put(6, "secondLabel");
      sKeys.put(7, "settings");
    }
  }

  /**
   * Keyed by root tag, not by layout name. It holds 40 entries because fragment_setting_headers
   * has two tags; keep it in step with the switch above.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Tags follow the pattern folder/name_0 and are the same strings that getDataBinder compares
      // against. A tag changed in one place but not the other makes getLayoutId and getDataBinder
      // disagree.
      sKeys.put("layout/activity_main_0", com.garvimex.ble_sensor.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.garvimex.ble_sensor.R.layout.activity_splash);
      sKeys.put("layout/fragment_about_0", com.garvimex.ble_sensor.R.layout.fragment_about);
      sKeys.put("layout/fragment_about1_0", com.garvimex.ble_sensor.R.layout.fragment_about1);
      sKeys.put("layout/fragment_archive_0", com.garvimex.ble_sensor.R.layout.fragment_archive);
      sKeys.put("layout/fragment_archive_settings_0", com.garvimex.ble_sensor.R.layout.fragment_archive_settings);
      sKeys.put("layout/fragment_chart_0", com.garvimex.ble_sensor.R.layout.fragment_chart);
      sKeys.put("layout/fragment_color_0", com.garvimex.ble_sensor.R.layout.fragment_color);
      sKeys.put("layout/fragment_database_0", com.garvimex.ble_sensor.R.layout.fragment_database);
      sKeys.put("layout/fragment_devices_0", com.garvimex.ble_sensor.R.layout.fragment_devices);
      sKeys.put("layout/fragment_general_settings_0", com.garvimex.ble_sensor.R.layout.fragment_general_settings);
      sKeys.put("layout/fragment_report_0", com.garvimex.ble_sensor.R.layout.fragment_report);
      sKeys.put("layout/fragment_search_0", com.garvimex.ble_sensor.R.layout.fragment_search);
      sKeys.put("layout/fragment_setting_headers_0", com.garvimex.ble_sensor.R.layout.fragment_setting_headers);
      // The sw600dp tag maps to the same resource id as the plain tag above, so two keys lead to
      // one layout.
      sKeys.put("layout-sw600dp/fragment_setting_headers_0", com.garvimex.ble_sensor.R.layout.fragment_setting_headers);
      sKeys.put("layout/fragment_settings_0", com.garvimex.ble_sensor.R.layout.fragment_settings);
      sKeys.put("layout/fragment_telegram_help_0", com.garvimex.ble_sensor.R.layout.fragment_telegram_help);
      sKeys.put("layout/holder_color_0", com.garvimex.ble_sensor.R.layout.holder_color);
      sKeys.put("layout/holder_device_main_0", com.garvimex.ble_sensor.R.layout.holder_device_main);
      sKeys.put("layout/holder_device_report_0", com.garvimex.ble_sensor.R.layout.holder_device_report);
      sKeys.put("layout/holder_device_search_0", com.garvimex.ble_sensor.R.layout.holder_device_search);
      sKeys.put("layout/holder_file_0", com.garvimex.ble_sensor.R.layout.holder_file);
      sKeys.put("layout/holder_preset_0", com.garvimex.ble_sensor.R.layout.holder_preset);
      sKeys.put("layout/holder_table_0", com.garvimex.ble_sensor.R.layout.holder_table);
      sKeys.put("layout/dialog_card_appearance_0", com.garvimex.ble_sensor.R.layout.dialog_card_appearance);
      sKeys.put("layout/dialog_nvs_report_progress_0", com.garvimex.ble_sensor.R.layout.dialog_nvs_report_progress);
      sKeys.put("layout/dialog_search_filters_0", com.garvimex.ble_sensor.R.layout.dialog_search_filters);
      sKeys.put("layout/fragment_about_topic_0", com.garvimex.ble_sensor.R.layout.fragment_about_topic);
      sKeys.put("layout/fragment_alarm_settings_0", com.garvimex.ble_sensor.R.layout.fragment_alarm_settings);
      sKeys.put("layout/fragment_chart_settings_0", com.garvimex.ble_sensor.R.layout.fragment_chart_settings);
      sKeys.put("layout/fragment_device_detail_0", com.garvimex.ble_sensor.R.layout.fragment_device_detail);
      sKeys.put("layout/fragment_support_feedback_0", com.garvimex.ble_sensor.R.layout.fragment_support_feedback);
      sKeys.put("layout/holder_search_suggest_0", com.garvimex.ble_sensor.R.layout.holder_search_suggest);
      sKeys.put("layout/holder_table_filter_0", com.garvimex.ble_sensor.R.layout.holder_table_filter);
      sKeys.put("layout/include_empty_state_0", com.garvimex.ble_sensor.R.layout.include_empty_state);
      sKeys.put("layout/include_filter_actions_0", com.garvimex.ble_sensor.R.layout.include_filter_actions);
      sKeys.put("layout/item_about_row_0", com.garvimex.ble_sensor.R.layout.item_about_row);
      sKeys.put("layout/item_channel_chart_0", com.garvimex.ble_sensor.R.layout.item_channel_chart);
      sKeys.put("layout/item_settings_alarm_0", com.garvimex.ble_sensor.R.layout.item_settings_alarm);
      sKeys.put("layout/view_glass_mode_control_0", com.garvimex.ble_sensor.R.layout.view_glass_mode_control);
    }
  }
}
