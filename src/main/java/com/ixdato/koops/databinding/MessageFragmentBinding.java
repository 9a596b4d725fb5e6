/*
 * Binds a message layout for a fragment with the same ids, slot numbers and included layouts as
 * MessageActivityBinding. It has a RelativeLayout root, an empty-view include in slot 1, an error
 * include in slot 2 and nine id-mapped views in slots 3 to 11. mapBindings fills the twelve-slot
 * array in the public constructor, and the private constructor passes the views to
 * MessageBindingBase in that class's parameter order. Invalidation, pending checks and execution
 * each handle the local dirty flag first and then both includes.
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

public final class MessageFragmentBinding extends MessageBindingBase {
    /**
     * Size 12 equals the mapBindings array size; only index 0 is given includes.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;

    static {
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

    public MessageFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MessageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position: slots 7 and 6 are the attachment file and image buttons,
        // slots 9 and 11 the attach and send buttons, and slots 1 and 2 the included bindings.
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
        // Clears the root's tag before setRootTag attaches this binding to the root view;
        // invalidateAll then marks everything dirty and requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        emptyViewLayout.invalidateAll();
        errorViewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local flag under the lock and then asks each include, so pending work in
        // either included layout keeps this binding pending.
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
