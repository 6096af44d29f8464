/*
 * Binds the holder_table layout, which exposes a single view, the LinearLayout named card. A
 * caller inflates a new view through inflate or wraps an existing view through bind. Each overload
 * that lacks a component argument supplies DataBindingUtil's default component and forwards to the
 * overload that takes one, which passes R.layout.holder_table to ViewDataBinding.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public abstract class HolderTableBinding extends ViewDataBinding {
  /**
   * The field is annotated non-null, so callers can use card without a null check.
   */
  @NonNull
  public final LinearLayout card;

  protected HolderTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout card) {
    // ViewDataBinding sizes its array of observed-field listeners from the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
  }

  @NonNull
  public static HolderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @NonNull
  @Deprecated
  public static HolderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the view is added to root. A non-null root also supplies the
    // layout parameters for the top element.
    return ViewDataBinding.<HolderTableBinding>inflateInternal(inflater, R.layout.holder_table, root, attachToRoot, component);
  }

  @NonNull
  public static HolderTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater inflater)}
   */
  @NonNull
  @Deprecated
  public static HolderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout parameters declared on the top element are not applied until the
    // view is placed in a parent.
    return ViewDataBinding.<HolderTableBinding>inflateInternal(inflater, R.layout.holder_table, null, false, component);
  }

  @NonNull
  public static HolderTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View view)}
   */
  @NonNull
  @Deprecated
  public static HolderTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding that the library returns.
    return (HolderTableBinding)bind(component, view, R.layout.holder_table);
  }
}
