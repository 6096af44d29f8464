/*
 * Holds final references to every view of the fragment_chart layout that the code reaches by id,
 * plus the HolderTableBinding of an included table header. The views include four LineCharts, each
 * with its own RelativeLayout, header text, value text and xmin/xmax labels. There are also a
 * Spinner, two ImageViews, a RecyclerView, two LinearLayouts and RelativeLayout containers.
 * Callers get an instance only through the static inflate or bind methods, all ending in a
 * ViewDataBinding helper keyed by R.layout.fragment_chart, and then work with the fields directly.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.garvimex.ble_sensor.R;

@SuppressWarnings("unchecked")
public abstract class FragmentChartBinding extends ViewDataBinding {
  public final RelativeLayout buttons;

  /**
   * The first of four LineChart fields; chart2, chart3 and chart4 are separate widgets, so each
   * must be configured and fed data on its own.
   */
  public final LineChart chart;

  public final LineChart chart2;

  public final LineChart chart3;

  public final LineChart chart4;

  public final TextView filename;

  public final ImageView fitscreen;

  public final TextView grapgHeader;

  public final TextView graphHeader2;

  public final TextView graphHeader3;

  public final TextView graphHeader4;

  /**
   * A nested binding rather than a view; the included layout's views are reached through it, and
   * its root through header.getRoot().
   */
  public final HolderTableBinding header;

  public final LinearLayout llButtons;

  public final LinearLayout llCharts;

  public final RecyclerView recycler;

  public final RelativeLayout rlChart;

  public final RelativeLayout rlChart2;

  public final RelativeLayout rlChart3;

  public final RelativeLayout rlChart4;

  public final Spinner spinner;

  public final ImageView tabGraph;

  /**
   * The container that holds the included header layout.
   */
  public final RelativeLayout table;

  public final TextView value;

  public final TextView value2;

  public final TextView value3;

  public final TextView value4;

  public final TextView xmax;

  public final TextView xmax2;

  public final TextView xmax3;

  public final TextView xmax4;

  public final TextView xmin;

  public final TextView xmin2;

  public final TextView xmin3;

  public final TextView xmin4;

  /**
   * Parameters follow alphabetical order of field name, with header falling between graphHeader4
   * and llButtons. A subclass must pass its array slots in this same order.
   */
  protected FragmentChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttons, LineChart chart, LineChart chart2, LineChart chart3,
      LineChart chart4, TextView filename, ImageView fitscreen, TextView grapgHeader,
      TextView graphHeader2, TextView graphHeader3, TextView graphHeader4, HolderTableBinding header,
      LinearLayout llButtons, LinearLayout llCharts, RecyclerView recycler, RelativeLayout rlChart,
      RelativeLayout rlChart2, RelativeLayout rlChart3, RelativeLayout rlChart4, Spinner spinner,
      ImageView tabGraph, RelativeLayout table, TextView value, TextView value2, TextView value3,
      TextView value4, TextView xmax, TextView xmax2, TextView xmax3, TextView xmax4, TextView xmin,
      TextView xmin2, TextView xmin3, TextView xmin4) {
    // _localFieldCount sizes the set of objects ViewDataBinding observes for this binding; the
    // remaining arguments become the fields below.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.chart = chart;
    this.chart2 = chart2;
    this.chart3 = chart3;
    this.chart4 = chart4;
    this.filename = filename;
    this.fitscreen = fitscreen;
    this.grapgHeader = grapgHeader;
    this.graphHeader2 = graphHeader2;
    this.graphHeader3 = graphHeader3;
    this.graphHeader4 = graphHeader4;
    // Kept as a binding so callers can reach the included layout's own fields.
    this.header = header;
    this.llButtons = llButtons;
    this.llCharts = llCharts;
    this.recycler = recycler;
    this.rlChart = rlChart;
    this.rlChart2 = rlChart2;
    this.rlChart3 = rlChart3;
    this.rlChart4 = rlChart4;
    this.spinner = spinner;
    this.tabGraph = tabGraph;
    this.table = table;
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.xmax = xmax;
    this.xmax2 = xmax2;
    this.xmax3 = xmax3;
    this.xmax4 = xmax4;
    this.xmin = xmin;
    this.xmin2 = xmin2;
    this.xmin3 = xmin3;
    this.xmin4 = xmin4;
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_chart under root, attaching only when
    // attachToRoot is true, and returns the binding for that layout.
    return (FragmentChartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chart, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent view at hand; the result is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach return an unattached tree with no parent layout parameters.
    return (FragmentChartBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chart, null, false, component);
  }

  public static FragmentChartBinding bind(@NonNull View view) {
    // Fills in the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentChartBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from fragment_chart rather than creating a new tree.
    return (FragmentChartBinding)bind(component, view, R.layout.fragment_chart);
  }
}
