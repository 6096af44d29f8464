/*
 * Builds the chart fragment binding from an inflated tree and keeps it in step with the included
 * table-header binding. The constructor maps 35 slots: the MaterialCardView root at 0, the table
 * container at 1, the included HolderTableBinding at 2 and 32 id-tagged views from 3 to 34. It
 * then registers the header as a contained binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each reach the header as well as this binding, so the
 * included layout is refreshed alongside this one. A change reported by the header sets dirty bit
 * 0, and invalidateAll sets bit 1.
 */
package com.garvimex.ble_sensor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.garvimex.ble_sensor.R;

public class FragmentChartBindingImpl extends FragmentChartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 35 is the slot count: root 0, table 1, included binding 2, id views 3 to 34.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // Declares that the view in slot 1, the table RelativeLayout, holds one include tagged
        // holder_table, inflated from R.layout.holder_table, whose binding goes into slot 2.
        // mapBindings therefore puts a HolderTableBinding, not a View, in bindings[2].
        sIncludes.setIncludes(1, 
            new String[] {"holder_table"},
            new int[] {2},
            new int[] {R.layout.holder_table});
        // For example, R.id.chart maps to 15, so bindings[15] is cast to LineChart and passed as
        // chart; R.id.grapg_header maps to 16 and becomes grapgHeader.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttons, 3);
        sViewsWithIds.put(R.id.spinner, 4);
        sViewsWithIds.put(R.id.ll_buttons, 5);
        sViewsWithIds.put(R.id.fitscreen, 6);
        sViewsWithIds.put(R.id.tab_graph, 7);
        sViewsWithIds.put(R.id.filename, 8);
        sViewsWithIds.put(R.id.recycler, 9);
        sViewsWithIds.put(R.id.ll_charts, 10);
        sViewsWithIds.put(R.id.value, 11);
        sViewsWithIds.put(R.id.rl_chart, 12);
        sViewsWithIds.put(R.id.xmin, 13);
        sViewsWithIds.put(R.id.xmax, 14);
        sViewsWithIds.put(R.id.chart, 15);
        sViewsWithIds.put(R.id.grapg_header, 16);
        sViewsWithIds.put(R.id.value2, 17);
        sViewsWithIds.put(R.id.rl_chart2, 18);
        sViewsWithIds.put(R.id.xmin2, 19);
        sViewsWithIds.put(R.id.xmax2, 20);
        sViewsWithIds.put(R.id.chart2, 21);
        sViewsWithIds.put(R.id.graph_header2, 22);
        sViewsWithIds.put(R.id.value3, 23);
        sViewsWithIds.put(R.id.rl_chart3, 24);
        sViewsWithIds.put(R.id.xmin3, 25);
        sViewsWithIds.put(R.id.xmax3, 26);
        sViewsWithIds.put(R.id.chart3, 27);
        sViewsWithIds.put(R.id.graph_header3, 28);
        sViewsWithIds.put(R.id.value4, 29);
        sViewsWithIds.put(R.id.rl_chart4, 30);
        sViewsWithIds.put(R.id.xmin4, 31);
        sViewsWithIds.put(R.id.xmax4, 32);
        sViewsWithIds.put(R.id.chart4, 33);
        sViewsWithIds.put(R.id.graph_header4, 34);
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;

    public FragmentChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves both the includes and the id map into one 35-entry array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included header is observed as local field 0, which onFieldChange
        // routes to onChangeHeader.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[3]
            , (LineChart) bindings[15]
            , (LineChart) bindings[21]
            , (LineChart) bindings[27]
            , (LineChart) bindings[33]
            , (TextView) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[22]
            , (TextView) bindings[28]
            , (TextView) bindings[34]
            , (HolderTableBinding) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[30]
            , (Spinner) bindings[4]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[23]
            , (TextView) bindings[29]
            , (TextView) bindings[14]
            , (TextView) bindings[20]
            , (TextView) bindings[26]
            , (TextView) bindings[32]
            , (TextView) bindings[13]
            , (TextView) bindings[19]
            , (TextView) bindings[25]
            , (TextView) bindings[31]
            );
        // Registers header as a child of this binding so its changes reach this one through local
        // field 0 and the dirty flags below.
        setContainedBinding(this.header);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        // table holds the include and so is a bound view; its tag is cleared like the root's.
        this.table.setTag(null);
        // Records this binding on the root view so a later lookup from that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, then invalidates the header directly, leaving bit 0 for the
                // header's change callback.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so anything waiting on this binding
        // also waits for the included layout.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, since the binding has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so both bindings follow one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header, matching the count of 1 passed to the constructor; any
        // other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((HolderTableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(HolderTableBinding Header, int fieldId) {
        // Only fieldId 0 marks the header dirty, setting bit 0; returning true lets
        // ViewDataBinding schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The copied flags are not otherwise used, so the header's pending bindings run on every
        // pass, even when this binding's flags were zero.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
