/*
 * Binding for the pending report row. Twelve view ids are mapped to slots 1 to 12, and mapBindings
 * builds a thirteen-slot array with the RelativeLayout root at slot 0. The constructor hands slots
 * 1 to 12 to the superclass and keeps the root itself. The layout has no variables, so rebinds
 * only move the dirty flag between set and clear.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import in.koops.bbm.cust.R;

public final class PendingReportBinding2 extends AbstractPendingReportBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Example: difference_text is slot 12, so bindings[12] becomes the superclass's
     * differenceText, its first view argument.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.pending_report_image_view, 1);
        viewsWithIds.put(R.id.pending_report_layout, 2);
        viewsWithIds.put(R.id.dispatch_order_name, 3);
        viewsWithIds.put(R.id.order_quantity_view, 4);
        viewsWithIds.put(R.id.order_quantity_title, 5);
        viewsWithIds.put(R.id.order_quantity_text, 6);
        viewsWithIds.put(R.id.quantity_dispatch_view, 7);
        viewsWithIds.put(R.id.quantity_dispatch_title, 8);
        viewsWithIds.put(R.id.quantity_dispatch_text, 9);
        viewsWithIds.put(R.id.difference_view, 10);
        viewsWithIds.put(R.id.difference_title, 11);
        viewsWithIds.put(R.id.difference_text, 12);
    }
    private long mDirtyFlags = -1L;
    /**
     * Private root reference, needed because the superclass constructor takes no root layout
     * parameter. It is used here only to clear its tag.
     */
    private final RelativeLayout rootLayout;

    public PendingReportBinding2(DataBindingComponent bindingComponent, View root) {
        // 13 is twelve ids plus the root. It must exceed the largest slot number in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private PendingReportBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Slot 0 is the root. It can only be assigned after super returns.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned, so the scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it immediately.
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
