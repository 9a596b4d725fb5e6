/*
 * Holds typed references to the views of a chat row. The row has an incoming half and an outgoing
 * half, and each half has the same set of views: bubble layout, content layout, profile image,
 * name, message, attachment image with its frame, download icon, progress bar and date, plus one
 * corner image on each side. The constructor stores each view unchanged and observes nothing.
 * Typically one half is shown and the other hidden for a given message, but that choice is made
 * entirely by the code that fills the row.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base for a chat row. The incoming (receiver) and outgoing (sender) halves have the same views:
 * bubble layout, profile image, name, message, image attachment with its overlay, download icon and
 * progress, and date.
 */
public abstract class ChatMessageBindingBase extends ViewDataBinding {

    /**
     * The left and right corner images are separate from the two halves, so they need their own
     * visibility handling when the row switches direction.
     */
    public final ImageView imageLeftCorner;
    /**
     * Attachment views on both sides are plain ImageViews, and they are stored separately from the
     * imageIncoming and imageOutgoing pictures inside the image frames.
     */
    public final ImageView viewIncomingAttachment;
    public final ImageView imageOutgoingAttachment;
    public final ImageView imageRightCorner;
    /**
     * The fields from here to progressIncoming belong to the incoming half and the ones after it
     * to the outgoing half, in the same order, so a change to one side usually needs the mirror
     * change on the other.
     */
    public final TextView textIncomingDate;
    public final ImageView imageIncomingDownload;
    /**
     * Frame around the incoming image. It lets the image, the download icon and the progress bar
     * overlap inside one box.
     */
    public final FrameLayout layoutIncomingImage;
    public final ImageView imageIncoming;
    public final LinearLayout layoutIncomingContent;
    public final TextView textIncomingMessage;
    public final RelativeLayout layoutIncoming;
    public final TextView textIncomingName;
    public final ImageView imageIncomingProfile;
    /**
     * Progress bar for an incoming attachment, stacked in the same frame as the download icon.
     */
    public final ProgressBar progressIncoming;
    public final TextView textOutgoingDate;
    public final ImageView imageOutgoingDownload;
    public final FrameLayout layoutOutgoingImage;
    public final ImageView imageOutgoing;
    public final LinearLayout layoutOutgoingContent;
    public final TextView textOutgoingMessage;
    public final RelativeLayout layoutOutgoing;
    public final TextView textOutgoingName;
    public final ImageView imageOutgoingProfile;
    /**
     * Progress bar for an outgoing attachment, the mirror of progressIncoming.
     */
    public final ProgressBar progressOutgoing;

    /**
     * There are twenty-four view arguments, and nearly every incoming view has an outgoing one of
     * the same type. Swapping two of them still compiles, but content would then land on the wrong
     * side of the row, so keep this order in step with the field list.
     */
    protected ChatMessageBindingBase(DataBindingComponent bindingComponent, View root
            , ImageView imageLeftCorner
            , ImageView viewIncomingAttachment
            , ImageView imageOutgoingAttachment
            , ImageView imageRightCorner
            , TextView textIncomingDate
            , ImageView imageIncomingDownload
            , FrameLayout layoutIncomingImage
            , ImageView imageIncoming
            , LinearLayout layoutIncomingContent
            , TextView textIncomingMessage
            , RelativeLayout layoutIncoming
            , TextView textIncomingName
            , ImageView imageIncomingProfile
            , ProgressBar progressIncoming
            , TextView textOutgoingDate
            , ImageView imageOutgoingDownload
            , FrameLayout layoutOutgoingImage
            , ImageView imageOutgoing
            , LinearLayout layoutOutgoingContent
            , TextView textOutgoingMessage
            , RelativeLayout layoutOutgoing
            , TextView textOutgoingName
            , ImageView imageOutgoingProfile
            , ProgressBar progressOutgoing
    ) {
        // A local field count of 0 means no observed fields, so nothing is rebound automatically
        // as a message changes.
        super(bindingComponent, root, 0);
        this.imageLeftCorner = imageLeftCorner;
        this.viewIncomingAttachment = viewIncomingAttachment;
        this.imageOutgoingAttachment = imageOutgoingAttachment;
        this.imageRightCorner = imageRightCorner;
        this.textIncomingDate = textIncomingDate;
        this.imageIncomingDownload = imageIncomingDownload;
        this.layoutIncomingImage = layoutIncomingImage;
        this.imageIncoming = imageIncoming;
        this.layoutIncomingContent = layoutIncomingContent;
        this.textIncomingMessage = textIncomingMessage;
        this.layoutIncoming = layoutIncoming;
        this.textIncomingName = textIncomingName;
        this.imageIncomingProfile = imageIncomingProfile;
        this.progressIncoming = progressIncoming;
        this.textOutgoingDate = textOutgoingDate;
        this.imageOutgoingDownload = imageOutgoingDownload;
        this.layoutOutgoingImage = layoutOutgoingImage;
        this.imageOutgoing = imageOutgoing;
        this.layoutOutgoingContent = layoutOutgoingContent;
        this.textOutgoingMessage = textOutgoingMessage;
        this.layoutOutgoing = layoutOutgoing;
        this.textOutgoingName = textOutgoingName;
        this.imageOutgoingProfile = imageOutgoingProfile;
        this.progressOutgoing = progressOutgoing;
    }

}
