/*
 * Binds a swipe-to-refresh payment collection list to SwipeListBindingBase, including three nested
 * layouts for empty, sync-prompt and error states. Static tables place the included layouts at
 * slots 1 to 3 and four plain views at slots 4 to 7. mapBindings fills an eight-slot array that
 * the constructor casts to parent fields. The binding cycle fans out: invalidation, execution and
 * pending checks each run on this binding first and then on the nested ones.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class PaymentCollectionListBinding extends SwipeListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        // Sized to the same eight slots that mapBindings fills.
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The three layouts are included under slot 0 (the root), and their bindings land in slots
        // 1, 2 and 3 in that order, which the constructor's casts rely on.
        includes.setIncludes(0, new String[] {"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
                new int[] {1, 2, 3},
                new int[] {R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.payment_collection_list_swipe_refresh_layout, 4);
        sparseIds.put(R.id.payment_collection_list_recycler_view, 5);
        sparseIds.put(R.id.payment_collection_list_progress_bar_layout, 6);
        sparseIds.put(R.id.payment_collection_list_add_new_button, 7);
    }

    public PaymentCollectionListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, includes, sparseIds));
    }

    private PaymentCollectionListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 becomes the empty-view binding, slot 2 the sync binding and slot 3 the error
        // binding, matching the includes table; slots 4 to 7 are the plain views.
        super(bindingComponent, view, (AbstractEmptyViewBinding) bindings[1],
                (FloatingActionButton) bindings[7], (LinearLayout) bindings[6], (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[4], (CoordinatorLayout) bindings[0],
                (AbstractSomethingWentWrongAltBinding) bindings[3], (AbstractSyncNowBinding) bindings[2]);
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // executeBindingsOn runs each nested binding's pending work, so the included layouts
        // update in the same pass as this one.
        executeBindingsOn(emptyViewLayout);
        executeBindingsOn(syncNowViewLayout);
        executeBindingsOn(progressLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks this binding dirty. The nested bindings are invalidated
            // next, so hasPendingBindings stays true until every one of them has executed.
            dirtyFlags = 8L;
        }
        emptyViewLayout.invalidateAll();
        syncNowViewLayout.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in any nested binding counts as pending here; the checks run in order and
        // stop at the first true.
        if (emptyViewLayout.hasPendingBindings()) {
            return true;
        }
        if (syncNowViewLayout.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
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
