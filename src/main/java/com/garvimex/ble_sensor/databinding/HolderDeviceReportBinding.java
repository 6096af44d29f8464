package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

/**
 * Binding for the holder_device_report layout, which holds a checkbox and a device name.
 */
public abstract class HolderDeviceReportBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView deviceName;

  /**
   * The subclass passes these two views positionally, so it must keep the order checkbox, then
   * deviceName.
   */
  protected HolderDeviceReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView deviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.deviceName = deviceName;
  }

  @NonNull
  public static HolderDeviceReportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} to avoid the cast.
   */
  @NonNull
  @Deprecated
  public static HolderDeviceReportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to this binding type holds only while R.layout.holder_device_report maps to this
    // class.
    return ViewDataBinding.<HolderDeviceReportBinding>inflateInternal(inflater, R.layout.holder_device_report, root, attachToRoot, component);
  }

  @NonNull
  public static HolderDeviceReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #inflate(LayoutInflater)} to avoid the cast.
   */
  @NonNull
  @Deprecated
  public static HolderDeviceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is left detached; the caller must add it to a parent.
    return ViewDataBinding.<HolderDeviceReportBinding>inflateInternal(inflater, R.layout.holder_device_report, null, false, component);
  }

  public static HolderDeviceReportBinding bind(@NonNull View view) {
    // Wraps an existing root view of holder_device_report instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #bind(View)} to avoid the cast.
   */
  @Deprecated
  public static HolderDeviceReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the layout id resolves to this binding class.
    return (HolderDeviceReportBinding)bind(component, view, R.layout.holder_device_report);
  }
}
