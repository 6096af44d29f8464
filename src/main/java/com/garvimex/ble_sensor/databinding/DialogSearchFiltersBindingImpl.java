/*
 * Binds the search-filters dialog layout to its views and nests one included filter-actions
 * binding, using a two-bit dirty mask to record pending rebinds. The constructor maps the inflated
 * tree into a six-slot array, passes the typed slots to the base class, adopts the included
 * binding as a child and schedules a first pass. Changes the child reports set bit 0x1, while
 * invalidateAll sets 0x2. executeBindings clears both bits and then runs the child's pending
 * bindings, because nothing else is bound here.
 */
package com.garvimex.ble_sensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public class DialogSearchFiltersBindingImpl extends DialogSearchFiltersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the LinearLayout that hosts the include, 2 is the
        // included binding, and 3 to 5 are the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view at slot 1, and mapBindings stores its binding, inflated
        // from include_filter_actions, at slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"include_filter_actions"},
            new int[] {2},
            new int[] {R.layout.include_filter_actions});
        // Maps each view id to a fixed array slot, which the private constructor reads back by
        // index, e.g. btn_close lands at bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.filter_scroll, 4);
        sViewsWithIds.put(R.id.filter_groups, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public DialogSearchFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must equal the highest slot index plus one, or the slot array is too small
        // for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSearchFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Field 0 is the included filterActions
        // binding, which onFieldChange dispatches.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (com.garvimex.ble_sensor.databinding.IncludeFilterActionsBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        // Registering the child routes its property changes back through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.filterActions);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that let mapBindings locate this view, so the tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds it instead of
        // mapping again.
        setRootTag(root);
        // Starts fully dirty so the first pass also runs the child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1, which is fine because a full
                // rebind covers a child change.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, since executeBindings here only forwards to it.
        filterActions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either bit, a child change or a full invalidation, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work still makes this binding report true, even when its own mask
        // is zero.
        if (filterActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down ties any LiveData observed in the include to the same lifecycle.
        filterActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 is registered, so any other id returns false and no rebind follows.
                return onChangeFilterActions((com.garvimex.ble_sensor.databinding.IncludeFilterActionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterActions(com.garvimex.ble_sensor.databinding.IncludeFilterActionsBinding FilterActions, int fieldId) {
        switch (fieldId) {
            // 0: change of all properties
            case 0: {
                synchronized(this) {
                        // Field id 0 means every property of the child changed. OR-ing keeps a
                        // pending 0x2, and returning true asks for a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the lock before any work, so a change that arrives during
            // the pass sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(filterActions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterActions
        flag 1 (0x2L): null
    flag mapping end*/
}
