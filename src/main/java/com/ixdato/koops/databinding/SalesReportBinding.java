/*
 * Builds the sales report screen's bindings. Two relative layouts hold included sub-layouts: the
 * first a toolbar, the second a sync prompt, an empty state and an error state. A list, a progress
 * bar and a total-amount row with its text are found by id. Each included layout is bound
 * separately. invalidateAll, executeBindings and hasPendingBindings act on this binding's flag
 * first and then on the four children in a fixed order.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class SalesReportBinding extends AbstractSalesReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout firstLayout;
    private final RelativeLayout secondLayout;

    private long dirtyFlags = -1;

    static {
        // Ten slots: 0 and 1 for the relative layouts, 2 to 5 for included bindings, 6 to 9 for
        // id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The layout in slot 1 includes three layouts, whose bindings go to slots 3, 4 and 5 in
        // name order.
        sIncludes.setIncludes(1, new String[] {"layout_sync_now_view", "layout_empty_view", "layout_somethign_went_wrong"},
                new int[] {3, 4, 5},
                new int[] /* include layouts */{R.layout.layout_sync_now_view, R.layout.layout_empty_view,
                        R.layout.layout_somethign_went_wrong});
        // The table is filled by index, so setting slot 0 after slot 1 gives the same result as
        // the reverse order.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sales_report_recycler_view, 6);
        sViewsWithIds.put(R.id.sales_report_progressbar, 7);
        sViewsWithIds.put(R.id.sales_report_total_amount_view, 8);
        sViewsWithIds.put(R.id.sales_report_total_amount_text_view, 9);
    }
    
    public SalesReportBinding(android.databinding.DataBindingComponent bindingComponent,
                              View root) {
        // The slot count of 10 must match the size of the included-layout table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SalesReportBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Passed by slot position: 4 empty, 3 sync prompt, 7 progress bar, 6 list, 5 error view, 2
        // toolbar, 9 total text, 8 total row.
        super(
                bindingComponent,
                root,
                (AbstractEmptyViewBinding) bindings[4],
                (AbstractSyncNowBinding) bindings[3],
                (ProgressBar) bindings[7],
                (RecyclerView) bindings[6],
                (AbstractSomethingWentWrongBinding) bindings[5],
                (ToolbarBindingBase) bindings[2], (TextView) bindings[9],
                (LinearLayout) bindings[8]);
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
        // Children run in the same order they are invalidated, after this binding's flag is
        // cleared.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.syncNowViewBinding);
        executeBindingsOn(this.emptyLayoutBinding);
        executeBindingsOn(this.somethingWentWrongBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero flag for this binding before invalidating each child and requesting
            // one rebind.
            this.dirtyFlags = 0x10L;
        }
        // Each child is invalidated before requestRebind, so all four are already dirty when the
        // rebind executes.
        this.toolbarBinding.invalidateAll();
        this.syncNowViewBinding.invalidateAll();
        this.emptyLayoutBinding.invalidateAll();
        this.somethingWentWrongBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checks end at the first child with pending work.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.syncNowViewBinding.hasPendingBindings()) {
            return true;
        }
        if (this.emptyLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (this.somethingWentWrongBinding.hasPendingBindings()) {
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
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }
}
