/*
 * Holds final references to the views of the search-filters dialog: a close button, a
 * NestedScrollView, a LinearLayout of filter groups and the binding of the included filter-actions
 * layout. Inflation and binding both run through ViewDataBinding with
 * R.layout.dialog_search_filters, and the concrete subclass that is returned fills the fields.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public abstract class DialogSearchFiltersBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  /**
   * A binding, not a View; the same binding type also appears in the card appearance dialog, and
   * each dialog holds its own instance.
   */
  @NonNull
  public final IncludeFilterActionsBinding filterActions;

  @NonNull
  public final LinearLayout filterGroups;

  @NonNull
  public final NestedScrollView filterScroll;

  /**
   * Stores the four references as given; argument order matches the field order, and the caller
   * must take every view from the same layout.
   */
  protected DialogSearchFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, IncludeFilterActionsBinding filterActions,
      LinearLayout filterGroups, NestedScrollView filterScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.filterActions = filterActions;
    this.filterGroups = filterGroups;
    this.filterScroll = filterScroll;
  }

  @NonNull
  public static DialogSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixed to R.layout.dialog_search_filters; when attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogSearchFiltersBinding>inflateInternal(inflater, R.layout.dialog_search_filters, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless variant: the returned root stays detached until the caller adds it to a
    // container.
    return ViewDataBinding.<DialogSearchFiltersBinding>inflateInternal(inflater, R.layout.dialog_search_filters, null, false, component);
  }

  /**
   * Binds to an already inflated view tree, whose root must come from dialog_search_filters.
   */
  public static DialogSearchFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSearchFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is unchecked here, so a view from another layout fails only at this cast or later.
    return (DialogSearchFiltersBinding)bind(component, view, R.layout.dialog_search_filters);
  }
}
