/*
 * Holds typed references to the six views of an order or sales report product row, so callers can
 * reach them directly instead of looking each one up by id. The constructor only stores what it is
 * given and sets up no observers, so every value shown in these views is written by the code that
 * uses the binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base for the order/sales report product row: image, name, quantity with its title and unit, and
 * rate.
 */
public abstract class AbstractOrderReportRowBinding extends ViewDataBinding {

    public final ImageView productImage;
    public final TextView qtyText;
    public final TextView qtyTitleText;
    public final TextView rateText;
    public final TextView productNameText;
    public final TextView unitText;

    protected AbstractOrderReportRowBinding(DataBindingComponent bindingComponent, View root
            , ImageView productImage
            , TextView qtyText
            , TextView qtyTitleText
            , TextView rateText
            , TextView productNameText
            , TextView unitText
    ) {
        // A local field count of 0 tells the data binding base that this row observes no
        // observable fields, so field changes never trigger a rebind on their own.
        super(bindingComponent, root, 0);
        this.productImage = productImage;
        this.qtyText = qtyText;
        this.qtyTitleText = qtyTitleText;
        this.rateText = rateText;
        this.productNameText = productNameText;
        this.unitText = unitText;
    }

}
