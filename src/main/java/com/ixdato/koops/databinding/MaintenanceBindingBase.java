/*
 * Holds the maintenance layout's seven views as public final fields, assigned once by the
 * constructor in the order MaintenanceBinding passes them.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MaintenanceBindingBase extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout actionContainer;
    public final TextView descriptionTextView;
    public final ImageView errorImageView;
    public final TextView headingTextView;
    public final AppCompatButton linkButton;
    public final AppCompatButton retryButton;

    /**
     * The parameter order matches both the field declarations and MaintenanceBinding's casts.
     */
    protected MaintenanceBindingBase(DataBindingComponent bindingComponent, View root
        , LinearLayout rootLayout
        , LinearLayout actionContainer
        , TextView descriptionTextView
        , ImageView errorImageView
        , TextView headingTextView
        , AppCompatButton linkButton
        , AppCompatButton retryButton
        ) {
        // Zero local fields, since no observable fields are bound.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.actionContainer = actionContainer;
        this.descriptionTextView = descriptionTextView;
        this.errorImageView = errorImageView;
        this.headingTextView = headingTextView;
        this.linkButton = linkButton;
        this.retryButton = retryButton;
    }
}
