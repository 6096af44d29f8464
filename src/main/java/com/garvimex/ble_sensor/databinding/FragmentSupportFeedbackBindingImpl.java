/*
 * Concrete binding for fragment_support_feedback. It maps eleven ids to array slots, reads the
 * views back from those slots for the parent constructor, and keeps the root NestedScrollView in
 * slot 0. No variables or observed fields exist, so binding work is limited to setting and
 * clearing one dirty bit.
 */
package com.garvimex.ble_sensor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvimex.ble_sensor.R;

public class FragmentSupportFeedbackBindingImpl extends FragmentSupportFeedbackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots run from 1 to 11 and must match the indexes read in the private constructor. For
    // example, feedback_submit goes into slot 11 and becomes the last constructor argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.feedback_form, 1);
    sViewsWithIds.put(R.id.feedback_recipient, 2);
    sViewsWithIds.put(R.id.feedback_message_layout, 3);
    sViewsWithIds.put(R.id.feedback_message, 4);
    sViewsWithIds.put(R.id.feedback_reply_layout, 5);
    sViewsWithIds.put(R.id.feedback_reply, 6);
    sViewsWithIds.put(R.id.feedback_attach, 7);
    sViewsWithIds.put(R.id.feedback_files, 8);
    sViewsWithIds.put(R.id.feedback_diagnostics, 9);
    sViewsWithIds.put(R.id.feedback_status, 10);
    sViewsWithIds.put(R.id.feedback_submit, 11);
  }
  // views
  @NonNull
  private final NestedScrollView mboundView0;

  public FragmentSupportFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the eleven id slots plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentSupportFeedbackBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are read out of slot order to match the parent's alphabetical parameters.
    // feedbackAttach comes first, from bindings[7].
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (androidx.appcompat.widget.SwitchCompat) bindings[9]
        , (com.google.android.material.chip.ChipGroup) bindings[8]
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (com.google.android.material.button.MaterialButton) bindings[11]
        );
    // Slot 0 always holds the root from mapBindings. The cast requires the layout's outermost
    // element to be a NestedScrollView.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the all-ones initializer, leaving exactly bit 0 set until the scheduled rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with the only bit this binding uses.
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
    // Keeps no variables, so any id is reported as set and nothing changes.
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
        // Clearing the flags is the whole rebind. After it, hasPendingBindings returns false until
        // the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
