/*
 * Holds final references to the views of a password-change form and to one nested binding, so
 * callers reach views through typed fields instead of looking them up. The form has text fields
 * paired with their input layouts, a submit button, scroll and root containers, and a progress
 * bar. A concrete subclass finds the views and hands them to the protected constructor, which
 * stores them and links the nested binding to this one.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public abstract class AbstractChangePasswordBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;
    public final TextInputEditText oldPasswordField;
    public final TextInputLayout oldPasswordLayout;
    public final TextInputEditText newPasswordField;
    public final TextInputLayout newPasswordLayout;
    public final NestedScrollView scrollView;
    public final TextInputEditText confirmPasswordField;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText extraField;
    public final TextInputLayout extraLayout;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    /**
     * Unlike the other fields, this is a binding for an included layout rather than a plain view.
     */
    public final ToolbarBindingBase progressLayout;

    protected AbstractChangePasswordBinding(DataBindingComponent bindingComponent, View root_,
            AppCompatButton submitButton, TextInputEditText oldPasswordField,
            TextInputLayout oldPasswordLayout, TextInputEditText newPasswordField,
            TextInputLayout newPasswordLayout, NestedScrollView scrollView,
            TextInputEditText confirmPasswordField, TextInputLayout confirmPasswordLayout,
            TextInputEditText extraField, TextInputLayout extraLayout,
            RelativeLayout rootLayout, ProgressBar progressBar, ToolbarBindingBase progressLayout) {
        // The final argument 1 gives ViewDataBinding one local observable field slot; the other
        // layouts in this package pass 0.
        super(bindingComponent, root_, 1);
        this.submitButton = submitButton;
        this.oldPasswordField = oldPasswordField;
        this.oldPasswordLayout = oldPasswordLayout;
        this.newPasswordField = newPasswordField;
        this.newPasswordLayout = newPasswordLayout;
        this.scrollView = scrollView;
        this.confirmPasswordField = confirmPasswordField;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.extraField = extraField;
        this.extraLayout = extraLayout;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        // Registers the included binding as a child so its rebind requests are routed through this
        // binding; it must follow the assignment above because it reads the field.
        setContainedBinding(this.progressLayout);
    }

}
