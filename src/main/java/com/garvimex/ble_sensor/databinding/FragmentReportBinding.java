/*
 * Holds typed references to the report screen's views and creates them through the data binding
 * runtime. Each inflate or bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_report, and the runtime supplies the concrete binding for that layout. The
 * views are assigned once in the constructor and exposed as public final fields that the screen
 * reads and wires up.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;

/**
 * Base binding for fragment_report: which values go into the report (rgroup2), the file format (pdf, xlsx),
 * the zones to include (recycler) and the button that prepares the report.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentReportBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton allValues;

  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final TextView h3;

  @NonNull
  public final RadioButton noValues;

  @NonNull
  public final RadioButton onlyViolations;

  @NonNull
  public final RadioButton pdf;

  @NonNull
  public final MaterialButton prepare;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RadioGroup rgroup2;

  @NonNull
  public final TextView textWarning;

  @NonNull
  public final RadioButton xlsx;

  /**
   * Subclasses pass in views already taken from the inflated tree; _localFieldCount, the number of
   * observable fields the subclass watches, goes straight to ViewDataBinding.
   */
  protected FragmentReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton allValues,
      MaterialCardView card1,
      MaterialCardView card2,
      TextView h3,
      RadioButton noValues,
      RadioButton onlyViolations,
      RadioButton pdf,
      MaterialButton prepare,
      RecyclerView recycler,
      RadioGroup rgroup2,
      TextView textWarning,
      RadioButton xlsx) {
    // The base class must be set up before the view fields are assigned; after this the references
    // never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.allValues = allValues;
    this.card1 = card1;
    this.card2 = card2;
    this.h3 = h3;
    this.noValues = noValues;
    this.onlyViolations = onlyViolations;
    this.pdf = pdf;
    this.prepare = prepare;
    this.recycler = recycler;
    this.rgroup2 = rgroup2;
    this.textWarning = textWarning;
    this.xlsx = xlsx;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added
    // to root, otherwise root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_report and returns the binding the runtime builds for it;
    // the component travels as a plain Object.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent overload with root null and attachToRoot false.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, null, false, component);
  }

  public static FragmentReportBinding bind(@NonNull View view) {
    // view must be the root of an already inflated fragment_report layout; the default component
    // is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding for fragment_report and maps the view's tree into it; the
    // cast narrows the general ViewDataBinding result to this type.
    return (FragmentReportBinding)bind(component, view, R.layout.fragment_report);
  }
}
