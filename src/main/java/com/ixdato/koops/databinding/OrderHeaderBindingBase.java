/*
 * Holds the views of an order header as public final fields, each set once in the constructor: a
 * primary and a secondary LinearLayout, a HorizontalScrollView, and three text views. Callers
 * reach the views directly through these fields, and nothing else is stored.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class OrderHeaderBindingBase extends ViewDataBinding {

    public final LinearLayout primaryLayout;
    public final LinearLayout secondaryLayout;
    public final HorizontalScrollView horizontalScroll;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    protected OrderHeaderBindingBase(DataBindingComponent bindingComponent, View root
            , LinearLayout primaryLayout
            , LinearLayout secondaryLayout
            , HorizontalScrollView horizontalScroll
            , TextView firstTextView
            , TextView secondTextView
            , TextView thirdTextView
    ) {
        // The count of 0 means ViewDataBinding tracks no observable local fields for this layout.
        super(bindingComponent, root, 0);
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.horizontalScroll = horizontalScroll;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

}
