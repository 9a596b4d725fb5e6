/*
 * Holds the views of a logout layout as public final fields for callers to read directly: the
 * root, a message text, and a layout holding a no and a yes button.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LogoutBindingBase extends ViewDataBinding {

    public final LinearLayout buttonLayout;
    public final RelativeLayout rootLayout;
    public final TextView messageTextView;
    public final Button noButton;
    public final Button yesButton;

    protected LogoutBindingBase(DataBindingComponent bindingComponent, View root
            , LinearLayout buttonLayout
            , RelativeLayout rootLayout
            , TextView messageTextView
            , Button noButton
            , Button yesButton
    ) {
        // Passing 0 tells ViewDataBinding that no observable local fields are tracked for this
        // layout.
        super(bindingComponent, root, 0);
        this.buttonLayout = buttonLayout;
        this.rootLayout = rootLayout;
        this.messageTextView = messageTextView;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

}
