/*
 * Gives typed access to the chart settings layout: a scroll container, a preview card with its
 * chart area, seven LinearLayout rows with seven IosSwitch fields named to match them, a palette
 * selector, a channels block and a done button. A subclass finds the views and passes them to the
 * protected constructor in parameter order, and the constructor stores them in public final fields
 * for callers. The static inflate and bind overloads resolve R.layout.fragment_chart_settings
 * through ViewDataBinding and supply DataBindingUtil's default component where none is given.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.ui.widget.AppSelectView;
import com.garvimex.ble_sensor.ui.widget.IosSwitch;

public abstract class FragmentChartSettingsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout channels;

    @NonNull
    public final LinearLayout channelsBlock;

    @NonNull
    public final ScrollView chartSettingsScroll;

    @NonNull
    public final MaterialButton done;

    @NonNull
    public final AppSelectView palette;

    @NonNull
    public final MaterialCardView previewCard;

    @NonNull
    public final LinearLayout previewCharts;

    @NonNull
    public final LinearLayout rowAutoY;

    @NonNull
    public final LinearLayout rowFill;

    @NonNull
    public final LinearLayout rowFit;

    @NonNull
    public final LinearLayout rowGrid;

    @NonNull
    public final LinearLayout rowLimits;

    @NonNull
    public final LinearLayout rowSync;

    @NonNull
    public final LinearLayout rowZoomY;

    @NonNull
    public final IosSwitch switchAutoY;

    @NonNull
    public final IosSwitch switchFill;

    @NonNull
    public final IosSwitch switchFit;

    @NonNull
    public final IosSwitch switchGrid;

    @NonNull
    public final IosSwitch switchLimits;

    @NonNull
    public final IosSwitch switchSync;

    @NonNull
    public final IosSwitch switchZoomY;

    /**
     * Twenty-one views arrive by position, nine of them LinearLayout and seven IosSwitch, so
     * putting two same-typed arguments in the wrong order still compiles but binds the wrong view.
     * Parameters follow field-name order, e.g. rowAutoY comes before rowFill, and the subclass
     * must pass its slots in exactly this order.
     */
    protected FragmentChartSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout channels, LinearLayout channelsBlock, ScrollView chartSettingsScroll,
            MaterialButton done, AppSelectView palette, MaterialCardView previewCard,
            LinearLayout previewCharts, LinearLayout rowAutoY, LinearLayout rowFill,
            LinearLayout rowFit, LinearLayout rowGrid, LinearLayout rowLimits, LinearLayout rowSync,
            LinearLayout rowZoomY, IosSwitch switchAutoY, IosSwitch switchFill, IosSwitch switchFit,
            IosSwitch switchGrid, IosSwitch switchLimits, IosSwitch switchSync,
            IosSwitch switchZoomY) {
        // The base class records the root and allocates listeners for _localFieldCount observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.channels = channels;
        this.channelsBlock = channelsBlock;
        this.chartSettingsScroll = chartSettingsScroll;
        this.done = done;
        this.palette = palette;
        this.previewCard = previewCard;
        this.previewCharts = previewCharts;
        this.rowAutoY = rowAutoY;
        this.rowFill = rowFill;
        this.rowFit = rowFit;
        this.rowGrid = rowGrid;
        this.rowLimits = rowLimits;
        this.rowSync = rowSync;
        this.rowZoomY = rowZoomY;
        this.switchAutoY = switchAutoY;
        this.switchFill = switchFill;
        this.switchFit = switchFit;
        this.switchGrid = switchGrid;
        this.switchLimits = switchLimits;
        this.switchSync = switchSync;
        this.switchZoomY = switchZoomY;
    }

    @NonNull
    public static FragmentChartSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChartSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_chart_settings and returns the binding created for
        // that layout, cast to this type.
        return ViewDataBinding.<FragmentChartSettingsBinding>inflateInternal(inflater, R.layout.fragment_chart_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChartSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChartSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // A null root with attachToRoot false means the inflated tree is attached to nothing.
        return ViewDataBinding.<FragmentChartSettingsBinding>inflateInternal(inflater, R.layout.fragment_chart_settings, null, false, component);
    }

    @NonNull
    public static FragmentChartSettingsBinding bind(@NonNull View view) {
        // Fills in the default component before binding the existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChartSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only matches when view is the root of a fragment_chart_settings inflation.
        return (FragmentChartSettingsBinding)bind(component, view, R.layout.fragment_chart_settings);
    }
}
