/*
 * Holds public final references to the toolbar layout's AppBarLayout root, Toolbar and title
 * TextView, assigned in constructor order. The company, confirm order and container bindings hold
 * it as toolbarBinding and register it as contained.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;
    protected ToolbarBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , AppBarLayout appBarLayout
        , Toolbar toolbar
        , android.widget.TextView toolbarTitle
        ) {
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
