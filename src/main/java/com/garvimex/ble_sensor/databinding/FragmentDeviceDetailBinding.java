/*
 * Holds typed references to the views of the fragment_device_detail layout, plus static factories
 * that either inflate that layout or attach to a view already inflated from it. The public fields
 * are final and are set once by the protected constructor, so a subclass must find every view
 * before calling it. Nothing here reads the view hierarchy again later. The overloads without a
 * component pass DataBindingUtil's default component to their deprecated counterparts. Every
 * inflate path ends in ViewDataBinding.inflateInternal with the same layout id, and bind casts
 * whatever ViewDataBinding.bind returns for that id.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.ui.devices.telemetry.ZoneTelemetryView;
import com.garvimex.ble_sensor.ui.widget.SquircleCardView;

public abstract class FragmentDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailActions;

  @NonNull
  public final SquircleCardView detailActionsCard;

  @NonNull
  public final ConstraintLayout detailCardHeader;

  @NonNull
  public final MaterialButton detailChoose;

  @NonNull
  public final LinearLayout detailColumns;

  @NonNull
  public final TextView detailConnection;

  @NonNull
  public final TextView detailConnectionHint;

  @NonNull
  public final ConstraintLayout detailContent;

  @NonNull
  public final LinearLayout detailHeaderText;

  @NonNull
  public final TextView detailHeaderTitle;

  @NonNull
  public final SquircleCardView detailHero;

  @NonNull
  public final LinearLayout detailHeroContent;

  @NonNull
  public final ProgressBar detailLoading;

  @NonNull
  public final LinearLayout detailMenu;

  @NonNull
  public final LinearLayout detailMenuCard;

  @NonNull
  public final TextView detailMeta;

  @NonNull
  public final TextView detailModel;

  @NonNull
  public final ImageView detailPhoto;

  @NonNull
  public final TextView detailReadingAge;

  @NonNull
  public final TextView detailSignal;

  @NonNull
  public final MaterialButton detailSilence;

  @NonNull
  public final LinearLayout detailStatusGroup;

  @NonNull
  public final ZoneTelemetryView zoneTelemetry;

  /**
   * Arguments arrive in alphabetical field order, not in layout order, so a caller must match each
   * view to its parameter by position and type. _localFieldCount goes to ViewDataBinding to size
   * its table of observed fields.
   */
  protected FragmentDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout detailActions, SquircleCardView detailActionsCard,
      ConstraintLayout detailCardHeader, MaterialButton detailChoose, LinearLayout detailColumns,
      TextView detailConnection, TextView detailConnectionHint, ConstraintLayout detailContent,
      LinearLayout detailHeaderText, TextView detailHeaderTitle, SquircleCardView detailHero,
      LinearLayout detailHeroContent, ProgressBar detailLoading, LinearLayout detailMenu,
      LinearLayout detailMenuCard, TextView detailMeta, TextView detailModel, ImageView detailPhoto,
      TextView detailReadingAge, TextView detailSignal, MaterialButton detailSilence,
      LinearLayout detailStatusGroup, ZoneTelemetryView zoneTelemetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailActions = detailActions;
    this.detailActionsCard = detailActionsCard;
    this.detailCardHeader = detailCardHeader;
    this.detailChoose = detailChoose;
    this.detailColumns = detailColumns;
    this.detailConnection = detailConnection;
    this.detailConnectionHint = detailConnectionHint;
    this.detailContent = detailContent;
    this.detailHeaderText = detailHeaderText;
    this.detailHeaderTitle = detailHeaderTitle;
    this.detailHero = detailHero;
    this.detailHeroContent = detailHeroContent;
    this.detailLoading = detailLoading;
    this.detailMenu = detailMenu;
    this.detailMenuCard = detailMenuCard;
    this.detailMeta = detailMeta;
    this.detailModel = detailModel;
    this.detailPhoto = detailPhoto;
    this.detailReadingAge = detailReadingAge;
    this.detailSignal = detailSignal;
    this.detailSilence = detailSilence;
    this.detailStatusGroup = detailStatusGroup;
    this.zoneTelemetry = zoneTelemetry;
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated hierarchy is added to root. With false, root only
    // supplies layout parameters, and the caller adds the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates R.layout.fragment_device_detail, whatever parent is given. The result is
    // cast to this abstract type, so any subclass may come back.
    return ViewDataBinding.<FragmentDeviceDetailBinding>inflateInternal(inflater, R.layout.fragment_device_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false. The returned root therefore has no layout parameters from
    // any container until one is assigned.
    return ViewDataBinding.<FragmentDeviceDetailBinding>inflateInternal(inflater, R.layout.fragment_device_detail, null, false, component);
  }

  public static FragmentDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_device_detail. The layout id
    // passed here must match the one used by the inflate overloads.
    return (FragmentDeviceDetailBinding)bind(component, view, R.layout.fragment_device_detail);
  }
}
