/*
 * Base for an order row binding. It keeps final references to the row's nine views, the root
 * included, so callers can set the amount, number, status and date text directly. The views are
 * looked up elsewhere and handed to the constructor once. The fields are final and are never
 * reassigned.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class AbstractOrderRowBinding extends ViewDataBinding {

    public final AppCompatTextView amountText;
    public final FrameLayout boxContainer;
    public final AppCompatTextView boxLayoutText;
    public final AppCompatTextView dateText;
    public final RelativeLayout lowerLayout;
    public final AppCompatTextView orderNoText;
    public final RelativeLayout rootLayout;
    public final AppCompatTextView statusText;
    public final LinearLayout upperLayout;

    protected AbstractOrderRowBinding(DataBindingComponent bindingComponent, View root
        , AppCompatTextView amountText
        , FrameLayout boxContainer
        , AppCompatTextView boxLayoutText
        , AppCompatTextView dateText
        , RelativeLayout lowerLayout
        , AppCompatTextView orderNoText
        , RelativeLayout rootLayout
        , AppCompatTextView statusText
        , LinearLayout upperLayout
        ) {
        // There are zero local observable fields. This binding watches no data objects, so changes
        // reach the views only when callers write to them.
        super(bindingComponent, root, 0);
        this.amountText = amountText;
        this.boxContainer = boxContainer;
        this.boxLayoutText = boxLayoutText;
        this.dateText = dateText;
        this.lowerLayout = lowerLayout;
        this.orderNoText = orderNoText;
        this.rootLayout = rootLayout;
        this.statusText = statusText;
        this.upperLayout = upperLayout;
    }
}
