/*
 * Binds the outstanding-amount row layout. Sixteen views are listed by id in slots 1 to 16, and
 * mapBindings returns them in a seventeen-slot array with the root in slot 0. The private
 * constructor casts each slot in the superclass's parameter order. The layout has no variables, so
 * after construction the binding's only state is the dirty flag, which invalidateAll sets and
 * executeBindings clears.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class OutstandingRowBinding extends AbstractOutstandingRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The id-to-slot table is built once when the class loads and is shared by every instance. Its
     * numbering need not match the order of the constructor arguments.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.outstanding_row_company_layout, 1);
        viewsWithIds.put(R.id.outstanding_row_company_name, 2);
        viewsWithIds.put(R.id.outstanding_row_total, 3);
        viewsWithIds.put(R.id.outstanding_row_detail_layout, 4);
        viewsWithIds.put(R.id.outstanding_row_no_layout, 5);
        viewsWithIds.put(R.id.outstanding_row_no_title, 6);
        viewsWithIds.put(R.id.outstanding_row_no, 7);
        viewsWithIds.put(R.id.outstanding_row_due_date_layout, 8);
        viewsWithIds.put(R.id.outstanding_row_due_days, 9);
        viewsWithIds.put(R.id.outstanding_row_due_date, 10);
        viewsWithIds.put(R.id.outstanding_row_date_title, 11);
        viewsWithIds.put(R.id.outstanding_row_date_text, 12);
        viewsWithIds.put(R.id.outstanding_row_amount_title, 13);
        viewsWithIds.put(R.id.outstanding_row_amount_text, 14);
        viewsWithIds.put(R.id.outstanding_row_pending_amount_title, 15);
        viewsWithIds.put(R.id.outstanding_row_pending_amount_text, 16);
    }
    private long mDirtyFlags = -1L;

    public OutstandingRowBinding(DataBindingComponent bindingComponent, View root) {
        // 17 must exceed the largest slot number in the table, which is 16, leaving slot 0 for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }
    private OutstandingRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by field. For example, the first view argument is bindings[14],
        // which is outstanding_row_amount_text, and bindings[0] is the FrameLayout root. Slot 14
        // must hold a TextView or the cast fails.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag was used by mapBindings and is cleared before this binding is recorded on
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply to the views, so executing a rebind only clears the pending
        // state. The block is synchronized because invalidateAll may set the flag from another
        // thread.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero value, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so this always reports the variable as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification never requires a rebind.
        return false;
    }
}
