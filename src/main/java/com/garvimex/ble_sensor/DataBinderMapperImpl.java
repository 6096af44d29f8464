package com.garvimex.ble_sensor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.databinding.ActivityMainBindingImpl;
import com.garvimex.ble_sensor.databinding.ActivitySplashBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentAbout1BindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentAboutBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentArchiveBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentArchiveSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentChartBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentColorBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentDatabaseBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentDevicesBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentGeneralSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentReportBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSearchBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSettingHeadersBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentSettingHeadersBindingSw600dpImpl;
import com.garvimex.ble_sensor.databinding.FragmentSettingsBindingImpl;
import com.garvimex.ble_sensor.databinding.FragmentTelegramHelpBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderColorBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderDeviceMainBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderDeviceReportBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderDeviceSearchBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderFileBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderPresetBindingImpl;
import com.garvimex.ble_sensor.databinding.HolderTableBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to their binding classes and checks that each root view's tag names the
 * expected layout variant before building a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must stay
   * free to mean "not a layout of this mapper".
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

  /**
   * The capacity of 23 matches the number of entries put below. Add a constant and a put here for
   * every new bound layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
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
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0, which fails the check below and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag records the resource folder, the layout name and an index, for example
      // "layout/activity_main_0". It decides which implementation class is built.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null, so the caller
      // cannot silently get an unbound view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string(s) listed for it. A tag from any other layout
      // throws IllegalArgumentException rather than building the wrong binding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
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
        // fragment_setting_headers has two variants. The default folder builds
        // FragmentSettingHeadersBindingImpl, and the sw600dp folder builds the Sw600dp class. Both
        // share one layout id.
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
      }
    }
    // Null here means the layout id is not handled by this mapper, which leaves it to the mappers
    // returned by collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so this table is built only on its first use under normal class
   * initialisation rules.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0, "_all", stands for every property at once. The other names are the bindable
      // properties used by these layouts.
      sKeys.put(0, "_all");
      sKeys.put(1, "alarm");
      sKeys.put(2, "bleClient");
      sKeys.put(3, "device");
      sKeys.put(4, "settings");
    }
  }

  /**
   * Keyed by root tag, not by layout name. It holds 24 entries because fragment_setting_headers
   * has two tags; keep it in step with the switch above.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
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
    }
  }
}
