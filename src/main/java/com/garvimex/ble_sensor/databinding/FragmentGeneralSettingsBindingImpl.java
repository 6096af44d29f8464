/*
 * Fills the general settings form from the Settings singleton. The constructor maps fifty views
 * out of the inflated ScrollView, clears the tags on the sixteen views it writes and calls
 * invalidateAll, which sets bit 0x2. When the rebind runs, executeBindings reads the interval,
 * time, organisation, e-mail, Telegram, push and login values from Settings.INSTANCE and copies
 * them into those views. The settings variable set through setVariable or setSettings is kept in
 * mSettings and raises bit 0x1, but every read tests only 0x2 and goes to Settings.INSTANCE, not
 * to the passed object. No observer is registered, so the views change only on another 0x2 pass.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvimex.ble_sensor.R;

public class FragmentGeneralSettingsBindingImpl extends FragmentGeneralSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 17 to 49 come from these ids and slot 0 is the root; slots 1 to 16 are not listed
        // here, and the constructor reads them as the EditText views and the one SwitchMaterial
        // that executeBindings writes.
        sViewsWithIds.put(R.id.permissions, 17);
        sViewsWithIds.put(R.id.header_permission, 18);
        sViewsWithIds.put(R.id.desc_permission, 19);
        sViewsWithIds.put(R.id.location_header, 20);
        sViewsWithIds.put(R.id.location_desc, 21);
        sViewsWithIds.put(R.id.write_header, 22);
        sViewsWithIds.put(R.id.write_desc, 23);
        sViewsWithIds.put(R.id.optimization_header, 24);
        sViewsWithIds.put(R.id.optimization_desc, 25);
        sViewsWithIds.put(R.id.commonSettings, 26);
        sViewsWithIds.put(R.id.header_write, 27);
        sViewsWithIds.put(R.id.period_v_header, 28);
        sViewsWithIds.put(R.id.time_v_header, 29);
        sViewsWithIds.put(R.id.org_header, 30);
        sViewsWithIds.put(R.id.org_header_low, 31);
        sViewsWithIds.put(R.id.org_address_header, 32);
        sViewsWithIds.put(R.id.city, 33);
        sViewsWithIds.put(R.id.street, 34);
        sViewsWithIds.put(R.id.house, 35);
        sViewsWithIds.put(R.id.data_export, 36);
        sViewsWithIds.put(R.id.top_header_email, 37);
        sViewsWithIds.put(R.id.email_header, 38);
        sViewsWithIds.put(R.id.email_help, 39);
        sViewsWithIds.put(R.id.header_push, 40);
        sViewsWithIds.put(R.id.telegram_current, 41);
        sViewsWithIds.put(R.id.telegram_help, 42);
        sViewsWithIds.put(R.id.check_connection, 43);
        sViewsWithIds.put(R.id.header_push2, 44);
        sViewsWithIds.put(R.id.cloud, 45);
        sViewsWithIds.put(R.id.top_header_cloud, 46);
        sViewsWithIds.put(R.id.ip_address_header, 47);
        sViewsWithIds.put(R.id.port_header, 48);
        sViewsWithIds.put(R.id.qr_scan, 49);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentGeneralSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 50 is one past slot 49, used for qr_scan; an id with a higher slot needs this size
        // raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private FragmentGeneralSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; each cast must
        // match the field it lands in, or the constructor throws ClassCastException or assigns the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[33]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[48]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[13]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[34]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            );
        // These sixteen calls cover exactly the views written in executeBindings; their tags were
        // only needed for mapBindings to find them.
        this.cityValue.setTag(null);
        this.email1.setTag(null);
        this.email2.setTag(null);
        this.email3.setTag(null);
        this.houseValue.setTag(null);
        this.login.setTag(null);
        this.orgVal.setTag(null);
        this.orgValLow.setTag(null);
        this.password.setTag(null);
        this.periodVal.setTag(null);
        this.pushSwitcher.setTag(null);
        this.streetValue.setTag(null);
        this.telegramLink.setTag(null);
        this.telegramPeriod.setTag(null);
        this.timeValHours.setTag(null);
        this.timeValMinutes.setTag(null);
        // The root must be a ScrollView for this cast.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be fetched back from that
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that starts the Settings.INSTANCE reads; leaving 0x1 clear
                // changes nothing, since executeBindings never tests it.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so the fields stay
        // empty until that pass or an explicit executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x1 alone after setSettings, even though that pass
            // writes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.settings is accepted, and a value that is not a Settings object fails the cast
        // in the next line; any other id returns false.
        if (com.garvimex.ble_sensor.BR.settings == variableId) {
            setSettings((com.garvimex.ble_sensor.global.Settings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and stored as given. Observers of this binding hear of the change through
     * notifyPropertyChanged, and a pass is scheduled, but that pass finds only bit 0x1 and leaves
     * the form untouched.
     */
    public void setSettings(@Nullable com.garvimex.ble_sensor.global.Settings Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garvimex.ble_sensor.BR.settings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so changes made to Settings later do not reach the
        // views; the form refreshes only when 0x2 is set again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing right after the copy means a bit set by another thread during the rest of
            // the pass stays for the next pass instead of being cleared unseen.
            mDirtyFlags = 0;
        }
        // Each local starts at 0, false or null; when 0x2 is clear both blocks below are skipped
        // and these starting values never reach a view.
        int settingsINSTANCEValInterval = 0;
        java.lang.String stringValueOfSettingsINSTANCEValInterval = null;
        // The int settings become text through String.valueOf, so a valInterval of 15 shows as
        // "15" and a timeHH of 7 as "7", with no zero padding.
        int settingsINSTANCETimeHH = 0;
        java.lang.String stringValueOfSettingsINSTANCETimeHH = null;
        int settingsINSTANCETimeMM = 0;
        java.lang.String stringValueOfSettingsINSTANCETimeMM = null;
        java.lang.String settingsINSTANCEOrgFirstName = null;
        java.lang.String settingsINSTANCEOrgLastName = null;
        java.lang.String settingsINSTANCEOrgCity = null;
        java.lang.String settingsINSTANCEOrgStreet = null;
        java.lang.String settingsINSTANCEOrgHouse = null;
        java.lang.String settingsINSTANCEEmail1 = null;
        java.lang.String settingsINSTANCEEmail2 = null;
        java.lang.String settingsINSTANCEEmail3 = null;
        java.lang.String settingsINSTANCETelegramLink = null;
        // sendPush is the one boolean read here; it drives the switch instead of a text field.
        boolean settingsINSTANCESendPush = false;
        int settingsINSTANCETelegramSendInterval = 0;
        java.lang.String stringValueOfSettingsINSTANCETelegramSendInterval = null;
        java.lang.String settingsINSTANCEObjectLogin = null;
        // Every value is read before any view is written, so the form is filled from a single
        // sweep over Settings.INSTANCE.
        java.lang.String settingsINSTANCEObjectPassword = null;

        // The fields show the values PrefUtility.getSettings() has loaded into Settings; they are
        // read when the first bind runs, after onCreateView.
        if ((dirtyFlags & 0x2L) != 0) {
                // read Settings.INSTANCE.valInterval
                settingsINSTANCEValInterval = com.garvimex.ble_sensor.global.Settings.INSTANCE.getValInterval();
                // read String.valueOf(Settings.INSTANCE.valInterval)
                stringValueOfSettingsINSTANCEValInterval = java.lang.String.valueOf(settingsINSTANCEValInterval);
                // read Settings.INSTANCE.timeHH
                settingsINSTANCETimeHH = com.garvimex.ble_sensor.global.Settings.INSTANCE.getTimeHH();
                // read String.valueOf(Settings.INSTANCE.timeHH)
                stringValueOfSettingsINSTANCETimeHH = java.lang.String.valueOf(settingsINSTANCETimeHH);
                // read Settings.INSTANCE.timeMM
                settingsINSTANCETimeMM = com.garvimex.ble_sensor.global.Settings.INSTANCE.getTimeMM();
                // read String.valueOf(Settings.INSTANCE.timeMM)
                stringValueOfSettingsINSTANCETimeMM = java.lang.String.valueOf(settingsINSTANCETimeMM);
                // read Settings.INSTANCE.orgFirstName
                settingsINSTANCEOrgFirstName = com.garvimex.ble_sensor.global.Settings.INSTANCE.getOrgFirstName();
                // read Settings.INSTANCE.orgLastName
                settingsINSTANCEOrgLastName = com.garvimex.ble_sensor.global.Settings.INSTANCE.getOrgLastName();
                // read Settings.INSTANCE.orgCity
                settingsINSTANCEOrgCity = com.garvimex.ble_sensor.global.Settings.INSTANCE.getOrgCity();
                // read Settings.INSTANCE.orgStreet
                settingsINSTANCEOrgStreet = com.garvimex.ble_sensor.global.Settings.INSTANCE.getOrgStreet();
                // read Settings.INSTANCE.orgHouse
                settingsINSTANCEOrgHouse = com.garvimex.ble_sensor.global.Settings.INSTANCE.getOrgHouse();
                // read Settings.INSTANCE.email1
                settingsINSTANCEEmail1 = com.garvimex.ble_sensor.global.Settings.INSTANCE.getEmail1();
                // read Settings.INSTANCE.email2
                settingsINSTANCEEmail2 = com.garvimex.ble_sensor.global.Settings.INSTANCE.getEmail2();
                // read Settings.INSTANCE.email3
                settingsINSTANCEEmail3 = com.garvimex.ble_sensor.global.Settings.INSTANCE.getEmail3();
                // read Settings.INSTANCE.telegramLink
                settingsINSTANCETelegramLink = com.garvimex.ble_sensor.global.Settings.INSTANCE.getTelegramLink();
                // read Settings.INSTANCE.sendPush
                settingsINSTANCESendPush = com.garvimex.ble_sensor.global.Settings.INSTANCE.getSendPush();
                // read Settings.INSTANCE.telegramSendInterval
                settingsINSTANCETelegramSendInterval = com.garvimex.ble_sensor.global.Settings.INSTANCE.getTelegramSendInterval();
                // read String.valueOf(Settings.INSTANCE.telegramSendInterval)
                stringValueOfSettingsINSTANCETelegramSendInterval = java.lang.String.valueOf(settingsINSTANCETelegramSendInterval);
                // read Settings.INSTANCE.objectLogin
                settingsINSTANCEObjectLogin = com.garvimex.ble_sensor.global.Settings.INSTANCE.getObjectLogin();
                // read Settings.INSTANCE.objectPassword
                settingsINSTANCEObjectPassword = com.garvimex.ble_sensor.global.Settings.INSTANCE.getObjectPassword();
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodVal, stringValueOfSettingsINSTANCEValInterval);
            // Hours and minutes go to separate fields as bare decimals, so a time of 9:05 appears
            // as "9" and "5".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeValHours, stringValueOfSettingsINSTANCETimeHH);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeValMinutes, stringValueOfSettingsINSTANCETimeMM);
            // The first-name and last-name values go to orgVal and orgValLow in that order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orgVal, settingsINSTANCEOrgFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orgValLow, settingsINSTANCEOrgLastName);
            // The city, street and house values each fill their own field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityValue, settingsINSTANCEOrgCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetValue, settingsINSTANCEOrgStreet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.houseValue, settingsINSTANCEOrgHouse);
            // The three e-mail values map one to one onto email1, email2 and email3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email1, settingsINSTANCEEmail1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email2, settingsINSTANCEEmail2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email3, settingsINSTANCEEmail3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.telegramLink, settingsINSTANCETelegramLink);
            // The only non-text write: the switch is checked exactly when sendPush is true.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushSwitcher, settingsINSTANCESendPush);
            // Shown as decimal text like valInterval, so an interval of 30 appears as "30".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.telegramPeriod, stringValueOfSettingsINSTANCETelegramSendInterval);
            // The login and password values are copied as plain strings like the other text
            // fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.login, settingsINSTANCEObjectLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, settingsINSTANCEObjectPassword);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settings
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
