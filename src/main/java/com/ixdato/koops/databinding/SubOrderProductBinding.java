/*
 * Binds the product line inside an order. Eleven view ids map to slots 1 to 11, and mapBindings
 * returns them in a twelve-slot array with the FrameLayout root at slot 0. The constructor gives
 * the child views to the superclass and keeps the root in a private field. The layout declares no
 * variables, so the rebind cycle only toggles the dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import in.koops.bbm.cust.R;

public final class SubOrderProductBinding extends AbstractSubOrderProductBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * order_view (slot 11) is cast to a plain View below, so it may be any view type in the
     * layout.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.sub_order_prod_image, 1);
        viewsWithIds.put(R.id.sub_order_prod_name, 2);
        viewsWithIds.put(R.id.sub_order_prod_discount, 3);
        viewsWithIds.put(R.id.sub_order_prod_qty, 4);
        viewsWithIds.put(R.id.sub_order_prod_qty_text_view, 5);
        viewsWithIds.put(R.id.sub_order_prod_unit, 6);
        viewsWithIds.put(R.id.sub_order_prod_cross_text_view, 7);
        viewsWithIds.put(R.id.sub_order_prod_rate_text_view, 8);
        viewsWithIds.put(R.id.sub_order_prod_total, 9);
        viewsWithIds.put(R.id.order_prod_remark, 10);
        viewsWithIds.put(R.id.order_view, 11);
    }
    private long mDirtyFlags = -1L;
    /**
     * The root FrameLayout from slot 0, kept here because the superclass takes only the child
     * views.
     */
    private final FrameLayout rootLayout;

    public SubOrderProductBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root at 0 plus ids 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private SubOrderProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: remarkText, the first view argument, is bindings[10], which the table assigns
        // to order_prod_remark. qtyScrollView takes bindings[4], which is sub_order_prod_qty.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root. Its binding tag is cleared after mapBindings has read it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the rebind it schedules sees every field assigned.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the pending flag
            // under the same lock that invalidateAll uses.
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
                // Any nonzero value, including the initial -1, counts as pending.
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
