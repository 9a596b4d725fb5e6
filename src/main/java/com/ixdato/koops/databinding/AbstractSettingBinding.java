/*
 * Holds final references to a settings screen's TextView actions (change password, contact,
 * logout, reset) and a ProgressBar. SettingBinding resolves the views and passes them in
 * positionally. The root view is not stored here, so the subclass keeps it, and no observable
 * fields are tracked.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class AbstractSettingBinding extends ViewDataBinding {

    public final TextView changePassword;
    public final TextView contactUs;
    public final TextView logout;
    public final ProgressBar progressBar;
    public final TextView resetApp;

    protected AbstractSettingBinding(DataBindingComponent bindingComponent, View root_,
            TextView changePassword, TextView contactUs, TextView logout, ProgressBar progressBar, TextView resetApp) {
        super(bindingComponent, root_, 0);
        this.changePassword = changePassword;
        this.contactUs = contactUs;
        this.logout = logout;
        this.progressBar = progressBar;
        this.resetApp = resetApp;
    }

}
