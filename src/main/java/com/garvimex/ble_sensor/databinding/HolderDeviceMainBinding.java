/*
 * Gives typed access to the views of the holder_device_main layout: each public final field holds
 * one view of that layout, and the static inflate and bind methods are how an instance is
 * obtained. The inflate and bind overloads without a component fetch the default binding component
 * and pass it on to overloads that take it as an Object. Those overloads hand the layout resource
 * to the ViewDataBinding base, which returns the binding, and the concrete subclass fills these
 * fields once through the protected constructor. Callers then read the fields directly instead of
 * looking views up by id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;

/**
 * Abstract, so instances come only from the inflate and bind methods or from a subclass; the
 * subclass supplies the found views through the protected constructor.
 */
public abstract class HolderDeviceMainBinding extends ViewDataBinding {
  /**
   * battery, rssi and settings are typed AppCompatImageView rather than plain ImageView, so code
   * that stores them in variables must use that type.
   */
  @NonNull
  public final AppCompatImageView battery;

  @NonNull
  public final ImageView bell;

  /**
   * The card is the layout's root: the subclass passes slot 0 of its view array, which holds the
   * root, so this is the same view that getRoot() returns.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * Several views come in numbered sets (channel1 to channel4, value1 to value4, unit1 to unit4,
   * valLow and valLow2 to valLow4, valHigh and valHigh2 to valHigh4). In the low and high sets the
   * first member carries no number, so code that loops over the sets must map index 1 to the
   * unnumbered field.
   */
  @NonNull
  public final ConstraintLayout channel1;

  @NonNull
  public final ConstraintLayout channel2;

  @NonNull
  public final ConstraintLayout channel3;

  @NonNull
  public final ConstraintLayout channel4;

  @NonNull
  public final ImageView chart;

  @NonNull
  public final ImageView cloud;

  @NonNull
  public final ImageView connectCheck;

  @NonNull
  public final ImageView connected;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView doorText;

  @NonNull
  public final ImageView icAlarmDoor;

  @NonNull
  public final ImageView icAlarmDoor3;

  @NonNull
  public final ImageView icName;

  @NonNull
  public final ImageView iconDoor;

  @NonNull
  public final ImageView iconDoor3;

  @NonNull
  public final TextView iconMax;

  @NonNull
  public final TextView iconMax3;

  @NonNull
  public final LinearLayout llChannels34;

  @NonNull
  public final LinearLayout llWrapper;

  @NonNull
  public final TextView maxUnit;

  @NonNull
  public final TextView maxUnit3;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView maxValue3;

  @NonNull
  public final ImageView medCross;

  @NonNull
  public final ImageView medRefresh;

  @NonNull
  public final ImageView medShutdown;

  @NonNull
  public final ImageView memoryDevice;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView packet;

  @NonNull
  public final TextView position;

  @NonNull
  public final AppCompatImageView rssi;

  @NonNull
  public final ImageView saveData;

  @NonNull
  public final AppCompatImageView settings;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txtNvsTimer;

  @NonNull
  public final TextView unit1;

  @NonNull
  public final TextView unit2;

  @NonNull
  public final TextView unit3;

  @NonNull
  public final TextView unit4;

  @NonNull
  public final TextView valHigh;

  @NonNull
  public final TextView valHigh2;

  @NonNull
  public final TextView valHigh3;

  @NonNull
  public final TextView valHigh4;

  @NonNull
  public final TextView valLow;

  @NonNull
  public final TextView valLow2;

  @NonNull
  public final TextView valLow3;

  @NonNull
  public final TextView valLow4;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  /**
   * Parameters follow the field order, which is alphabetical. Many of them share the type TextView
   * or ImageView, so a reordered argument list would still compile and would put views into the
   * wrong fields; _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected HolderDeviceMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView battery, ImageView bell, MaterialCardView card,
      ConstraintLayout channel1, ConstraintLayout channel2, ConstraintLayout channel3,
      ConstraintLayout channel4, ImageView chart, ImageView cloud, ImageView connectCheck,
      ImageView connected, ConstraintLayout constraint, TextView doorText, ImageView icAlarmDoor,
      ImageView icAlarmDoor3, ImageView icName, ImageView iconDoor, ImageView iconDoor3,
      TextView iconMax, TextView iconMax3, LinearLayout llChannels34, LinearLayout llWrapper,
      TextView maxUnit, TextView maxUnit3, TextView maxValue, TextView maxValue3, ImageView medCross,
      ImageView medRefresh, ImageView medShutdown, ImageView memoryDevice, TextView name,
      TextView packet, TextView position, AppCompatImageView rssi, ImageView saveData,
      AppCompatImageView settings, TextView time, TextView txtNvsTimer, TextView unit1,
      TextView unit2, TextView unit3, TextView unit4, TextView valHigh, TextView valHigh2,
      TextView valHigh3, TextView valHigh4, TextView valLow, TextView valLow2, TextView valLow3,
      TextView valLow4, TextView value1, TextView value2, TextView value3, TextView value4) {
    // The base records the root view and the component before the final fields below are each
    // assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.bell = bell;
    this.card = card;
    this.channel1 = channel1;
    this.channel2 = channel2;
    this.channel3 = channel3;
    this.channel4 = channel4;
    this.chart = chart;
    this.cloud = cloud;
    this.connectCheck = connectCheck;
    this.connected = connected;
    this.constraint = constraint;
    this.doorText = doorText;
    this.icAlarmDoor = icAlarmDoor;
    this.icAlarmDoor3 = icAlarmDoor3;
    this.icName = icName;
    this.iconDoor = iconDoor;
    this.iconDoor3 = iconDoor3;
    this.iconMax = iconMax;
    this.iconMax3 = iconMax3;
    this.llChannels34 = llChannels34;
    this.llWrapper = llWrapper;
    this.maxUnit = maxUnit;
    this.maxUnit3 = maxUnit3;
    this.maxValue = maxValue;
    this.maxValue3 = maxValue3;
    this.medCross = medCross;
    this.medRefresh = medRefresh;
    this.medShutdown = medShutdown;
    this.memoryDevice = memoryDevice;
    this.name = name;
    this.packet = packet;
    this.position = position;
    this.rssi = rssi;
    this.saveData = saveData;
    this.settings = settings;
    this.time = time;
    this.txtNvsTimer = txtNvsTimer;
    this.unit1 = unit1;
    this.unit2 = unit2;
    this.unit3 = unit3;
    this.unit4 = unit4;
    this.valHigh = valHigh;
    this.valHigh2 = valHigh2;
    this.valHigh3 = valHigh3;
    this.valHigh4 = valHigh4;
    this.valLow = valLow;
    this.valLow2 = valLow2;
    this.valLow3 = valLow3;
    this.valLow4 = valLow4;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * later; with true, the view is added to root at once.
   */
  @NonNull
  public static HolderDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was installed globally through DataBindingUtil, and it may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} to avoid the cast.
   */
  @NonNull
  @Deprecated
  public static HolderDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base inflates holder_device_main and binds it; the type argument only fixes the return
    // type, so the layout id and this class must match.
    return ViewDataBinding.<HolderDeviceMainBinding>inflateInternal(inflater, R.layout.holder_device_main, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the root card are not turned into LayoutParams until
   * the view is added to a container.
   */
  @NonNull
  public static HolderDeviceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #inflate(LayoutInflater)} to avoid the cast.
   */
  @NonNull
  @Deprecated
  public static HolderDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a detached view, which is the same as the
    // single-argument overload above.
    return ViewDataBinding.<HolderDeviceMainBinding>inflateInternal(inflater, R.layout.holder_device_main, null, false, component);
  }

  /**
   * Binds a view that was already inflated from holder_device_main, instead of inflating a new
   * one.
   */
  public static HolderDeviceMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You probably want to call
   * {@link #bind(View)} to avoid the cast.
   */
  @Deprecated
  public static HolderDeviceMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base lookup is cast to this type, so the view must come from
    // holder_device_main.
    return (HolderDeviceMainBinding)bind(component, view, R.layout.holder_device_main);
  }
}
