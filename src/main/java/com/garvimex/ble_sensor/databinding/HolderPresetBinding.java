/*
 * Binds the holder_preset layout and gives typed access to a divider text view, two image views,
 * an inner linear layout, and begin and end text views. As in the other holder bindings, the
 * inflate and bind overloads without a component fill in DataBindingUtil's default component. They
 * forward to the overloads that pass R.layout.holder_preset to ViewDataBinding.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public abstract class HolderPresetBinding extends ViewDataBinding {
  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView imgGraph;

  @NonNull
  public final ImageView imgPdf;

  /**
   * The field is named layout_2, but it is filled from the constructor parameter layout2, so code
   * that reads it must use the underscore name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvEnd;

  /**
   * The views arrive in the order divider, imgGraph, imgPdf, layout2, tvBegin, tvEnd. Swapping two
   * arguments of the same type, such as the two ImageViews or tvBegin and tvEnd, would still
   * compile but would put each view in the wrong field.
   */
  protected HolderPresetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView divider, ImageView imgGraph, ImageView imgPdf, LinearLayout layout2, TextView tvBegin,
      TextView tvEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imgGraph = imgGraph;
    this.imgPdf = imgPdf;
    this.layout_2 = layout2;
    this.tvBegin = tvBegin;
    this.tvEnd = tvEnd;
  }

  @NonNull
  public static HolderPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)}
   */
  @NonNull
  @Deprecated
  public static HolderPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, and a non-null root supplies
    // the layout parameters for the top element.
    return ViewDataBinding.<HolderPresetBinding>inflateInternal(inflater, R.layout.holder_preset, root, attachToRoot, component);
  }

  @NonNull
  public static HolderPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater inflater)}
   */
  @NonNull
  @Deprecated
  public static HolderPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attachment, the top element's layout parameters are left unapplied
    // until a parent is given.
    return ViewDataBinding.<HolderPresetBinding>inflateInternal(inflater, R.layout.holder_preset, null, false, component);
  }

  @NonNull
  public static HolderPresetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View view)}
   */
  @NonNull
  @Deprecated
  public static HolderPresetBinding bind(@NonNull View view, @Nullable Object component) {
    // The library method returns the base ViewDataBinding type, so the result is cast to
    // HolderPresetBinding.
    return (HolderPresetBinding)bind(component, view, R.layout.holder_preset);
  }
}
