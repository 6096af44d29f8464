/*
 * Wraps the holder_table_filter layout, whose only bound view is a CheckBox. Static factories
 * either inflate the layout or bind an existing view to it, always with the same layout id. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public abstract class HolderTableFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * Only one view is passed, and it is stored once in the final checkbox field.
   */
  protected HolderTableFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  @NonNull
  public static HolderTableFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false with a parent only borrows its layout parameters. True also adds the
    // CheckBox to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderTableFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderTableFilterBinding>inflateInternal(inflater, R.layout.holder_table_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HolderTableFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderTableFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderTableFilterBinding>inflateInternal(inflater, R.layout.holder_table_filter, null, false, component);
  }

  public static HolderTableFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderTableFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from holder_table_filter.
    return (HolderTableFilterBinding)bind(component, view, R.layout.holder_table_filter);
  }
}
