/*
 * Binds a layout whose root is a CoordinatorLayout holding one named LinearLayout. The public
 * constructor has mapBindings fill a two-slot array: slot 0 holds the root and slot 1 the view
 * listed in sViewsWithIds. The private constructor then passes slot 1 to the base class and keeps
 * slot 0. The binding has no variables and no observed fields, so its only state is the dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class AttributeBinding extends AttributeBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    private final CoordinatorLayout rootLayout;

    // dirtyFlags
    private long dirtyFlags = -1L;

    public AttributeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.attribute_parent_layout, 1);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
