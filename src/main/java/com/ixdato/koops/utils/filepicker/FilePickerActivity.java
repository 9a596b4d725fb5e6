/*
 * Builds its list view in code inside the bound container. A background thread walks external
 * storage and fills the shared paths list, then posts the file names to the main thread, where
 * adapter positions line up one to one with paths. The preselection and max count come from the
 * intent. The Done item maps checked positions back to paths and returns them with RESULT_OK; any
 * other way out finishes without setting a result.
 */
package com.ixdato.koops.utils.filepicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdato.koops.databinding.ContainerBindingBase;
import com.ixdato.koops.utils.AppUtils;

import in.koops.bbm.cust.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * Lists the photos or documents found in the device's storage and returns the chosen paths (at
 * most the given count) to the caller. Started by FilePickerBuilder.
 */
public class FilePickerActivity extends AppCompatActivity {
    static final int REQUEST_PHOTOS = 233;
    static final int REQUEST_DOCS = 234;
    static final String EXTRA_REQUEST = "request_code";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SELECTED = "selected_files";
    /**
     * These are compared with the lower-cased extension, so a name such as report.PDF matches too.
     */
    private static final List<String> DOC_EXTENSIONS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx",
            "ppt", "pptx", "txt", "csv", "rtf", "zip", "rar");

    private boolean photos;
    private int maxCount;
    private ListView listView;
    /**
     * Written only by the background walk. Row i of the list shows the file at paths.get(i), which
     * is what the checked positions rely on.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContainerBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_file_picker);
        // A missing request extra means photos; any other code, not just REQUEST_DOCS, means
        // documents.
        photos = getIntent().getIntExtra(EXTRA_REQUEST, REQUEST_PHOTOS) == REQUEST_PHOTOS;
        // Without the extra, only one file may be checked.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);

        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(photos ? R.string.string_file_picker_photos_title : R.string.string_file_picker_docs_title);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        final TextView emptyView = new TextView(this);
        emptyView.setText(R.string.string_file_picker_empty);
        emptyView.setPadding(32, 32, 32, 32);
        // The empty text sits in the container from the start, and setEmptyView only takes over
        // its visibility once loading ends, so it shows while the walk runs.
        binding.container.addView(emptyView);
        binding.container.addView(listView);

        // Walking the whole storage can take long, so it runs off the main thread, and the list
        // is filled once it is done.
        new Thread() {
            @Override
            public void run() {
                collectFiles(Environment.getExternalStorageDirectory());
                // Newest first
                Collections.sort(paths, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        // The arguments are reversed to sort by descending modification time. A
                        // file whose time cannot be read reports 0 and sorts last.
                        return Long.compare(new File(b).lastModified(), new File(a).lastModified());
                    }
                });
                final ArrayList<String> names = new ArrayList<>();
                for (String path : paths) {
                    names.add(new File(path).getName());
                }

                // Views may only be changed on the main thread, so the adapter and the
                // preselection are applied there after the walk.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(new ArrayAdapter<>(FilePickerActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
                        listView.setEmptyView(emptyView);

                        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
                        if (selected != null) {
                            for (String path : selected) {
                                // Preselected paths that the walk did not find, for example
                                // because they were deleted or have another extension, are
                                // skipped.
                                if (paths.indexOf(path) >= 0) {
                                    listView.setItemChecked(paths.indexOf(path), true);
                                }
                            }
                        }
                    }
                });
            }
        }.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has already toggled the row when this runs, so a newly checked row that
                // pushes the count past maxCount is unchecked again. For example, with maxCount 2
                // and two rows checked, a third tap is undone and the toast names the limit.
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(FilePickerActivity.this, getString(R.string.string_file_picker_max_count, maxCount), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Walks the folder tree, skipping hidden folders, and keeps the files with a photo or
     * document extension.
     */
    private void collectFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that cannot be read, which simply ends that branch.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The dot test also skips hidden files, not only hidden folders.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collectFiles(file);
            } else {
                // Lower-cased in a fixed locale so the check does not depend on the device
                // language; a name without a dot gives an empty extension.
                String extension = FilenameUtils.getExtension(file.getName()).toLowerCase(Locale.ENGLISH);
                if (photos ? AppUtils.isImageExtension(extension) : DOC_EXTENSIONS.contains(extension)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Done item is created in code, not from a menu resource, and is always shown as an
        // action.
        menu.add(Menu.NONE, R.id.menu_file_picker_done, Menu.NONE, R.string.string_file_picker_done)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_file_picker_done) {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // Loops over paths rather than over the sparse array; rows that were never touched
            // read as false.
            for (int i = 0; i < paths.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(paths.get(i));
                }
            }
            // When nothing is checked, an empty list is still returned with RESULT_OK.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(photos ? "SELECTED_PHOTOS" : "SELECTED_DOCS", chosen));
        }
        // Any other item, including the up arrow, also finishes; with no setResult the caller
        // receives RESULT_CANCELED.
        finish();
        return true;
    }
}
