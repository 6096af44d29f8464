/*
 * Binds the holder_device_search layout: a static table assigns 20 view ids to slots 1 to 20,
 * mapBindings fills a 21-slot array with the root card in slot 0, and the constructor casts the
 * slots into the parent's fields. The root card is kept in a private field because the parent has
 * no field for it. No code in executeBindings writes to a view, so a rebind only clears the dirty
 * flag that the constructor set.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public class HolderDeviceSearchBindingImpl extends HolderDeviceSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers index the array the constructor reads; for example, R.id.add maps to 18, which
     * is why add is filled from bindings[18].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.bat, 2);
        sViewsWithIds.put(R.id.sig, 3);
        sViewsWithIds.put(R.id.device_name, 4);
        sViewsWithIds.put(R.id.object_name, 5);
        sViewsWithIds.put(R.id.link_window, 6);
        sViewsWithIds.put(R.id.memory_device, 7);
        sViewsWithIds.put(R.id.btn_add, 8);
        sViewsWithIds.put(R.id.sn, 9);
        sViewsWithIds.put(R.id.serial_number, 10);
        sViewsWithIds.put(R.id.wrapper, 11);
        sViewsWithIds.put(R.id.ll_values, 12);
        sViewsWithIds.put(R.id.temp, 13);
        sViewsWithIds.put(R.id.hum, 14);
        sViewsWithIds.put(R.id.co2, 15);
        sViewsWithIds.put(R.id.pm, 16);
        sViewsWithIds.put(R.id.ll_values2, 17);
        sViewsWithIds.put(R.id.add, 18);
        sViewsWithIds.put(R.id.time, 19);
        sViewsWithIds.put(R.id.sequence, 20);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    /**
     * 21 is the array size, one more than the highest slot in the table, so it must grow whenever
     * the table grows.
     */
    public HolderDeviceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 means no observed fields; the arguments follow the parent's alphabetical field order,
     * not the slot order.
     */
    private HolderDeviceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            );
        // The root card is not passed to the parent, so it is kept here and its tag is cleared
        // after mapping.
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups return it, then marks the binding
        // dirty and schedules a rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag that is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings clears the flag.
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
     * Reports true for every id; the value is not kept anywhere.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so every id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen in one locked step, so a concurrent invalidateAll is either
        // consumed here or stays pending.
        synchronized(this) {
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
