/*
 * Binds the empty-state layout to AbstractEmptyViewBinding by mapping its views into a three-slot
 * array and casting each slot to the parent's fields. The layout has no variables or observed
 * fields, so the binding cycle only tracks a dirty flag. invalidateAll sets the flag and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class EmptyViewBinding extends AbstractEmptyViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 1.
     */
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.empty_image_view, 1);
        sparseIds.put(R.id.empty_text_view, 2);
    }

    public EmptyViewBinding(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the root and slots 1 and 2 are the image and text given in sparseIds, so the
        // array holds 3 entries.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, sparseIds));
    }

    private EmptyViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Parent order is image (slot 1), root (slot 0), then text (slot 2).
        super(bindingComponent, view, (ImageView) bindings[1],
                (LinearLayout) bindings[0], (TextView) bindings[2]);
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
