/*
 * Maps the 46 view slots of dialog_card_appearance onto the abstract binding's fields and keeps
 * the bookkeeping that decides when bindings must run again. The static tables tell mapBindings
 * which slot each view with an id lands in, and where the included filter-actions layout goes; the
 * constructors then turn that Object array into typed fields. Change tracking is a bit mask in
 * mDirtyFlags, guarded by synchronized(this): invalidateAll and changes reported by the included
 * binding set bits, hasPendingBindings reads them, and executeBindings clears them. The layout has
 * no expressions of its own, so executing only clears the mask and forwards the work to
 * filterActions.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogCardAppearanceBindingImpl extends DialogCardAppearanceBinding {

    /**
     * Describes the single include: the view in slot 1 hosts include_filter_actions, whose binding
     * is stored in slot 2 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 2 are absent because they
     * hold the root, the include host and the included binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 46 slots that mapBindings fills in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(1
            , new String[] {"include_filter_actions"}
            , new int[] {2}
            , new int[] {com.garvimex.ble_sensor.R.layout.include_filter_actions});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must stay unique and below 46, because the private constructor reads the
        // views back by these numbers; for example, R.id.btn_close goes to slot 3 and comes back
        // as the ImageButton btnClose.
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.btn_close, 3);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.card_appearance_content, 4);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.columns_block, 5);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.column_chips, 6);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_col_auto, 7);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_col_one, 8);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_col_two, 9);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_col_three, 10);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.card_layout_controls, 11);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.card_height_controls, 12);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_height_compact, 13);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_height_normal, 14);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_height_tall, 15);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.density_chips, 16);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_density_compact, 17);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_density_normal, 18);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_density_spacious, 19);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.font_chips, 20);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_font_small, 21);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_font_normal, 22);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_font_large, 23);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.value_chips, 24);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_value_small, 25);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_value_normal, 26);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_value_large, 27);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.align_chips, 28);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_align_top, 29);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_align_center, 30);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.card_show_title, 31);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.card_show_options, 32);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.row_show_time, 33);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_show_time, 34);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.row_show_battery, 35);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_show_battery, 36);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.row_show_signal, 37);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_show_signal, 38);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.row_show_cloud, 39);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_show_cloud, 40);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.row_show_connect, 41);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_show_connect, 42);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.row_show_limits, 43);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.chip_show_limits, 44);
        sViewsWithIds.put(com.garvimex.ble_sensor.R.id.card_show_hint, 45);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The include host from slot 1 has no public field, so it is kept privately, as the root in
     * slot 0 is, only so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x2 and the first executeBindings clears it; bit 0 marks a
     * change in filterActions, and bit 1 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public DialogCardAppearanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 46-slot array using sIncludes and sViewsWithIds;
        // the array is passed on so that the private constructor can cast each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private DialogCardAppearanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the included filterActions
        // binding as local field 0. Arguments follow the superclass parameter order, not slot
        // order: alignChips comes first, from slot 28, then btnClose from slot 3. A slot index
        // that points at a view of another type fails here with a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[45]
            , (com.google.android.material.card.MaterialCardView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[36]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[40]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[42]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[44]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[38]
            , (com.garvimex.ble_sensor.ui.widget.IosSwitch) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (com.garvimex.ble_sensor.databinding.IncludeFilterActionsBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[24]
            );
        // Registers the included binding with ViewDataBinding as contained in this one; it can
        // only run after super() has assigned the filterActions field.
        setContainedBinding(this.filterActions);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the include host once mapping is done; setRootTag then
        // marks the root so that this binding can be found again from the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the included binding's values
        // are applied without any caller having to request it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing drops a pending bit 0, which loses nothing because bit 1
        // already forces a full pass, and every pass forwards to filterActions.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately,
        // or its views would keep stale values after a full invalidation.
        filterActions.invalidateAll();
        // Only schedules the rebind; the actual work happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // filterActions keeps its own flags, so a clear mask here does not mean that nothing is
        // pending; a change inside the include shows up only through its own hasPendingBindings.
        if (filterActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the variable argument is ignored, and the result is true for
        // every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding uses the same lifecycle owner as this one.
        filterActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the included filterActions binding, the only observed field given the
        // count of 1 passed to super; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterActions((com.garvimex.ble_sensor.databinding.IncludeFilterActionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterActions(com.garvimex.ble_sensor.databinding.IncludeFilterActionsBinding FilterActions, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps an already set bit 1, so a pending full invalidation is not lost.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding that the change needs a rebind; any other
            // fieldId is ignored and returns false.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the work starts, so a change that arrives during the pass
            // sets a bit again and is not lost.
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the pass consists only of running the included binding's
        // pending updates.
        executeBindingsOn(filterActions);
    }
    /* flag mapping
        flag 0 (0x1L): filterActions
        flag 1 (0x2L): null
    flag mapping end*/
}
