/*
 * Binds the maintenance screen layout. Six views are found by id into slots 1 to 6, the root fills
 * slot 0, and all seven go to MaintenanceBindingBase. With no variables or observed fields, the
 * dirty flag only tracks whether a rebind is pending.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class MaintenanceBinding extends MaintenanceBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    
    static {
        // Each value is the view's slot in the array from mapBindings, and the constructor casts
        // by these indexes.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.maintenance_error_image_view, 1);
        viewsWithIds.put(R.id.maintenance_heading_text_view, 2);
        viewsWithIds.put(R.id.maintenance_description_text_view, 3);
        viewsWithIds.put(R.id.maintenance_action_container, 4);
        viewsWithIds.put(R.id.maintenance_link_button, 5);
        viewsWithIds.put(R.id.maintenance_retry_button, 6);
    }
    private long mDirtyFlags = -1L;

    public MaintenanceBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private MaintenanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two AppCompatButtons are slot 5, the link button, and then slot 6, the retry button.
        // Swapping them would compile but mix up the two buttons.
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (AppCompatButton) bindings[5]
            , (AppCompatButton) bindings[6]
            );
        // Clears the root's lookup tag, then attaches this binding to root.
        this.rootLayout.setTag(null);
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
                // A nonzero flag makes hasPendingBindings return true until executeBindings clears
                // it.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
