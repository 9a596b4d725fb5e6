/*
 * Holds typed references to the views of a product row on the confirm order screen: image and its
 * frame, name and code, quantity with unit and bundle quantity, rate, discount and offer texts,
 * amount, remark, and a remove button. The constructor stores each view unchanged and sets up no
 * observers. Every number shown and every tap on the remove button is handled by the code that
 * binds the row.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base for the confirm order product row: image, name and code, quantity, rate, discount, amount,
 * remark and the remove button.
 */
public abstract class ConfirmBindingBase extends ViewDataBinding {

    public final TextView textAmount;
    public final TextView bundleQtyText;
    public final TextView textCode;
    /**
     * An ImageButton, so a click listener set on it handles the remove action for this row only.
     */
    public final ImageButton buttonRemove;
    public final TextView textDiscount;
    public final ImageView imageProduct;
    public final RelativeLayout imageLayout;
    public final LinearLayout nameStockLayout;
    public final TextView textName;
    /**
     * The offer discount text and the cross text are separate views next to the rate and discount
     * texts, so hiding one does not hide the others.
     */
    public final TextView offerDiscountText;
    public final TextView crossText;
    public final TextView textQuantity;
    public final TextView textUnit;
    /**
     * Groups the rate texts so they can be laid out or hidden together.
     */
    public final LinearLayout rateLayout;
    public final TextView textRate;
    public final TextView textRemark;
    /**
     * A horizontal scroll view, so a long quantity line scrolls sideways instead of wrapping or
     * being cut off.
     */
    public final HorizontalScrollView qtyScrollView;

    protected ConfirmBindingBase(DataBindingComponent bindingComponent, View root
            , TextView textAmount
            , TextView bundleQtyText
            , TextView textCode
            , ImageButton buttonRemove
            , TextView textDiscount
            , ImageView imageProduct
            , RelativeLayout imageLayout
            , LinearLayout nameStockLayout
            , TextView textName
            , TextView offerDiscountText
            , TextView crossText
            , TextView textQuantity
            , TextView textUnit
            , LinearLayout rateLayout
            , TextView textRate
            , TextView textRemark
            , HorizontalScrollView qtyScrollView
    ) {
        // The local field count of 0 means the row has no observed fields and is never rebound
        // from a field change.
        super(bindingComponent, root, 0);
        this.textAmount = textAmount;
        this.bundleQtyText = bundleQtyText;
        this.textCode = textCode;
        this.buttonRemove = buttonRemove;
        this.textDiscount = textDiscount;
        this.imageProduct = imageProduct;
        this.imageLayout = imageLayout;
        this.nameStockLayout = nameStockLayout;
        this.textName = textName;
        this.offerDiscountText = offerDiscountText;
        this.crossText = crossText;
        this.textQuantity = textQuantity;
        this.textUnit = textUnit;
        this.rateLayout = rateLayout;
        this.textRate = textRate;
        this.textRemark = textRemark;
        this.qtyScrollView = qtyScrollView;
    }

}
