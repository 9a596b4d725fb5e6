/*
 * Binds an error-message layout to AbstractSomethingWentWrongBinding. It uses the same view ids as
 * SomethingWentWrongAltBinding but fills a different parent type. A four-slot array from
 * mapBindings is cast to the parent's fields. With no variables or observed fields, the binding
 * cycle is a dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings
 * reads.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class SomethingWentWrongBinding extends AbstractSomethingWentWrongBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.something_went_wrong_center_layout, 1);
        sparseIds.put(R.id.something_went_wrong_message_header, 2);
        sparseIds.put(R.id.something_went_wrong_message_description, 3);
    }

    public SomethingWentWrongBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: root at index 0, then center layout, header and description at 1, 2 and 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, sparseIds));
    }

    private SomethingWentWrongBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in parent order, not slot order: 1 (center), 3 (description), 2
        // (header), 0 (root). Both message slots are TextView, so an index mix-up would not be
        // caught by the casts.
        super(bindingComponent, view, (View) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (RelativeLayout) bindings[0]);
        rootLayout.setTag(null);
        setRootTag(view);
        // Called last so that the first rebind is requested only after the fields and root tag are
        // in place.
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
