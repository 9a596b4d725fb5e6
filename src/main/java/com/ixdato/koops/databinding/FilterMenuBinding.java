/*
 * Binds a filter menu row. mapBindings gathers the root and two id-bearing text views into three
 * slots, and the private constructor passes them to FilterBindingBase. No variables are bound, so
 * the class only tracks whether a rebind is pending.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class FilterMenuBinding extends FilterBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * filter_counter takes slot 1 and filter_left_menu_name takes slot 2. Slot 0 is the root, so
     * mapBindings is asked for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.filter_counter, 1);
        sViewsWithIds.put(R.id.filter_left_menu_name, 2);
    }

    /**
     * Every bit is set at first, so a pending rebind is reported before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public FilterMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes counterTextView and slot 2 becomes leftMenuNameTextView, matching the
        // base parameter order.
        super(bindingComponent, root, ((android.support.v7.widget.AppCompatTextView) bindings[1])
                , ((android.support.v7.widget.AppCompatTextView) bindings[2])
                , ((android.widget.RelativeLayout) bindings[0])
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
