/*
 * Binds an error-message layout to AbstractSomethingWentWrongAltBinding by mapping the
 * RelativeLayout root and three identified views into a four-slot array, then passing each slot to
 * the parent constructor. The only state is a dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it. setVariable and
 * onFieldChange report nothing handled.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class SomethingWentWrongAltBinding extends AbstractSomethingWentWrongAltBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.something_went_wrong_center_layout, 1);
        sparseIds.put(R.id.something_went_wrong_message_header, 2);
        sparseIds.put(R.id.something_went_wrong_message_description, 3);
    }

    public SomethingWentWrongAltBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root at 0 and the three ids from sparseIds at 1 to 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, sparseIds));
    }

    private SomethingWentWrongAltBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Parent order is center layout (slot 1), description (slot 3), header (slot 2), root
        // (slot 0). Header and description are both TextView, so swapping 2 and 3 would exchange
        // their texts without any error.
        super(bindingComponent, view, (View) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (RelativeLayout) bindings[0]);
        // Tag cleanup and root linking come before invalidateAll, so the first scheduled rebind
        // sees a complete binding.
        rootLayout.setTag(null);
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
