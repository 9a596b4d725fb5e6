/*
 * Holds the views of the product content block, passed in by a subclass, as public final fields.
 * It has no included bindings and observes no fields, so it only stores references. Two layouts
 * hold the stock display: stockLayout contains the stock and unit texts, alongside separate texts
 * for the final, original and discount prices.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base for the product content block of the product detail screen: code, name, stock with its
 * unit, and the final, original and discount prices.
 */
public abstract class SubProductDetailBindingBase extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView codeTextView;
    public final TextView discountTextView;
    public final TextView finalPriceTextView;
    public final TextView nameTextView;
    public final TextView originalPriceTextView;
    public final TextView stockTextView;
    public final LinearLayout stockLayout;
    public final TextView unitTextView;

    protected SubProductDetailBindingBase(DataBindingComponent bindingComponent, View root
            , LinearLayout rootLayout
            , TextView codeTextView
            , TextView discountTextView
            , TextView finalPriceTextView
            , TextView nameTextView
            , TextView originalPriceTextView
            , TextView stockTextView
            , LinearLayout stockLayout
            , TextView unitTextView
    ) {
        // Zero observed local fields, unlike the bases that pass one per included binding, because
        // nothing here is a nested binding.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.codeTextView = codeTextView;
        this.discountTextView = discountTextView;
        this.finalPriceTextView = finalPriceTextView;
        this.nameTextView = nameTextView;
        this.originalPriceTextView = originalPriceTextView;
        this.stockTextView = stockTextView;
        this.stockLayout = stockLayout;
        this.unitTextView = unitTextView;
    }

}
