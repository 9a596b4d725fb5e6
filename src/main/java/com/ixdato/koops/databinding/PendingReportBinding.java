/*
 * Builds a pending-report screen whose two relative layouts include sub-layouts. The first
 * includes a toolbar, and the second includes a sync prompt, an empty state and an error state; a
 * list and a progress bar are found by id. Each included layout becomes its own binding held in
 * inherited fields. invalidateAll, executeBindings and hasPendingBindings act on this binding's
 * flag first and then pass the same call to the four child bindings in a fixed order.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.koops.bbm.cust.R;

public final class PendingReportBinding extends RecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout firstLayout;
    private final RelativeLayout secondLayout;

    private long dirtyFlags = -1;

    static {
        // Eight slots in all: 0 and 1 for the two relative layouts, 2 to 5 for included layouts, 6
        // and 7 for id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The layout in slot 0 includes the toolbar, whose binding lands in slot 2.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
        // The layout in slot 1 includes three layouts, whose bindings land in slots 3, 4 and 5 in
        // the order of the names given.
        sIncludes.setIncludes(1, new String[] {"layout_sync_now_view", "layout_empty_view", "layout_somethign_went_wrong"},
                new int[] {3, 4, 5},
                new int[] /* include layouts */{R.layout.layout_sync_now_view, R.layout.layout_empty_view,
                        R.layout.layout_somethign_went_wrong});
        // Ids cover only the list and progress bar, in slots 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pending_report_recycler_view, 6);
        sViewsWithIds.put(R.id.pending_report_progressbar, 7);
    }

    public PendingReportBinding(android.databinding.DataBindingComponent bindingComponent,
                                View root) {
        // The slot count of 8 must equal the size given to the included-layout table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PendingReportBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Slots are passed by position: 4 is the empty view, 3 the sync prompt, 7 the progress
        // bar, 6 the list, 5 the error view and 2 the toolbar.
        super(
                bindingComponent,
                root,
                (AbstractEmptyViewBinding) bindings[4],
                (AbstractSyncNowBinding) bindings[3],
                (ProgressBar) bindings[7],
                (RecyclerView) bindings[6],
                (AbstractSomethingWentWrongBinding) bindings[5],
                (ToolbarBindingBase) bindings[2]);
        // Both relative layouts stay private; their lookup tags are cleared before the root is
        // tagged with this binding.
        this.firstLayout = (RelativeLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (RelativeLayout) bindings[1];
        this.secondLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Child bindings run after the flag is cleared, so each included layout is brought up to
        // date in the same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.syncNowView);
        executeBindingsOn(this.emptyView);
        executeBindingsOn(this.somethingWentWrongView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero flag for this binding, then invalidates every child before scheduling
            // one rebind.
            this.dirtyFlags = 0x10L;
        }
        this.toolbar.invalidateAll();
        this.syncNowView.invalidateAll();
        this.emptyView.invalidateAll();
        this.somethingWentWrongView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order and the first pending one ends the search, so the method
        // returns true if any of the five bindings has work.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.syncNowView.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView.hasPendingBindings()) {
            return true;
        }
        if (this.somethingWentWrongView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
