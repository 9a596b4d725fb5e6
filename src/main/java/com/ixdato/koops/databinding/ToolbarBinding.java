/*
 * Binds the toolbar layout that other screens include. mapBindings fills three slots: the root
 * AppBarLayout at 0, the Toolbar at 1 and the title TextView at 2, all stored by the base. A
 * containing binding calls invalidateAll and hasPendingBindings on it and runs it through
 * executeBindingsOn, and each of these touches only its dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ToolbarBinding extends ToolbarBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title_textview, 2);
    }
    private long mDirtyFlags = -1L;
    public ToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppBarLayout) bindings[0]
            , (Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The AppBarLayout is the root, so it is the view whose plain tag is cleared before
        // setRootTag attaches this binding.
        this.appBarLayout.setTag(null);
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
            // Non-zero means pending; while this stays set, a containing binding's
            // hasPendingBindings also reports true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
