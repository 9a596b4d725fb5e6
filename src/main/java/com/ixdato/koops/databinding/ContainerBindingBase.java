/*
 * Stores the FrameLayout and the included toolbar's binding passed in by the subclass, and
 * registers the toolbar binding as contained so that its rebinds go through this binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ContainerBindingBase extends ViewDataBinding {
    public final android.widget.FrameLayout container;
    public final ToolbarBindingBase toolbarBinding;
    protected ContainerBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.FrameLayout container
        , ToolbarBindingBase toolbarBinding
        ) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
    }
}
