/*
 * Click handler that dismisses its dialog and then opens the photo picker for the given
 * AttributeFragment, limited to a single photo and starting from an empty selection list.
 */
package com.ixdato.koops.attribute;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixdato.koops.utils.filepicker.FilePickerBuilder;

import java.util.ArrayList;

final class ImagePickClickListener implements View.OnClickListener {
    final AttributeFragment fragment;
    final AlertDialog dialog;

    ImagePickClickListener(AttributeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        new FilePickerBuilder().setMaxCount(1)
                .setSelectedFiles(new ArrayList<String>()).build().pickPhoto(this.fragment);
    }
}
