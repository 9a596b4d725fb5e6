/*
 * Binds one report row. mapBindings fills two slots: the root LinearLayout at 0, kept privately
 * here, and the report name text at 1, which the base stores. With no variables, observed fields
 * or includes, the binding methods only set, clear or test one dirty flag, and executeBindings
 * updates no view.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class RowReportBinding extends RowReportBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.row_report_name, 1);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    public RowReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root plus the single id-tagged text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowReportBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // A non-zero value marks the row as pending until the scheduled executeBindings resets
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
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
