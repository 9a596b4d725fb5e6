package com.ixdato.koops.attribute;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdato.koops.databinding.AbstractSettingBinding;
import com.ixdato.koops.databinding.LogoutBindingBase;
import com.ixdato.koops.ui.ChangePasswordActivity;
import com.ixdato.koops.ui.ContactUsActivity;

import in.koops.bbm.cust.R;

/**
 * An application setting fragment  which show setting of application
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * the Runtime context
     */
    Context context;
    /**
     * the binding object to bind layout
     */
    AbstractSettingBinding binding;

    /**
     * Inflates the setting main layout
     *
     * @param inflater the layout inflater
     * @param parent   the parent layout
     * @param bundle   an instance of bundle which represent the current state
     * @return the binding object of view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle bundle) {
        // Kept in fields because the listener classes in this package read binding and context
        // straight from the fragment.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, parent, false);
        context = getActivity();
        // All four options share this fragment's onClick, which chooses the action by view id.
        binding.logout.setOnClickListener(this);
        binding.changePassword.setOnClickListener(this);
        binding.contactUs.setOnClickListener(this);
        binding.resetApp.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Handles the setting click event for each option
     *
     * @param view the view selected
     */
    @Override
    public final void onClick(View view) {
        // Clicks on any id not listed here are ignored.
        switch (view.getId()) {
            case R.id.setting_change_password:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
            case R.id.setting_logout:
                // Create dialog before logout the application
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog body is inflated with no parent, and its root becomes the dialog's
                // custom view. Its own cancel and confirm buttons replace the standard dialog
                // buttons.
                LogoutBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_logout_dialogs, null, false);
                builder.setView(binding.getRoot());
                AlertDialog dialog = builder.create();
                dialog.setTitle(getString(R.string.logout_dialog_title));
                dialog.show();
                // Both listeners get the dialog so they can dismiss it. The buttons belong to the
                // inflated binding, so wiring them after show() still works.
                binding.noButton.setOnClickListener(new DismissDialogListener(this, dialog));
                binding.yesButton.setOnClickListener(new LogoutConfirmListener(this, dialog));
                break;
            case R.id.setting_contact_us:
                startActivity(new Intent(context, ContactUsActivity.class));
                break;
            case R.id.setting_reset_app:
                AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
                resetBuilder.setTitle("Reset App");
                // The reset message resource is rendered as HTML markup.
                resetBuilder.setMessage(Html.fromHtml(getString(R.string.string_reset_app_message)));
                // Reset starts the clear through ResetAppListener, while Cancel only dismisses.
                resetBuilder.setPositiveButton("Reset", new ResetAppListener(this));
                resetBuilder.setNegativeButton("Cancel", new DismissListener(this));
                resetBuilder.show();
                break;
        }
    }
}
