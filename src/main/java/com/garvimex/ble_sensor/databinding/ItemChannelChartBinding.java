/*
 * Gives typed access to the views of item_channel_chart: an InteractiveLineChart plus title and
 * reading TextViews. ItemChannelChartBindingImpl supplies the instances by locating those views
 * and passing them up through the constructor. The static inflate and bind overloads are the entry
 * points for callers. They default the component to DataBindingUtil's and cast the library's
 * result to this type.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.ui.chart.InteractiveLineChart;

/**
 * The type is abstract, and its only concrete form in this package is ItemChannelChartBindingImpl.
 */
public abstract class ItemChannelChartBinding extends ViewDataBinding {
  @NonNull
  public final InteractiveLineChart chart;

  @NonNull
  public final TextView reading;

  @NonNull
  public final TextView title;

  /**
   * The argument order is chart, reading, title. ItemChannelChartBindingImpl passes bindings[3],
   * [2] and [1] in that order, so reordering these parameters would mismatch the casts.
   */
  protected ItemChannelChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InteractiveLineChart chart, TextView reading, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.reading = reading;
    this.title = title;
  }

  @NonNull
  public static ItemChannelChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_channel_chart, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemChannelChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the inflated root and the views this class exposes come from the same call. With
    // attachToRoot true, the root is also added to the given parent.
    return (ItemChannelChartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_channel_chart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_channel_chart, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemChannelChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the card has no container layout parameters until a caller adds it.
    return (ItemChannelChartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_channel_chart, null, false, component);
  }

  public static ItemChannelChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemChannelChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_channel_chart.
    return (ItemChannelChartBinding)bind(component, view, R.layout.item_channel_chart);
  }
}
