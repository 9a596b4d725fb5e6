/*
 * Keeps the root LinearLayout of a filter row and its CheckBox as public final fields. They are
 * set once in the constructor, with no observable fields tracked.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public abstract class FilterRightBindingBase extends ViewDataBinding {

    public final CheckBox checkBox;
    public final LinearLayout rootLayout;

    /**
     * The parameter order is root then checkBox, the reverse of the field declarations.
     */
    protected FilterRightBindingBase(DataBindingComponent bindingComponent, View root
            , LinearLayout rootLayout
            , CheckBox checkBox
    ) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
    }

}
