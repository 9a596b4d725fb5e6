/*
 * Holds six child views of a news attachment row as public final fields: a progress bar, the
 * download, attachment, pause and type images, and a title. The subclass constructor sets them
 * once, and the root view is not kept here. The 0 passed to ViewDataBinding means no observable
 * local fields are tracked.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class NewsAttachmentBindingBase extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final ImageView downloadImageView;
    public final ImageView attachmentImageView;
    public final ImageView pauseImageView;
    public final TextView titleTextView;
    public final ImageView typeImageView;

    /**
     * This parameter order fixes the order in which a subclass must pass the mapped views. It
     * differs from the slot order the subclass's id map assigns.
     */
    protected NewsAttachmentBindingBase(DataBindingComponent bindingComponent, View root
            , ProgressBar progressBar
            , ImageView downloadImageView
            , ImageView attachmentImageView
            , ImageView pauseImageView
            , TextView titleTextView
            , ImageView typeImageView
    ) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.downloadImageView = downloadImageView;
        this.attachmentImageView = attachmentImageView;
        this.pauseImageView = pauseImageView;
        this.titleTextView = titleTextView;
        this.typeImageView = typeImageView;
    }

}
