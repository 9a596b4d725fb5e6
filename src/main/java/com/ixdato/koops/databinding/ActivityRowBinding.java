/*
 * Binds a row layout with a name text, a date text and a divider on a LinearLayout root. The
 * public constructor has mapBindings collect the views into a four-slot array, and the private
 * constructor hands each slot to the base class by type. No variables or observable fields are
 * bound, so the dirty flag only tracks whether a rebind was requested.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ActivityRowBinding extends ActivityRowBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root layout, so the ids
     * start at 1, and the size 4 passed to mapBindings is the highest slot plus one.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.row_activity_name_text_view, 1);
        sViewsWithIds.put(R.id.row_activity_date_text_view, 2);
        sViewsWithIds.put(R.id.row_activity_horizontal_divider, 3);
    }

    /**
     * Starts with all bits set until invalidateAll runs, so hasPendingBindings reports true even
     * before the first rebind request.
     */
    private long mDirtyFlags = -1L;
    public ActivityRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 2, the date view, is
        // the first parameter, and slot 1, the name view, is the third.
        super(bindingComponent, root, ((android.support.v7.widget.AppCompatTextView) bindings[2])
                , ((android.view.View) bindings[3])
                , ((android.support.v7.widget.AppCompatTextView) bindings[1])
                , ((android.widget.LinearLayout) bindings[0])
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
