/*
 * Holds the nine views of the settings header screen as final public fields, with static factories
 * that inflate fragment_setting_headers or wrap an existing view of it. A subclass's constructor
 * receives each view, already found by the library, and this base stores them unchanged. Callers
 * then reach the buttons, rows, the theme switch and the version text through these fields.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.garvimex.ble_sensor.R;

/**
 * Base binding for fragment_setting_headers. The default and the sw600dp variants have the same ids, so
 * both implementation classes fill the same fields.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentSettingHeadersBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton aboutApplication;

  @NonNull
  public final LinearLayout cloud;

  @NonNull
  public final MaterialButton deleteAll;

  @NonNull
  public final LinearLayout export;

  @NonNull
  public final LinearLayout genSettings;

  @NonNull
  public final LinearLayout nightTheme;

  @NonNull
  public final LinearLayout permissions;

  @NonNull
  public final SwitchMaterial themeSwitcher;

  @NonNull
  public final TextView tvVersion;

  /**
   * Arguments come in field-name order, not layout order, so each subclass must pass its views in
   * exactly this sequence; swapping two LinearLayouts would still compile and point the fields at
   * the wrong rows.
   */
  protected FragmentSettingHeadersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton aboutApplication,
      LinearLayout cloud,
      MaterialButton deleteAll,
      LinearLayout export,
      LinearLayout genSettings,
      LinearLayout nightTheme,
      LinearLayout permissions,
      SwitchMaterial themeSwitcher,
      TextView tvVersion) {
    // The superclass receives the component, the root and the count of observed fields before any
    // view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutApplication = aboutApplication;
    this.cloud = cloud;
    this.deleteAll = deleteAll;
    this.export = export;
    this.genSettings = genSettings;
    this.nightTheme = nightTheme;
    this.permissions = permissions;
    this.themeSwitcher = themeSwitcher;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentSettingHeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default component, which is null unless DataBindingUtil.setDefaultComponent
    // was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentSettingHeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, honours attachToRoot for the given parent and returns
    // the binding built for the new view tree.
    return ViewDataBinding.<FragmentSettingHeadersBinding>inflateInternal(inflater, R.layout.fragment_setting_headers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingHeadersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentSettingHeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attachment.
    return ViewDataBinding.<FragmentSettingHeadersBinding>inflateInternal(inflater, R.layout.fragment_setting_headers, null, false, component);
  }

  public static FragmentSettingHeadersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentSettingHeadersBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_setting_headers layout for the returned binding to be of
    // this type.
    return (FragmentSettingHeadersBinding)bind(component, view, R.layout.fragment_setting_headers);
  }
}
