/*
 * Binds the dispatch detail screen, which carries its own toolbar views instead of an included
 * layout. mapBindings fills 17 slots: the root CoordinatorLayout at 0 and the id-tagged views at 1
 * to 16. The private constructor casts the slots in the parameter order of DispatchBindingBase2
 * and keeps the root in a private field. There are no variables or observed fields, so the binding
 * methods only set, clear or test one dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class DispatchBinding extends DispatchBindingBase2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slot numbers are what the constructor reads. dispatch_product_container at slot 11 is
     * cast to RecyclerView and dispatch_toolbar at slot 1 to Toolbar, so these ids must name views
     * of those types.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dispatch_toolbar, 1);
        sViewsWithIds.put(R.id.dispatch_toolbar_title_textview, 2);
        sViewsWithIds.put(R.id.dispatch_detail_order_number, 3);
        sViewsWithIds.put(R.id.dispatch_code, 4);
        sViewsWithIds.put(R.id.dispatch_date, 5);
        sViewsWithIds.put(R.id.dispatch_detail_invoice_no, 6);
        sViewsWithIds.put(R.id.dispatch_detail_invoice_date, 7);
        sViewsWithIds.put(R.id.dispatch_transport_name, 8);
        sViewsWithIds.put(R.id.dispatch_attribute_linear_layout, 9);
        sViewsWithIds.put(R.id.dispatch_product_view, 10);
        sViewsWithIds.put(R.id.dispatch_product_container, 11);
        sViewsWithIds.put(R.id.dispatch_product_tax_view, 12);
        sViewsWithIds.put(R.id.dispatch_total, 13);
        sViewsWithIds.put(R.id.dispatch_product_not_available_textview, 14);
        sViewsWithIds.put(R.id.dispatch_detail_tnc_view, 15);
        sViewsWithIds.put(R.id.dispatch_detail_tnc_textview, 16);
    }
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;
    public DispatchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DispatchBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. For example, the first argument is the attribute
        // layout at slot 9, and the last is the transport name at slot 8.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        // The root is cast to CoordinatorLayout and has its plain tag cleared before setRootTag
        // attaches this binding.
        this.rootLayout = (CoordinatorLayout) bindings[0];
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending from construction until executeBindings clears the flag.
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
