/*
 * Gives typed access to the alarm settings layout. It holds the sound selector, the file name with
 * its replace and preview buttons, and the vibration switch with its pattern, strength and note
 * views. A subclass locates each view and passes it to the protected constructor in parameter
 * order. Callers then use the public final fields after inflate or bind. Every factory resolves
 * R.layout.fragment_alarm_settings through ViewDataBinding and fills in DataBindingUtil's default
 * component when none is passed.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.ui.widget.AppSelectView;

public abstract class FragmentAlarmSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView alarmFileName;

    @NonNull
    public final MaterialButton alarmPreview;

    @NonNull
    public final MaterialButton alarmReplaceFile;

    @NonNull
    public final AppSelectView alarmSound;

    @NonNull
    public final SwitchCompat alarmVibration;

    @NonNull
    public final LinearLayout alarmVibrationControls;

    @NonNull
    public final TextView alarmVibrationNote;

    @NonNull
    public final AppSelectView alarmVibrationPattern;

    @NonNull
    public final AppSelectView alarmVibrationStrength;

    @NonNull
    public final LinearLayout alarmVibrationStrengthControls;

    /**
     * Views are passed by position, and several share a type: three AppSelectView, two
     * LinearLayout, two TextView and two MaterialButton. Swapping two of the same type still
     * compiles but binds the wrong view, so the subclass's argument order must match this list,
     * which follows field-name order.
     */
    protected FragmentAlarmSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView alarmFileName, MaterialButton alarmPreview, MaterialButton alarmReplaceFile,
            AppSelectView alarmSound, SwitchCompat alarmVibration, LinearLayout alarmVibrationControls,
            TextView alarmVibrationNote, AppSelectView alarmVibrationPattern,
            AppSelectView alarmVibrationStrength, LinearLayout alarmVibrationStrengthControls) {
        // The base constructor records the root and allocates listener slots for _localFieldCount
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmFileName = alarmFileName;
        this.alarmPreview = alarmPreview;
        this.alarmReplaceFile = alarmReplaceFile;
        this.alarmSound = alarmSound;
        this.alarmVibration = alarmVibration;
        this.alarmVibrationControls = alarmVibrationControls;
        this.alarmVibrationNote = alarmVibrationNote;
        this.alarmVibrationPattern = alarmVibrationPattern;
        this.alarmVibrationStrength = alarmVibrationStrength;
        this.alarmVibrationStrengthControls = alarmVibrationStrengthControls;
    }

    @NonNull
    public static FragmentAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form, which does the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_alarm_settings and returns the binding created for
        // that layout, cast to this type.
        return ViewDataBinding.<FragmentAlarmSettingsBinding>inflateInternal(inflater, R.layout.fragment_alarm_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        return ViewDataBinding.<FragmentAlarmSettingsBinding>inflateInternal(inflater, R.layout.fragment_alarm_settings, null, false, component);
    }

    @NonNull
    public static FragmentAlarmSettingsBinding bind(@NonNull View view) {
        // Fills in the default component and delegates to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlarmSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only matches when view is the root of a fragment_alarm_settings inflation.
        return (FragmentAlarmSettingsBinding)bind(component, view, R.layout.fragment_alarm_settings);
    }
}
