/*
 * Builds the empty-state view's bindings: the root linear layout goes in slot 0, and the image and
 * text are found by id into slots 1 and 2. A dirtyFlags word, guarded by the object's lock, is set
 * by invalidateAll and cleared by executeBindings. hasPendingBindings reports a pending rebind
 * until executeBindings has run.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class EmptyImageTextBinding extends AbstractEmptyImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;

    static {

        // Use mapBindings
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_imageview, 1);
        sViewsWithIds.put(R.id.empty_textview, 2);
    }

    public EmptyImageTextBinding(android.databinding.DataBindingComponent bindingComponent,
                                 View root) {
        // The 3 slots are the root layout plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyImageTextBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(
                bindingComponent,
                root,
                (LinearLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        // Clears the lookup tag on the root layout, then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing bindings only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is refused and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }
}
