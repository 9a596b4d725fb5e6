/*
 * Binds a name and value pair of text views. mapBindings fills three slots: the root LinearLayout
 * at 0, kept privately here, and the two TextViews at 1 and 2, which go in that order to
 * AbstractTextPairBinding. There are no variables or observed fields, so binding only sets, clears
 * or tests one dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class SubProductDetailDescBinding extends AbstractTextPairBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_product_detail_desc_name, 1);
        sViewsWithIds.put(R.id.sub_product_detail_desc_value, 2);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    public SubProductDetailDescBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SubProductDetailDescBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The name view from slot 1 is passed before the value view from slot 2.
        super(bindingComponent, root, (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind; until executeBindings runs, hasPendingBindings returns true.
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
