/*
 * Holds public final references to the storage error description text, exit button and image,
 * taken in constructor parameter order from the subclass. It passes zero observed local fields to
 * ViewDataBinding and keeps no root view of its own.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public abstract class DeviceStorageErrorBindingBase extends ViewDataBinding {
    public final AppCompatTextView descriptionText;
    public final AppCompatButton exitButton;
    public final AppCompatImageView errorImage;
    protected DeviceStorageErrorBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , AppCompatTextView descriptionText
        , AppCompatButton exitButton
        , AppCompatImageView errorImage
        ) {
        super(bindingComponent, root, 0);
        this.descriptionText = descriptionText;
        this.exitButton = exitButton;
        this.errorImage = errorImage;
    }
}
