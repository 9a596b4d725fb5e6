/*
 * Creates the payment row binding. Seven ids map to slots 1 to 7, and mapBindings fills an
 * eight-slot array with the RelativeLayout root at slot 0. The constructor passes each slot to the
 * base class in its parameter order. Since no variables are declared, the binding has no data to
 * push, and its dirty flag only tracks whether a requested rebind has run.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class PaymentRowBinding extends AbstractPaymentRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.row_payment_name_status_layout, 1);
        viewsWithIds.put(R.id.row_payment_no, 2);
        viewsWithIds.put(R.id.row_payment_status, 3);
        viewsWithIds.put(R.id.row_payment_date_amount_layout, 4);
        viewsWithIds.put(R.id.row_payment_date, 5);
        viewsWithIds.put(R.id.row_payment_amount, 6);
        viewsWithIds.put(R.id.row_payment_devider, 7);
    }
    private long mDirtyFlags = -1L;

    public PaymentRowBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus ids 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private PaymentRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base fields. amountText gets bindings[6]
        // (row_payment_amount), and dividerView gets bindings[7] as a plain View.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // rootLayout is the base-class field holding slot 0. Its tag is cleared because
        // mapBindings has already used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // A single set bit is enough because the layout has no variables whose changes need
            // separate tracking.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero value, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
