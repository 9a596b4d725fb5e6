/*
 * Holds the order list views, including the root CoordinatorLayout, and three included bindings as
 * public final fields, all assigned once in the constructor from a subclass's mapped array.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class OrderListBindingBase extends ViewDataBinding {

    public final AbstractEmptyViewBinding emptyViewLayout;
    public final FloatingActionButton addNewButton;
    public final AppCompatTextView outstandingAmountText;
    /**
     * Typed as plain View, so any view class in the divider slot passes the subclass cast.
     */
    public final View outstandingAmountDivider;
    /**
     * Public root reference; OrderListBinding uses it to clear the root tag instead of keeping its
     * own copy.
     */
    public final CoordinatorLayout rootLayout;
    public final LinearLayout progressBarLayout;
    public final RecyclerView recyclerView;
    public final AbstractSomethingWentWrongBinding errorViewLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AbstractSyncNowBinding syncNowViewLayout;

    protected OrderListBindingBase(DataBindingComponent bindingComponent, View root,
                                 AbstractEmptyViewBinding emptyViewLayout,
                                 FloatingActionButton addNewButton,
                                 AppCompatTextView outstandingAmountText,
                                 View outstandingAmountDivider,
                                 CoordinatorLayout rootLayout,
                                 LinearLayout progressBarLayout,
                                 RecyclerView recyclerView,
                                 AbstractSomethingWentWrongBinding errorViewLayout,
                                 SwipeRefreshLayout swipeRefreshLayout,
                                 AbstractSyncNowBinding syncNowViewLayout) {
        // A local field count of 3 matches the three contained bindings registered below.
        super(bindingComponent, root, 3);
        this.emptyViewLayout = emptyViewLayout;
        // setContainedBinding makes this binding the container of the include, so rebind requests
        // from the include are routed through it.
        setContainedBinding(this.emptyViewLayout);
        this.addNewButton = addNewButton;
        this.outstandingAmountText = outstandingAmountText;
        this.outstandingAmountDivider = outstandingAmountDivider;
        this.rootLayout = rootLayout;
        this.progressBarLayout = progressBarLayout;
        this.recyclerView = recyclerView;
        this.errorViewLayout = errorViewLayout;
        setContainedBinding(this.errorViewLayout);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.syncNowViewLayout = syncNowViewLayout;
        // All three includes are registered before the subclass constructor resumes and calls
        // invalidateAll on them.
        setContainedBinding(this.syncNowViewLayout);
    }

}
