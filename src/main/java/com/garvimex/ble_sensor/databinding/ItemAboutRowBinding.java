/*
 * Holds the icon and label of a single item_about_row layout, letting callers set each row's image
 * and text without looking the views up. The inflate overloads create a new row and the bind
 * overloads wrap one that is already inflated. All of them pass the fixed layout id and a
 * component, by default DataBindingUtil's, into ViewDataBinding.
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

/**
 * Declares no bindable variables, so each row's content is set by writing to icon and label
 * directly.
 */
public abstract class ItemAboutRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Both views are supplied already located. Keeping them in final fields means repeated lookups
   * are never needed, for example when a list reuses a row.
   */
  protected ItemAboutRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static ItemAboutRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Inside a list adapter, passing the parent with
    // attachToRoot false lets the row take its layout parameters from the list.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_about_row, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemAboutRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemAboutRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_about_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAboutRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_about_row, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemAboutRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the row has no container layout parameters
    // until it is added somewhere.
    return (ItemAboutRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_about_row, null, false, component);
  }

  public static ItemAboutRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemAboutRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of item_about_row.
    return (ItemAboutRowBinding)bind(component, view, R.layout.item_about_row);
  }
}
