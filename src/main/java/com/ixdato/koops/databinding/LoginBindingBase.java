/*
 * Holds the login layout's thirteen views as public final fields, each set once by the constructor
 * from the arguments LoginBinding passes.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class LoginBindingBase extends ViewDataBinding {
    /**
     * Field order differs from the constructor's parameter order. loginLogo, declared last, is the
     * third parameter.
     */
    public final LinearLayout emailLoginForm;
    public final TextView forgotPasswordTextView;
    public final AppCompatButton loginButton;
    public final TextInputEditText emailEditText;
    public final TextInputLayout emailInputLayout;
    public final ScrollView loginForm;
    public final TextView loginMessage;
    public final RelativeLayout rootLayout;
    public final TextInputEditText passwordEditText;
    public final TextInputLayout passwordInputLayout;
    public final ProgressBar loginProgress;
    public final AppCompatCheckBox rememberMeCheckBox;
    public final ImageView loginLogo;

    /**
     * Two TextInputEditText and two TextInputLayout parameters sit apart, with the email pair
     * before the password pair. Swapping them would still compile but bind the wrong fields.
     */
    protected LoginBindingBase(DataBindingComponent bindingComponent, View root
        , LinearLayout emailLoginForm
        , TextView forgotPasswordTextView
        , ImageView loginLogo
        , AppCompatButton loginButton
        , TextInputEditText emailEditText
        , TextInputLayout emailInputLayout
        , ScrollView loginForm
        , TextView loginMessage
        , RelativeLayout rootLayout
        , TextInputEditText passwordEditText
        , TextInputLayout passwordInputLayout
        , ProgressBar loginProgress
        , AppCompatCheckBox rememberMeCheckBox
        ) {
        // Zero local fields, because the layout observes no fields; LoginBinding's onFieldChange
        // returns false for any change.
        super(bindingComponent, root, 0);
        this.emailLoginForm = emailLoginForm;
        this.forgotPasswordTextView = forgotPasswordTextView;
        this.loginLogo = loginLogo;
        this.loginButton = loginButton;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.loginForm = loginForm;
        this.loginMessage = loginMessage;
        this.rootLayout = rootLayout;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.loginProgress = loginProgress;
        this.rememberMeCheckBox = rememberMeCheckBox;
    }
}
