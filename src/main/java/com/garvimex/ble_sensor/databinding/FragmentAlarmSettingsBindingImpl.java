/*
 * Concrete binding for the alarm settings layout. It maps eleven views by id into slots, passes
 * ten of them to the base class and keeps the NestedScrollView root for itself. No data is bound
 * and no field is observed, so the dirty mask has one bit: invalidateAll sets it to schedule a
 * pass, and executeBindings only clears it.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public class FragmentAlarmSettingsBindingImpl extends FragmentAlarmSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts, so mapBindings has no child bindings to create.
        sIncludes = null;
        // Slot numbers 1 to 10 are read back by position in the private constructor. Changing one
        // here means changing the matching cast there, e.g. alarm_preview is 10 and comes back as
        // bindings[10].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alarm_sound, 1);
        sViewsWithIds.put(R.id.alarm_file_name, 2);
        sViewsWithIds.put(R.id.alarm_replace_file, 3);
        sViewsWithIds.put(R.id.alarm_vibration, 4);
        sViewsWithIds.put(R.id.alarm_vibration_controls, 5);
        sViewsWithIds.put(R.id.alarm_vibration_pattern, 6);
        sViewsWithIds.put(R.id.alarm_vibration_strength_controls, 7);
        sViewsWithIds.put(R.id.alarm_vibration_strength, 8);
        sViewsWithIds.put(R.id.alarm_vibration_note, 9);
        sViewsWithIds.put(R.id.alarm_preview, 10);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentAlarmSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root and 1 to 10 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAlarmSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so no change notifications ever reach onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.garvimex.ble_sensor.ui.widget.AppSelectView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.garvimex.ble_sensor.ui.widget.AppSelectView) bindings[6]
            , (com.garvimex.ble_sensor.ui.widget.AppSelectView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the marker tag that let mapBindings find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass that only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the entire pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
