/*
 * Binds a filter row that holds a LinearLayout root and one check box. mapBindings fills a
 * two-slot array, and the private constructor passes both slots to FilterRightBindingBase. No
 * variables are bound, so the dirty flag only marks a requested rebind.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class FilterRightBinding extends FilterRightBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with this id lands in slot 1 and is cast to CheckBox below. It must be a
        // CheckBox in the layout, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.filter_right_text_view, 1);
    }

    private long mDirtyFlags = -1L;
    public FilterRightBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilterRightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters take the root first, so slot 0 comes before slot 1 here.
        super(bindingComponent, root, ((android.widget.LinearLayout) bindings[0])
                , ((android.widget.CheckBox) bindings[1])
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
