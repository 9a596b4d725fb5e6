/*
 * Keeps public final references to the device error views: the back button, icon, title text,
 * description text and root LinearLayout, assigned in constructor parameter order. The zero passed
 * to ViewDataBinding reserves no observed-field slots.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;

public abstract class DeviceErrorBindingBase extends ViewDataBinding {
    public final AppCompatButton backButton;
    public final android.widget.ImageView deviceIcon;
    public final android.widget.TextView errorTitle;
    public final android.widget.TextView errorDescription;
    public final LinearLayout rootLayout;
    protected DeviceErrorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , AppCompatButton backButton
        , android.widget.ImageView deviceIcon
        , android.widget.TextView errorTitle
        , android.widget.TextView errorDescription
        , LinearLayout rootLayout
        ) {
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.deviceIcon = deviceIcon;
        this.errorTitle = errorTitle;
        this.errorDescription = errorDescription;
        this.rootLayout = rootLayout;
    }
}
