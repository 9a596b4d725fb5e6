/*
 * Exposes the views of a product detail screen, namely its coordinator, app bar, toolbar, paging
 * container and description area, as public final fields. A concrete subclass finds each view and
 * passes them to the constructor, which only stores them.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractProductDetailBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout pagerContainer;
    public final AppBarLayout appBarLayout;
    public final LinearLayout descriptionLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    /**
     * Arguments are matched by position, and two of them are LinearLayouts (pager container, then
     * description layout), so swapping them would still compile but wire the wrong views.
     */
    protected AbstractProductDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, CoordinatorLayout coordinatorLayout, LinearLayout pagerContainer, AppBarLayout appBarLayout, LinearLayout descriptionLayout, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.pagerContainer = pagerContainer;
        this.appBarLayout = appBarLayout;
        this.descriptionLayout = descriptionLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
