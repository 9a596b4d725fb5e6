package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Base for the order details screen: a toolbar, tabs over a view pager, and the sync now and
 * something-went-wrong includes.
 */
public abstract class TabbedPagerBaseBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final AbstractSyncNowBinding syncNowView;
    public final AbstractSomethingWentWrongBinding somethingWentWrongView;

    protected TabbedPagerBaseBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar, ViewPager viewPager, TabLayout tabLayout, AbstractSyncNowBinding syncNowView, AbstractSomethingWentWrongBinding somethingWentWrongView) {
        // Two observed local fields, one per included binding.
        super(bindingComponent, root, 2);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.syncNowView = syncNowView;
        setContainedBinding(this.syncNowView);
        this.somethingWentWrongView = somethingWentWrongView;
        setContainedBinding(this.somethingWentWrongView);
    }
}
