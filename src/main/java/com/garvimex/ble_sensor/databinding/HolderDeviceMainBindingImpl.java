/*
 * Binds the holder_device_main layout by walking its view tree once and handing the views it finds
 * to the parent's constructor. A static table maps each view id to a slot in a 54-entry array, and
 * slot 0 holds the root card. No code in executeBindings writes to a view, so the rebind cycle
 * only clears a dirty flag. The constructor marks the binding dirty and schedules a rebind,
 * executeBindings resets the flag, and hasPendingBindings reports whether that reset has happened
 * yet.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public class HolderDeviceMainBindingImpl extends HolderDeviceMainBinding {

    /**
     * null because no included layouts are mapped; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 53 are each used once, and
     * slot 0 is left for the root, which is not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.constraint goes to slot 1, and the constructor passes bindings[1] as the
        // constraint argument. A new view id needs an entry here, a larger array size in
        // mapBindings and a matching argument.
        sViewsWithIds.put(R.id.constraint, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.position, 3);
        sViewsWithIds.put(R.id.ic_name, 4);
        sViewsWithIds.put(R.id.ll_wrapper, 5);
        sViewsWithIds.put(R.id.channel1, 6);
        sViewsWithIds.put(R.id.max_value, 7);
        sViewsWithIds.put(R.id.max_unit, 8);
        sViewsWithIds.put(R.id.icon_max, 9);
        sViewsWithIds.put(R.id.icon_door, 10);
        sViewsWithIds.put(R.id.value1, 11);
        sViewsWithIds.put(R.id.door_text, 12);
        sViewsWithIds.put(R.id.unit1, 13);
        sViewsWithIds.put(R.id.med_cross, 14);
        sViewsWithIds.put(R.id.val_low, 15);
        sViewsWithIds.put(R.id.val_high, 16);
        sViewsWithIds.put(R.id.ic_alarm_door, 17);
        sViewsWithIds.put(R.id.channel2, 18);
        sViewsWithIds.put(R.id.value2, 19);
        sViewsWithIds.put(R.id.unit2, 20);
        sViewsWithIds.put(R.id.val_low2, 21);
        sViewsWithIds.put(R.id.val_high2, 22);
        sViewsWithIds.put(R.id.packet, 23);
        sViewsWithIds.put(R.id.ll_channels_3_4, 24);
        sViewsWithIds.put(R.id.channel3, 25);
        sViewsWithIds.put(R.id.max_value3, 26);
        sViewsWithIds.put(R.id.max_unit3, 27);
        sViewsWithIds.put(R.id.icon_max3, 28);
        sViewsWithIds.put(R.id.icon_door3, 29);
        sViewsWithIds.put(R.id.value3, 30);
        sViewsWithIds.put(R.id.unit3, 31);
        sViewsWithIds.put(R.id.val_low3, 32);
        sViewsWithIds.put(R.id.val_high3, 33);
        sViewsWithIds.put(R.id.ic_alarm_door3, 34);
        sViewsWithIds.put(R.id.channel4, 35);
        sViewsWithIds.put(R.id.value4, 36);
        sViewsWithIds.put(R.id.unit4, 37);
        sViewsWithIds.put(R.id.val_low4, 38);
        sViewsWithIds.put(R.id.val_high4, 39);
        sViewsWithIds.put(R.id.time, 40);
        sViewsWithIds.put(R.id.rssi, 41);
        sViewsWithIds.put(R.id.battery, 42);
        sViewsWithIds.put(R.id.bell, 43);
        sViewsWithIds.put(R.id.settings, 44);
        sViewsWithIds.put(R.id.chart, 45);
        sViewsWithIds.put(R.id.med_refresh, 46);
        sViewsWithIds.put(R.id.med_shutdown, 47);
        sViewsWithIds.put(R.id.save_data, 48);
        sViewsWithIds.put(R.id.connected, 49);
        sViewsWithIds.put(R.id.cloud, 50);
        sViewsWithIds.put(R.id.connect_check, 51);
        sViewsWithIds.put(R.id.memory_device, 52);
        sViewsWithIds.put(R.id.txtNvsTimer, 53);
    }

    /**
     * mapBindings fills an array of 54 slots, one for the root plus one for each of the 53 ids in
     * the table, so the size must stay one above the highest slot number.
     */
    public HolderDeviceMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type its field expects and passes the slots in the parent's field
     * order, not in slot order. For example, battery takes bindings[42] because the table maps
     * R.id.battery to 42; the 0 tells the base that no fields are observed.
     */
    private HolderDeviceMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (android.widget.ImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            );
        // Clears whatever tag the inflated card carried, so the view's tag is free after mapping.
        this.card.setTag(null);
        // Stores this binding on the root view, so a later binding lookup for that view returns
        // this instance instead of binding again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single flag bit 0x1 under the lock, then asks the base to schedule executeBindings;
     * the flag mapping below names no variable for that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings has run; no included
     * bindings exist, so only the local flag counts.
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
     * No field receives the value; the method reports true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The constructor registered no observed fields, so every id falls to the default and reports
     * no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    /**
     * Clearing the flags is the only effect, and that is what makes hasPendingBindings turn false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing happen in one locked block, so an invalidateAll from another
            // thread either lands before and is consumed here, or lands after and stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
