/*
 * Positive-button handler for the reset dialog: it shows the fragment's progress bar and starts
 * the package manager's clear command for this app's own package. A background thread waits for
 * that process to end. A nonzero exit status, or an interrupted wait counted as -1, posts
 * showFailure back to the UI.
 */
package com.ixdato.koops.attribute;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

final class ResetAppListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    ResetAppListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        try {
            // Progress is shown before the command starts. An IOException from starting it, or the
            // command ending with an error status, hides progress again and shows the failure toast.
            settingsFragment.binding.progressBar.setVisibility(View.VISIBLE);
            final Process process = Runtime.getRuntime().exec("pm clear " + settingsFragment.context.getPackageName());
            new Thread(() -> {
                int status;
                try {
                    // waitFor blocks until the command ends, which is why it runs on its own
                    // thread and not the UI thread.
                    status = process.waitFor();
                } catch (InterruptedException e) {
                    status = -1;
                }
                if (status != 0) {
                    // Posting through the progress bar runs showFailure on the UI thread, where
                    // the view and toast must be touched.
                    settingsFragment.binding.progressBar.post(this::showFailure);
                }
            }).start();
        } catch (IOException ex) {
            settingsFragment.binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(settingsFragment.context, "Unable to reset app, please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void showFailure() {
        settingsFragment.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(settingsFragment.context, "Unable to reset app, please try again", Toast.LENGTH_LONG).show();
    }
}
