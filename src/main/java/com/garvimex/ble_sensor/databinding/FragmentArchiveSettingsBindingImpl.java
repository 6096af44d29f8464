/*
 * Fills in the abstract archive-settings binding. At construction it walks the inflated tree once
 * and collects the twenty id-tagged views plus the ScrollView root into an array, which it hands
 * to the parent constructor. The binding has no variables or expressions, so the dirty-flag
 * methods only track whether a rebind was requested, and executeBindings clears the flags and does
 * nothing else. Each read and write of the flags happens under the binding's own lock.
 */
package com.garvimex.ble_sensor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;

public class FragmentArchiveSettingsBindingImpl extends FragmentArchiveSettingsBinding  {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. For example, R.id.card_time goes to
        // slot 1, which the constructor casts to MaterialCardView and passes as cardTime. Slot 0
        // is kept for the root, so the slots run 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_time, 1);
        sViewsWithIds.put(R.id.time_begin_header, 2);
        sViewsWithIds.put(R.id.time_end_header, 3);
        sViewsWithIds.put(R.id.time_begin_value, 4);
        sViewsWithIds.put(R.id.time_end_value, 5);
        sViewsWithIds.put(R.id.btn_time_change, 6);
        sViewsWithIds.put(R.id.card33, 7);
        sViewsWithIds.put(R.id.h1, 8);
        sViewsWithIds.put(R.id.rgroup, 9);
        sViewsWithIds.put(R.id.all_time, 10);
        sViewsWithIds.put(R.id.month, 11);
        sViewsWithIds.put(R.id.two_weeks, 12);
        sViewsWithIds.put(R.id.week, 13);
        sViewsWithIds.put(R.id.day, 14);
        sViewsWithIds.put(R.id.half_day, 15);
        sViewsWithIds.put(R.id.hour, 16);
        sViewsWithIds.put(R.id.min_5, 17);
        sViewsWithIds.put(R.id.card3, 18);
        sViewsWithIds.put(R.id.h2, 19);
        sViewsWithIds.put(R.id.recycler, 20);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentArchiveSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 21-entry array using sViewsWithIds; the count must
        // exceed the highest slot, 20, or the array would be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentArchiveSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this layout is observed for changes.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[10]
            , (MaterialButton) bindings[6]
            , (MaterialCardView) bindings[18]
            , (MaterialCardView) bindings[7]
            , (MaterialCardView) bindings[1]
            , (RadioButton) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[19]
            , (RadioButton) bindings[15]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[17]
            , (RadioButton) bindings[11]
            , (RecyclerView) bindings[20]
            , (RadioGroup) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[13]
            );
        // Slot 0 holds the root, which needs no id entry because mapBindings places it there.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags with bit 0, the only flag this binding has.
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
        // Nothing is stored for any id, since the binding has no variables; the method returns
        // true whatever variableId is.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change can make the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means an invalidate that arrives during
            // execution sets fresh bits for the next pass instead of being wiped.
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
