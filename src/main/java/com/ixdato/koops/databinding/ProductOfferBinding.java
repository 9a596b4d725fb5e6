/*
 * Binds a product offer layout on a RelativeLayout root, with a detail image, an offer frame, an
 * offer view and a new-product image. mapBindings fills five slots, and the private constructor
 * passes them to AbstractCustomViewBinding. No variables are bound, so the dirty flag only records
 * whether a rebind is pending.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ProductOfferBinding extends AbstractCustomViewBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 follow these puts, and slot 0 is the root, which gives the size 5 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.product_detail_image_view, 1);
        sViewsWithIds.put(R.id.offer_text_frame_layout, 2);
        sViewsWithIds.put(R.id.offer_product_image_view, 3);
        sViewsWithIds.put(R.id.new_product_image_view, 4);
    }

    private long mDirtyFlags = -1L;
    public ProductOfferBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProductOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast to AppCompatTextView, so the view with id offer_product_image_view must
        // be of that type or construction throws ClassCastException. Slot 4 leads to match the
        // base parameter order.
        super(bindingComponent, root, ((android.widget.ImageView) bindings[4])
                , ((android.support.v7.widget.AppCompatTextView) bindings[3])
                , ((android.widget.FrameLayout) bindings[2])
                , ((android.widget.RelativeLayout) bindings[0])
                , ((android.widget.ImageView) bindings[1])
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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
