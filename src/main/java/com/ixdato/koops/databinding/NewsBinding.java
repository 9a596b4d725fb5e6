/*
 * Binds the news list layout. It has a FrameLayout root, three included layouts (empty, sync-now
 * and error views) in slots 1 to 3, and three id-mapped views in slots 4 to 6: a
 * SwipeRefreshLayout, a RecyclerView and a progress LinearLayout. The public constructor has
 * mapBindings fill a seven-slot array, and the private constructor hands the slots to
 * NewsBindingBase. Each lifecycle method processes this binding's dirty flag and then the three
 * includes in the order empty, sync-now, error.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class NewsBinding extends NewsBindingBase {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The names, slot indexes and layout ids are parallel arrays in which entry i of each
        // describes the same include, so layout_sync_now_view goes to slot 2 and is cast to
        // AbstractSyncNowBinding.
        sIncludes.setIncludes(0, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_somethign_went_wrong"},
                new int[]{1, 2, 3}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_somethign_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.news_recycler_view, 5);
        sViewsWithIds.put(R.id.news_progress_bar_layout, 6);
    }

    // views
    private final FrameLayout rootLayout;
    // dirtyFlags
    private long dirtyFlags = -1L;

    public NewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AbstractEmptyViewBinding) bindings[1]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[5]
                , (AbstractSomethingWentWrongBinding) bindings[3]
                , (SwipeRefreshLayout) bindings[4]
                , (AbstractSyncNowBinding) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Three included bindings give 1 shifted left by 3, which is 0x8; any nonzero value
            // means pending.
            dirtyFlags = 0x8L;
        }
        emptyViewLayout.invalidateAll();
        syncNowViewLayout.invalidateAll();
        errorViewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyViewLayout.hasPendingBindings()) {
            return true;
        }
        if (syncNowViewLayout.hasPendingBindings()) {
            return true;
        }
        if (errorViewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the includes run, so an invalidateAll that marks this
            // binding dirty during their execution is kept for the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(emptyViewLayout);
        executeBindingsOn(syncNowViewLayout);
        executeBindingsOn(errorViewLayout);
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
