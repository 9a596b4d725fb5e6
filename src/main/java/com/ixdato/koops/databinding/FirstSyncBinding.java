/*
 * Binds the first sync layout, which has no bound expressions. Ids map to slots 1 to 6 and the
 * located views go to ProgressBindingBase, while the root frame in slot 0 is kept in this class.
 * The dirty flag only records whether a rebind is pending, and executeBindings just clears it.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

/**
 * Data Binding Class for First Sync
 */
public final class FirstSyncBinding extends ProgressBindingBase  {

    /**
     * There are no included layouts, so null is given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.activity_first_sync, 1);
        viewsWithIds.put(R.id.firstSyncProgressBar, 2);
        viewsWithIds.put(R.id.firstSyncTextView, 3);
        viewsWithIds.put(R.id.network_view, 4);
        viewsWithIds.put(R.id.network_error, 5);
        viewsWithIds.put(R.id.network_sync_now, 6);
    }
    private long mDirtyFlags = -1L;
    private final FrameLayout rootFrame;

    public FirstSyncBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private FirstSyncBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RelativeLayout) bindings[1]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (Button) bindings[6]
            , (LinearLayout) bindings[4]
            );
        // The root frame is held here rather than passed to the base constructor.
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then attaches this binding
        // to the root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks pending work. requestRebind schedules executeBindings,
                // which resets it to zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
