/*
 * Builds the sync screen's bindings and sets one text. Sixteen slots are collected: the root
 * constraint layout in 0, an error-log text found by its tag in 1, and guide lines, progress bars,
 * texts and buttons found by id in 2 to 15. When the flag is set, executeBindings loads an HTML
 * string resource into the error-log text. It calls setText only when the new text differs from
 * what is shown. invalidateAll sets the flag, so each rebind repeats that check.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdato.koops.utils.CircularProgressBar;

import in.koops.bbm.cust.R;

public final class SyncBinding extends AbstractSyncBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Held only here; the superclass receives every other slot except 0.
     */
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    static {

        // Use mapBindings
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 2 to 15; slot 1 is left for the error-log text, which has no id entry.
        sViewsWithIds.put(R.id.sync_guide_line_fifty_percent_vertical, 2);
        sViewsWithIds.put(R.id.sync_send_data_text_view, 3);
        sViewsWithIds.put(R.id.sync_save_data_progress_bar, 4);
        sViewsWithIds.put(R.id.sync_guide_line_twenty_five_percent, 5);
        sViewsWithIds.put(R.id.sync_receive_data_text_view, 6);
        sViewsWithIds.put(R.id.sync_receive_data_progress_bar, 7);
        sViewsWithIds.put(R.id.sync_guide_line_fifty_percent, 8);
        sViewsWithIds.put(R.id.sync_success_or_fail_message, 9);
        sViewsWithIds.put(R.id.sync_guide_line_eighty_percent, 10);
        sViewsWithIds.put(R.id.sync_main_progress_bar, 11);
        sViewsWithIds.put(R.id.sync_syncing_text_view, 12);
        sViewsWithIds.put(R.id.sync_retry_button, 13);
        sViewsWithIds.put(R.id.sync_exit_button, 14);
        sViewsWithIds.put(R.id.sync_finish_button, 15);
    }

    public SyncBinding(android.databinding.DataBindingComponent bindingComponent,
                       View root) {
        // The 16 slots are the root, the error-log text and the fourteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SyncBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                        Object[] bindings) {
        // Arguments are matched by position to the superclass, so the slot order jumps; for
        // example the first two buttons are slots 14 and 15 and the error-log text is slot 1,
        // passed last.
        super(
                bindingComponent,
                root,
                (AppCompatButton) bindings[14],
                (AppCompatButton) bindings[15],
                (Guideline) bindings[10],
                (Guideline) bindings[8],
                (Guideline) bindings[2],
                (Guideline) bindings[5],
                (ProgressBar) bindings[11],
                (CircularProgressBar) bindings[7],
                (AppCompatTextView) bindings[6],
                (AppCompatButton) bindings[13],
                (CircularProgressBar) bindings[4],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[1]);
        // The root layout is kept privately and its lookup tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The error-log text was found by its tag, not an id, so that tag is cleared once it has
        // been bound.
        this.errorLogTextView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a flag set by another thread
            // after this point causes a new rebind rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only this one bit drives the text update; invalidateAll sets exactly this bit.
        if ((dirtyFlags & 0x1L) != 0) {
            TextView textView = this.errorLogTextView;
            // The string resource is parsed as HTML, so the result carries styling spans.
            CharSequence newText = Html.fromHtml(this.errorLogTextView.getResources().getString(R.string.string_sync_view_error_log));
            CharSequence oldText = textView.getText();
            // Only touch the view when the text actually changed
            if (newText != oldText && (newText != null || oldText.length() != 0)) {
                // Html.fromHtml returns a Spanned, so this branch is the one taken here; equal
                // text ends the method without calling setText.
                if (newText instanceof Spanned) {
                    // On the first pass the view's text differs, so the text is set; on later
                    // passes with the same content equals matches and the view is left alone.
                    if (newText.equals(oldText)) {
                        return;
                    }
                } else {
                    // Plain text is compared character by character; a mismatch leaves changed as
                    // true and breaks out to setText.
                    boolean changed = true;
                    compare: {
                        // Proceeds only when both texts are null or both are non-null; otherwise
                        // changed stays true.
                        if ((newText == null) == (oldText == null)) {
                            if (newText != null) {
                                int length = newText.length();
                                if (length == oldText.length()) {
                                    for (int index = 0; index < length; index++) {
                                        if (newText.charAt(index) != oldText.charAt(index)) {
                                            break compare;
                                        }
                                    }
                                    // Same length and every character equal means the text is
                                    // unchanged, so no update is made.
                                    changed = false;
                                }
                            } else {
                                // Both texts are null here, so there is nothing to change.
                                changed = false;
                            }
                        }
                    }
                    if (!changed) {
                        return;
                    }
                }
                // Reached only when the text has changed, so the view is redrawn only when needed.
                textView.setText(newText);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the bit that executeBindings tests, so the next rebind reloads and compares the
            // error-log text.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
