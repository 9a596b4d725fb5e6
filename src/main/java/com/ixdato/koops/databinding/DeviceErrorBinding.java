/*
 * Binds the device error screen. With no included layouts, mapBindings fills five slots: the root
 * LinearLayout at 0, and the icon, title, description and back button at 1 to 4. The base stores
 * all five, including the root. There are no variables or observed fields, so the binding methods
 * only set, clear or test a single dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class DeviceErrorBinding extends DeviceErrorBindingBase {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.device_error_icon, 1);
        sViewsWithIds.put(R.id.error, 2);
        sViewsWithIds.put(R.id.error_description, 3);
        sViewsWithIds.put(R.id.back_button, 4);
    }
    private long mDirtyFlags = -1L;
    public DeviceErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The back button from slot 4 comes first, matching the base's parameter order rather than
        // slot order.
        super(bindingComponent, root, (AppCompatButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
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
            // Any non-zero value means pending; executeBindings sets it back to zero without
            // updating any view.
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
