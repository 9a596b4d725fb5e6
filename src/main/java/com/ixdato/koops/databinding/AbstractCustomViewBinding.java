/*
 * Holds final references to the views of a titled container: an icon, a title text, a frame for
 * child content, a trailing action icon and the RelativeLayout root. A concrete subclass resolves
 * these views and hands them to the protected constructor, which only assigns them.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class AbstractCustomViewBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final AppCompatTextView titleText;
    public final FrameLayout contentFrame;
    public final RelativeLayout rootLayout;
    public final ImageView actionIcon;

    protected AbstractCustomViewBinding(DataBindingComponent bindingComponent, View root_,
            ImageView iconImage, AppCompatTextView titleText, FrameLayout contentFrame,
            RelativeLayout rootLayout, ImageView actionIcon) {
        // Zero local observable fields, so nothing in this layout is tracked for changes.
        super(bindingComponent, root_, 0);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.actionIcon = actionIcon;
    }

}
