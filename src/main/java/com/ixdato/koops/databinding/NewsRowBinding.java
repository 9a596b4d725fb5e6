/*
 * Binds a news row layout to view references. The id table maps five view ids to slots 1 to 5,
 * mapBindings fills a six-slot array with the root at slot 0, and the private constructor hands
 * those views to the superclass. The layout declares no variables, so the dirty flag only records
 * that a rebind was requested, and executeBindings just clears it.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class NewsRowBinding extends OrderHeaderBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Keys are view ids and values are slot indices into the array that mapBindings returns. For
     * example, news_row_description lands in bindings[3].
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.news_row_title, 1);
        viewsWithIds.put(R.id.news_row_time_ago, 2);
        viewsWithIds.put(R.id.news_row_description, 3);
        viewsWithIds.put(R.id.news_row_attachment_view, 4);
        viewsWithIds.put(R.id.news_row_attachment_innerview, 5);
    }
    private long mDirtyFlags = -1L;

    public NewsRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private NewsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // primaryLayout is slot 0, the root. Its tag was needed only by mapBindings, so it is
        // cleared before the binding records itself on the root.
        this.primaryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
