/*
 * Binds a news attachment row with a title, a type icon, an attachment image, download and pause
 * icons, and a progress bar. mapBindings fills seven slots. The root RelativeLayout in slot 0
 * stays in a private field here, and the other six go to NewsAttachmentBindingBase. No variables
 * are bound, so the dirty flag only marks a requested rebind.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import in.koops.bbm.cust.R;

public final class NewsAttachmentBinding extends NewsAttachmentBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the order of these puts. The array size of 7 adds slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_news_attachment_title_view, 1);
        sViewsWithIds.put(R.id.sub_news_attachment_type_image_view, 2);
        sViewsWithIds.put(R.id.sub_news_attachment_image_view, 3);
        sViewsWithIds.put(R.id.sub_news_attachment_download, 4);
        sViewsWithIds.put(R.id.sub_news_attachment_pause, 5);
        sViewsWithIds.put(R.id.sub_attachment_progressbar, 6);
    }
    /**
     * Holds slot 0 because the base constructor takes no root parameter.
     */
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;
    public NewsAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NewsAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, the progress bar, comes first to match the base parameter order; slot 1, the
        // title, is fifth.
        super(bindingComponent, root, ((android.widget.ProgressBar) bindings[6])
                , ((android.widget.ImageView) bindings[4])
                , ((android.widget.ImageView) bindings[3])
                , ((android.widget.ImageView) bindings[5])
                , ((android.widget.TextView) bindings[1])
                , ((android.widget.ImageView) bindings[2])
                );
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]) ;
        // The root's binding tag has been consumed by mapBindings and is cleared before setRootTag
        // records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
