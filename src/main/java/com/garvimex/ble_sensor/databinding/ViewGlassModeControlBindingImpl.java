/*
 * Pushes three bindable strings onto the two choice TextViews of view_glass_mode_control, whose
 * root is a LiquidGlassView. Each setter stores its value, sets its own bit in mDirtyFlags,
 * notifies property listeners and requests a rebind. executeBindings later snapshots the bits and
 * updates only the views whose inputs changed. Bit 0x8 is the full-refresh bit set by
 * invalidateAll, so it appears in every mask.
 */
package com.garvimex.ble_sensor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.liquidglass.LiquidGlassView;

public class ViewGlassModeControlBindingImpl extends ViewGlassModeControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: mapBindings finds the root and the two TextViews on its own, placing
        // them in slots 0, 1 and 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LiquidGlassView mboundView0;

    public ViewGlassModeControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, firstChoice and secondChoice.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewGlassModeControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.firstChoice.setTag(null);
        this.mboundView0 = (LiquidGlassView) bindings[0];
        this.mboundView0.setTag(null);
        this.secondChoice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and executeBindings treats it as a change to all
                // three strings.
                mDirtyFlags = 0x8L;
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
        // Id 4 is the first description, 6 the second label and 5 the first label, matching the
        // notifyPropertyChanged call in each setter. Any other id returns false, telling the
        // caller the variable was not used.
        if (4 == variableId) {
            // A value that is not a String throws ClassCastException here.
            setFirstDescription((String) variable);
        }
        else if (6 == variableId) {
            setSecondLabel((String) variable);
        }
        else if (5 == variableId) {
            setFirstLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFirstDescription(@Nullable String FirstDescription) {
        this.mFirstDescription = FirstDescription;
        synchronized(this) {
            // Bit 0x1 marks the description as changed. The view only changes when the scheduled
            // executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 are told before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setSecondLabel(@Nullable String SecondLabel) {
        this.mSecondLabel = SecondLabel;
        synchronized(this) {
            // Bit 0x2 belongs to secondLabel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setFirstLabel(@Nullable String FirstLabel) {
        this.mFirstLabel = FirstLabel;
        synchronized(this) {
            // Bit 0x4 belongs to firstLabel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter that runs during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the snapshot, so a value set in between is applied now and
        // applied again on the next pass.
        String firstDescription = mFirstDescription;
        String secondLabel = mSecondLabel;
        String firstLabel = mFirstLabel;

        // 0x9 combines 0x1 with the refresh bit 0x8. For example, after only setFirstDescription
        // the flags are 0x1, so this block runs and the 0xc and 0xa blocks are skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            if(getBuildSdkInt() >= 4) {
                this.firstChoice.setContentDescription(firstDescription);
            }
        }
        // 0xc combines firstLabel's 0x4 with the refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.firstChoice, firstLabel);
        }
        // 0xa combines secondLabel's 0x2 with 0x8. After invalidateAll alone, the flags are 0x8
        // and all three blocks run.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.secondChoice, secondLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstDescription
        flag 1 (0x2L): secondLabel
        flag 2 (0x4L): firstLabel
        flag 3 (0x8L): null
    flag mapping end*/
}
