package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Base for the report list screens without a total row: the list and progress bar, plus the
 * toolbar, sync now, empty and something-went-wrong includes.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final AbstractEmptyViewBinding emptyView;
    public final AbstractSyncNowBinding syncNowView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final AbstractSomethingWentWrongBinding somethingWentWrongView;
    public final ToolbarBindingBase toolbar;

    protected RecyclerBaseBinding(DataBindingComponent bindingComponent, View root, AbstractEmptyViewBinding emptyView, AbstractSyncNowBinding syncNowView, ProgressBar progressBar, RecyclerView recyclerView, AbstractSomethingWentWrongBinding somethingWentWrongView, ToolbarBindingBase toolbar) {
        // Four observed local fields, one per included binding.
        super(bindingComponent, root, 4);
        this.emptyView = emptyView;
        setContainedBinding(this.emptyView);
        this.syncNowView = syncNowView;
        setContainedBinding(this.syncNowView);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.somethingWentWrongView = somethingWentWrongView;
        setContainedBinding(this.somethingWentWrongView);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
    }
}
