/*
 * Binds the settings layout to AbstractSettingBinding by mapping a FrameLayout root and five
 * identified views into a six-slot array. The four action TextViews and the ProgressBar go to the
 * parent, and the root stays in a private field here. No variables or observed fields exist, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and read a dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class SettingBinding extends AbstractSettingBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;
    private final FrameLayout rootLayout;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.setting_contact_us, 1);
        sparseIds.put(R.id.setting_change_password, 2);
        sparseIds.put(R.id.setting_reset_app, 3);
        sparseIds.put(R.id.setting_logout, 4);
        sparseIds.put(R.id.setting_progress_bar, 5);
    }

    public SettingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, sparseIds));
    }

    private SettingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Parent order differs from slot order: change password (2), contact us (1), logout (4),
        // progress bar (5), reset app (3). All four text slots are TextView, so a wrong index
        // still compiles and wires the wrong action.
        super(bindingComponent, view, (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (ProgressBar) bindings[5], (TextView) bindings[3]);
        // The root is kept here because the parent constructor takes no root field.
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work from construction until the first executeBindings clears the flag.
        synchronized (this) {
            if (dirtyFlags != 0L) {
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
