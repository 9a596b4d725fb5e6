/*
 * Holds a counter text, a menu name text and the root RelativeLayout of a filter menu row as
 * public final fields, assigned once in the constructor.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class FilterBindingBase extends ViewDataBinding {

    public final AppCompatTextView counterTextView;
    public final AppCompatTextView leftMenuNameTextView;
    public final RelativeLayout rootLayout;

    protected FilterBindingBase(DataBindingComponent bindingComponent, View root
            , AppCompatTextView counterTextView
            , AppCompatTextView leftMenuNameTextView
            , RelativeLayout rootLayout
    ) {
        // No observable local fields are tracked, hence the count of 0.
        super(bindingComponent, root, 0);
        this.counterTextView = counterTextView;
        this.leftMenuNameTextView = leftMenuNameTextView;
        this.rootLayout = rootLayout;
    }

}
