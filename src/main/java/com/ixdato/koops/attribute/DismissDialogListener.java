/*
 * Click listener for a button inside a custom dialog; it only dismisses the AlertDialog it was
 * built with, whatever view was clicked.
 */
package com.ixdato.koops.attribute;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;
    final AlertDialog dialog;

    DismissDialogListener(SettingsFragment fragment, AlertDialog alertDialog) {
        settingsFragment = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
