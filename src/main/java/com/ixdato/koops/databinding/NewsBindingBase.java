/*
 * Holds the news list views and three included bindings as public final fields that subclasses
 * fill once from their mapped arrays.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class NewsBindingBase extends ViewDataBinding {

    /**
     * Each of the three included binding fields is registered with setContainedBinding in the
     * constructor, so rebinds of the empty, error and sync-now layouts are driven through this
     * binding.
     */
    public final AbstractEmptyViewBinding emptyViewLayout;
    public final LinearLayout progressBarLayout;
    public final RecyclerView recyclerView;
    public final AbstractSomethingWentWrongBinding errorViewLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AbstractSyncNowBinding syncNowViewLayout;

    protected NewsBindingBase(DataBindingComponent bindingComponent, View root, AbstractEmptyViewBinding emptyViewLayout,
                              LinearLayout progressBarLayout,
                              RecyclerView recyclerView,
                              AbstractSomethingWentWrongBinding errorViewLayout,
                              SwipeRefreshLayout swipeRefreshLayout,
                              AbstractSyncNowBinding syncNowViewLayout) {
        // A local field count of 3 matches the three contained bindings.
        super(bindingComponent, root, 3);
        this.emptyViewLayout = emptyViewLayout;
        setContainedBinding(this.emptyViewLayout);
        this.progressBarLayout = progressBarLayout;
        this.recyclerView = recyclerView;
        this.errorViewLayout = errorViewLayout;
        setContainedBinding(this.errorViewLayout);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.syncNowViewLayout = syncNowViewLayout;
        setContainedBinding(this.syncNowViewLayout);

    }

}
