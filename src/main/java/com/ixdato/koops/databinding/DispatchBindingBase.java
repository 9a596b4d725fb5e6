/*
 * Holds the eight views of a dispatch row as public final fields: a label, an id, a date, a
 * quantity and an amount each with its own label text, and the root LinearLayout. The fields are
 * assigned once in the constructor and read by callers directly. The subclass decides which mapped
 * view goes into each parameter.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DispatchBindingBase extends ViewDataBinding {

    public final TextView amountTextView;
    public final TextView amountLabelTextView;
    public final TextView dateTextView;
    public final TextView idTextView;
    public final TextView labelTextView;
    public final LinearLayout rootLayout;
    public final TextView qtyTextView;
    public final TextView qtyLabelTextView;

    protected DispatchBindingBase(DataBindingComponent bindingComponent, View root
            , TextView amountTextView
            , TextView amountLabelTextView
            , TextView dateTextView
            , TextView idTextView
            , TextView labelTextView
            , LinearLayout rootLayout
            , TextView qtyTextView
            , TextView qtyLabelTextView
    ) {
        // The 0 means no observable local fields are tracked, which matches the subclass's
        // onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        this.amountTextView = amountTextView;
        this.amountLabelTextView = amountLabelTextView;
        this.dateTextView = dateTextView;
        this.idTextView = idTextView;
        this.labelTextView = labelTextView;
        this.rootLayout = rootLayout;
        this.qtyTextView = qtyTextView;
        this.qtyLabelTextView = qtyLabelTextView;
    }

}
