/*
 * Holds typed, final references to the views of the dialog_card_appearance layout, so callers can
 * reach each control without looking it up by id. The static inflate methods build the view tree
 * from that layout resource, and bind wraps a view tree that already exists. Both go through
 * ViewDataBinding, which returns the concrete subclass that fills the fields. The constructor only
 * stores the references it is handed, so they are correct only if every view comes from the same
 * layout. The included filter-actions layout is exposed as its own binding rather than as a plain
 * view.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.ui.widget.IosSwitch;

/**
 * Abstract, so only a subclass that has mapped the layout's views can construct it; every field is
 * final and set once, so a binding never switches to a different view later.
 */
public abstract class DialogCardAppearanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alignChips;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout cardAppearanceContent;

  @NonNull
  public final LinearLayout cardHeightControls;

  @NonNull
  public final LinearLayout cardLayoutControls;

  @NonNull
  public final TextView cardShowHint;

  @NonNull
  public final MaterialCardView cardShowOptions;

  @NonNull
  public final TextView cardShowTitle;

  @NonNull
  public final TextView chipAlignCenter;

  @NonNull
  public final TextView chipAlignTop;

  @NonNull
  public final TextView chipColAuto;

  @NonNull
  public final TextView chipColOne;

  @NonNull
  public final TextView chipColThree;

  @NonNull
  public final TextView chipColTwo;

  @NonNull
  public final TextView chipDensityCompact;

  @NonNull
  public final TextView chipDensityNormal;

  @NonNull
  public final TextView chipDensitySpacious;

  @NonNull
  public final TextView chipFontLarge;

  @NonNull
  public final TextView chipFontNormal;

  @NonNull
  public final TextView chipFontSmall;

  @NonNull
  public final TextView chipHeightCompact;

  @NonNull
  public final TextView chipHeightNormal;

  @NonNull
  public final TextView chipHeightTall;

  /**
   * The six chipShow fields are IosSwitch widgets, unlike the TextView chip fields, so code
   * reading or setting them must use the IosSwitch API rather than text.
   */
  @NonNull
  public final IosSwitch chipShowBattery;

  @NonNull
  public final IosSwitch chipShowCloud;

  @NonNull
  public final IosSwitch chipShowConnect;

  @NonNull
  public final IosSwitch chipShowLimits;

  @NonNull
  public final IosSwitch chipShowSignal;

  @NonNull
  public final IosSwitch chipShowTime;

  @NonNull
  public final TextView chipValueLarge;

  @NonNull
  public final TextView chipValueNormal;

  @NonNull
  public final TextView chipValueSmall;

  @NonNull
  public final LinearLayout columnChips;

  @NonNull
  public final LinearLayout columnsBlock;

  @NonNull
  public final LinearLayout densityChips;

  /**
   * A binding, not a View: its own fields reach the views of the included layout, and its pending
   * updates run as part of this binding's updates.
   */
  @NonNull
  public final IncludeFilterActionsBinding filterActions;

  @NonNull
  public final LinearLayout fontChips;

  @NonNull
  public final LinearLayout rowShowBattery;

  @NonNull
  public final LinearLayout rowShowCloud;

  @NonNull
  public final LinearLayout rowShowConnect;

  @NonNull
  public final LinearLayout rowShowLimits;

  @NonNull
  public final LinearLayout rowShowSignal;

  @NonNull
  public final LinearLayout rowShowTime;

  @NonNull
  public final LinearLayout valueChips;

  /**
   * Parameters arrive in alphabetical order of field name, matching the field list, so each view
   * must be passed in exactly its named position; swapping two arguments of the same type, such as
   * two TextView chips, compiles but binds the wrong view.
   */
  protected DialogCardAppearanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alignChips, ImageButton btnClose, LinearLayout cardAppearanceContent,
      LinearLayout cardHeightControls, LinearLayout cardLayoutControls, TextView cardShowHint,
      MaterialCardView cardShowOptions, TextView cardShowTitle, TextView chipAlignCenter,
      TextView chipAlignTop, TextView chipColAuto, TextView chipColOne, TextView chipColThree,
      TextView chipColTwo, TextView chipDensityCompact, TextView chipDensityNormal,
      TextView chipDensitySpacious, TextView chipFontLarge, TextView chipFontNormal,
      TextView chipFontSmall, TextView chipHeightCompact, TextView chipHeightNormal,
      TextView chipHeightTall, IosSwitch chipShowBattery, IosSwitch chipShowCloud,
      IosSwitch chipShowConnect, IosSwitch chipShowLimits, IosSwitch chipShowSignal,
      IosSwitch chipShowTime, TextView chipValueLarge, TextView chipValueNormal,
      TextView chipValueSmall, LinearLayout columnChips, LinearLayout columnsBlock,
      LinearLayout densityChips, IncludeFilterActionsBinding filterActions, LinearLayout fontChips,
      LinearLayout rowShowBattery, LinearLayout rowShowCloud, LinearLayout rowShowConnect,
      LinearLayout rowShowLimits, LinearLayout rowShowSignal, LinearLayout rowShowTime,
      LinearLayout valueChips) {
    // ViewDataBinding keeps the root and the number of observed local fields; the concrete
    // subclass passes 1 here for the included filterActions binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.alignChips = alignChips;
    this.btnClose = btnClose;
    this.cardAppearanceContent = cardAppearanceContent;
    this.cardHeightControls = cardHeightControls;
    this.cardLayoutControls = cardLayoutControls;
    this.cardShowHint = cardShowHint;
    this.cardShowOptions = cardShowOptions;
    this.cardShowTitle = cardShowTitle;
    this.chipAlignCenter = chipAlignCenter;
    this.chipAlignTop = chipAlignTop;
    this.chipColAuto = chipColAuto;
    this.chipColOne = chipColOne;
    this.chipColThree = chipColThree;
    this.chipColTwo = chipColTwo;
    this.chipDensityCompact = chipDensityCompact;
    this.chipDensityNormal = chipDensityNormal;
    this.chipDensitySpacious = chipDensitySpacious;
    this.chipFontLarge = chipFontLarge;
    this.chipFontNormal = chipFontNormal;
    this.chipFontSmall = chipFontSmall;
    this.chipHeightCompact = chipHeightCompact;
    this.chipHeightNormal = chipHeightNormal;
    this.chipHeightTall = chipHeightTall;
    this.chipShowBattery = chipShowBattery;
    this.chipShowCloud = chipShowCloud;
    this.chipShowConnect = chipShowConnect;
    this.chipShowLimits = chipShowLimits;
    this.chipShowSignal = chipShowSignal;
    this.chipShowTime = chipShowTime;
    this.chipValueLarge = chipValueLarge;
    this.chipValueNormal = chipValueNormal;
    this.chipValueSmall = chipValueSmall;
    this.columnChips = columnChips;
    this.columnsBlock = columnsBlock;
    this.densityChips = densityChips;
    this.filterActions = filterActions;
    this.fontChips = fontChips;
    this.rowShowBattery = rowShowBattery;
    this.rowShowCloud = rowShowCloud;
    this.rowShowConnect = rowShowConnect;
    this.rowShowLimits = rowShowLimits;
    this.rowShowSignal = rowShowSignal;
    this.rowShowTime = rowShowTime;
    this.valueChips = valueChips;
  }

  /**
   * Uses the default binding component from DataBindingUtil; with attachToRoot true the inflated
   * tree is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static DialogCardAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCardAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the parentless variant below, and the layout id is
    // fixed, so this class always inflates dialog_card_appearance.
    return ViewDataBinding.<DialogCardAppearanceBinding>inflateInternal(inflater, R.layout.dialog_card_appearance, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCardAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCardAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return ViewDataBinding.<DialogCardAppearanceBinding>inflateInternal(inflater, R.layout.dialog_card_appearance, null, false, component);
  }

  /**
   * Binds to a view that is already inflated instead of inflating one; the view must be the root
   * of dialog_card_appearance.
   */
  public static DialogCardAppearanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCardAppearanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from R.layout.dialog_card_appearance; nothing here
    // checks that before casting.
    return (DialogCardAppearanceBinding)bind(component, view, R.layout.dialog_card_appearance);
  }
}
