/*
 * Holds typed references to the two text views of the fragment_about1 layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it, each
 * returning this binding type. Each factory without a component argument fills in
 * DataBindingUtil's default component and hands off to the overload that takes one. That overload
 * calls the ViewDataBinding helper with R.layout.fragment_about1 and casts the result.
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

@SuppressWarnings("unchecked")
public abstract class FragmentAbout1Binding extends ViewDataBinding {
  public final TextView appVersion;

  public final TextView privacy;

  /**
   * Passes the component, root view and count of observed local fields up to ViewDataBinding, then
   * keeps the view references that the subclass found in the layout; the fields are final, so they
   * stay tied to this one view tree.
   */
  protected FragmentAbout1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, TextView privacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.privacy = privacy;
  }

  @NonNull
  public static FragmentAbout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentAbout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_about1 under root, attaching only when
    // attachToRoot is true, and returns the binding made for that layout.
    return (FragmentAbout1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAbout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentAbout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag mean the inflated tree comes back unattached, so the
    // caller must add it to a parent itself.
    return (FragmentAbout1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about1, null, false, component);
  }

  public static FragmentAbout1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentAbout1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAbout1Binding)bind(component, view, R.layout.fragment_about1);
  }
}
