/*
 * Binds the order list layout. It has a CoordinatorLayout root, three included layouts (empty,
 * sync-now and error views) in slots 1 to 3, and six id-mapped views in slots 4 to 9. Those views
 * are the refresh container, the outstanding amount text and divider, the list, a progress area
 * and an add button. Unlike NewsBinding, this class passes the root to its base class as
 * rootLayout instead of keeping a local field. The lifecycle methods process the local dirty flag
 * and then the includes in the order empty, sync-now, error.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class OrderListBinding extends OrderListBindingBase {
    /**
     * Ten slots: the root, three includes and six id-mapped views.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_somethign_went_wrong"},
                new int[]{1, 2, 3}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_somethign_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_list_swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.order_list_outstanding_amount, 5);
        sViewsWithIds.put(R.id.order_list_outstanding_amount_divider, 6);
        sViewsWithIds.put(R.id.order_list_recycler_view, 7);
        sViewsWithIds.put(R.id.order_list_progress_bar_layout, 8);
        sViewsWithIds.put(R.id.order_list_add_new_button, 9);
    }

    // dirtyFlags
    private long dirtyFlags = -1L;

    public OrderListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast here as well, because OrderListBindingBase stores the root
        // CoordinatorLayout in its public rootLayout field.
        super(bindingComponent, root, (AbstractEmptyViewBinding) bindings[1]
                , (FloatingActionButton) bindings[9]
                , (AppCompatTextView) bindings[5]
                , (View) bindings[6]
                , (CoordinatorLayout) bindings[0]
                , (LinearLayout) bindings[8]
                , (RecyclerView) bindings[7]
                , (AbstractSomethingWentWrongBinding) bindings[3]
                , (SwipeRefreshLayout) bindings[4]
                , (AbstractSyncNowBinding) bindings[2]);
        // rootLayout is the base-class field set from slot 0 by the super call above, so it is
        // already assigned when its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With three includes the set bit is 0x8; only zero versus nonzero matters.
            dirtyFlags = 0x8L;
        }
        emptyViewLayout.invalidateAll();
        syncNowViewLayout.invalidateAll();
        errorViewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any include with pending work makes the whole binding pending, even when the local flag
        // is zero.
        if (emptyViewLayout.hasPendingBindings()) {
            return true;
        }
        if (syncNowViewLayout.hasPendingBindings()) {
            return true;
        }
        if (errorViewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(emptyViewLayout);
        executeBindingsOn(syncNowViewLayout);
        executeBindingsOn(errorViewLayout);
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
