/*
 * Holds final references to an empty-state view made of an image and a text inside a LinearLayout
 * root. EmptyViewBinding resolves the views and passes them to the protected constructor, which
 * only stores them and tracks no observable fields.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractEmptyViewBinding extends ViewDataBinding {

    public final ImageView emptyImageView;
    public final LinearLayout rootLayout;
    public final TextView emptyTextView;

    protected AbstractEmptyViewBinding(DataBindingComponent bindingComponent, View root_,
            ImageView emptyImageView, LinearLayout rootLayout, TextView emptyTextView) {
        super(bindingComponent, root_, 0);
        this.emptyImageView = emptyImageView;
        this.rootLayout = rootLayout;
        this.emptyTextView = emptyTextView;
    }

}
