/*
 * Binds the storage error screen. mapBindings fills four slots: the root LinearLayout at 0, and
 * the image, description text and exit button at 1 to 3. The root is kept in a private field here
 * rather than in the base. With no variables and no included layouts, the binding methods only
 * set, clear or test one dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class DeviceStorageErrorBinding extends DeviceStorageErrorBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot number is the index the private constructor casts from, so the description is
     * read from slot 2 and the exit button from slot 3.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.device_storage_error_image_view, 1);
        sViewsWithIds.put(R.id.device_storage_error_description_text_view, 2);
        sViewsWithIds.put(R.id.device_storage_error_exit_btn, 3);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    public DeviceStorageErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceStorageErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[2]
            , (AppCompatButton) bindings[3]
            , (AppCompatImageView) bindings[1]
            );
        // Slot 0 is not passed to the base, so it is cast and stored here before its plain tag is
        // cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
