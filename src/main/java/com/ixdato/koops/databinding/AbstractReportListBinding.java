/*
 * Holds a final reference to a report list's RecyclerView. ReportListBinding finds it and passes
 * it in; the root view is kept by that subclass instead.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractReportListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected AbstractReportListBinding(DataBindingComponent bindingComponent, View root_, RecyclerView recyclerView) {
        super(bindingComponent, root_, 0);
        this.recyclerView = recyclerView;
    }

}
