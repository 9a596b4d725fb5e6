/*
 * Binds the untitled price-input layout to AbstractFilterPriceInputBinding. mapBindings fills a
 * four-slot array with the root and three identified views, and the private constructor casts each
 * slot to a parent field. With no variables or observed fields, the binding cycle only sets,
 * clears and reads a dirty flag, through invalidateAll, executeBindings and hasPendingBindings.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class FilterPriceInputBinding extends AbstractFilterPriceInputBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.filter_minimum_price, 1);
        sparseIds.put(R.id.filter_maximum_price, 2);
        sparseIds.put(R.id.filter_clear_price_button, 3);
    }

    public FilterPriceInputBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root at 0 plus the three ids in sparseIds at 1 to 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, sparseIds));
    }

    private FilterPriceInputBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Parent order is clear button (slot 3), maximum (slot 2), minimum (slot 1), root (slot
        // 0). Because both price fields are EditText, swapping slots 1 and 2 would compile and
        // silently exchange them.
        super(bindingComponent, view, (AppCompatButton) bindings[3],
                (EditText) bindings[2],
                (EditText) bindings[1],
                (LinearLayout) bindings[0]);
        rootLayout.setTag(null);
        setRootTag(view);
        // Runs after setRootTag so the scheduled first rebind sees a fully linked binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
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
