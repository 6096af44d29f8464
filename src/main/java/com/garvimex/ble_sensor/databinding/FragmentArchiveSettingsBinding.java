/*
 * Gives typed access to the views of the fragment_archive_settings layout. These are three
 * MaterialCardView cards, a MaterialButton, four time header and value texts, two plain texts, a
 * RadioGroup with eight RadioButton fields and a RecyclerView. Callers obtain an instance only
 * through the static inflate or bind methods, each of which ends in a ViewDataBinding helper keyed
 * by R.layout.fragment_archive_settings. After that they read the public fields directly. The
 * class holds nothing beyond these references and what ViewDataBinding keeps.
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

@SuppressWarnings("unchecked")
public abstract class FragmentArchiveSettingsBinding extends ViewDataBinding {
  public final RadioButton allTime;

  public final MaterialButton btnTimeChange;

  public final MaterialCardView card3;

  public final MaterialCardView card33;

  public final MaterialCardView cardTime;

  public final RadioButton day;

  public final TextView h1;

  public final TextView h2;

  public final RadioButton halfDay;

  public final RadioButton hour;

  public final RadioButton min5;

  public final RadioButton month;

  public final RecyclerView recycler;

  public final RadioGroup rgroup;

  public final TextView timeBeginHeader;

  public final TextView timeBeginValue;

  public final TextView timeEndHeader;

  public final TextView timeEndValue;

  public final RadioButton twoWeeks;

  public final RadioButton week;

  /**
   * Takes the view references in alphabetical order of field name, not layout order. A subclass
   * must pass its views in exactly this sequence or a view lands in the wrong field. The compiler
   * catches such a slip only where two neighbouring parameters differ in type, such as day
   * (RadioButton) and h1 (TextView).
   */
  protected FragmentArchiveSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton allTime, MaterialButton btnTimeChange,
      MaterialCardView card3, MaterialCardView card33, MaterialCardView cardTime,
      RadioButton day, TextView h1, TextView h2, RadioButton halfDay, RadioButton hour,
      RadioButton min5, RadioButton month, RecyclerView recycler, RadioGroup rgroup,
      TextView timeBeginHeader, TextView timeBeginValue, TextView timeEndHeader,
      TextView timeEndValue, RadioButton twoWeeks, RadioButton week) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTime = allTime;
    this.btnTimeChange = btnTimeChange;
    this.card3 = card3;
    this.card33 = card33;
    this.cardTime = cardTime;
    this.day = day;
    this.h1 = h1;
    this.h2 = h2;
    this.halfDay = halfDay;
    this.hour = hour;
    this.min5 = min5;
    this.month = month;
    this.recycler = recycler;
    this.rgroup = rgroup;
    this.timeBeginHeader = timeBeginHeader;
    this.timeBeginValue = timeBeginValue;
    this.timeEndHeader = timeEndHeader;
    this.timeEndValue = timeEndValue;
    this.twoWeeks = twoWeeks;
    this.week = week;
  }

  @NonNull
  public static FragmentArchiveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need only the inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentArchiveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_archive_settings and returns the binding created
    // for that layout, cast here to this type.
    return (FragmentArchiveSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_archive_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentArchiveSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form but with no parent, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentArchiveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns a root that is not attached to any parent and has no parent
    // layout parameters.
    return (FragmentArchiveSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_archive_settings, null, false, component);
  }

  public static FragmentArchiveSettingsBinding bind(@NonNull View view) {
    // Fills in the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentArchiveSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout instead of creating new views; the result is
    // cast to this type.
    return (FragmentArchiveSettingsBinding)bind(component, view, R.layout.fragment_archive_settings);
  }
}
