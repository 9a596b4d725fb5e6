/*
 * Binds a confirmed order line. It holds an image area with an offer discount text, a code and a
 * name, a rate block with quantity, unit, cross, rate, discount and amount texts, a horizontal
 * scroll view, a bundle quantity, a delete button and a remark. mapBindings fills eighteen slots;
 * slot 0 stays in a private field here, and the other seventeen go to ConfirmBindingBase. No
 * variables are bound, so the dirty flag only marks a requested rebind.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class SubConfirmBinding extends ConfirmBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids take slots 1 to 17 in put order. Slot 0 is reserved for the root, so the array
     * size is 18.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_confirm_image_view_layout, 1);
        sViewsWithIds.put(R.id.sub_confirm_image_view, 2);
        sViewsWithIds.put(R.id.sub_confirm_offer_discount_text_view, 3);
        sViewsWithIds.put(R.id.sub_confirm_name_and_stock_layout, 4);
        sViewsWithIds.put(R.id.sub_confirm_code_text_view, 5);
        sViewsWithIds.put(R.id.sub_confirm_name_text_view, 6);
        sViewsWithIds.put(R.id.sub_confirm_rate_layout, 7);
        sViewsWithIds.put(R.id.sub_order_prod_qty, 8);
        sViewsWithIds.put(R.id.sub_confirm_product_qty_text_view, 9);
        sViewsWithIds.put(R.id.sub_confirm_product_unit_text_view, 10);
        sViewsWithIds.put(R.id.sub_confirm_product_cross_text_view, 11);
        sViewsWithIds.put(R.id.sub_confirm_rate_text_view, 12);
        sViewsWithIds.put(R.id.sub_confirm_discount_text_view, 13);
        sViewsWithIds.put(R.id.sub_confirm_amount_text_view, 14);
        sViewsWithIds.put(R.id.sub_confirm_bundle_qty_text_view, 15);
        sViewsWithIds.put(R.id.sub_confirm_delete_button, 16);
        sViewsWithIds.put(R.id.sub_confirm_remark_text_view, 17);
    }
    /**
     * Holds slot 0, the root LinearLayout. Slot 1, sub_confirm_image_view_layout, is a separate
     * RelativeLayout passed to the base.
     */
    private final LinearLayout imageViewLayout;

    /**
     * Starts with every bit set, so a rebind is reported as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public SubConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SubConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: slot 14, the amount text, leads, and slot 8,
        // cast to HorizontalScrollView, comes last.
        super(bindingComponent, root, ((android.widget.TextView) bindings[14])
                , ((android.widget.TextView) bindings[15])
                , ((android.widget.TextView) bindings[5])
                , ((android.widget.ImageButton) bindings[16])
                , ((android.widget.TextView) bindings[13])
                , ((android.widget.ImageView) bindings[2])
                , ((android.widget.RelativeLayout) bindings[1])
                , ((android.widget.LinearLayout) bindings[4])
                , ((android.widget.TextView) bindings[6])
                , ((android.widget.TextView) bindings[3])
                , ((android.widget.TextView) bindings[11])
                , ((android.widget.TextView) bindings[9])
                , ((android.widget.TextView) bindings[10])
                , ((android.widget.LinearLayout) bindings[7])
                , ((android.widget.TextView) bindings[12])
                , ((android.widget.TextView) bindings[17])
                , ((android.widget.HorizontalScrollView) bindings[8])
                );
        this.imageViewLayout = ((android.widget.LinearLayout) bindings[0]) ;
        // This field is the root, so the tag left by mapBindings is cleared on it. setRootTag then
        // records this binding on the root view.
        this.imageViewLayout.setTag(null);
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
