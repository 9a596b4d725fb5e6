/*
 * Gives typed access to the twelve views of a pending report row. These are an image, the order
 * name, and three title/value pairs for ordered quantity, dispatched quantity and difference, each
 * pair with its own LinearLayout. The root is not among these fields, so a subclass that needs it
 * keeps its own reference. Each view arrives once through the constructor and stays fixed, because
 * every field is final.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractPendingReportBinding extends ViewDataBinding {

    public final TextView differenceText;
    public final TextView differenceTitle;
    public final LinearLayout differenceView;
    public final TextView dispatchOrderName;
    public final TextView orderQuantityText;
    public final TextView orderQuantityTitle;
    public final LinearLayout orderQuantityView;
    public final AppCompatImageView pendingImageView;
    public final LinearLayout pendingLayout;
    public final TextView quantityDispatchText;
    public final TextView quantityDispatchTitle;
    public final LinearLayout quantityDispatchView;

    protected AbstractPendingReportBinding(DataBindingComponent bindingComponent, View root
        , TextView differenceText
        , TextView differenceTitle
        , LinearLayout differenceView
        , TextView dispatchOrderName
        , TextView orderQuantityText
        , TextView orderQuantityTitle
        , LinearLayout orderQuantityView
        , AppCompatImageView pendingImageView
        , LinearLayout pendingLayout
        , TextView quantityDispatchText
        , TextView quantityDispatchTitle
        , LinearLayout quantityDispatchView
        ) {
        // Passing 0 as the observed-field count means no field-change callbacks ever reach this
        // binding.
        super(bindingComponent, root, 0);
        this.differenceText = differenceText;
        this.differenceTitle = differenceTitle;
        this.differenceView = differenceView;
        this.dispatchOrderName = dispatchOrderName;
        this.orderQuantityText = orderQuantityText;
        this.orderQuantityTitle = orderQuantityTitle;
        this.orderQuantityView = orderQuantityView;
        this.pendingImageView = pendingImageView;
        this.pendingLayout = pendingLayout;
        this.quantityDispatchText = quantityDispatchText;
        this.quantityDispatchTitle = quantityDispatchTitle;
        this.quantityDispatchView = quantityDispatchView;
    }
}
