/*
 * Holds final references to the five views of the dialog_nvs_report_progress layout: four
 * TextViews and a Material LinearProgressIndicator. The inflate overloads create the tree from
 * that fixed layout through ViewDataBinding, and bind attaches to a view tree that was already
 * inflated from it. Either way, the returned object is a concrete subclass that fills the fields.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garvimex.ble_sensor.R;

public abstract class DialogNvsReportProgressBinding extends ViewDataBinding {
  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView elapsed;

  /**
   * The only view here that does not show text; callers set its progress on it directly through
   * this field.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView remaining;

  @NonNull
  public final TextView stage;

  /**
   * Arguments come in alphabetical field order, so a caller that swaps two of detail, elapsed,
   * remaining and stage, which are all TextViews, still compiles but binds the wrong views.
   */
  protected DialogNvsReportProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView detail, TextView elapsed, LinearProgressIndicator progress,
      TextView remaining, TextView stage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detail = detail;
    this.elapsed = elapsed;
    this.progress = progress;
    this.remaining = remaining;
    this.stage = stage;
  }

  @NonNull
  public static DialogNvsReportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNvsReportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixed to R.layout.dialog_nvs_report_progress; when attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogNvsReportProgressBinding>inflateInternal(inflater, R.layout.dialog_nvs_report_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNvsReportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNvsReportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but with no parent, so the returned root is detached and gets no layout
    // parameters from a container.
    return ViewDataBinding.<DialogNvsReportProgressBinding>inflateInternal(inflater, R.layout.dialog_nvs_report_progress, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating one, using the default binding
   * component.
   */
  public static DialogNvsReportProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNvsReportProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from this layout; nothing here checks that.
    return (DialogNvsReportProgressBinding)bind(component, view, R.layout.dialog_nvs_report_progress);
  }
}
