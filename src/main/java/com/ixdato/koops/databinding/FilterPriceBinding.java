/*
 * Binds the titled price-filter layout to AbstractFilterPriceBinding by mapping the root and four
 * identified views into a five-slot array, then casting each slot to a parent field. No variables
 * are accepted and no fields are observed. The only state is a dirty flag, set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class FilterPriceBinding extends AbstractFilterPriceBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.filter_price_title, 1);
        sparseIds.put(R.id.filter_minimum_price, 2);
        sparseIds.put(R.id.filter_maximum_price, 3);
        sparseIds.put(R.id.filter_clear_price_button, 4);
    }

    public FilterPriceBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, sparseIds));
    }

    private FilterPriceBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go in parent-constructor order, not slot order: 4 (clear button), 3 (maximum), 2
        // (minimum), 0 (root), 1 (title). Because both price fields are EditText, swapping slots 2
        // and 3 would silently exchange the minimum and maximum fields.
        super(bindingComponent, view, (AppCompatButton) bindings[4],
                (EditText) bindings[3],
                (EditText) bindings[2],
                (LinearLayout) bindings[0], (TextView) bindings[1]);
        rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules a first rebind after all fields are assigned.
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
