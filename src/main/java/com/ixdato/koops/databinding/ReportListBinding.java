/*
 * Binds the report list layout to AbstractReportListBinding. mapBindings fills a two-slot array
 * with the FrameLayout root and the RecyclerView. The RecyclerView goes to the parent, while the
 * root stays in a private field. The binding cycle only sets, clears and checks a dirty flag, as
 * there are no variables or observed fields.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import in.koops.bbm.cust.R;

public final class ReportListBinding extends AbstractReportListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;
    /**
     * Root from slot 0; the parent has no field for it.
     */
    private final FrameLayout rootLayout;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.report_list_recycler_view, 1);
    }

    public ReportListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, sparseIds));
    }

    private ReportListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Only slot 1 goes to the parent. Slot 0 is read after super returns, because a field of
        // this class cannot be assigned before that.
        super(bindingComponent, view, (RecyclerView) bindings[1]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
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
