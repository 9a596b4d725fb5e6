/*
 * Builds the view references for a six-slot tabbed screen whose only nested bindings are the empty
 * and sync now includes. mapBindings fills the slots from the static tables, and the private
 * constructor hands them to the superclass and invalidates once. executeBindings, invalidateAll
 * and hasPendingBindings deal with this binding's flag under its lock, then with the two includes,
 * sync now first.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

/**
 * Binds the payment collection detail screen. Slot 0 is the root and holds the empty and sync now
 * includes (slots 1 and 2); the toolbar, tabs and pager are found by id.
 */
public final class PaymentCollectionDetailBinding extends PaymentCollectionDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        // Slot 0 is the root coordinator layout, which hosts the empty include at slot 1 and the
        // sync now include at slot 2. The size 6 must equal the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_empty_view", "layout_sync_now_view"},
                new int[] {1, 2},
                new int[] {R.layout.layout_empty_view, R.layout.layout_sync_now_view});
        sViewsWithIds = new SparseIntArray();
        // The toolbar, tabs and pager take slots 3, 4 and 5. The constructor passes the pager from
        // slot 5 before the tabs from slot 4.
        sViewsWithIds.put(R.id.payment_collection_detail_toolbar, 3);
        sViewsWithIds.put(R.id.payment_collection_detail_tab_layout, 4);
        sViewsWithIds.put(R.id.payment_collection_detail_view_pager, 5);
    }

    public PaymentCollectionDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PaymentCollectionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Toolbar) bindings[3],
                (ViewPager) bindings[5],
                (TabLayout) bindings[4],
                (AbstractEmptyViewBinding) bindings[1],
                (AbstractSyncNowBinding) bindings[2]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Only the two includes have bindings to run; the toolbar, tabs and pager are plain views.
        executeBindingsOn(this.syncNowView);
        executeBindingsOn(this.emptyView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Only whether the value is nonzero is read, and hasPendingBindings reports true until
            // executeBindings zeroes it.
            this.dirtyFlags = 0x4L;
        }
        this.syncNowView.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.syncNowView.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView.hasPendingBindings()) {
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
