/*
 * Holds typed references to the views of the sync screen: send and receive progress circles with
 * their texts, a status text and a syncing text, the retry, close and done buttons, the error log
 * text, and the constraint guidelines that position them. The constructor only stores the views
 * and registers no observers, so progress values, texts and button visibility all come from the
 * code that drives the sync.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import com.ixdato.koops.utils.CircularProgressBar;

/**
 * Base for the sync screen: the send and receive progress circles, the status and syncing texts,
 * the retry, exit and finish buttons, and the view-error-log link.
 */
public abstract class AbstractSyncBinding extends ViewDataBinding {

    public final AppCompatButton closeButton;
    public final AppCompatButton doneButton;
    /**
     * The four guidelines are layout guides that position the other views and show nothing
     * themselves; they are exposed here only because they have ids.
     */
    public final Guideline guideline80;
    public final Guideline guideline50;
    public final Guideline guideline50Vertical;
    public final Guideline guideline25;
    /**
     * Despite the name, this is a ProgressBar, not a layout container, so it takes progress and
     * visibility calls rather than child views.
     */
    public final ProgressBar syncProgressLayout;
    /**
     * The two circular bars use the app's own CircularProgressBar type, not the platform
     * ProgressBar, so setting their progress goes through that class's methods.
     */
    public final CircularProgressBar receiveProgressBar;
    public final AppCompatTextView receiveText;
    public final AppCompatButton retryButton;
    public final CircularProgressBar sendProgressBar;
    public final AppCompatTextView sendText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView syncingText;
    /**
     * The text a user taps to see the error log.
     */
    public final AppCompatTextView errorLogTextView;

    protected AbstractSyncBinding(DataBindingComponent bindingComponent, View root
            , AppCompatButton closeButton
            , AppCompatButton doneButton
            , Guideline guideline80
            , Guideline guideline50
            , Guideline guideline50Vertical
            , Guideline guideline25
            , ProgressBar syncProgressLayout
            , CircularProgressBar receiveProgressBar
            , AppCompatTextView receiveText
            , AppCompatButton retryButton
            , CircularProgressBar sendProgressBar
            , AppCompatTextView sendText
            , AppCompatTextView statusText
            , AppCompatTextView syncingText
            , AppCompatTextView errorLogTextView
    ) {
        // The local field count of 0 means the screen observes no fields, so it is updated only
        // when the code driving the sync writes to the views directly.
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.guideline80 = guideline80;
        this.guideline50 = guideline50;
        this.guideline50Vertical = guideline50Vertical;
        this.guideline25 = guideline25;
        this.syncProgressLayout = syncProgressLayout;
        this.receiveProgressBar = receiveProgressBar;
        this.receiveText = receiveText;
        this.retryButton = retryButton;
        this.sendProgressBar = sendProgressBar;
        this.sendText = sendText;
        this.statusText = statusText;
        this.syncingText = syncingText;
        this.errorLogTextView = errorLogTextView;
    }

}
