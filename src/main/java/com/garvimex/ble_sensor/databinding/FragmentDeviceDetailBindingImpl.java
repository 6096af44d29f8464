/*
 * Concrete binding for fragment_device_detail. It walks the inflated hierarchy once, collects the
 * views by id into an array, and hands them to the abstract parent. It then runs a dirty-flag
 * cycle that has no expressions to evaluate. sViewsWithIds tells mapBindings which array slot each
 * id fills, and the private constructor reads those same slots back, with slot 0 holding the root
 * NestedScrollView. With no variables and no observed fields, the overrides only set and clear one
 * dirty bit.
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

public class FragmentDeviceDetailBindingImpl extends FragmentDeviceDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is an index into the array mapBindings returns. Indexes must stay unique and
    // below the 24 passed to it, and must match what the constructor reads. For example,
    // detail_actions goes into slot 23 and is read back as bindings[23].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_content, 1);
    sViewsWithIds.put(R.id.detail_columns, 2);
    sViewsWithIds.put(R.id.detail_hero, 3);
    sViewsWithIds.put(R.id.detail_hero_content, 4);
    sViewsWithIds.put(R.id.detail_card_header, 5);
    sViewsWithIds.put(R.id.detail_header_text, 6);
    sViewsWithIds.put(R.id.detail_header_title, 7);
    sViewsWithIds.put(R.id.detail_reading_age, 8);
    sViewsWithIds.put(R.id.detail_status_group, 9);
    sViewsWithIds.put(R.id.detail_connection, 10);
    sViewsWithIds.put(R.id.detail_meta, 11);
    sViewsWithIds.put(R.id.detail_signal, 12);
    sViewsWithIds.put(R.id.detail_model, 13);
    sViewsWithIds.put(R.id.detail_loading, 14);
    sViewsWithIds.put(R.id.detail_photo, 15);
    sViewsWithIds.put(R.id.detail_connection_hint, 16);
    sViewsWithIds.put(R.id.zone_telemetry, 17);
    sViewsWithIds.put(R.id.detail_silence, 18);
    sViewsWithIds.put(R.id.detail_choose, 19);
    sViewsWithIds.put(R.id.detail_menu_card, 20);
    sViewsWithIds.put(R.id.detail_menu, 21);
    sViewsWithIds.put(R.id.detail_actions_card, 22);
    sViewsWithIds.put(R.id.detail_actions, 23);
  }
  // views
  @NonNull
  private final NestedScrollView mboundView0;

  public FragmentDeviceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 24 is the 23 id slots plus slot 0 for the root, so every index in sViewsWithIds fits in the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private FragmentDeviceDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observed fields, which matches onFieldChange never reporting a change.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[23]
        , (com.garvimex.ble_sensor.ui.widget.SquircleCardView) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[19]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (com.garvimex.ble_sensor.ui.widget.SquircleCardView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[14]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[18]
        , (android.widget.LinearLayout) bindings[9]
        , (com.garvimex.ble_sensor.ui.devices.telemetry.ZoneTelemetryView) bindings[17]
        );
    // The root has no entry in sViewsWithIds, and mapBindings places it at index 0. The cast
    // assumes the outermost element of the layout is a NestedScrollView.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the root's plain tag once mapBindings has used it.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can be found from that view later.
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones. This call narrows it to the
    // single bit and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because only one bit is ever used.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from invalidateAll until executeBindings clears the flags, and also for the
        // all-ones start value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports every variable id as accepted.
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
        // With no expressions to evaluate, a rebind only clears the flags, so hasPendingBindings
        // turns false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
