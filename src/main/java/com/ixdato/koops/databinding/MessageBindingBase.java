/*
 * Holds the views and the two included bindings of a message screen layout as public final fields,
 * filled once by a subclass constructor from its mapped array.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public abstract class MessageBindingBase extends ViewDataBinding {

    public final ImageButton attachmentFileButton;
    public final ImageButton attachmentImageButton;
    public final LinearLayout attachmentLayout;
    public final AppCompatImageButton attachmentButton;
    public final LinearLayout bottomLayout;
    /**
     * Included binding for the empty-state layout; it is registered with setContainedBinding so
     * its rebind requests are routed through this binding.
     */
    public final AbstractEmptyViewBinding emptyViewLayout;
    public final TextInputEditText messageEditText;
    public final LinearLayout progressBarLayout;
    public final RecyclerView messageRecyclerView;
    public final AppCompatImageButton sendButton;
    public final AbstractSomethingWentWrongBinding errorViewLayout;

    protected MessageBindingBase(DataBindingComponent bindingComponent, View root, ImageButton attachmentFileButton, ImageButton attachmentImageButton, LinearLayout attachmentLayout, AppCompatImageButton attachmentButton, LinearLayout bottomLayout, AbstractEmptyViewBinding emptyViewLayout, TextInputEditText messageEditText, LinearLayout progressBarLayout, RecyclerView messageRecyclerView, AppCompatImageButton sendButton,
                                 AbstractSomethingWentWrongBinding errorViewLayout) {
        // The 2 is the count of local observable fields that ViewDataBinding allocates, matching
        // the two contained bindings; subclasses return false from onFieldChange, so no field
        // change triggers a rebind.
        super(bindingComponent, root, 2);
        this.attachmentFileButton = attachmentFileButton;
        this.attachmentImageButton = attachmentImageButton;
        this.attachmentLayout = attachmentLayout;
        this.attachmentButton = attachmentButton;
        this.bottomLayout = bottomLayout;
        this.emptyViewLayout = emptyViewLayout;
        setContainedBinding(this.emptyViewLayout);
        this.messageEditText = messageEditText;
        this.progressBarLayout = progressBarLayout;
        this.messageRecyclerView = messageRecyclerView;
        this.sendButton = sendButton;
        this.errorViewLayout = errorViewLayout;
        // Both includes are registered before control returns to the subclass constructor, which
        // then calls invalidateAll on them as children.
        setContainedBinding(this.errorViewLayout);


    }

}
