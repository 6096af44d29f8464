/*
 * Wraps the item_settings_alarm layout, which exposes no child views and no variables, so the
 * binding is little more than its root. The inflate overloads create the layout and the bind
 * overloads attach to an existing one. Each passes the fixed layout id and a component, defaulting
 * to DataBindingUtil's, to ViewDataBinding, then casts the result.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

/**
 * Declares no view fields, so callers reach children through getRoot().
 */
public abstract class ItemSettingsAlarmBinding extends ViewDataBinding {
  /**
   * _localFieldCount is forwarded to the base class. ItemSettingsAlarmBindingImpl passes 0,
   * meaning there are no observed fields.
   */
  protected ItemSettingsAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSettingsAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_settings_alarm, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemSettingsAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters. Whether the new view is also added to
    // root depends on attachToRoot.
    return (ItemSettingsAlarmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_settings_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingsAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_settings_alarm, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemSettingsAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return (ItemSettingsAlarmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_settings_alarm, null, false, component);
  }

  public static ItemSettingsAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemSettingsAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of item_settings_alarm.
    return (ItemSettingsAlarmBinding)bind(component, view, R.layout.item_settings_alarm);
  }
}
