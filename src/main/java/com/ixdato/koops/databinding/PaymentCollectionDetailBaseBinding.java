package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Base for the payment collection detail screen: a toolbar, tabs over a view pager, and the empty
 * and sync now includes.
 */
public abstract class PaymentCollectionDetailBaseBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final AbstractEmptyViewBinding emptyView;
    public final AbstractSyncNowBinding syncNowView;

    protected PaymentCollectionDetailBaseBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar, ViewPager viewPager, TabLayout tabLayout, AbstractEmptyViewBinding emptyView, AbstractSyncNowBinding syncNowView) {
        // Two observed local fields, one per included binding.
        super(bindingComponent, root, 2);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.emptyView = emptyView;
        setContainedBinding(this.emptyView);
        this.syncNowView = syncNowView;
        setContainedBinding(this.syncNowView);
    }
}
