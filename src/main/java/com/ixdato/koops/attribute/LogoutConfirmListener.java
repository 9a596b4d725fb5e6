/*
 * Confirm-button listener for the logout dialog: it closes the dialog, logs the user out through
 * AppUtils with the fragment's context, then shows a short success toast.
 */
package com.ixdato.koops.attribute;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.ixdato.koops.utils.AppUtils;

import in.koops.bbm.cust.R;

final class LogoutConfirmListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;
    final AlertDialog dialog;

    LogoutConfirmListener(SettingsFragment fragment, AlertDialog alertDialog) {
        settingsFragment = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Logout user
        AppUtils.logoutUser(settingsFragment.context, true);
        Toast.makeText(settingsFragment.context, R.string.string_logout_success_message, Toast.LENGTH_SHORT).show();
    }
}
