/*
 * Holds the ten order detail views as public final fields assigned once in the constructor, so
 * screen code reads and fills them directly without lookups.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class OrderDetailBindingBase extends ViewDataBinding {

    public final LinearLayout orderAttributeLayout;
    public final TextView orderDateText;
    public final TextView orderNumberText;
    /**
     * The product list is a RecyclerView, whereas productLayout and productTaxLayout are plain
     * LinearLayouts; subclass casts must match these types or construction fails with
     * ClassCastException.
     */
    public final RecyclerView productContainer;
    public final LinearLayout productTaxLayout;
    public final LinearLayout productLayout;
    /**
     * tncText and tncLayout come from slots 10 and 9 of OrderDetailBinding2's mapped array.
     */
    public final TextView tncText;
    public final LinearLayout tncLayout;
    public final TextView totalAmountText;
    public final TextView productNotAvailableText;

    protected OrderDetailBindingBase(DataBindingComponent bindingComponent, View root,
                                     LinearLayout orderAttributeLayout, TextView orderDateText,
                                     TextView orderNumberText, RecyclerView productContainer,
                                     LinearLayout productTaxLayout, LinearLayout productLayout,
                                     TextView tncText, LinearLayout tncLayout,
                                     TextView totalAmountText, TextView productNotAvailableText


    ) {
        // Zero local observable fields, since this layout has no included bindings or observed
        // variables.
        super(bindingComponent, root, 0);
        this.orderAttributeLayout = orderAttributeLayout;
        this.orderDateText = orderDateText;
        this.orderNumberText = orderNumberText;
        this.productContainer = productContainer;
        this.productTaxLayout = productTaxLayout;
        this.productLayout = productLayout;
        this.tncText = tncText;
        this.tncLayout = tncLayout;
        this.totalAmountText = totalAmountText;
        this.productNotAvailableText = productNotAvailableText;

    }

}
