/*
 * Holds typed references to the seven views of the fragment_devices layout: two ConstraintLayouts,
 * a button, two TextViews, an ImageView and a RecyclerView. The constructor receives them already
 * located by a subclass, and the static inflate and bind overloads create that subclass through
 * ViewDataBinding. They use R.layout.fragment_devices to select it. Overloads that take no
 * component argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones that accept it as Object.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garvimex.ble_sensor.R;

public abstract class FragmentDevicesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton add;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView help2;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ImageView image;

  /**
   * Root view of the layout: FragmentDevicesBindingImpl fills this from index 0 of its mapped
   * views, the same view whose tag it clears afterwards.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Arguments arrive in alphabetical order of field name, not in layout order;
   * FragmentDevicesBindingImpl casts each one from its own slot in the mapped view array, for
   * example add from slot 5 and recycler from slot 6.
   */
  protected FragmentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton add, TextView help, TextView help2, ConstraintLayout helpLayout, ImageView image,
      ConstraintLayout main, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.help = help;
    this.help2 = help2;
    this.helpLayout = helpLayout;
    this.image = image;
    this.main = main;
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_devices, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id explicitly so the base class can look up the binding that matches
    // fragment_devices.
    return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_devices, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, null, false, component);
  }

  /**
   * Use this when the fragment_devices hierarchy was inflated by other means; the view passed must
   * be that layout's root.
   */
  public static FragmentDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDevicesBinding)bind(component, view, R.layout.fragment_devices);
  }
}
