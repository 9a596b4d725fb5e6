/*
 * Connects the company details screen's views to typed fields. The public constructor has
 * mapBindings fill a 12-slot array, and the private one casts each slot to its view type for the
 * base class. Slot 1 holds the binding of the included toolbar layout. The screen has no variables
 * or observed fields, so binding work reduces to a dirty flag plus passing execution, invalidation
 * and pending checks on to the toolbar binding. The constructor ends with invalidateAll, which
 * needs the toolbar binding that the base constructor has already stored.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class CompanyInfoBinding extends CompanyInfoBindingBase {
    /**
     * Says the view in slot 0 includes the toolbar layout and that its binding goes to slot 1; the
     * size matches the 12 slots handed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        // Slots 2 to 11 are the views looked up by id, and the private constructor reads them by
        // these numbers: company_address at slot 4 becomes companyAddress, and company_website at
        // slot 10 becomes companyWebsite.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.company_logo, 2);
        sViewsWithIds.put(R.id.company_name, 3);
        sViewsWithIds.put(R.id.company_address, 4);
        sViewsWithIds.put(R.id.company_top_line_view, 5);
        sViewsWithIds.put(R.id.company_phone_linearLayout, 6);
        sViewsWithIds.put(R.id.company_phone, 7);
        sViewsWithIds.put(R.id.company_bottom_line_view, 8);
        sViewsWithIds.put(R.id.company_email, 9);
        sViewsWithIds.put(R.id.company_website, 10);
        sViewsWithIds.put(R.id.company_powered_by, 11);
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    public CompanyInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CompanyInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.ixdato.koops.databinding.ToolbarBindingBase) bindings[1]
            );
        // Slot 0 is the root RelativeLayout, kept privately here; its plain tag is cleared after
        // mapping, and setRootTag then attaches this binding to root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        // Only the toolbar has bindings to run. The flag is cleared under the lock first, so an
        // invalidateAll that arrives afterwards sets it again and is not lost.
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks work as pending; the toolbar is invalidated as well
                // before the rebind is requested.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is asked only after this object's lock is released, so the two locks are
        // never held together.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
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
