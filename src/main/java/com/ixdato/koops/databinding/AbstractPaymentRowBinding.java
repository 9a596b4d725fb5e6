/*
 * Keeps final references to the eight views of a payment row: the root layout, the number, status,
 * date and amount texts, two inner layouts and the divider view. A subclass finds the views in the
 * inflated layout and passes them to the constructor, which stores them unchanged.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractPaymentRowBinding extends ViewDataBinding {

    public final TextView amountText;
    public final TextView dateText;
    public final RelativeLayout dateAmountLayout;
    public final View dividerView;
    public final RelativeLayout nameStatusLayout;
    public final TextView numberText;
    public final RelativeLayout rootLayout;
    public final TextView statusText;

    protected AbstractPaymentRowBinding(DataBindingComponent bindingComponent, View root
        , TextView amountText
        , TextView dateText
        , RelativeLayout dateAmountLayout
        , View dividerView
        , RelativeLayout nameStatusLayout
        , TextView numberText
        , RelativeLayout rootLayout
        , TextView statusText
        ) {
        // No observable fields are registered, so nothing in this binding is watched for changes.
        super(bindingComponent, root, 0);
        this.amountText = amountText;
        this.dateText = dateText;
        this.dateAmountLayout = dateAmountLayout;
        this.dividerView = dividerView;
        this.nameStatusLayout = nameStatusLayout;
        this.numberText = numberText;
        this.rootLayout = rootLayout;
        this.statusText = statusText;
    }
}
