/*
 * Gives typed access to the two views of the include_empty_state layout, an image and a hint text,
 * along with the static ways to obtain that holder. The inflate overloads build a new view tree
 * from the layout, and bind wraps a tree that already exists. The overloads without a component
 * fill in DataBindingUtil's default component, then delegate to the deprecated forms, which do the
 * actual work.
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
 * This class is abstract, so instances come only from inflate or bind, which cast the library's
 * result to this type.
 */
public abstract class IncludeEmptyStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyArt;

  @NonNull
  public final TextView emptyHint;

  /**
   * Receives views that were already located in the inflated tree. The final fields keep them for
   * the binding's lifetime, and _localFieldCount tells the base class how many observable fields
   * it must track.
   */
  protected IncludeEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyArt, TextView emptyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyArt = emptyArt;
    this.emptyHint = emptyHint;
  }

  @NonNull
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_empty_state, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the returned root is
    // not added to it. The cast holds because the layout id is fixed here.
    return (IncludeEmptyStateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_empty_state, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_empty_state, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (IncludeEmptyStateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_empty_state, null, false, component);
  }

  public static IncludeEmptyStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeEmptyStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing tree instead of inflating one. The view is expected to be the root of
    // include_empty_state, because the result is cast to this type.
    return (IncludeEmptyStateBinding)bind(component, view, R.layout.include_empty_state);
  }
}
