/*
 * Holds final references to an error-message layout: a centered container view, header and
 * description TextViews, and the RelativeLayout root. SomethingWentWrongBinding supplies them,
 * description before header. Although its members match AbstractSomethingWentWrongAltBinding, the
 * two are separate types, so one cannot be cast to the other.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractSomethingWentWrongBinding extends ViewDataBinding {

    public final View centerLayout;
    public final TextView messageDescription;
    public final TextView messageHeader;
    public final RelativeLayout rootLayout;

    protected AbstractSomethingWentWrongBinding(DataBindingComponent bindingComponent, View root_,
            View centerLayout, TextView messageDescription, TextView messageHeader,
            RelativeLayout rootLayout) {
        super(bindingComponent, root_, 0);
        this.centerLayout = centerLayout;
        this.messageDescription = messageDescription;
        this.messageHeader = messageHeader;
        this.rootLayout = rootLayout;
    }

}
