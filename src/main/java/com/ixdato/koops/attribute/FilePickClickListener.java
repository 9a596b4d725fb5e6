/*
 * Click handler that dismisses its dialog and then opens the file picker for the given
 * AttributeFragment, limited to a single file and starting from an empty selection list.
 */
package com.ixdato.koops.attribute;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixdato.koops.utils.filepicker.FilePickerBuilder;

import java.util.ArrayList;

final class FilePickClickListener implements View.OnClickListener {
    final AttributeFragment fragment;
    final AlertDialog dialog;

    FilePickClickListener(AttributeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        new FilePickerBuilder().setMaxCount(1)
                .setSelectedFiles(new ArrayList<String>()).build().pickFile(this.fragment);
    }
}
