/*
 * Binds a logout confirmation layout with a message, a button row, and no and yes buttons.
 * mapBindings fills five slots, and the private constructor hands them to LogoutBindingBase in the
 * base's parameter order. No variables are bound, so the dirty flag only marks that a rebind was
 * requested.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class LogoutBinding extends LogoutBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 4 in the order message, button row, no, yes. Slot 0 is the root
     * RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.logout_message, 1);
        sViewsWithIds.put(R.id.logout_button_layout, 2);
        sViewsWithIds.put(R.id.logout_no, 3);
        sViewsWithIds.put(R.id.logout_yes, 4);
    }

    /**
     * All bits are set at first, so hasPendingBindings is true before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public LogoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LogoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the button row, goes first because buttonLayout is the base's first parameter.
        // Slots 3 and 4 end the list as the no and yes buttons.
        super(bindingComponent, root, ((android.widget.LinearLayout) bindings[2])
                , ((android.widget.RelativeLayout) bindings[0])
                , ((android.widget.TextView) bindings[1])
                , ((android.widget.Button) bindings[3])
                , ((android.widget.Button) bindings[4])
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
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
