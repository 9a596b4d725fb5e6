/*
 * Holds typed references to the views of the dispatch detail screen: its own toolbar and title,
 * header texts for code, dates, invoice, serial number and transport, attribute and tax
 * containers, a product list with an empty-state text, a total, and a terms block. The constructor
 * stores each view unchanged and observes nothing, so the code that shows a dispatch fills every
 * part, including the recycler's adapter.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base for the dispatch detail screen: its own toolbar, the dispatch header texts, the attribute
 * rows, the product list with taxes and total, and the terms block.
 */
public abstract class DispatchBindingBase2 extends ViewDataBinding {

    /**
     * Container that attribute rows can be added to at run time, as taxContainer is for tax rows.
     */
    public final LinearLayout attributeContainer;
    public final TextView textCode;
    public final TextView textDate;
    public final TextView textInvoiceDate;
    public final TextView textInvoiceNo;
    public final TextView textSerialNo;
    public final TextView textTerms;
    public final LinearLayout layoutTerms;
    /**
     * The product list. Rows appear only after a layout manager and an adapter are attached to it.
     */
    public final RecyclerView recyclerProducts;
    /**
     * A TextView, not a layout, shown in place of the product list when there are no products.
     */
    public final TextView layoutEmpty;
    public final LinearLayout taxContainer;
    /**
     * Wraps the main content, so it can be hidden or shown against the empty text as one unit.
     */
    public final LinearLayout layoutContent;
    /**
     * The screen's own toolbar, declared in this layout rather than brought in from a shared
     * include.
     */
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView textTotal;
    public final TextView textTransportName;

    protected DispatchBindingBase2(DataBindingComponent bindingComponent, View root
            , LinearLayout attributeContainer
            , TextView textCode
            , TextView textDate
            , TextView textInvoiceDate
            , TextView textInvoiceNo
            , TextView textSerialNo
            , TextView textTerms
            , LinearLayout layoutTerms
            , RecyclerView recyclerProducts
            , TextView layoutEmpty
            , LinearLayout taxContainer
            , LinearLayout layoutContent
            , Toolbar toolbar
            , TextView toolbarTitle
            , TextView textTotal
            , TextView textTransportName
    ) {
        // With a local field count of 0 there are no observed fields, so the screen only changes
        // when callers write to it.
        super(bindingComponent, root, 0);
        this.attributeContainer = attributeContainer;
        this.textCode = textCode;
        this.textDate = textDate;
        this.textInvoiceDate = textInvoiceDate;
        this.textInvoiceNo = textInvoiceNo;
        this.textSerialNo = textSerialNo;
        this.textTerms = textTerms;
        this.layoutTerms = layoutTerms;
        this.recyclerProducts = recyclerProducts;
        this.layoutEmpty = layoutEmpty;
        this.taxContainer = taxContainer;
        this.layoutContent = layoutContent;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.textTotal = textTotal;
        this.textTransportName = textTransportName;
    }

}
