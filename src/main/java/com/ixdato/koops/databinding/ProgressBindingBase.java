/*
 * Holds public final references to a progress view set: the root RelativeLayout, progress bar,
 * message and title texts, action button and content layout. The constructor takes them in a
 * different order from the field declarations, starting with the root, so callers must follow the
 * parameter list. Zero observed local fields are passed to ViewDataBinding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class ProgressBindingBase extends ViewDataBinding {
    public final android.widget.Button actionButton;
    public final LinearLayout contentLayout;
    public final android.widget.TextView messageText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView titleText;
    public final RelativeLayout rootLayout;
    protected ProgressBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , RelativeLayout rootLayout
        , android.widget.ProgressBar progressBar
        , android.widget.TextView messageText
        , android.widget.TextView titleText
        , android.widget.Button actionButton
        , LinearLayout contentLayout
        ) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }
}
