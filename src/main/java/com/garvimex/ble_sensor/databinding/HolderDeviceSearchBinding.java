package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garvimex.ble_sensor.R;

/**
 * Binding for the holder_device_search layout. Its 20 views with ids are held as final fields and
 * looked up once. The root card is not among them.
 */
public abstract class HolderDeviceSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView bat;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final TextView co2;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView hum;

  @NonNull
  public final ImageView linkWindow;

  @NonNull
  public final LinearLayout llValues;

  @NonNull
  public final LinearLayout llValues2;

  @NonNull
  public final ImageView memoryDevice;

  @NonNull
  public final TextView objectName;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView pm;

  @NonNull
  public final TextView sequence;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView sig;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Parameters follow field-name order and are passed positionally. Most are TextView, so a
   * swapped pair in the subclass compiles but binds the wrong view.
   */
  protected HolderDeviceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, TextView bat, MaterialButton btnAdd, TextView co2, TextView deviceName,
      TextView hum, ImageView linkWindow, LinearLayout llValues, LinearLayout llValues2,
      ImageView memoryDevice, TextView objectName, ConstraintLayout parent, TextView pm,
      TextView sequence, TextView serialNumber, TextView sig, TextView sn, TextView temp,
      TextView time, LinearLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.bat = bat;
    this.btnAdd = btnAdd;
    this.co2 = co2;
    this.deviceName = deviceName;
    this.hum = hum;
    this.linkWindow = linkWindow;
    this.llValues = llValues;
    this.llValues2 = llValues2;
    this.memoryDevice = memoryDevice;
    this.objectName = objectName;
    this.parent = parent;
    this.pm = pm;
    this.sequence = sequence;
    this.serialNumber = serialNumber;
    this.sig = sig;
    this.sn = sn;
    this.temp = temp;
    this.time = time;
    this.wrapper = wrapper;
  }

  @NonNull
  public static HolderDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} to avoid the cast.
   */
  @NonNull
  @Deprecated
  public static HolderDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to this binding type holds only while R.layout.holder_device_search maps to this
    // class.
    return ViewDataBinding.<HolderDeviceSearchBinding>inflateInternal(inflater, R.layout.holder_device_search, root, attachToRoot, component);
  }

  @NonNull
  public static HolderDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #inflate(LayoutInflater)} to avoid the cast.
   */
  @NonNull
  @Deprecated
  public static HolderDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is left detached; the caller must add it to a parent.
    return ViewDataBinding.<HolderDeviceSearchBinding>inflateInternal(inflater, R.layout.holder_device_search, null, false, component);
  }

  public static HolderDeviceSearchBinding bind(@NonNull View view) {
    // Wraps an existing root view of holder_device_search instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #bind(View)} to avoid the cast.
   */
  @Deprecated
  public static HolderDeviceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the layout id resolves to this binding class.
    return (HolderDeviceSearchBinding)bind(component, view, R.layout.holder_device_search);
  }
}
