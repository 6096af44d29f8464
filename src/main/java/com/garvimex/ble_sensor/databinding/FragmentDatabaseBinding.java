/*
 * Gives typed access to the RecyclerView declared in the fragment_database layout, built on
 * ViewDataBinding from the data binding library. Instances come from inflate, which creates the
 * view hierarchy, or from bind, which attaches to a root view the caller already has. The
 * component-free overloads supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those hand R.layout.fragment_database to the base class helpers that build
 * the binding.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvimex.ble_sensor.R;

public abstract class FragmentDatabaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected FragmentDatabaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored once here; the field is final, so the same RecyclerView instance stays reachable for
    // the life of the binding.
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_database, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new hierarchy is added to root, so root must then be non-null;
    // with false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentDatabaseBinding>inflateInternal(inflater, R.layout.fragment_database, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_database, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentDatabaseBinding>inflateInternal(inflater, R.layout.fragment_database, null, false, component);
  }

  public static FragmentDatabaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentDatabaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDatabaseBinding)bind(component, view, R.layout.fragment_database);
  }
}
