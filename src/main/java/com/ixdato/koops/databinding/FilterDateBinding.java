/*
 * Binds the date-filter layout to AbstractFilterDateBinding. mapBindings fills a four-slot array
 * from the view tree, and the private constructor casts each slot to the matching parent field.
 * With no variables or observed fields, the binding cycle reduces to a dirty flag that
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads.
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

public final class FilterDateBinding extends AbstractFilterDateBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.filter_order_from_date, 1);
        sparseIds.put(R.id.filter_order_to_date, 2);
        sparseIds.put(R.id.filter_clear_date_button, 3);
    }

    public FilterDateBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, sparseIds));
    }

    private FilterDateBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments are positional and differ from slot order: slot 3 (clear button) comes first,
        // then slot 1 (from-date), slot 0 (root) and slot 2 (to-date).
        super(bindingComponent, view, (AppCompatButton) bindings[3],
                (EditText) bindings[1],
                (LinearLayout) bindings[0], (EditText) bindings[2]);
        rootLayout.setTag(null);
        // setRootTag links the view back to this binding. invalidateAll comes last so the first
        // rebind is scheduled only once all fields are set.
        setRootTag(view);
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
