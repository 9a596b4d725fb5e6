/*
 * Dialog button handler that dismisses whichever dialog delivered the click; the button index is
 * ignored.
 */
package com.ixdato.koops.attribute;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    DismissListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
