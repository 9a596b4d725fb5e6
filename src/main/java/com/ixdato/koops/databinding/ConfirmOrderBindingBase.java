/*
 * Holds final references to the order confirmation views, including the root LinearLayout and the
 * included toolbar's binding, all set once in the constructor. Parameter position alone decides
 * which view lands in which field, so subclasses must pass arguments in this exact order. The
 * toolbar binding is registered as contained, so rebind requests it makes are routed through this
 * binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ConfirmOrderBindingBase extends ViewDataBinding {
    public final android.widget.LinearLayout attributeView;
    public final android.widget.Button continueButton;
    public final android.widget.TextView customerNameTitle;
    public final android.widget.TextView customerNameText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView dateTitle;
    public final android.widget.TextView finalAmountText;
    public final NestedScrollView nestedScrollView;
    /**
     * Exposed publicly here, whereas the company and container screens keep their root in a
     * private field of the subclass.
     */
    public final LinearLayout rootLayout;
    public final android.widget.LinearLayout productEmptyView;
    public final RecyclerView productList;
    public final android.widget.LinearLayout productListLayout;
    public final android.widget.LinearLayout productTaxView;
    public final android.widget.TextView titleText;
    public final ToolbarBindingBase toolbarBinding;
    protected ConfirmOrderBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.LinearLayout attributeView
        , android.widget.Button continueButton
        , android.widget.TextView customerNameTitle
        , android.widget.TextView customerNameText
        , android.widget.TextView dateText
        , android.widget.TextView dateTitle
        , android.widget.TextView finalAmountText
        , NestedScrollView nestedScrollView
        , LinearLayout rootLayout
        , android.widget.LinearLayout productEmptyView
        , RecyclerView productList
        , android.widget.LinearLayout productListLayout
        , android.widget.LinearLayout productTaxView
        , android.widget.TextView titleText
        , ToolbarBindingBase toolbarBinding
        ) {
        // A local field count of one makes ViewDataBinding keep room for one observed-field
        // listener.
        super(bindingComponent, root, 1);
        this.attributeView = attributeView;
        this.continueButton = continueButton;
        this.customerNameTitle = customerNameTitle;
        this.customerNameText = customerNameText;
        this.dateText = dateText;
        this.dateTitle = dateTitle;
        this.finalAmountText = finalAmountText;
        this.nestedScrollView = nestedScrollView;
        this.rootLayout = rootLayout;
        this.productEmptyView = productEmptyView;
        this.productList = productList;
        this.productListLayout = productListLayout;
        this.productTaxView = productTaxView;
        this.titleText = titleText;
        this.toolbarBinding = toolbarBinding;
        // Comes after the field is assigned, because it links the toolbar binding back to this one
        // as its container.
        setContainedBinding(this.toolbarBinding);
    }
}
