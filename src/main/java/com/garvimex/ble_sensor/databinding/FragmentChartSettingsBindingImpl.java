/*
 * Concrete binding for the chart settings layout. It maps 22 view slots by id, passes 21 of them
 * to the base class and keeps the ConstraintLayout root. Slot numbers follow the id table, where
 * each row sits next to its switch, e.g. row_fit is 4 and switch_fit is 5. The super call reorders
 * those slots into the base constructor's parameter order. No expressions or observed fields
 * exist, so a single dirty bit only schedules a pass that clears it.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public class FragmentChartSettingsBindingImpl extends FragmentChartSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot holds a plain view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: switch_grid maps to 7, so mapBindings stores that view at bindings[7], which
        // the super call casts to IosSwitch and passes as switchGrid.
        sViewsWithIds.put(R.id.chart_settings_scroll, 1);
        sViewsWithIds.put(R.id.preview_card, 2);
        sViewsWithIds.put(R.id.preview_charts, 3);
        sViewsWithIds.put(R.id.row_fit, 4);
        sViewsWithIds.put(R.id.switch_fit, 5);
        sViewsWithIds.put(R.id.row_grid, 6);
        sViewsWithIds.put(R.id.switch_grid, 7);
        sViewsWithIds.put(R.id.row_limits, 8);
        sViewsWithIds.put(R.id.switch_limits, 9);
        sViewsWithIds.put(R.id.row_fill, 10);
        sViewsWithIds.put(R.id.switch_fill, 11);
        sViewsWithIds.put(R.id.row_sync, 12);
        sViewsWithIds.put(R.id.switch_sync, 13);
        sViewsWithIds.put(R.id.row_zoom_y, 14);
        sViewsWithIds.put(R.id.switch_zoom_y, 15);
        sViewsWithIds.put(R.id.row_auto_y, 16);
        sViewsWithIds.put(R.id.switch_auto_y, 17);
        sViewsWithIds.put(R.id.palette, 18);
        sViewsWithIds.put(R.id.channels_block, 19);
        sViewsWithIds.put(R.id.channels, 20);
        sViewsWithIds.put(R.id.done, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChartSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is root slot 0 plus the 21 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentChartSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order: channels is bindings[20] and
        // chartSettingsScroll is bindings[1]. Each index must agree with the id table above, or a
        // view is cast to the wrong type or bound to the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ScrollView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (com.garvimex.ble_sensor.ui.widget.AppSelectView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[17]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[11]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[5]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[7]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[9]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[13]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that let mapBindings locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so a first pass runs, although that pass only clears the mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only defined flag, standing for a full invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only a pending invalidation counts, because there is no child binding to check.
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
        // Always false: with zero observed fields, no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is all the pass does, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
