/*
 * Exposes the views of the fragment_archive layout as final fields: two text views, a
 * LinearLayout, two RecyclerViews and a Switch. The binding is built either by inflating that
 * layout or by binding a view already inflated from it. The shorter inflate and bind overloads add
 * DataBindingUtil's default component and call the component-taking ones, and those all name
 * R.layout.fragment_archive. That layout id is the single link between these factories and the
 * view tree they return.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvimex.ble_sensor.R;

@SuppressWarnings("unchecked")
public abstract class FragmentArchiveBinding extends ViewDataBinding {
  public final TextView filesDownload;

  public final TextView filesPdf;

  public final LinearLayout hook;

  public final RecyclerView recycler;

  public final RecyclerView recycler2;

  public final Switch switcher;

  /**
   * The references are set once here and never reassigned, so each field keeps pointing at the
   * view found in this binding's own tree.
   */
  protected FragmentArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filesDownload, TextView filesPdf, LinearLayout hook, RecyclerView recycler,
      RecyclerView recycler2, Switch switcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filesDownload = filesDownload;
    this.filesPdf = filesPdf;
    this.hook = hook;
    this.recycler = recycler;
    this.recycler2 = recycler2;
    this.switcher = switcher;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that need no custom component use this overload; it supplies the default one and
    // defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller attaches the returned view.
    return (FragmentArchiveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_archive, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach give an unattached tree with no parent layout parameters.
    return (FragmentArchiveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_archive, null, false, component);
  }

  public static FragmentArchiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentArchiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view the caller already inflated, so no new views are created; component may be
    // null.
    return (FragmentArchiveBinding)bind(component, view, R.layout.fragment_archive);
  }
}
