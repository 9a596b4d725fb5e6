/*
 * Binds the order dispatch layout: a CoordinatorLayout root, a RecyclerView and a not-found
 * TextView, with no included layouts. mapBindings fills a three-slot array, and the private
 * constructor passes slot 2 as the text and slot 1 as the list to OrderDispatchBindingBase. The
 * only state is a dirty flag that starts fully set, is reset to 0x1 by invalidateAll and is
 * cleared by executeBindings.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class OrderDispatchBinding extends OrderDispatchBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The ids are registered when the class is initialized, before any instance constructor
        // can run.
        sViewsWithIds.put(R.id.order_dispatch_recyclerview, 1);
        sViewsWithIds.put(R.id.order_dispatch_product_not_found, 2);
    }
    // views
    private final CoordinatorLayout rootLayout;

    // dirtyFlags
    private long dirtyFlags = -1L;

    public OrderDispatchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OrderDispatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the text view before the list, hence slot 2 before slot 1.
        super(bindingComponent, root, (TextView) bindings[2] , (RecyclerView) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
