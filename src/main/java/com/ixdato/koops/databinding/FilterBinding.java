/*
 * Binds the filter screen layout. mapBindings fills fifteen slots with views and nested layout
 * bindings, and the constructor casts them by position into FilterBindingBase2. invalidateAll
 * marks this binding and its four nested bindings dirty and schedules a rebind. executeBindings
 * clears the flag and runs the nested bindings. hasPendingBindings reports true while any of them
 * still has work.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

/**
 * Data Binding Class for the filter layout
 */
public final class FilterBinding extends FilterBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // The size 15 matches the slot count given to mapBindings. Each setIncludes call names a
        // parent slot, the slots its included layouts fill, and their layout resources.
        includes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 1, the filter container, includes the date range layout in slot 3 and the price
        // layout in slot 4.
        includes.setIncludes(1, new String[]{"layout_filter_from_to_date_view", "layout_filter_price_view"}, new int[]{3, 4}, new int[]{R.layout.layout_filter_from_to_date_view, R.layout.layout_filter_price_view});
        // Slot 0, the root, includes the toolbar in slot 2 and the empty view in slot 5.
        includes.setIncludes(0, new String[]{"toolbar", "layout_empty_view"}, new int[]{2, 5}, new int[]{R.layout.toolbar, R.layout.layout_empty_view});
        // Untagged views are found by resource id and put in slots 6 to 14. The constructor's
        // casts depend on these indexes.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.filter_linear_layout, 6);
        viewsWithIds.put(R.id.filter_left_recycler_view, 7);
        viewsWithIds.put(R.id.filter_right_recycler_view_container, 8);
        viewsWithIds.put(R.id.filter_search_view, 9);
        viewsWithIds.put(R.id.filter_right_recycler_view, 10);
        viewsWithIds.put(R.id.filter_empty_message_text_view, 11);
        viewsWithIds.put(R.id.filter_bottom_sticky_button_layout, 12);
        viewsWithIds.put(R.id.filter_clear_all_button, 13);
        viewsWithIds.put(R.id.filter_apply_button, 14);
    }

    /**
     * All bits are set until the constructor's invalidateAll overwrites them. Any nonzero value
     * means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public FilterBinding(DataBindingComponent bindingComponent, View root) {
        // The returned array is indexed by slot. It holds the views and nested bindings that the
        // private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (RelativeLayout) bindings[0]
                , (Button) bindings[14]
                , (LinearLayout) bindings[12]
                , (Button) bindings[13]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[11]
                , (AbstractEmptyViewBinding) bindings[5]
                , (RecyclerView) bindings[7]
                , (LinearLayout) bindings[6]
                , (AbstractFilterDateBinding) bindings[3]
                , (AbstractFilterPriceInputBinding) bindings[4]
                , (RecyclerView) bindings[10]
                , (RelativeLayout) bindings[8]
                , (SearchView) bindings[9]
                , (ToolbarBindingBase) bindings[2]
        );
        // Clears the tags mapBindings used to find these views. setRootTag then stores this
        // binding on root.
        this.rootLayout.setTag(null);
        this.filterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the nested bindings run. An invalidation
            // arriving meanwhile sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so only the included layouts have bindings to
        // run.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.fromToDateView);
        executeBindingsOn(this.priceView);
        executeBindingsOn(this.emptyView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty and invalidates each nested one, so the next pass refreshes
            // them all. requestRebind schedules that pass rather than running it now.
            mDirtyFlags = 0x10L;
        }
        this.toolbar.invalidateAll();
        this.fromToDateView.invalidateAll();
        this.priceView.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flag first, then each nested binding. The first pending one returns
            // true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (fromToDateView.hasPendingBindings()) {
            return true;
        }
        if (priceView.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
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
        // No fields are observed, so a change does not trigger a rebind.
        return false;
    }
}
