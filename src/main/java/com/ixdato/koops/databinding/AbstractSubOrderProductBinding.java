/*
 * Exposes the eleven views of a product line in an order: image, name, quantity inside a
 * horizontal scroll view, unit, rate, discount, total, remark, a cross text and an order view. The
 * references arrive through the constructor and are final, so a row's views cannot be swapped
 * after binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractSubOrderProductBinding extends ViewDataBinding {

    public final TextView remarkText;
    public final View orderView;
    public final TextView crossText;
    public final TextView discountText;
    public final ImageView productImage;
    public final TextView productName;
    public final HorizontalScrollView qtyScrollView;
    public final TextView qtyText;
    public final TextView rateText;
    public final TextView totalText;
    public final TextView unitText;

    protected AbstractSubOrderProductBinding(DataBindingComponent bindingComponent, View root
        , TextView remarkText
        , View orderView
        , TextView crossText
        , TextView discountText
        , ImageView productImage
        , TextView productName
        , HorizontalScrollView qtyScrollView
        , TextView qtyText
        , TextView rateText
        , TextView totalText
        , TextView unitText
        ) {
        // There are zero observable fields. The third argument sizes ViewDataBinding's listener
        // table, which stays empty here.
        super(bindingComponent, root, 0);
        this.remarkText = remarkText;
        this.orderView = orderView;
        this.crossText = crossText;
        this.discountText = discountText;
        this.productImage = productImage;
        this.productName = productName;
        this.qtyScrollView = qtyScrollView;
        this.qtyText = qtyText;
        this.rateText = rateText;
        this.totalText = totalText;
        this.unitText = unitText;
    }
}
