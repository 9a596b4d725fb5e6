/*
 * Holds final references to a date-range filter: two EditText fields for the start and end dates,
 * a button for clearing them, and the LinearLayout root. FilterDateBinding finds these views and
 * passes them in; the constructor stores them and tracks no observable fields, which is the 0
 * passed to super.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class AbstractFilterDateBinding extends ViewDataBinding {

    public final AppCompatButton clearDateButton;
    public final EditText fromDate;
    public final LinearLayout rootLayout;
    public final EditText toDate;

    protected AbstractFilterDateBinding(DataBindingComponent bindingComponent, View root_,
            AppCompatButton clearDateButton, EditText fromDate, LinearLayout rootLayout,
            EditText toDate) {
        super(bindingComponent, root_, 0);
        this.clearDateButton = clearDateButton;
        this.fromDate = fromDate;
        this.rootLayout = rootLayout;
        this.toDate = toDate;
    }

}
