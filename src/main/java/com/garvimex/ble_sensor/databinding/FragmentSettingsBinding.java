/*
 * Declares the abstract data-binding class for the settings fragment layout. It keeps a final
 * reference to each identified view in that layout and three bindable values: a BLE client, a BLE
 * device and an alarm profile. A concrete subclass locates the views, passes them to the protected
 * constructor in a fixed order and implements the three setters. Outside code reads the view
 * fields and getters directly. The static inflate and bind methods are the entry points, and each
 * works against R.layout.fragment_settings, so the object returned is the binding data binding
 * provides for that layout id.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;
import com.garvimex.ble_sensor.bluetooth.BleClient;
import com.garvimex.ble_sensor.model.AlarmProfile;
import com.garvimex.ble_sensor.model.BleDevice;

/**
 * Extends ViewDataBinding, which supplies the root view and the rebind machinery. This class adds
 * only view references, the three variables and the factory methods, and leaves dirty-flag
 * handling to subclasses.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton add;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial alarmSwitcher;
    @NonNull
    public final TextView alias;
    @NonNull
    public final android.widget.Button attach;
    @NonNull
    public final android.widget.Button attachByQr;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnNvsClear;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnNvsDownload;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnNvsStart;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnNvsStop;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSave;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardAlarm;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardLeak;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardMedical;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardModeWrite;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardPm;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardReport;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardWrite;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cloudLayout;
    @NonNull
    public final android.widget.EditText cloudLogin;
    /**
     * cloudPassword, like nvsPasswordWrite below, is a plain EditText reference; any masking of
     * its input comes from the layout, since this class sets none.
     */
    @NonNull
    public final android.widget.EditText cloudPassword;
    @NonNull
    public final android.widget.EditText cloudSerial;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial cloudSwitcher;
    @NonNull
    public final TextView colorHeader;
    @NonNull
    public final TextView colorHeader2;
    @NonNull
    public final TextView colorHeader3;
    @NonNull
    public final com.google.android.material.card.MaterialCardView colors;
    @NonNull
    public final TextView connectedMode;
    /**
     * The numbered fields such as connectedMode2, headerAlarm2 and snHeader2 are separate views
     * with their own constructor arguments, not aliases of the unnumbered ones.
     */
    @NonNull
    public final TextView connectedMode2;
    @NonNull
    public final TextView connectedMode3;
    @NonNull
    public final TextView dataStart;
    @NonNull
    public final TextView dataStop;
    @NonNull
    public final TextView devHeader;
    @NonNull
    public final TextView devType;
    @NonNull
    public final com.google.android.material.card.MaterialCardView deviceLayout;
    @NonNull
    public final TextView deviceMedical;
    @NonNull
    public final TextView doorHeader;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial doorSwitcher;
    @NonNull
    public final TextView headerAlarm;
    @NonNull
    public final TextView headerAlarm2;
    @NonNull
    public final TextView headerCloud;
    @NonNull
    public final TextView headerCloud2;
    @NonNull
    public final TextView headerLeak;
    @NonNull
    public final TextView headerMedical;
    @NonNull
    public final TextView headerPm;
    @NonNull
    public final TextView headerReport;
    @NonNull
    public final TextView headerReport2;
    @NonNull
    public final TextView headerTemperature;
    @NonNull
    public final TextView headerTime;
    @NonNull
    public final TextView headerWrite;
    @NonNull
    public final TextView headerWrite2;
    @NonNull
    public final TextView help;
    @NonNull
    public final TextView highHeader;
    @NonNull
    public final TextView highVDesc;
    /**
     * highVal, lowVal and timeVal are EditText fields, so their contents reach code as text and
     * must be parsed by whoever reads them.
     */
    @NonNull
    public final android.widget.EditText highVal;
    @NonNull
    public final TextView info;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivColors;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutLeak;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutPm;
    @NonNull
    public final TextView lowHeader;
    @NonNull
    public final TextView lowVDesc;
    @NonNull
    public final android.widget.EditText lowVal;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial medicalSwitcher;
    @NonNull
    public final android.widget.EditText name;
    @NonNull
    public final TextView nameHeader;
    @NonNull
    public final TextView nvsConfig;
    @NonNull
    public final com.google.android.material.card.MaterialCardView nvsConfiguration;
    @NonNull
    public final TextView nvsDelayStart;
    /**
     * Each nvs*Write field is an EditText for input, while the nvs* field of the same stem is a
     * TextView; only the former offers getText for user entry.
     */
    @NonNull
    public final android.widget.EditText nvsDelayStartWrite;
    @NonNull
    public final TextView nvsPassword;
    @NonNull
    public final android.widget.EditText nvsPasswordWrite;
    @NonNull
    public final TextView nvsPeriod;
    @NonNull
    public final android.widget.EditText nvsPeriodWrite;
    @NonNull
    public final TextView nvsPeriodWriteText;
    @NonNull
    public final TextView nvsStart;
    @NonNull
    public final TextView nvsStop;
    @NonNull
    public final TextView nvsWriteCount;
    @NonNull
    public final android.widget.EditText reportName;
    @NonNull
    public final android.widget.LinearLayout sensorInfo;
    @NonNull
    public final TextView snHeader;
    @NonNull
    public final TextView snHeader2;
    @NonNull
    public final TextView snVal;
    @NonNull
    public final android.widget.EditText snValue2;
    /**
     * spinner, spinnerLeak and spinnerPm are distinct Spinner references, and this class sets no
     * adapter or selection on any of them.
     */
    @NonNull
    public final android.widget.Spinner spinner;
    @NonNull
    public final android.widget.Spinner spinnerLeak;
    @NonNull
    public final android.widget.Spinner spinnerPm;
    /**
     * switchStart is the SwitchMaterial whose checked state can be read, while switchStartButton
     * and switchStartTime are TextViews; the same split holds for switchStop.
     */
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchStart;
    @NonNull
    public final TextView switchStartButton;
    @NonNull
    public final TextView switchStartTime;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchStop;
    @NonNull
    public final TextView switchStopButton;
    @NonNull
    public final TextView switchStopTime;
    @NonNull
    public final TextView timeDesc;
    @NonNull
    public final TextView timeHeader;
    @NonNull
    public final android.widget.EditText timeVal;
    @NonNull
    public final TextView versionName;
    @NonNull
    public final TextView versionValue;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial writeMode;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial writeSwitcher;
    @NonNull
    public final TextView zoneHeader;
    @Bindable
    protected BleClient mBleClient;
    @Bindable
    protected BleDevice mDevice;
    /**
     * Protected, so subclasses write it directly; other code uses getAlarm and setAlarm.
     */
    @Bindable
    protected AlarmProfile mAlarm;

    /**
     * Views arrive in the same order as the fields, which is ASCII name order (devType before
     * deviceLayout because uppercase sorts first). Many parameters share the TextView or EditText
     * type, so swapping two arguments still compiles but wires a field to the wrong view.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton add
        , com.google.android.material.switchmaterial.SwitchMaterial alarmSwitcher
        , TextView alias
        , android.widget.Button attach
        , android.widget.Button attachByQr
        , com.google.android.material.button.MaterialButton btnNvsClear
        , com.google.android.material.button.MaterialButton btnNvsDownload
        , com.google.android.material.button.MaterialButton btnNvsStart
        , com.google.android.material.button.MaterialButton btnNvsStop
        , com.google.android.material.button.MaterialButton btnSave
        , com.google.android.material.card.MaterialCardView cardAlarm
        , com.google.android.material.card.MaterialCardView cardLeak
        , com.google.android.material.card.MaterialCardView cardMedical
        , com.google.android.material.card.MaterialCardView cardModeWrite
        , com.google.android.material.card.MaterialCardView cardPm
        , com.google.android.material.card.MaterialCardView cardReport
        , com.google.android.material.card.MaterialCardView cardWrite
        , com.google.android.material.card.MaterialCardView cloudLayout
        , android.widget.EditText cloudLogin
        , android.widget.EditText cloudPassword
        , android.widget.EditText cloudSerial
        , com.google.android.material.switchmaterial.SwitchMaterial cloudSwitcher
        , TextView colorHeader
        , TextView colorHeader2
        , TextView colorHeader3
        , com.google.android.material.card.MaterialCardView colors
        , TextView connectedMode
        , TextView connectedMode2
        , TextView connectedMode3
        , TextView dataStart
        , TextView dataStop
        , TextView devHeader
        , TextView devType
        , com.google.android.material.card.MaterialCardView deviceLayout
        , TextView deviceMedical
        , TextView doorHeader
        , com.google.android.material.switchmaterial.SwitchMaterial doorSwitcher
        , TextView headerAlarm
        , TextView headerAlarm2
        , TextView headerCloud
        , TextView headerCloud2
        , TextView headerLeak
        , TextView headerMedical
        , TextView headerPm
        , TextView headerReport
        , TextView headerReport2
        , TextView headerTemperature
        , TextView headerTime
        , TextView headerWrite
        , TextView headerWrite2
        , TextView help
        , TextView highHeader
        , TextView highVDesc
        , android.widget.EditText highVal
        , TextView info
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivColors
        , androidx.constraintlayout.widget.ConstraintLayout layoutLeak
        , androidx.constraintlayout.widget.ConstraintLayout layoutPm
        , TextView lowHeader
        , TextView lowVDesc
        , android.widget.EditText lowVal
        , com.google.android.material.switchmaterial.SwitchMaterial medicalSwitcher
        , android.widget.EditText name
        , TextView nameHeader
        , TextView nvsConfig
        , com.google.android.material.card.MaterialCardView nvsConfiguration
        , TextView nvsDelayStart
        , android.widget.EditText nvsDelayStartWrite
        , TextView nvsPassword
        , android.widget.EditText nvsPasswordWrite
        , TextView nvsPeriod
        , android.widget.EditText nvsPeriodWrite
        , TextView nvsPeriodWriteText
        , TextView nvsStart
        , TextView nvsStop
        , TextView nvsWriteCount
        , android.widget.EditText reportName
        , android.widget.LinearLayout sensorInfo
        , TextView snHeader
        , TextView snHeader2
        , TextView snVal
        , android.widget.EditText snValue2
        , android.widget.Spinner spinner
        , android.widget.Spinner spinnerLeak
        , android.widget.Spinner spinnerPm
        , com.google.android.material.switchmaterial.SwitchMaterial switchStart
        , TextView switchStartButton
        , TextView switchStartTime
        , com.google.android.material.switchmaterial.SwitchMaterial switchStop
        , TextView switchStopButton
        , TextView switchStopTime
        , TextView timeDesc
        , TextView timeHeader
        , android.widget.EditText timeVal
        , TextView versionName
        , TextView versionValue
        , com.google.android.material.switchmaterial.SwitchMaterial writeMode
        , com.google.android.material.switchmaterial.SwitchMaterial writeSwitcher
        , TextView zoneHeader
    ) {
        // The component and local field count go straight to ViewDataBinding. The count is the
        // number of observable fields the subclass tracks; the header binding above passes 0 for
        // its layout.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain one-to-one stores with no null check, so a null passed in shows up only when a
        // caller later uses that field.
        this.add = add;
        this.alarmSwitcher = alarmSwitcher;
        this.alias = alias;
        this.attach = attach;
        this.attachByQr = attachByQr;
        this.btnNvsClear = btnNvsClear;
        this.btnNvsDownload = btnNvsDownload;
        this.btnNvsStart = btnNvsStart;
        this.btnNvsStop = btnNvsStop;
        this.btnSave = btnSave;
        this.cardAlarm = cardAlarm;
        this.cardLeak = cardLeak;
        this.cardMedical = cardMedical;
        this.cardModeWrite = cardModeWrite;
        this.cardPm = cardPm;
        this.cardReport = cardReport;
        this.cardWrite = cardWrite;
        this.cloudLayout = cloudLayout;
        this.cloudLogin = cloudLogin;
        this.cloudPassword = cloudPassword;
        this.cloudSerial = cloudSerial;
        this.cloudSwitcher = cloudSwitcher;
        this.colorHeader = colorHeader;
        this.colorHeader2 = colorHeader2;
        this.colorHeader3 = colorHeader3;
        this.colors = colors;
        this.connectedMode = connectedMode;
        this.connectedMode2 = connectedMode2;
        this.connectedMode3 = connectedMode3;
        this.dataStart = dataStart;
        this.dataStop = dataStop;
        this.devHeader = devHeader;
        this.devType = devType;
        this.deviceLayout = deviceLayout;
        this.deviceMedical = deviceMedical;
        this.doorHeader = doorHeader;
        this.doorSwitcher = doorSwitcher;
        this.headerAlarm = headerAlarm;
        this.headerAlarm2 = headerAlarm2;
        this.headerCloud = headerCloud;
        this.headerCloud2 = headerCloud2;
        this.headerLeak = headerLeak;
        this.headerMedical = headerMedical;
        this.headerPm = headerPm;
        this.headerReport = headerReport;
        this.headerReport2 = headerReport2;
        this.headerTemperature = headerTemperature;
        this.headerTime = headerTime;
        this.headerWrite = headerWrite;
        this.headerWrite2 = headerWrite2;
        this.help = help;
        this.highHeader = highHeader;
        this.highVDesc = highVDesc;
        this.highVal = highVal;
        this.info = info;
        this.ivBack = ivBack;
        this.ivColors = ivColors;
        this.layoutLeak = layoutLeak;
        this.layoutPm = layoutPm;
        this.lowHeader = lowHeader;
        this.lowVDesc = lowVDesc;
        this.lowVal = lowVal;
        this.medicalSwitcher = medicalSwitcher;
        this.name = name;
        this.nameHeader = nameHeader;
        this.nvsConfig = nvsConfig;
        this.nvsConfiguration = nvsConfiguration;
        this.nvsDelayStart = nvsDelayStart;
        this.nvsDelayStartWrite = nvsDelayStartWrite;
        this.nvsPassword = nvsPassword;
        this.nvsPasswordWrite = nvsPasswordWrite;
        this.nvsPeriod = nvsPeriod;
        this.nvsPeriodWrite = nvsPeriodWrite;
        this.nvsPeriodWriteText = nvsPeriodWriteText;
        this.nvsStart = nvsStart;
        this.nvsStop = nvsStop;
        this.nvsWriteCount = nvsWriteCount;
        this.reportName = reportName;
        this.sensorInfo = sensorInfo;
        this.snHeader = snHeader;
        this.snHeader2 = snHeader2;
        this.snVal = snVal;
        this.snValue2 = snValue2;
        this.spinner = spinner;
        this.spinnerLeak = spinnerLeak;
        this.spinnerPm = spinnerPm;
        this.switchStart = switchStart;
        this.switchStartButton = switchStartButton;
        this.switchStartTime = switchStartTime;
        this.switchStop = switchStop;
        this.switchStopButton = switchStopButton;
        this.switchStopTime = switchStopTime;
        this.timeDesc = timeDesc;
        this.timeHeader = timeHeader;
        this.timeVal = timeVal;
        this.versionName = versionName;
        this.versionValue = versionValue;
        this.writeMode = writeMode;
        this.writeSwitcher = writeSwitcher;
        this.zoneHeader = zoneHeader;
    }

    /**
     * Returns the value last stored in mBleClient, or null if no setter has written it.
     */
    public @Nullable BleClient getBleClient() {
        return mBleClient;
    }

    /**
     * Null until a device has been stored, so callers must handle null as the annotation states.
     */
    public @Nullable BleDevice getDevice() {
        return mDevice;
    }

    /**
     * Same contract as the other getters: the stored alarm profile or null.
     */
    public @Nullable AlarmProfile getAlarm() {
        return mAlarm;
    }

    /**
     * Each layout binding supplies these setters. Because the getters read the protected fields
     * directly, an implementation must store its argument in mBleClient, mDevice or mAlarm for the
     * matching getter to return it.
     */
    public abstract void setBleClient(@Nullable BleClient BleClient);
    public abstract void setDevice(@Nullable BleDevice Device);
    public abstract void setAlarm(@Nullable AlarmProfile Alarm);

    /**
     * Uses DataBindingUtil's default component, which stays null unless the app registers one.
     * root supplies layout params and, when attachToRoot is true, also becomes the parent the
     * inflated view is added to.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_settings and returns the binding that belongs
        // to that layout id, typed as this abstract class.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the layout_* attributes on the root element are not turned into
     * layout params until the view is added to a container.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }
    /**
     * Wraps an already inflated view instead of inflating a new one. The view is expected to be
     * the root of the fragment_settings layout, because that layout id is what the lookup below
     * uses.
     */
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the result of the general bind call to this type, which relies on the
        // layout id being R.layout.fragment_settings.
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}
