/*
 * Binds a change-password screen whose root holds an included layout plus eleven views with ids,
 * from the scroll view and input fields to the button and progress bar. mapBindings fills a
 * 13-slot array, and the private constructor passes each slot to the base class by type; the
 * included layout arrives in slot 1 as its own binding object. Invalidation, the pending check and
 * execution also forward to the child binding progressLayout held by the base class, so a rebind
 * here reaches it too.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ChangePasswordBinding extends AbstractChangePasswordBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the same 13 slots as the bindings array. Slot 0, the root, is the view that
        // owns the include.
        sIncludes = new IncludedLayouts(13);
        // The toolbar layout is included at binding index 1 under the root view
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_pass_nested_scrollview, 2);
        sViewsWithIds.put(R.id.change_pass_email_text_input_layout, 3);
        sViewsWithIds.put(R.id.change_pass_email_edit_text, 4);
        sViewsWithIds.put(R.id.change_pass_oldpassword_text_input_layout, 5);
        sViewsWithIds.put(R.id.change_pass_oldpassword_edit_text, 6);
        sViewsWithIds.put(R.id.change_pass_newpassword_text_input_layout, 7);
        sViewsWithIds.put(R.id.change_pass_newpassword_edit_text, 8);
        sViewsWithIds.put(R.id.change_pass_confirmpassword_text_input_layout, 9);
        sViewsWithIds.put(R.id.change_pass_confirmpassword_edit_text, 10);
        sViewsWithIds.put(R.id.change_pass_button, 11);
        sViewsWithIds.put(R.id.change_password_progress, 12);
    }

    /**
     * All bits are set at construction, so hasPendingBindings is true before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 11, the button, comes
        // first, and slot 1, the included binding, comes last.
        super(bindingComponent, root, ((android.support.v7.widget.AppCompatButton) bindings[11])
                , ((android.support.design.widget.TextInputEditText) bindings[10])
                , ((android.support.design.widget.TextInputLayout) bindings[9])
                , ((android.support.design.widget.TextInputEditText) bindings[4])
                , ((android.support.design.widget.TextInputLayout) bindings[3])
                , ((android.support.v4.widget.NestedScrollView) bindings[2])
                , ((android.support.design.widget.TextInputEditText) bindings[8])
                , ((android.support.design.widget.TextInputLayout) bindings[7])
                , ((android.support.design.widget.TextInputEditText) bindings[6])
                , ((android.support.design.widget.TextInputLayout) bindings[5])
                , ((android.widget.RelativeLayout) bindings[0])
                , ((android.widget.ProgressBar) bindings[12])
                , ((com.ixdato.koops.databinding.ToolbarBindingBase)
                        bindings[1]
        ));
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Only this binding's flag is cleared above; the pending bindings of progressLayout are
        // run through executeBindingsOn.
        executeBindingsOn(progressLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks pending work for hasPendingBindings. The value 2 here
            // differs from the 1 used by the single-layout bindings.
            mDirtyFlags = 2L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in progressLayout also counts, so a clean parent with a dirty child still
        // reports true.
        if (progressLayout.hasPendingBindings()) {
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
