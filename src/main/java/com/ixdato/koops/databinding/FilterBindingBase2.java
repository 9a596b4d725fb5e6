/*
 * Holds the filter layout's views and its four nested bindings as public final fields, assigned
 * once by the constructor from FilterBinding's slot array. Each nested binding is registered with
 * setContainedBinding, which links it to this binding as its container.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Data Binding Base Class for the filter layout
 */
public abstract class FilterBindingBase2 extends ViewDataBinding {
    public final Button applyButton;
    public final LinearLayout bottomStickyButtonLayout;
    public final Button clearAllButton;
    public final LinearLayout filterContainer;
    public final TextView emptyMessageTextView;
    public final AbstractEmptyViewBinding emptyView;
    public final RecyclerView leftRecyclerView;
    public final LinearLayout filterLinearLayout;
    public final AbstractFilterDateBinding fromToDateView;
    public final AbstractFilterPriceInputBinding priceView;
    public final RecyclerView rightRecyclerView;
    public final RelativeLayout rightRecyclerViewContainer;
    public final SearchView searchView;
    public final ToolbarBindingBase toolbar;
    public final RelativeLayout rootLayout;

    /**
     * The parameter order matches the casts in FilterBinding's private constructor. Swapping two
     * of the same type, such as the two Buttons or the two RecyclerViews, still compiles but binds
     * the wrong views.
     */
    protected FilterBindingBase2(DataBindingComponent bindingComponent, View root
            , RelativeLayout rootLayout
            , Button applyButton
            , LinearLayout bottomStickyButtonLayout
            , Button clearAllButton
            , LinearLayout filterContainer
            , TextView emptyMessageTextView
            , AbstractEmptyViewBinding emptyView
            , RecyclerView leftRecyclerView
            , LinearLayout filterLinearLayout
            , AbstractFilterDateBinding fromToDateView
            , AbstractFilterPriceInputBinding priceView
            , RecyclerView rightRecyclerView
            , RelativeLayout rightRecyclerViewContainer
            , SearchView searchView
            , ToolbarBindingBase toolbar
    ) {
        // The third argument is the local field count that ViewDataBinding uses to size its field
        // listener array, here 4.
        super(bindingComponent, root, 4);
        this.rootLayout = rootLayout;
        this.applyButton = applyButton;
        this.bottomStickyButtonLayout = bottomStickyButtonLayout;
        this.clearAllButton = clearAllButton;
        this.filterContainer = filterContainer;
        this.emptyMessageTextView = emptyMessageTextView;
        this.emptyView = emptyView;
        // Each included binding is registered right after its field is set, so the child records
        // this binding as its container.
        setContainedBinding(this.emptyView);
        this.leftRecyclerView = leftRecyclerView;
        this.filterLinearLayout = filterLinearLayout;
        this.fromToDateView = fromToDateView;
        setContainedBinding(this.fromToDateView);
        this.priceView = priceView;
        setContainedBinding(this.priceView);
        this.rightRecyclerView = rightRecyclerView;
        this.rightRecyclerViewContainer = rightRecyclerViewContainer;
        this.searchView = searchView;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
    }
}
