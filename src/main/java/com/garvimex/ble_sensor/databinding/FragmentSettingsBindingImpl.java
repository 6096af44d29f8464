/*
 * Binds a settings screen's views to two model objects, an AlarmProfile and a BleDevice, by
 * writing their values into text fields and switches and setting view visibility. Each setter
 * stores its object, sets one dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits under the lock and refreshes only the views of the objects that changed. Bit 0x1
 * marks the alarm, 0x2 the device and 0x8 a full refresh, so mask 0x9 selects the alarm views and
 * mask 0xa the device views. The constructor resolves its views from a 104-slot array and ends
 * with invalidateAll, so the first pass fills every bound view.
 */
package com.garvimex.ble_sensor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garvimex.ble_sensor.R;

/**
 * Concrete binding that holds the dirty-bit state and the refresh logic for the views its
 * superclass exposes as fields.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to fixed slots 25–103 of the bindings array; mapBindings puts a view
     * with one of these ids into its slot, and the constructor reads that slot by number, so an id
     * and its number must stay in step with the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0–24 are not listed here; the constructor reads several of them, including the
        // root ScrollView and the three mboundView layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alias, 25);
        sViewsWithIds.put(R.id.name_header, 26);
        sViewsWithIds.put(R.id.help, 27);
        sViewsWithIds.put(R.id.add, 28);
        sViewsWithIds.put(R.id.device_layout, 29);
        sViewsWithIds.put(R.id.info, 30);
        sViewsWithIds.put(R.id.sensor_info, 31);
        sViewsWithIds.put(R.id.sn_header, 32);
        sViewsWithIds.put(R.id.dev_header, 33);
        sViewsWithIds.put(R.id.sn_header2, 34);
        sViewsWithIds.put(R.id.version_name, 35);
        sViewsWithIds.put(R.id.attach, 36);
        sViewsWithIds.put(R.id.colors, 37);
        sViewsWithIds.put(R.id.color_header, 38);
        sViewsWithIds.put(R.id.color_header2, 39);
        sViewsWithIds.put(R.id.iv_back, 40);
        sViewsWithIds.put(R.id.color_header3, 41);
        sViewsWithIds.put(R.id.iv_colors, 42);
        sViewsWithIds.put(R.id.card_report, 43);
        sViewsWithIds.put(R.id.header_report, 44);
        sViewsWithIds.put(R.id.header_report2, 45);
        sViewsWithIds.put(R.id.card_mode_write, 46);
        sViewsWithIds.put(R.id.connected_mode, 47);
        sViewsWithIds.put(R.id.connected_mode2, 48);
        sViewsWithIds.put(R.id.connected_mode3, 49);
        sViewsWithIds.put(R.id.card_write, 50);
        sViewsWithIds.put(R.id.header_write, 51);
        sViewsWithIds.put(R.id.header_write2, 52);
        sViewsWithIds.put(R.id.card_medical, 53);
        sViewsWithIds.put(R.id.header_medical, 54);
        sViewsWithIds.put(R.id.card_pm, 55);
        sViewsWithIds.put(R.id.header_pm, 56);
        sViewsWithIds.put(R.id.spinner_pm, 57);
        sViewsWithIds.put(R.id.card_leak, 58);
        sViewsWithIds.put(R.id.header_leak, 59);
        sViewsWithIds.put(R.id.spinner_leak, 60);
        sViewsWithIds.put(R.id.card_alarm, 61);
        sViewsWithIds.put(R.id.header_alarm, 62);
        sViewsWithIds.put(R.id.spinner, 63);
        sViewsWithIds.put(R.id.header_alarm2, 64);
        sViewsWithIds.put(R.id.header_time, 65);
        sViewsWithIds.put(R.id.time_header, 66);
        sViewsWithIds.put(R.id.time_desc, 67);
        sViewsWithIds.put(R.id.header_temperature, 68);
        sViewsWithIds.put(R.id.high_header, 69);
        sViewsWithIds.put(R.id.high_v_desc, 70);
        sViewsWithIds.put(R.id.low_header, 71);
        sViewsWithIds.put(R.id.low_v_desc, 72);
        sViewsWithIds.put(R.id.door_header, 73);
        sViewsWithIds.put(R.id.door_switcher, 74);
        sViewsWithIds.put(R.id.nvs_configuration, 75);
        sViewsWithIds.put(R.id.nvs_config, 76);
        sViewsWithIds.put(R.id.nvs_password, 77);
        sViewsWithIds.put(R.id.nvs_password_write, 78);
        sViewsWithIds.put(R.id.nvs_period, 79);
        sViewsWithIds.put(R.id.nvs_period_write, 80);
        sViewsWithIds.put(R.id.nvs_period_write_text, 81);
        sViewsWithIds.put(R.id.nvs_delay_start, 82);
        sViewsWithIds.put(R.id.nvs_delay_start_write, 83);
        sViewsWithIds.put(R.id.nvs_start, 84);
        sViewsWithIds.put(R.id.data_start, 85);
        sViewsWithIds.put(R.id.switch_start_button, 86);
        sViewsWithIds.put(R.id.switch_start_time, 87);
        sViewsWithIds.put(R.id.switch_start, 88);
        sViewsWithIds.put(R.id.nvs_stop, 89);
        sViewsWithIds.put(R.id.data_stop, 90);
        sViewsWithIds.put(R.id.switch_stop_button, 91);
        sViewsWithIds.put(R.id.switch_stop_time, 92);
        sViewsWithIds.put(R.id.switch_stop, 93);
        sViewsWithIds.put(R.id.btn_nvs_download, 94);
        sViewsWithIds.put(R.id.btn_nvs_clear, 95);
        sViewsWithIds.put(R.id.btn_nvs_start, 96);
        sViewsWithIds.put(R.id.btn_nvs_stop, 97);
        sViewsWithIds.put(R.id.nvs_write_count, 98);
        sViewsWithIds.put(R.id.cloud_layout, 99);
        sViewsWithIds.put(R.id.header_cloud, 100);
        sViewsWithIds.put(R.id.header_cloud2, 101);
        sViewsWithIds.put(R.id.zone_header, 102);
        // 103 is the highest slot, which is why the public constructor asks mapBindings for 104
        // slots.
        sViewsWithIds.put(R.id.btn_save, 103);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * These three layouts, like mboundView0 in slot 0, are kept private to this class because
     * executeBindings toggles their visibility together with the attachment state.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView16;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;

    /**
     * mapBindings walks the root's view tree once and fills a 104-element array, which the private
     * constructor then unpacks.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 104, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass constructor expects, in the superclass's
     * parameter order, so a slot holding a view of a different type fails here with
     * ClassCastException. The 0 passed first means no observable fields are registered.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[95]
            , (com.google.android.material.button.MaterialButton) bindings[94]
            , (com.google.android.material.button.MaterialButton) bindings[96]
            , (com.google.android.material.button.MaterialButton) bindings[97]
            , (com.google.android.material.button.MaterialButton) bindings[103]
            , (com.google.android.material.card.MaterialCardView) bindings[61]
            , (com.google.android.material.card.MaterialCardView) bindings[58]
            , (com.google.android.material.card.MaterialCardView) bindings[53]
            , (com.google.android.material.card.MaterialCardView) bindings[46]
            , (com.google.android.material.card.MaterialCardView) bindings[55]
            , (com.google.android.material.card.MaterialCardView) bindings[43]
            , (com.google.android.material.card.MaterialCardView) bindings[50]
            , (com.google.android.material.card.MaterialCardView) bindings[99]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[24]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[21]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (com.google.android.material.card.MaterialCardView) bindings[37]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[73]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[74]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[72]
            , (android.widget.EditText) bindings[20]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[76]
            , (com.google.android.material.card.MaterialCardView) bindings[75]
            , (android.widget.TextView) bindings[82]
            , (android.widget.EditText) bindings[83]
            , (android.widget.TextView) bindings[77]
            , (android.widget.EditText) bindings[78]
            , (android.widget.TextView) bindings[79]
            , (android.widget.EditText) bindings[80]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[98]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Spinner) bindings[63]
            , (android.widget.Spinner) bindings[60]
            , (android.widget.Spinner) bindings[57]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[88]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[87]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[93]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[66]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[9]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11]
            , (android.widget.TextView) bindings[102]
            );
        // Clears the tags of the views that receive bound values, now that each has been resolved
        // into its field.
        this.alarmSwitcher.setTag(null);
        this.attachByQr.setTag(null);
        this.cloudLogin.setTag(null);
        this.cloudPassword.setTag(null);
        this.cloudSerial.setTag(null);
        this.cloudSwitcher.setTag(null);
        this.devType.setTag(null);
        this.deviceMedical.setTag(null);
        this.highVal.setTag(null);
        this.layoutLeak.setTag(null);
        this.layoutPm.setTag(null);
        this.lowVal.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView16 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.medicalSwitcher.setTag(null);
        this.name.setTag(null);
        this.reportName.setTag(null);
        this.snVal.setTag(null);
        this.snValue2.setTag(null);
        this.timeVal.setTag(null);
        this.versionValue.setTag(null);
        this.writeMode.setTag(null);
        this.writeSwitcher.setTag(null);
        // Tags the root so this binding can later be looked up from the root view.
        setRootTag(root);
        // Without this call the views would keep their layout defaults until a setter is called;
        // bit 0x8 matches both masks, so the first pass refreshes the alarm and the device views.
        invalidateAll();
    }

    /**
     * Forces a full refresh of every bound view on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 already covers both groups, so any pending 0x1 or
                // 0x2 bit becomes redundant. It also replaces the all-ones starting value set when
                // the field is initialized.
                mDirtyFlags = 0x8L;
        }
        // Only schedules executeBindings; the views change when that pass runs, not here.
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set, including the starting all-ones value before
     * the constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 1 goes to setAlarm, 3 to setDevice and 2 to setBleClient. The
     * cast throws ClassCastException if the object has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAlarm((com.garvimex.ble_sensor.model.AlarmProfile) variable);
        }
        else if (3 == variableId) {
            setDevice((com.garvimex.ble_sensor.model.BleDevice) variable);
        }
        else if (2 == variableId) {
            setBleClient((com.garvimex.ble_sensor.bluetooth.BleClient) variable);
        }
        else {
            // A false result tells the caller that this binding does not declare the variable id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null alarm is accepted; executeBindings then shows default values for it.
     */
    @Override
    public void setAlarm(@Nullable com.garvimex.ble_sensor.model.AlarmProfile Alarm) {
        this.mAlarm = Alarm;
        synchronized(this) {
            // Held under the same lock that executeBindings uses to read and clear the bits, so a
            // bit set during a pass survives for the next one instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 1, the same id setVariable maps to setAlarm.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Same steps as setAlarm, using bit 0x2 and property id 3.
     */
    @Override
    public void setDevice(@Nullable com.garvimex.ble_sensor.model.BleDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the client: no dirty bit is set and executeBindings never reads mBleClient, so
     * calling this changes nothing on screen.
     */
    @Override
    public void setBleClient(@Nullable com.garvimex.ble_sensor.bluetooth.BleClient bleClient) {
        this.mBleClient = bleClient;
    }

    /**
     * Returns false because no observable fields are registered (count 0), so no field change can
     * mark the views dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Refreshes views from a snapshot of the dirty bits and of the two model objects.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits as one step, so setters that run during this pass set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one pair of objects, even if a setter replaces a
        // field during the pass.
        com.garvimex.ble_sensor.model.AlarmProfile alarm = mAlarm;
        com.garvimex.ble_sensor.model.BleDevice device = mDevice;
        java.lang.String floatToStringAlarmLimitHigh = null;
        boolean deviceAlarmCheck = false;
        boolean deviceWriteCheck = false;
        boolean deviceAttached = false;
        int deviceAttachedViewGONEViewVISIBLE = 0;
        boolean deviceCloudEnable = false;
        java.lang.String deviceCloudSN = null;
        java.lang.String integerToStringAlarmTimeAlarm = null;
        float alarmLimitLow = 0f;
        java.lang.String deviceMqttUser = null;
        int alarmTimeAlarm = 0;
        java.lang.String deviceMacAddress = null;
        boolean alarmIsAlarmCheck = false;
        boolean deviceMedicalMode = false;
        java.lang.String deviceMqttPassword = null;
        boolean deviceConnect = false;
        java.lang.String deviceSn = null;
        java.lang.String deviceReportName = null;
        java.lang.String floatToStringAlarmLimitLow = null;
        java.lang.String deviceObjectName = null;
        java.lang.String deviceFirmwareVersion = null;
        java.lang.String deviceMedicalModeText = null;
        int deviceAttachedViewVISIBLEViewGONE = 0;
        float alarmLimitHigh = 0f;

        // Example: after only setAlarm the flags are 0x1, so 0x1 & 0x9 is nonzero and this block
        // runs, while 0x1 & 0xa is 0 and the device block is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null alarm the locals keep 0f, 0 and false, so the high and low fields show
            // "0.0", the time field shows "0" and the high and low fields are disabled.
            if (alarm != null) {
                // read alarm.limitLow
                alarmLimitLow = alarm.getLimitLow();
                // read alarm.timeAlarm
                alarmTimeAlarm = alarm.getTimeAlarm();
                // read alarm.alarmCheck
                alarmIsAlarmCheck = alarm.isAlarmCheck();
                // read alarm.limitHigh
                alarmLimitHigh = alarm.getLimitHigh();
            }


            // read Float.toString(alarm.limitLow)
            floatToStringAlarmLimitLow = java.lang.Float.toString(alarmLimitLow);
            // read Integer.toString(alarm.timeAlarm)
            integerToStringAlarmTimeAlarm = java.lang.Integer.toString(alarmTimeAlarm);
            // read Float.toString(alarm.limitHigh)
            floatToStringAlarmLimitHigh = java.lang.Float.toString(alarmLimitHigh);
        }
        // Runs when setDevice was called or a full refresh is pending.
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null device the strings stay null and the booleans stay false, so the
                // views look as they do for a device that is not attached.
                if (device != null) {
                    deviceAlarmCheck = device.isAlarmCheck();
                    deviceWriteCheck = device.isWriteCheck();
                    deviceAttached = device.isAttached();
                    deviceCloudEnable = device.getCloudEnable();
                    deviceCloudSN = device.getCloudSN();
                    deviceMqttUser = device.getMqttUser();
                    deviceMacAddress = device.getMacAddress();
                    deviceMedicalMode = device.isMedicalMode();
                    deviceMqttPassword = device.getMqttPassword();
                    deviceConnect = device.isConnect();
                    deviceSn = device.getSn();
                    deviceReportName = device.getReportName();
                    deviceObjectName = device.getObjectName();
                    deviceFirmwareVersion = device.getFirmwareVersion();
                }
            // These higher bits record the chosen branch only in the local copy; they are never
            // written back to mDirtyFlags, and the later checks in this method test only 0x9 and
            // 0xa.
            if((dirtyFlags & 0xaL) != 0) {
                    if(deviceAttached) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
            }
            if((dirtyFlags & 0xaL) != 0) {
                    if(deviceMedicalMode) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }


                // read device.attached ? View.GONE : View.VISIBLE
                deviceAttachedViewGONEViewVISIBLE = ((deviceAttached) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read device.attached ? View.VISIBLE : View.GONE
                deviceAttachedViewVISIBLEViewGONE = ((deviceAttached) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read device.medicalMode ? medical : universal
                deviceMedicalModeText = ((deviceMedicalMode) ? ("\u041c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0438\u0439") : ("\u0423\u043d\u0438\u0432\u0435\u0440\u0441\u0430\u043b\u044c\u043d\u044b\u0439"));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.alarmSwitcher, alarmIsAlarmCheck);
            // The high and low fields stay enabled only while alarm.alarmCheck is true; their text
            // is still updated when they are disabled.
            this.highVal.setEnabled(alarmIsAlarmCheck);
            TextViewBindingAdapter.setText(this.highVal, floatToStringAlarmLimitHigh);
            this.lowVal.setEnabled(alarmIsAlarmCheck);
            TextViewBindingAdapter.setText(this.lowVal, floatToStringAlarmLimitLow);
            // timeVal gets its text from the alarm, but its enabled state is set in the device
            // block from the device's alarmCheck.
            TextViewBindingAdapter.setText(this.timeVal, integerToStringAlarmTimeAlarm);
        }
        // The attach state flips two groups: when attached, attachByQr is GONE and the leak and pm
        // layouts and the three mboundView layouts are VISIBLE; when not attached, the reverse
        // holds. A null device therefore shows attachByQr and hides the other five.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.attachByQr.setVisibility(deviceAttachedViewGONEViewVISIBLE);
            // The MQTT user and password go into their fields as plain strings; null leaves the
            // field empty.
            TextViewBindingAdapter.setText(this.cloudLogin, deviceMqttUser);
            TextViewBindingAdapter.setText(this.cloudPassword, deviceMqttPassword);
            TextViewBindingAdapter.setText(this.cloudSerial, deviceCloudSN);
            CompoundButtonBindingAdapter.setChecked(this.cloudSwitcher, deviceCloudEnable);
            // devType shows the MAC address; snVal below receives the same value.
            TextViewBindingAdapter.setText(this.devType, deviceMacAddress);
            // The text view gets one of two fixed string literals chosen by medicalMode, while
            // medicalSwitcher below shows the boolean itself.
            TextViewBindingAdapter.setText(this.deviceMedical, deviceMedicalModeText);
            this.layoutLeak.setVisibility(deviceAttachedViewVISIBLEViewGONE);
            this.layoutPm.setVisibility(deviceAttachedViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(deviceAttachedViewVISIBLEViewGONE);
            this.mboundView16.setVisibility(deviceAttachedViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(deviceAttachedViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.medicalSwitcher, deviceMedicalMode);
            TextViewBindingAdapter.setText(this.name, deviceObjectName);
            TextViewBindingAdapter.setText(this.reportName, deviceReportName);
            TextViewBindingAdapter.setText(this.snVal, deviceMacAddress);
            TextViewBindingAdapter.setText(this.snValue2, deviceSn);
            // timeVal's enabled state follows the device's alarmCheck, while highVal and lowVal
            // follow the alarm profile's.
            this.timeVal.setEnabled(deviceAlarmCheck);
            TextViewBindingAdapter.setText(this.versionValue, deviceFirmwareVersion);
            // The writeMode switch reflects device.isConnect(), not a write setting.
            CompoundButtonBindingAdapter.setChecked(this.writeMode, deviceConnect);
            CompoundButtonBindingAdapter.setChecked(this.writeSwitcher, deviceWriteCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
