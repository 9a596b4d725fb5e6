/*
 * Builds the product detail screen's bindings. The coordinator layout at the root fills slot 0,
 * and five views found by id fill slots 1 to 5. The private constructor casts them for the
 * superclass. Rebind state is one dirtyFlags word under the object's lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings tests it.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class ProductDetailBinding extends AbstractProductDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;

    static {

        // Use mapBindings
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot; for example the pager container goes to slot 3 and the
        // toolbar to slot 4.
        sViewsWithIds.put(R.id.product_detail_appbar_layout, 1);
        sViewsWithIds.put(R.id.product_detail_viewpager, 2);
        sViewsWithIds.put(R.id.pager_container, 3);
        sViewsWithIds.put(R.id.product_detail_toolbar, 4);
        sViewsWithIds.put(R.id.product_detail_description_layout, 5);
    }

    public ProductDetailBinding(android.databinding.DataBindingComponent bindingComponent,
                                View root) {
        // The 6 slots are the coordinator plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The superclass takes views in its own order, so slots are passed out of sequence: 0, 3,
        // 1, 5, 4, 2.
        super(
                bindingComponent,
                root,
                (CoordinatorLayout) bindings[0],
                (LinearLayout) bindings[3],
                (AppBarLayout) bindings[1],
                (LinearLayout) bindings[5],
                (Toolbar) bindings[4],
                (ViewPager) bindings[2]);
        // Clears the coordinator's lookup tag, then records this binding on the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked, since it has no contained bindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change causes a rebind.
        return false;
    }
}
