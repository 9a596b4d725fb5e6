/*
 * Binds the payment collection form. It has a CoordinatorLayout root, an included toolbar in slot
 * 1 and thirteen id-mapped views in slots 2 to 14. Those views are the scroll container, the date
 * and amount fields with their wrappers, the payment type spinner with hint and empty texts, the
 * description field, the attribute area and the add button. The public constructor has mapBindings
 * fill a fifteen-slot array, and the private constructor passes every slot to FormLayoutBinding.
 * invalidateAll, hasPendingBindings and executeBindings handle the local dirty flag and then the
 * toolbar binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class PaymentCollectBinding extends FormLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; invalidateAll replaces it with 0x2, which is 1 shifted left by the
     * single include.
     */
    private long dirtyFlags = -1L;

    public PaymentCollectBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    static {
        // Only the root (index 0) has an include: the toolbar layout, whose binding lands in slot
        // 1 and is cast to ToolbarBindingBase.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_scrollview, 2);
        sViewsWithIds.put(R.id.pc_container_layout, 3);
        sViewsWithIds.put(R.id.pc_til_date, 4);
        sViewsWithIds.put(R.id.pc_date_edit_text, 5);
        sViewsWithIds.put(R.id.pc_til_amount, 6);
        sViewsWithIds.put(R.id.pc_amount_edit_text, 7);
        sViewsWithIds.put(R.id.pc_spinner_hint_text_view, 8);
        sViewsWithIds.put(R.id.pc_payment_type_spinner, 9);
        sViewsWithIds.put(R.id.pc_payment_type_empty_text_view, 10);
        sViewsWithIds.put(R.id.pc_description, 11);
        sViewsWithIds.put(R.id.pc_description_edit_text, 12);
        sViewsWithIds.put(R.id.pc_attribute_view, 13);
        sViewsWithIds.put(R.id.pc_add_payment, 14);

    }
    /**
     * Although declared after the static block, the constructor runs only after all static
     * initialization, so sIncludes and sViewsWithIds are ready when mapBindings is called.
     */
    private PaymentCollectBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts follow the base parameter order: slot 14 (pc_add_payment) is the
        // FloatingActionButton, slots 7 and 5 are the amount and date edit texts, and the last two
        // arguments are the amount and date TextInputLayouts from slots 6 and 4.
        super(bindingComponent, view, (CoordinatorLayout) bindings[0]
                , (ToolbarBindingBase) bindings[1]
                , (FloatingActionButton) bindings[14]
                , (TextInputEditText) bindings[7]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[3]
                , (TextInputEditText) bindings[5]
                , (TextInputLayout) bindings[11]
                , (TextInputEditText) bindings[12]
                , (TextView) bindings[10]
                , (Spinner) bindings[9]
                , (NestedScrollView) bindings[2]
                , (TextView) bindings[8]
                , (TextInputLayout) bindings[6], (TextInputLayout) bindings[4]);
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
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
