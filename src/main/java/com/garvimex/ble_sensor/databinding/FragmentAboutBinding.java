/*
 * Holds typed references to the company text and logo image of fragment_about and gives the ways
 * to obtain them: inflating through a LayoutInflater, with or without a parent, or binding an
 * already inflated tree. Each path ends in a subclass constructor that assigns both fields once.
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
 * Base binding for fragment_about: the logo and the company line.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView company;

  @NonNull
  public final ImageView logoGarvimex;

  /**
   * The fields are final, so each binding keeps the views of the one tree it was built from.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView company,
      ImageView logoGarvimex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.company = company;
    this.logoGarvimex = logoGarvimex;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given and attachToRoot is false, the XML root's layout parameters are built for
    // root but the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and its XML layout parameters are not applied.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_about tree, as the layout id passed here
    // decides which binding class is built.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
