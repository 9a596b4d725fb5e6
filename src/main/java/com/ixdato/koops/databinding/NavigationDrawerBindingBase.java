/*
 * Holds the drawer root and its navigation view as public final fields, set once in the
 * constructor.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public abstract class NavigationDrawerBindingBase extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    protected NavigationDrawerBindingBase(DataBindingComponent bindingComponent, View root
            , DrawerLayout drawerLayout
            , NavigationView navigationView
    ) {
        // Zero local fields, since nothing observable is bound.
        super(bindingComponent, root, 0);
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }
}
