/*
 * Holds the twelve views of an attribute row. They cover a name and value, an attachment area with
 * image, text, download icon and progress bar, and a title with a divider. The root layout is not
 * stored here. A subclass supplies each view once through the constructor. The references are
 * final and public, so callers fill or toggle the views themselves.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class AbstractSubAttributeBinding extends ViewDataBinding {

    public final FrameLayout attachmentActionView;
    public final AppCompatImageView attachmentDownloadImageView;
    public final AppCompatImageView attachmentImageView;
    public final ProgressBar attachmentProgressBar;
    public final TextView attachmentTextView;
    public final LinearLayout attachmentView;
    public final LinearLayout displayView;
    public final TextView nameView;
    public final TextView titleView;
    public final View titleDivider;
    public final TextView titleTextView;
    public final TextView valueView;

    protected AbstractSubAttributeBinding(DataBindingComponent bindingComponent, View root
        , FrameLayout attachmentActionView
        , AppCompatImageView attachmentDownloadImageView
        , AppCompatImageView attachmentImageView
        , ProgressBar attachmentProgressBar
        , TextView attachmentTextView
        , LinearLayout attachmentView
        , LinearLayout displayView
        , TextView nameView
        , TextView titleView
        , View titleDivider
        , TextView titleTextView
        , TextView valueView
        ) {
        // No observable fields are tracked (the count is 0), so this binding never reacts to model
        // changes on its own. Callers must set view content themselves.
        super(bindingComponent, root, 0);
        this.attachmentActionView = attachmentActionView;
        this.attachmentDownloadImageView = attachmentDownloadImageView;
        this.attachmentImageView = attachmentImageView;
        this.attachmentProgressBar = attachmentProgressBar;
        this.attachmentTextView = attachmentTextView;
        this.attachmentView = attachmentView;
        this.displayView = displayView;
        this.nameView = nameView;
        this.titleView = titleView;
        this.titleDivider = titleDivider;
        this.titleTextView = titleTextView;
        this.valueView = valueView;
    }
}
