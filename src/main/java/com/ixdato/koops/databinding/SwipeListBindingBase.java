/*
 * Holds the views and three included bindings of a swipe-to-refresh list screen as public final
 * fields set once by a subclass constructor. The includes are an empty view, a sync-now view and
 * an alternate error view.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Abstract Class for Swipe UI List Binding
 **/
public abstract class SwipeListBindingBase extends ViewDataBinding {

    public final AbstractEmptyViewBinding emptyViewLayout;
    public final FloatingActionButton addNewButton;
    public final LinearLayout progressBarLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final CoordinatorLayout rootLayout;
    /**
     * An included binding of type AbstractSomethingWentWrongAltBinding, registered as contained
     * like the other two includes.
     */
    public final AbstractSomethingWentWrongAltBinding progressLayout;
    public final AbstractSyncNowBinding syncNowViewLayout;

    protected SwipeListBindingBase(DataBindingComponent bindingComponent, View root, AbstractEmptyViewBinding emptyViewLayout, FloatingActionButton addNewButton, LinearLayout progressBarLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, CoordinatorLayout rootLayout, AbstractSomethingWentWrongAltBinding progressLayout, AbstractSyncNowBinding syncNowViewLayout
                                   ) {
        // A local field count of 3 matches the three includes registered with setContainedBinding
        // below, which routes their rebind requests through this binding.
        super(bindingComponent, root, 3);
        this.emptyViewLayout = emptyViewLayout;
        setContainedBinding(this.emptyViewLayout);
        this.addNewButton = addNewButton;
        this.progressBarLayout = progressBarLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        setContainedBinding(this.progressLayout);
        this.syncNowViewLayout = syncNowViewLayout;
        // Registration of all three includes finishes here, before any subclass code after super
        // can invalidate them.
        setContainedBinding(this.syncNowViewLayout);
    }

}
