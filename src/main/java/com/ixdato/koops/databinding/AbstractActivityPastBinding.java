/*
 * Exposes the views of a screen that shows a list with a progress bar and an empty-state text as
 * public final fields, so callers use them directly instead of searching the view tree. A concrete
 * subclass finds the views and passes them to the constructor in its parameter order; nothing here
 * binds data.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public abstract class AbstractActivityPastBinding extends ViewDataBinding {

    public final AppCompatTextView emptyTextView;
    public final CoordinatorLayout coordinatorLayout;
    public final RelativeLayout pastLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * The 0 passed to the superclass is the count of observable local fields, which is zero
     * because no variables are declared.
     */
    protected AbstractActivityPastBinding(android.databinding.DataBindingComponent bindingComponent, View root, AppCompatTextView emptyTextView, CoordinatorLayout coordinatorLayout, RelativeLayout pastLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.emptyTextView = emptyTextView;
        this.coordinatorLayout = coordinatorLayout;
        this.pastLayout = pastLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
