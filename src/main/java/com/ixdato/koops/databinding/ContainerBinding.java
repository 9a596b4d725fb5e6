/*
 * Binds a screen made of an included toolbar and a FrameLayout. mapBindings fills three slots: the
 * root RelativeLayout at 0, the toolbar binding at 1, and the FrameLayout found by R.id.container
 * at 2. The binding holds no variables, so its methods only track a dirty flag and pass execution,
 * invalidation and pending checks on to the toolbar binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ContainerBinding extends ContainerBindingBase {
    /**
     * Three slots in total: the root, the included toolbar and the container frame.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    public ContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[2]
            , (com.ixdato.koops.databinding.ToolbarBindingBase) bindings[1]
            );
        // Kept privately in this subclass; its plain tag is cleared, and setRootTag then ties this
        // binding to root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last because it calls toolbarBinding.invalidateAll, which needs the base
        // constructor to have stored the toolbar binding.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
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
