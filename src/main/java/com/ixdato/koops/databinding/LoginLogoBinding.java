/*
 * Builds the login logo layout's bindings: the frame layout at the root fills slot 0 and is kept
 * privately, and the logo image found by id fills slot 1 and is passed to the superclass. Rebind
 * state lives in one dirtyFlags word under the object's lock; invalidateAll sets it and
 * executeBindings clears it.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.koops.bbm.cust.R;

public final class LoginLogoBinding extends AbstractLoginLogoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Held here rather than in the superclass, so only this class reaches the root frame layout.
     */
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    static {

        // Use mapBindings
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_logo_image_view, 1);
    }

    public LoginLogoBinding(android.databinding.DataBindingComponent bindingComponent,
                            View root) {
        // The 2 slots are the root frame layout and the logo image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LoginLogoBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(
                bindingComponent,
                root,
                (ImageView) bindings[1]);
        // Slot 0 is cast to a frame layout; its lookup tag is cleared before setRootTag ties this
        // binding to the root view.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings clears
            // it.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
