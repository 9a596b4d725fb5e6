/*
 * Exposes a sales report screen's views as public final fields: a list, a progress bar, a
 * total-amount row with its text, and four included sub-layouts for the toolbar, sync prompt,
 * empty state and error state. Each included layout is held as its own binding. The constructor
 * stores every argument and registers all four included bindings as contained, so their updates
 * run under this binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class AbstractSalesReportBinding extends ViewDataBinding {

    public final AbstractEmptyViewBinding emptyLayoutBinding;
    public final AbstractSyncNowBinding syncNowViewBinding;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final AbstractSomethingWentWrongBinding somethingWentWrongBinding;
    public final ToolbarBindingBase toolbarBinding;
    public final TextView totalAmountTextView;
    public final LinearLayout totalAmountView;
    /**
     * Parameters are matched by position; the last two are the total-amount text and then the row
     * that holds it.
     */
    protected AbstractSalesReportBinding(android.databinding.DataBindingComponent bindingComponent, View root, AbstractEmptyViewBinding emptyLayoutBinding, AbstractSyncNowBinding syncNowViewBinding, ProgressBar progressBar, RecyclerView recyclerView, AbstractSomethingWentWrongBinding somethingWentWrongBinding, ToolbarBindingBase toolbarBinding, TextView totalAmountTextView, LinearLayout totalAmountView) {
        // The 4 is the number of observable local fields the superclass tracks for this binding.
        super(bindingComponent, root, 4);
        this.emptyLayoutBinding = emptyLayoutBinding;
        // Each included binding is registered right after its field is set, because the
        // registration reads that field.
        setContainedBinding(this.emptyLayoutBinding);
        this.syncNowViewBinding = syncNowViewBinding;
        setContainedBinding(this.syncNowViewBinding);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.somethingWentWrongBinding = somethingWentWrongBinding;
        setContainedBinding(this.somethingWentWrongBinding);
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
        this.totalAmountTextView = totalAmountTextView;
        this.totalAmountView = totalAmountView;
    }
}
