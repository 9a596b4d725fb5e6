/*
 * Exposes the logo image of a login layout as a public final field, filled once by a concrete
 * subclass through the constructor.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractLoginLogoBinding extends ViewDataBinding {

    public final ImageView logoImageView;
    protected AbstractLoginLogoBinding(android.databinding.DataBindingComponent bindingComponent, View root, ImageView logoImageView) {
        super(bindingComponent, root, 0);
        this.logoImageView = logoImageView;
    }
}
