/*
 * Holds the apply and reset MaterialButtons of the include_filter_actions layout and offers the
 * usual ways to create or attach that holder. Every inflate overload ends in one of two deprecated
 * methods, which pass the fixed layout id to ViewDataBinding.inflateInternal. The non-deprecated
 * overloads only supply DataBindingUtil.getDefaultComponent(). bind takes the same route for a
 * view tree that was inflated elsewhere.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garvimex.ble_sensor.R;

/**
 * Exposes only views and declares no bindable variables, so callers set the buttons' listeners and
 * state directly through these fields.
 */
public abstract class IncludeFilterActionsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnReset;

  /**
   * The two buttons arrive already found in the tree. The fields are final, so they keep pointing
   * at the same widgets even after the layout is rebound.
   */
  protected IncludeFilterActionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnApply, MaterialButton btnReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnReset = btnReset;
  }

  @NonNull
  public static IncludeFilterActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as its default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_filter_actions, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static IncludeFilterActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncludeFilterActionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_filter_actions, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeFilterActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.include_filter_actions, null, false, component)
   */
  @NonNull
  @Deprecated
  public static IncludeFilterActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the root gets no layout parameters from a container until a
    // caller adds it to one.
    return (IncludeFilterActionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_filter_actions, null, false, component);
  }

  public static IncludeFilterActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static IncludeFilterActionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of include_filter_actions.
    return (IncludeFilterActionsBinding)bind(component, view, R.layout.include_filter_actions);
  }
}
