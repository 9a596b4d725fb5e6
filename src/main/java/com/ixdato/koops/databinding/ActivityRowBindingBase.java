/*
 * Holds the four views of an activity row as public final fields. The subclass constructor sets
 * them once, and callers read them directly.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ActivityRowBindingBase extends ViewDataBinding {

    public final AppCompatTextView dateTextView;
    public final View divider;
    public final AppCompatTextView nameTextView;
    public final LinearLayout rootLayout;

    protected ActivityRowBindingBase(DataBindingComponent bindingComponent, View root
            , AppCompatTextView dateTextView
            , View divider
            , AppCompatTextView nameTextView
            , LinearLayout rootLayout
    ) {
        // The 0 tells ViewDataBinding that there are no observable local fields to track for this
        // layout.
        super(bindingComponent, root, 0);
        this.dateTextView = dateTextView;
        this.divider = divider;
        this.nameTextView = nameTextView;
        this.rootLayout = rootLayout;
    }

}
