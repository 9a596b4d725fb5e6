/*
 * Holds typed references to the views of the payment collection detail tab: each value text has a
 * matching label, and there are an attribute container, a divider, a terms block and the scroll
 * view that wraps them. The constructor stores the views unchanged and sets up no observers, so
 * every text and every visibility change is applied by the code that fills the tab.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base for the payment collection detail tab: date, amount, payment mode, status and description
 * with their titles, the attribute rows and the terms block.
 */
public abstract class AbstractPaymentCollectionDetailBinding extends ViewDataBinding {

    public final TextView amountText;
    public final TextView amountLabel;
    /**
     * Container that rows of attributes can be added to at run time; no attribute views are
     * declared here.
     */
    public final LinearLayout attributeLayout;
    public final TextView dateText;
    public final TextView dateLabel;
    /**
     * The scrolling parent of the tab, so content taller than the screen can still be reached.
     */
    public final NestedScrollView scrollView;
    public final TextView descriptionText;
    public final TextView descriptionLabel;
    /**
     * A plain View used as a separator, which lets it be hidden along with the description texts.
     */
    public final View descriptionDivider;
    public final TextView paymentTypeText;
    public final TextView paymentTypeLabel;
    public final TextView statusText;
    public final TextView statusLabel;
    public final TextView tncText;
    /**
     * Wraps the terms text, so the whole terms block can be hidden at once rather than leaving an
     * empty text view.
     */
    public final LinearLayout tncLayout;

    protected AbstractPaymentCollectionDetailBinding(DataBindingComponent bindingComponent, View root
            , TextView amountText
            , TextView amountLabel
            , LinearLayout attributeLayout
            , TextView dateText
            , TextView dateLabel
            , NestedScrollView scrollView
            , TextView descriptionText
            , TextView descriptionLabel
            , View descriptionDivider
            , TextView paymentTypeText
            , TextView paymentTypeLabel
            , TextView statusText
            , TextView statusLabel
            , TextView tncText
            , LinearLayout tncLayout
    ) {
        // The 0 passed as the local field count means there are no observed fields, so nothing
        // here ever calls for a rebind.
        super(bindingComponent, root, 0);
        this.amountText = amountText;
        this.amountLabel = amountLabel;
        this.attributeLayout = attributeLayout;
        this.dateText = dateText;
        this.dateLabel = dateLabel;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
        this.descriptionLabel = descriptionLabel;
        this.descriptionDivider = descriptionDivider;
        this.paymentTypeText = paymentTypeText;
        this.paymentTypeLabel = paymentTypeLabel;
        this.statusText = statusText;
        this.statusLabel = statusLabel;
        this.tncText = tncText;
        this.tncLayout = tncLayout;
    }

}
