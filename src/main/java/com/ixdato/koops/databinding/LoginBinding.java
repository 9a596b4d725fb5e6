/*
 * Binds the login screen layout. Twelve views are found by id into slots 1 to 12, the root fills
 * slot 0, and all thirteen go to LoginBindingBase in its parameter order. With no variables,
 * includes or observed fields, binding reduces to a pending flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class LoginBinding extends LoginBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    
    static {
    	// Each value is the view's slot in the array from mapBindings. Renumbering one means
    	// changing the matching cast in the constructor.
    	viewsWithIds = new SparseIntArray();
    	viewsWithIds.put(R.id.login_progress, 1);
    	viewsWithIds.put(R.id.login_message, 2);
    	viewsWithIds.put(R.id.login_form, 3);
    	viewsWithIds.put(R.id.email_login_form, 4);
    	viewsWithIds.put(R.id.login_activity_logo, 5);
    	viewsWithIds.put(R.id.login_email_text_input_layout, 6);
    	viewsWithIds.put(R.id.login_email_edit_text, 7);
    	viewsWithIds.put(R.id.login_password_text_input_layout, 8);
    	viewsWithIds.put(R.id.login_password_edit_text, 9);
    	viewsWithIds.put(R.id.login_remember_me_check_box, 10);
    	viewsWithIds.put(R.id.login_button, 11);
    	viewsWithIds.put(R.id.forgot_password_textview, 12);
    }
    private long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the root slot plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LoginBindingBase's parameter order, not slot order. For example, slot 4
        // (the email form) comes first and slot 12 (the forgot-password text) second.
        super(bindingComponent, root
            , (LinearLayout) bindings[4]
            , (TextView) bindings[12]
            , (ImageView) bindings[5]
            , (AppCompatButton) bindings[11]
            , (TextInputEditText) bindings[7]
            , (TextInputLayout) bindings[6]
            , (ScrollView) bindings[3]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextInputEditText) bindings[9]
            , (TextInputLayout) bindings[8]
            , (ProgressBar) bindings[1]
            , (AppCompatCheckBox) bindings[10]
            );
        // rootLayout is slot 0, the root itself. Its tag is cleared before setRootTag stores this
        // binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind beyond resetting the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only this binding's own flag matters, since nothing is included.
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
