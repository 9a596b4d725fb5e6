/*
 * Stores the report name TextView handed in by the subclass as a public final field, with zero
 * observed local fields.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RowReportBindingBase extends ViewDataBinding {
    public final android.widget.TextView reportName;
    protected RowReportBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.TextView reportName
        ) {
        super(bindingComponent, root, 0);
        this.reportName = reportName;
    }
}
