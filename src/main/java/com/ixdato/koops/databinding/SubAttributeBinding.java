/*
 * Builds the sub-attribute row binding from its inflated root. The id table numbers twelve views 1
 * to 12, and mapBindings gathers them and the LinearLayout root into thirteen slots. The
 * constructor passes the twelve child views to the superclass in its parameter order and stores
 * the root privately. No variables are bound, so invalidateAll and executeBindings only set and
 * clear the dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.koops.bbm.cust.R;

public final class SubAttributeBinding extends AbstractSubAttributeBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Keys are view ids and values are the slots the constructor reads. For example,
     * sub_attribute_value is slot 5 and becomes valueView.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.sub_attribute_title, 1);
        viewsWithIds.put(R.id.sub_attribute_title_devider, 2);
        viewsWithIds.put(R.id.sub_attribute_display_view, 3);
        viewsWithIds.put(R.id.sub_attribute_name, 4);
        viewsWithIds.put(R.id.sub_attribute_value, 5);
        viewsWithIds.put(R.id.sub_attribute_attachment_view, 6);
        viewsWithIds.put(R.id.sub_attribute_title_text_view, 7);
        viewsWithIds.put(R.id.sub_attribute_attachment_image_view, 8);
        viewsWithIds.put(R.id.sub_attribute_attachment_text_view, 9);
        viewsWithIds.put(R.id.sub_attribute_attachment_action_view, 10);
        viewsWithIds.put(R.id.sub_attribute_attachment_progressbar, 11);
        viewsWithIds.put(R.id.sub_attribute_attachment_download_image_view, 12);
    }
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout from slot 0. The superclass has no field for it.
     */
    private final LinearLayout rootLayout;

    public SubAttributeBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root at 0 plus ids 1 to 12. Adding an id requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private SubAttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked per parameter, not in sequence. The first view argument,
        // attachmentActionView, is bindings[10] (sub_attribute_attachment_action_view), and
        // titleDivider takes bindings[2] as a plain View.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[10]
            , (android.support.v7.widget.AppCompatImageView) bindings[12]
            , (android.support.v7.widget.AppCompatImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Set after super returns. Its tag is cleared next because mapBindings has finished with
        // it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and requests a rebind, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing a rebind only clears the flag.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the synchronized block, so the monitor is held only while the
        // flag is written.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id returns false and callers can tell the value
        // was not applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
