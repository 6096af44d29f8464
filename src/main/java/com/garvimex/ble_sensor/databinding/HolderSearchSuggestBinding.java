/*
 * Gives typed access to the five views of the holder_search_suggest layout: photo, title,
 * subtitle, and an RSSI value with its icon. Static inflate and bind factories produce an instance
 * for that layout id, and every overload without a component forwards with DataBindingUtil's
 * default component.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public abstract class HolderSearchSuggestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView rssi;

  @NonNull
  public final ImageView rssiIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The final fields are assigned once here, in the order the parameters are declared, and never
   * change.
   */
  protected HolderSearchSuggestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo, TextView rssi, ImageView rssiIcon, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.rssi = rssi;
    this.rssiIcon = rssiIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static HolderSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Suited to list holders: passing the parent with attachToRoot false gives correct layout
    // parameters without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderSearchSuggestBinding>inflateInternal(inflater, R.layout.holder_search_suggest, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the returned root carries no container layout parameters.
    return ViewDataBinding.<HolderSearchSuggestBinding>inflateInternal(inflater, R.layout.holder_search_suggest, null, false, component);
  }

  public static HolderSearchSuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSearchSuggestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from holder_search_suggest.
    return (HolderSearchSuggestBinding)bind(component, view, R.layout.holder_search_suggest);
  }
}
