/*
 * Exposes the dispatch list and its not-found message as public final fields assigned once by the
 * subclass; the 0 given to ViewDataBinding means no local observable fields are tracked.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class OrderDispatchBindingBase extends ViewDataBinding {

    public final TextView productNotFoundText;
    public final RecyclerView dispatchRecyclerView;


    protected OrderDispatchBindingBase(DataBindingComponent bindingComponent, View root,
                                     TextView productNotFoundText, RecyclerView dispatchRecyclerView
    ) {
        super(bindingComponent, root, 0);
        this.productNotFoundText = productNotFoundText;
        this.dispatchRecyclerView = dispatchRecyclerView;
    }

}
