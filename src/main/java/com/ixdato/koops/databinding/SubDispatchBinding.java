/*
 * Binds a dispatch row of seven text views under a LinearLayout root: a label, an id, a date, and
 * a quantity and an amount each with its own label. mapBindings fills eight slots, and the private
 * constructor passes them to DispatchBindingBase. No variables are bound, so the dirty flag only
 * records a requested rebind.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class SubDispatchBinding extends DispatchBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 7 in put order. Slot 0 is the root, which gives the size of 8 for
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_dispatch_label, 1);
        sViewsWithIds.put(R.id.sub_dispatch_id, 2);
        sViewsWithIds.put(R.id.sub_dispatch_date, 3);
        sViewsWithIds.put(R.id.sub_dispatch_qty_label, 4);
        sViewsWithIds.put(R.id.sub_dispatch_qty, 5);
        sViewsWithIds.put(R.id.sub_dispatch_amount_label, 6);
        sViewsWithIds.put(R.id.sub_dispatch_amount, 7);
    }

    /**
     * All bits are set initially, so hasPendingBindings is true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public SubDispatchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SubDispatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7, the amount, and slot 6, its label, lead to match the base order. The root in
        // slot 0 sits sixth, after the label text in slot 1 and before the quantity in slot 5.
        super(bindingComponent, root, ((android.widget.TextView) bindings[7])
                , ((android.widget.TextView) bindings[6])
                , ((android.widget.TextView) bindings[3])
                , ((android.widget.TextView) bindings[2])
                , ((android.widget.TextView) bindings[1])
                , ((android.widget.LinearLayout) bindings[0])
                , ((android.widget.TextView) bindings[5])
                , ((android.widget.TextView) bindings[4])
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
