/*
 * Exposes a product list screen's views as public final fields: a list inside a pull-to-refresh
 * container, a floating action button, and two included sub-layouts for the toolbar and the empty
 * state. The included layouts arrive as bindings of their own and are registered as contained, so
 * their updates run under this binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractProductListBinding extends ViewDataBinding {

    public final AbstractEmptyViewBinding emptyLayoutBinding;
    public final FloatingActionButton fabButton;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ToolbarBindingBase toolbarBinding;
    protected AbstractProductListBinding(android.databinding.DataBindingComponent bindingComponent, View root, AbstractEmptyViewBinding emptyLayoutBinding, FloatingActionButton fabButton, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, ToolbarBindingBase toolbarBinding) {
        // The 2 given to the superclass is the number of observable local fields it should track.
        super(bindingComponent, root, 2);
        this.emptyLayoutBinding = emptyLayoutBinding;
        // Registering the included binding as contained makes it route its rebind requests through
        // this binding; the toolbar binding below is registered the same way.
        setContainedBinding(this.emptyLayoutBinding);
        this.fabButton = fabButton;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
    }
}
