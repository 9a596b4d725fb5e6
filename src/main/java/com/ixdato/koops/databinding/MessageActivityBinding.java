/*
 * Binds the message screen layout: a RelativeLayout root, two included layouts (an empty view and
 * an error view) and nine id-mapped views for the list, the progress area, the attachment controls
 * and the compose controls. The public constructor has mapBindings fill a twelve-slot array, and
 * the private constructor casts each slot into the matching MessageBindingBase parameter.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding's own dirty flag
 * and then on both included bindings, so the includes are refreshed together with their parent.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import in.koops.bbm.cust.R;

public final class MessageActivityBinding extends MessageBindingBase {
    /**
     * Twelve matches the array size passed to mapBindings; slot 0 is the root and slots 1 and 2
     * receive the included bindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the root (index 0) includes the two named layouts, whose bindings land in
        // slots 1 and 2 and are cast to AbstractEmptyViewBinding and
        // AbstractSomethingWentWrongBinding in that order.
        sIncludes.setIncludes(0, new String[]{"layout_empty_view", "layout_somethign_went_wrong"},
                new int[]{1, 2}, new int[]{R.layout.layout_empty_view, R.layout.layout_somethign_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_recycler_view, 3);
        sViewsWithIds.put(R.id.message_progress_bar_layout, 4);
        sViewsWithIds.put(R.id.message_activity_attachment_layout, 5);
        sViewsWithIds.put(R.id.message_activity_attachment_image, 6);
        sViewsWithIds.put(R.id.message_activity_attachment_file, 7);
        sViewsWithIds.put(R.id.message_bottom_linear_layout, 8);
        sViewsWithIds.put(R.id.message_attachment_button, 9);
        sViewsWithIds.put(R.id.message_message_text_view, 10);
        sViewsWithIds.put(R.id.message_send_button, 11);
    }

    // views
    private final RelativeLayout rootLayout;
    // dirtyFlags
    private long dirtyFlags = -1L;



    public MessageActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MessageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 7
        // (message_activity_attachment_file) becomes attachmentFileButton and slot 10
        // (message_message_text_view) becomes messageEditText; a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, (ImageButton) bindings[7]
                , (ImageButton) bindings[6]
                , (LinearLayout) bindings[5]
                , (AppCompatImageButton) bindings[9]
                , (LinearLayout) bindings[8]
                , (AbstractEmptyViewBinding) bindings[1]
                , (TextInputEditText) bindings[10]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (AppCompatImageButton) bindings[11]
                , (AbstractSomethingWentWrongBinding) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is 1 shifted left by the number of included bindings (two, giving 0x4);
            // hasPendingBindings only compares it with zero.
            dirtyFlags = 0x4L;
        }
        emptyViewLayout.invalidateAll();
        errorViewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyViewLayout.hasPendingBindings()) {
            return true;
        }
        if (errorViewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(emptyViewLayout);
        executeBindingsOn(errorViewLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
