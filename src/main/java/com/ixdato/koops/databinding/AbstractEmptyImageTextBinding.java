/*
 * Exposes the root layout, image and text of an empty-state view as public final fields; a
 * concrete subclass finds the three views and passes them to the constructor, which stores them as
 * given with no data to observe.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractEmptyImageTextBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final ImageView imageView;
    public final TextView textView;
    protected AbstractEmptyImageTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, ImageView imageView, TextView textView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }
}
