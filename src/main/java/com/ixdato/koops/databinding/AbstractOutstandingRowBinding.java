/*
 * Holds typed references to the views of an outstanding report row: a company block with name and
 * total, and a bill block with number, due date, overdue days, bill date, amount and pending
 * amount, each value paired with a label view. The constructor stores each view unchanged and
 * registers nothing to observe, so what is shown, and which block is visible, depends entirely on
 * the code that fills the row.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base for the outstanding report row. The company block shows a company and its total; the bill
 * block shows one bill with its number, due date, overdue days, date, amount and pending amount.
 */
public abstract class AbstractOutstandingRowBinding extends ViewDataBinding {

    public final TextView billAmountText;
    public final TextView billAmountLabel;
    /**
     * Container of the company block; a caller shows or hides it as a unit rather than hiding its
     * texts one by one.
     */
    public final RelativeLayout companyLayout;
    public final TextView companyNameText;
    public final TextView billDateText;
    public final TextView billDateLabel;
    /**
     * Container of the bill block, the counterpart of companyLayout within one row.
     */
    public final RelativeLayout billLayout;
    /**
     * The bill number, due date and overdue days views use the AppCompat text view type, so code
     * that assigns them needs that type rather than a plain TextView.
     */
    public final AppCompatTextView dueDateText;
    public final LinearLayout dueDateLayout;
    public final AppCompatTextView overdueDaysText;
    public final AppCompatTextView billNoText;
    public final LinearLayout billNoLayout;
    public final AppCompatTextView billNoLabel;
    /**
     * Outermost frame of the row, which holds both blocks.
     */
    public final FrameLayout rootLayout;
    public final TextView pendingAmountText;
    public final TextView pendingAmountLabel;
    public final TextView totalAmountText;

    /**
     * The arguments come in the same order as the fields are declared, and many share the TextView
     * type. A subclass that swaps two of them still compiles but puts a label where a value
     * belongs.
     */
    protected AbstractOutstandingRowBinding(DataBindingComponent bindingComponent, View root
            , TextView billAmountText
            , TextView billAmountLabel
            , RelativeLayout companyLayout
            , TextView companyNameText
            , TextView billDateText
            , TextView billDateLabel
            , RelativeLayout billLayout
            , AppCompatTextView dueDateText
            , LinearLayout dueDateLayout
            , AppCompatTextView overdueDaysText
            , AppCompatTextView billNoText
            , LinearLayout billNoLayout
            , AppCompatTextView billNoLabel
            , FrameLayout rootLayout
            , TextView pendingAmountText
            , TextView pendingAmountLabel
            , TextView totalAmountText
    ) {
        // A local field count of 0 means this row observes no observable fields, so it is never
        // rebound by a field change.
        super(bindingComponent, root, 0);
        this.billAmountText = billAmountText;
        this.billAmountLabel = billAmountLabel;
        this.companyLayout = companyLayout;
        this.companyNameText = companyNameText;
        this.billDateText = billDateText;
        this.billDateLabel = billDateLabel;
        this.billLayout = billLayout;
        this.dueDateText = dueDateText;
        this.dueDateLayout = dueDateLayout;
        this.overdueDaysText = overdueDaysText;
        this.billNoText = billNoText;
        this.billNoLayout = billNoLayout;
        this.billNoLabel = billNoLabel;
        this.rootLayout = rootLayout;
        this.pendingAmountText = pendingAmountText;
        this.pendingAmountLabel = pendingAmountLabel;
        this.totalAmountText = totalAmountText;
    }

}
