/*
 * Binds the order detail layout: a CoordinatorLayout root and ten id-mapped views, with no
 * included layouts. The views cover the order number and date, the attribute area, the product
 * list and tax area, the totals, a not-available message and the terms text. The public
 * constructor has mapBindings fill an eleven-slot array, and the private constructor passes slots
 * 1 to 10 to OrderDetailBindingBase in that class's parameter order. The binding has no variables
 * and no observed fields, so its pending state is only the local dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class OrderDetailBinding2 extends OrderDetailBindingBase {
    /**
     * Null because the layout declares no included layouts; mapBindings then maps only the root
     * and the ids in sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    private final CoordinatorLayout rootLayout;

    // dirtyFlags
    private long dirtyFlags = -1L;

    public OrderDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private OrderDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: slot 3 (order_attribute_linear_layout) comes
        // first, slot 1 (order_detail_order_number) third, and slot 5
        // (order_detail_product_container) is the RecyclerView.
        super(bindingComponent, root, (LinearLayout) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Runs during class initialization, after the field initializers above, so the map is
        // complete before any constructor calls mapBindings.
        sViewsWithIds.put(R.id.order_detail_order_number, 1);
        sViewsWithIds.put(R.id.order_detail_order_date, 2);
        sViewsWithIds.put(R.id.order_attribute_linear_layout, 3);
        sViewsWithIds.put(R.id.order_detail_product_view, 4);
        sViewsWithIds.put(R.id.order_detail_product_container, 5);
        sViewsWithIds.put(R.id.order_detail_product_tax_view, 6);
        sViewsWithIds.put(R.id.order_detail_total_amount, 7);
        sViewsWithIds.put(R.id.product_not_available_textview, 8);
        sViewsWithIds.put(R.id.order_detail_tnc_view, 9);
        sViewsWithIds.put(R.id.order_detail_tnc_textview, 10);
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
