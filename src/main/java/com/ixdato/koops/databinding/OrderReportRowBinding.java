/*
 * Maps the six views with ids in a report row layout, plus its root, into a seven-slot array. The
 * six child views go to the superclass constructor, and the RelativeLayout root is kept in a
 * private field of this class. With no variables declared, executeBindings has nothing to apply.
 * mDirtyFlags only tells hasPendingBindings whether invalidateAll has run since the last
 * execution.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import in.koops.bbm.cust.R;

public final class OrderReportRowBinding extends AbstractOrderReportRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.row_order_report_image_view, 1);
        viewsWithIds.put(R.id.row_order_report_product_name_text_view, 2);
        viewsWithIds.put(R.id.row_order_report__prod_qty_title_text_view, 3);
        viewsWithIds.put(R.id.row_order_report_prod_qty_text_view, 4);
        viewsWithIds.put(R.id.row_order_report_unit_text_view, 5);
        viewsWithIds.put(R.id.row_order_report_prod_rate_text_view, 6);
    }
    private long mDirtyFlags = -1L;
    /**
     * The root view is kept here because the superclass constructor takes only the six child
     * views.
     */
    private final RelativeLayout rootLayout;

    public OrderReportRowBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the slot count: ids 1 to 6 plus the root at 0. Adding an id to the table requires
        // raising this number to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private OrderReportRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Assigned after super returns, because a field of this class cannot be set before the
        // superclass constructor runs.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so the scheduled rebind sees a fully built binding.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
