/*
 * Resolves the order row layout into the nine view fields of its base binding. The id table
 * numbers eight views 1 to 8, mapBindings puts them and the root into a nine-slot array, and the
 * constructor casts each slot to its field. The layout has no variables, so the bind cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a one-bit dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class OrderRowBinding extends AbstractOrderRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here must agree with the casts below. For example, order_row_amount is 7,
        // and bindings[7] is passed as amountText, an AppCompatTextView. A view of the wrong type
        // in a slot makes the cast throw ClassCastException.
        viewsWithIds.put(R.id.order_row_box_container, 1);
        viewsWithIds.put(R.id.order_row_box_layout, 2);
        viewsWithIds.put(R.id.order_row_upper_layout, 3);
        viewsWithIds.put(R.id.order_row_no, 4);
        viewsWithIds.put(R.id.order_row_status, 5);
        viewsWithIds.put(R.id.order_row_lower_layout, 6);
        viewsWithIds.put(R.id.order_row_amount, 7);
        viewsWithIds.put(R.id.order_row_date, 8);
    }
    private long mDirtyFlags = -1L;

    public OrderRowBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root at 0 plus ids 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private OrderRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so executeBindings runs once on the next rebind
        // pass. hasPendingBindings stays true until then.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id because the layout declares no variables, so a setter call
     * through this path is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
