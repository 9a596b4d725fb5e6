/*
 * Collects the max count and the preselected paths, then puts them with the request code into the
 * intent that starts the picker from a fragment. The result therefore comes back to that
 * fragment's onActivityResult with the same request code.
 */
package com.ixdato.koops.utils.filepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Opens FilePickerActivity for a fragment's result: photos with request 233 (result extra
 * "SELECTED_PHOTOS") or documents with request 234 ("SELECTED_DOCS"), each a list of absolute
 * paths.
 */
public final class FilePickerBuilder {
    private int maxCount = 1;
    private ArrayList<String> selectedFiles = new ArrayList<>();

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        // Null is turned into an empty list, so start always puts a real list into the intent.
        this.selectedFiles = selectedFiles != null ? selectedFiles : new ArrayList<String>();
        return this;
    }

    /**
     * Returns the same builder; the settings are read only when pickPhoto or pickFile runs.
     */
    public FilePickerBuilder build() {
        return this;
    }

    public void pickPhoto(Fragment fragment) {
        start(fragment, FilePickerActivity.REQUEST_PHOTOS);
    }

    public void pickFile(Fragment fragment) {
        start(fragment, FilePickerActivity.REQUEST_DOCS);
    }

    private void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_REQUEST, requestCode);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles);
        fragment.startActivityForResult(intent, requestCode);
    }
}
