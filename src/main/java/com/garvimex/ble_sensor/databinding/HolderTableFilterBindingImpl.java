/*
 * Concrete binding for holder_table_filter, whose root is the CheckBox itself. No id table is
 * needed, and slot 0 of the mapped array fills the checkbox field. The dirty-flag overrides only
 * set and clear one bit, since no variables or observed fields exist.
 */
package com.garvimex.ble_sensor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HolderTableFilterBindingImpl extends HolderTableFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // A null id table works because the one bound view is the root, which mapBindings always
    // places at index 0.
    sViewsWithIds = null;
  }

  public HolderTableFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array of 1 holds only the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private HolderTableFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[0]
        );
    // checkbox is the root view, so clearing its plain tag and then calling setRootTag both act on
    // the same CheckBox.
    this.checkbox.setTag(null);
    setRootTag(root);
    // Overrides the all-ones start value with bit 0 and schedules a rebind, which only clears that
    // bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
