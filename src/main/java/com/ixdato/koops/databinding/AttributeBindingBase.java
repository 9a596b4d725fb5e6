/*
 * Holds the LinearLayout mapped from the attribute layout so callers can reach it directly; the 0
 * passed to ViewDataBinding means no observable local fields are tracked.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AttributeBindingBase extends ViewDataBinding {

    public final LinearLayout attributeParentLayout;

    protected AttributeBindingBase(DataBindingComponent bindingComponent, View root,
                                   LinearLayout attributeParentLayout
    ) {
        super(bindingComponent, root, 0);
        this.attributeParentLayout = attributeParentLayout;
    }

}
