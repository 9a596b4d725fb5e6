/*
 * Binds the sync prompt layout to AbstractSyncNowBinding by mapping the LinearLayout root, a
 * TextView and a button into a three-slot array and casting each slot to the parent's fields. With
 * no variables or observed fields, the binding cycle only sets, clears and reads a dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class SyncNowBinding extends AbstractSyncNowBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.sync_now_text_view, 1);
        sparseIds.put(R.id.sync_now_button, 2);
    }

    public SyncNowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, sparseIds));
    }

    private SyncNowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 (button) is passed first, then slot 0 (root) and slot 1 (text), following the
        // parent constructor rather than slot order.
        super(bindingComponent, view, (AppCompatButton) bindings[2],
                (LinearLayout) bindings[0], (TextView) bindings[1]);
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
        // requestRebind schedules executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings runs.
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
