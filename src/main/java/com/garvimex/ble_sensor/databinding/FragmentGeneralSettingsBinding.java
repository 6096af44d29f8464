/*
 * Declares typed references to the views of the fragment_general_settings layout together with a
 * bindable Settings property. The fields fall into TextView labels and headers, EditText inputs,
 * LinearLayout section containers and one SwitchMaterial; all are final and assigned once by the
 * constructor from views a subclass has already found. The Settings value is written through the
 * abstract setSettings, which a concrete subclass implements, and read back through getSettings.
 * The static inflate and bind overloads create that subclass through ViewDataBinding for
 * R.layout.fragment_general_settings. The component-free overloads pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.global.Settings;

public abstract class FragmentGeneralSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView checkConnection;

  @NonNull
  public final TextView city;

  @NonNull
  public final EditText cityValue;

  /**
   * One of four LinearLayout fields, with commonSettings, dataExport and permissions; each can be
   * shown or hidden as a whole instead of toggling its children one by one.
   */
  @NonNull
  public final LinearLayout cloud;

  @NonNull
  public final LinearLayout commonSettings;

  @NonNull
  public final LinearLayout dataExport;

  @NonNull
  public final TextView descPermission;

  /**
   * email1 to email3 are three separate inputs rather than one list, so code reading them has to
   * handle each field on its own, including any left blank.
   */
  @NonNull
  public final EditText email1;

  @NonNull
  public final EditText email2;

  @NonNull
  public final EditText email3;

  @NonNull
  public final TextView emailHeader;

  @NonNull
  public final TextView emailHelp;

  @NonNull
  public final TextView headerPermission;

  @NonNull
  public final TextView headerPush;

  @NonNull
  public final TextView headerPush2;

  @NonNull
  public final TextView headerWrite;

  @NonNull
  public final TextView house;

  @NonNull
  public final EditText houseValue;

  @NonNull
  public final TextView ipAddressHeader;

  @NonNull
  public final TextView locationDesc;

  @NonNull
  public final TextView locationHeader;

  /**
   * login and password are plain EditTexts here; any input type that masks the password text comes
   * from the layout, not from this class.
   */
  @NonNull
  public final EditText login;

  @NonNull
  public final TextView optimizationDesc;

  @NonNull
  public final TextView optimizationHeader;

  @NonNull
  public final TextView orgAddressHeader;

  @NonNull
  public final TextView orgHeader;

  @NonNull
  public final TextView orgHeaderLow;

  @NonNull
  public final EditText orgVal;

  @NonNull
  public final EditText orgValLow;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView periodVHeader;

  @NonNull
  public final EditText periodVal;

  @NonNull
  public final LinearLayout permissions;

  @NonNull
  public final TextView portHeader;

  /**
   * The only switch in the layout; nothing in this class ties its checked state to mSettings.
   */
  @NonNull
  public final SwitchMaterial pushSwitcher;

  @NonNull
  public final TextView qrScan;

  @NonNull
  public final TextView street;

  @NonNull
  public final EditText streetValue;

  @NonNull
  public final TextView telegramCurrent;

  @NonNull
  public final TextView telegramHelp;

  @NonNull
  public final EditText telegramLink;

  @NonNull
  public final EditText telegramPeriod;

  @NonNull
  public final TextView timeVHeader;

  /**
   * Hours and minutes are separate inputs, so a time has to be assembled from both, e.g. 7 in
   * timeValHours and 30 in timeValMinutes for 7:30.
   */
  @NonNull
  public final EditText timeValHours;

  @NonNull
  public final EditText timeValMinutes;

  @NonNull
  public final TextView topHeaderCloud;

  @NonNull
  public final TextView topHeaderEmail;

  @NonNull
  public final TextView writeDesc;

  @NonNull
  public final TextView writeHeader;

  @Bindable
  protected Settings mSettings;

  /**
   * The view arguments follow alphabetical order of their names and many share a type, so swapping
   * two TextViews or EditTexts in a call still compiles but wires the wrong view. A new view must
   * be inserted at its alphabetical position in both the parameter list and the assignments.
   */
  protected FragmentGeneralSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checkConnection, TextView city, EditText cityValue,
      LinearLayout cloud, LinearLayout commonSettings, LinearLayout dataExport,
      TextView descPermission, EditText email1, EditText email2, EditText email3,
      TextView emailHeader, TextView emailHelp, TextView headerPermission, TextView headerPush,
      TextView headerPush2, TextView headerWrite, TextView house, EditText houseValue,
      TextView ipAddressHeader, TextView locationDesc, TextView locationHeader, EditText login,
      TextView optimizationDesc, TextView optimizationHeader, TextView orgAddressHeader,
      TextView orgHeader, TextView orgHeaderLow, EditText orgVal, EditText orgValLow,
      EditText password, TextView periodVHeader, EditText periodVal, LinearLayout permissions,
      TextView portHeader, SwitchMaterial pushSwitcher, TextView qrScan, TextView street,
      EditText streetValue, TextView telegramCurrent, TextView telegramHelp, EditText telegramLink,
      EditText telegramPeriod, TextView timeVHeader, EditText timeValHours, EditText timeValMinutes,
      TextView topHeaderCloud, TextView topHeaderEmail, TextView writeDesc, TextView writeHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkConnection = checkConnection;
    this.city = city;
    this.cityValue = cityValue;
    this.cloud = cloud;
    this.commonSettings = commonSettings;
    this.dataExport = dataExport;
    this.descPermission = descPermission;
    this.email1 = email1;
    this.email2 = email2;
    this.email3 = email3;
    this.emailHeader = emailHeader;
    this.emailHelp = emailHelp;
    this.headerPermission = headerPermission;
    this.headerPush = headerPush;
    this.headerPush2 = headerPush2;
    this.headerWrite = headerWrite;
    this.house = house;
    this.houseValue = houseValue;
    this.ipAddressHeader = ipAddressHeader;
    this.locationDesc = locationDesc;
    this.locationHeader = locationHeader;
    this.login = login;
    this.optimizationDesc = optimizationDesc;
    this.optimizationHeader = optimizationHeader;
    this.orgAddressHeader = orgAddressHeader;
    this.orgHeader = orgHeader;
    this.orgHeaderLow = orgHeaderLow;
    this.orgVal = orgVal;
    this.orgValLow = orgValLow;
    this.password = password;
    this.periodVHeader = periodVHeader;
    this.periodVal = periodVal;
    this.permissions = permissions;
    this.portHeader = portHeader;
    this.pushSwitcher = pushSwitcher;
    this.qrScan = qrScan;
    this.street = street;
    this.streetValue = streetValue;
    this.telegramCurrent = telegramCurrent;
    this.telegramHelp = telegramHelp;
    this.telegramLink = telegramLink;
    this.telegramPeriod = telegramPeriod;
    this.timeVHeader = timeVHeader;
    this.timeValHours = timeValHours;
    this.timeValMinutes = timeValMinutes;
    this.topHeaderCloud = topHeaderCloud;
    this.topHeaderEmail = topHeaderEmail;
    this.writeDesc = writeDesc;
    this.writeHeader = writeHeader;
  }

  /**
   * Abstract here; the concrete binding supplies how the value is stored and shown, and the
   * annotation allows null as the argument.
   */
  public abstract void setSettings(@Nullable Settings settings);

  /**
   * Reads mSettings directly, so it returns null until an implementation of setSettings has stored
   * a value.
   */
  @Nullable
  public Settings getSettings() {
    return mSettings;
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_general_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the hierarchy is added to root; with false, root only supplies layout
    // parameters and the caller adds the view later.
    return ViewDataBinding.<FragmentGeneralSettingsBinding>inflateInternal(inflater, R.layout.fragment_general_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_general_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent at all, so layout parameters on the layout's root element are not applied until
    // the caller adds the view to a container.
    return ViewDataBinding.<FragmentGeneralSettingsBinding>inflateInternal(inflater, R.layout.fragment_general_settings, null, false, component);
  }

  public static FragmentGeneralSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentGeneralSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class build the matching subclass for an existing root view; the
    // cast narrows the base class's ViewDataBinding return type.
    return (FragmentGeneralSettingsBinding)bind(component, view, R.layout.fragment_general_settings);
  }
}
