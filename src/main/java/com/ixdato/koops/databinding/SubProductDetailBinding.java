/*
 * Binds the sub-product detail view. mapBindings fills nine slots: the root LinearLayout at 0, and
 * the code, name, stock layout, stock, stock unit, final amount, original amount and discount
 * views at 1 to 8. The root goes to the base, and the constructor then clears its tag through the
 * base's rootLayout field. There are no variables or observed fields, so the binding methods only
 * set, clear or test a single dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class SubProductDetailBinding extends SubProductDetailBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_product_detail_prod_code, 1);
        sViewsWithIds.put(R.id.sub_product_detail_prod_name, 2);
        sViewsWithIds.put(R.id.sub_product_detail_stock_layout, 3);
        sViewsWithIds.put(R.id.sub_product_detail_stock, 4);
        sViewsWithIds.put(R.id.sub_product_detail_stock_unit, 5);
        sViewsWithIds.put(R.id.sub_product_detail_prod_final_amount, 6);
        sViewsWithIds.put(R.id.sub_product_detail_prod_original_amount, 7);
        sViewsWithIds.put(R.id.sub_product_detail_prod_discount, 8);
    }
    private long mDirtyFlags = -1L;
    public SubProductDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubProductDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order: the root from slot 0 first, then code at 1,
        // discount at 8, final amount at 6, name at 2, original amount at 7, stock at 4, stock
        // layout at 3 and stock unit at 5.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // rootLayout is read from the base, which the super call above filled from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after setRootTag, so the requested rebind finds the binding already attached to
        // its root.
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
            return mDirtyFlags != 0;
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
