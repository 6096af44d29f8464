/*
 * Binds the holder_file layout and exposes its check box and its two text views as typed fields. A
 * caller either inflates the layout with one of the inflate overloads or attaches to a view that
 * already exists with bind. Each overload without a component argument passes DataBindingUtil's
 * default component to the overload that takes one, and that overload calls ViewDataBinding with
 * R.layout.holder_file.
 */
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
 * The class is abstract, so callers get instances from the inflate and bind methods rather than
 * from this constructor.
 */
public abstract class HolderFileBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checker;

  @NonNull
  public final TextView fileDate;

  @NonNull
  public final TextView filename;

  protected HolderFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checker, TextView fileDate, TextView filename) {
    // ViewDataBinding uses the local field count to size its array of listeners for observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.checker = checker;
    this.fileDate = fileDate;
    this.filename = filename;
  }

  @NonNull
  public static HolderFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @NonNull
  @Deprecated
  public static HolderFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. A non-null root also supplies
    // the layout parameters for the layout's top element.
    return ViewDataBinding.<HolderFileBinding>inflateInternal(inflater, R.layout.holder_file, root, attachToRoot, component);
  }

  @NonNull
  public static HolderFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater inflater)}
   */
  @NonNull
  @Deprecated
  public static HolderFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent, so layout parameters declared on its top element are
    // not applied until the caller adds the view to a parent.
    return ViewDataBinding.<HolderFileBinding>inflateInternal(inflater, R.layout.holder_file, null, false, component);
  }

  @NonNull
  public static HolderFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View view)}
   */
  @NonNull
  @Deprecated
  public static HolderFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns the base ViewDataBinding type, so the result is cast to this
    // binding.
    return (HolderFileBinding)bind(component, view, R.layout.holder_file);
  }
}
