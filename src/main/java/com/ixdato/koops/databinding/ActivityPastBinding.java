/*
 * Builds the past-items screen's bindings from an inflated view tree. A static table maps four
 * view ids to array slots. The public constructor has the library collect the views into that
 * array, and the private constructor casts each slot to its view type for the superclass. A single
 * dirtyFlags word, read and written under the object's lock, records whether a rebind is due:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.koops.bbm.cust.R;

public final class ActivityPastBinding extends AbstractActivityPastBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 holds the
     * coordinator layout.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with one bit, so
     * a new binding always reports a pending rebind.
     */
    private long dirtyFlags = -1;

    static {

        // Use mapBindings
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_past_layout, 1);
        sViewsWithIds.put(R.id.activity_past_recycler_view, 2);
        sViewsWithIds.put(R.id.activity_empty_past_text_view, 3);
        sViewsWithIds.put(R.id.activity_past_progressbar, 4);
    }

    public ActivityPastBinding(android.databinding.DataBindingComponent bindingComponent,
                               View root) {
        // Asks for 5 slots: slot 0 for the coordinator layout plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPastBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slots are cast by position, so slot 3 becomes the empty text and slot 4 the progress
        // bar; a change of slot in the static table must be mirrored here.
        super(
                bindingComponent,
                root,
                (AppCompatTextView) bindings[3],
                (CoordinatorLayout) bindings[0],
                (RelativeLayout) bindings[1],
                (ProgressBar) bindings[4],
                (RecyclerView) bindings[2]);
        // Clears the tag that marked the coordinator for lookup, and setRootTag ties this binding
        // to the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so binding only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
