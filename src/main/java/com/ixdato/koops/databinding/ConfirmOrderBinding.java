/*
 * Connects the order confirmation screen's views to typed fields. mapBindings fills 15 slots from
 * the inflated tree, slot 1 carries the included toolbar binding, and the private constructor
 * casts every slot in the parameter order of ConfirmOrderBindingBase. The root LinearLayout in
 * slot 0 is handed to the base and stored there as rootLayout. With no variables or observed
 * fields, execution, invalidation and pending checks touch only a local dirty flag and the toolbar
 * binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ConfirmOrderBinding extends ConfirmOrderBindingBase {
    /**
     * Slot 0 includes the toolbar layout, whose binding fills slot 1; the 15 matches the slot
     * count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        // Ids map to slots 2 to 14. productList is read from slot 10 as a RecyclerView and
        // continueButton from slot 14 as a Button, so a view of another type under those ids fails
        // the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm_order_nested_scrollview, 2);
        sViewsWithIds.put(R.id.confirm_order_title, 3);
        sViewsWithIds.put(R.id.confirm_order_date_title, 4);
        sViewsWithIds.put(R.id.confirm_order_date_text_view, 5);
        sViewsWithIds.put(R.id.confirm_order_customer_name_title, 6);
        sViewsWithIds.put(R.id.confirm_order_customer_text_view, 7);
        sViewsWithIds.put(R.id.confirm_order_attribute_view, 8);
        sViewsWithIds.put(R.id.confirm_order_product_list_layout, 9);
        sViewsWithIds.put(R.id.confirm_order_product_list, 10);
        sViewsWithIds.put(R.id.confirm_order_product_tax_view, 11);
        sViewsWithIds.put(R.id.confirm_order_final_amount_text_view, 12);
        sViewsWithIds.put(R.id.confirm_order_product_empty_view, 13);
        sViewsWithIds.put(R.id.confirm_order_continue_button, 14);
    }
    private long mDirtyFlags = -1L;
    public ConfirmOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ConfirmOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first is
        // slot 8 (attributeView), and slot 0, the root, comes ninth.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (NestedScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[13]
            , (RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.ixdato.koops.databinding.ToolbarBindingBase) bindings[1]
            );
        // Reads the base's rootLayout, which the super call has just filled from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must follow the super call, because invalidateAll calls into toolbarBinding.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for the whole screen.
        if (toolbarBinding.hasPendingBindings()) {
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
