/*
 * Builds the product list screen's bindings. The root coordinator layout includes a toolbar and an
 * empty-state layout, each bound separately, and a pull-to-refresh container, a list and a
 * floating button are found by id. Calls to invalidate, execute and check pending state act on
 * this binding's flag first and then go to the toolbar and empty-state children in that order.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ProductListBinding extends AbstractProductListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;

    static {
        // Six slots: 0 for the coordinator, 1 and 2 for the included layouts, 3 to 5 for views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The coordinator in slot 0 includes the toolbar at slot 1 and the empty view at slot 2,
        // matched to the names by position.
        sIncludes.setIncludes(0, new String[] {"toolbar", "layout_empty_view"}, new int[] {1, 2},
                new int[] /* include layouts */{R.layout.toolbar, R.layout.layout_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_list_swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.product_list_recycler_view, 4);
        sViewsWithIds.put(R.id.product_list_fab_button, 5);
    }

    public ProductListBinding(android.databinding.DataBindingComponent bindingComponent,
                              View root) {
        // The slot count of 6 must match the size of the included-layout table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductListBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Casts are by slot, so slot 2 becomes the empty-view binding and slot 1 the toolbar
        // binding; the superclass then registers both as contained.
        super(
                bindingComponent,
                root,
                (AbstractEmptyViewBinding) bindings[2],
                (FloatingActionButton) bindings[5],
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[4],
                (SwipeRefreshLayout) bindings[3],
                (ToolbarBindingBase) bindings[1]);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Children run after the flag is cleared, so both included layouts are updated in the same
        // pass.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.emptyLayoutBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero flag, then invalidates both children before one rebind is requested.
            this.dirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind, so they are already marked dirty when the
        // rebind runs.
        this.toolbarBinding.invalidateAll();
        this.emptyLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The first child found with pending work ends the check with true.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.emptyLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
