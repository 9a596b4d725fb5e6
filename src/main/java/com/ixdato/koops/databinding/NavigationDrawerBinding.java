/*
 * Binds the navigation drawer layout. The navigation view is found by id into slot 1, the drawer
 * root fills slot 0, and both go to NavigationDrawerBindingBase. Rebinding tracks a single pending
 * flag, with no variables or observed fields.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class NavigationDrawerBinding extends NavigationDrawerBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The drawer root needs no entry here, because the casts take root from slot 0.
        viewsWithIds.put(R.id.nav_view, 1);
    }

    private long mDirtyFlags = -1L;

    public NavigationDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the navigation view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private NavigationDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (DrawerLayout) bindings[0]
                , (NavigationView) bindings[1]
        );
        // drawerLayout is the root. Its lookup tag is cleared before setRootTag stores this
        // binding on it.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag marks a pending rebind, which requestRebind schedules.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
