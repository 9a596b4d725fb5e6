/*
 * Builds an order form of custom attributes read from the content provider, with one widget per
 * attribute type, and records the user's answers so they can be checked and written back as
 * attribute-value rows. onCreateView renders the widgets. Their listeners feed saveSelection,
 * removeSelection, saveMultiSelect and removeMultiSelect, which keep the in-memory maps and mirror
 * them into OrderPrefs. validateAttributes and the two insert methods later read those prefs, so
 * the form must have been rendered and filled first. Static helpers render saved values read-only,
 * including attachment previews and downloads.
 */
package com.ixdato.koops.attribute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.databinding.AbstractSubAttributeBinding;
import com.ixdato.koops.databinding.AttributeBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.AttributeHolder;
import com.ixdato.koops.model.firstsync.Attribute;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.local.AccountEditAttribute;
import com.ixdato.koops.model.local.SaveAttribute;
import com.ixdato.koops.model.local.SaveMultiSelectAttribute;
import com.ixdato.koops.multiselectspinner.MultiSpinnerSearch;
import com.ixdato.koops.multiselectspinner.SelectionListener;
import com.ixdato.koops.multiselectspinner.SpinnerItem;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.OrderPrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.DatePickerFragment;
import com.ixdato.koops.utils.EmailValidator;
import com.ixdato.koops.utils.searchablespinner.SearchableDialog;
import com.ixdato.koops.utils.searchablespinner.SearchableSpinner;

import in.koops.bbm.cust.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Hosts the form. In update mode, editAttributes is filled from the database before any widget is
 * built. rendering stays true for the whole of onCreateView, so widgets copy saved answers into
 * the selection maps only while that build runs and not on later user changes.
 */
public final class AttributeFragment extends Fragment {
    /**
     * Activity captured in onCreateView. Every helper that queries the content resolver or writes
     * prefs uses it, so none of them may run before the view has been created.
     */
    Context context;

    /**
     * Holds every required attribute by attribute id, plus every e-mail attribute. Insertion order
     * follows the rendered form, so validateAttributes reports the first missing field in screen
     * order.
     */
    private LinkedHashMap<Integer, AttributeHolder> attributeHolders;
    /**
     * singleSelections holds one entry per attribute id: text, date, dropdown and attachment
     * answers. multipleSelections holds radio and checkbox choices keyed by option id, so an
     * attribute with two ticked boxes has two entries. Each change rewrites the matching
     * OrderPrefs copy.
     */
    private SparseArray<SaveAttribute> singleSelections, multipleSelections;
    /**
     * Saved answers of the record being edited, keyed by attribute id. It is created only when the
     * arguments ask for update mode, so it is null otherwise, and the widget code reads it only
     * behind an isUpdate check.
     */
    private SparseArray<AccountEditAttribute> editAttributes;
    /**
     * Keyed by attribute id. Each entry holds that attribute's chosen options keyed by the option
     * key built in saveMultiSelect.
     */
    private SparseArray<SaveMultiSelectAttribute> multiSelectAttributes;
    /**
     * The attachment row whose picker dialog was opened last. onActivityResult fills this row
     * through setAttachment, and the field is not cleared afterwards.
     */
    private AttachmentHolder pendingAttachment;
    /**
     * True only while onCreateView builds widgets. restoreText and the update-mode preselection
     * branches act only while it is set.
     */
    private boolean rendering;
    /**
     * Last date chosen in any date field, formatted as day-month-year without padding.
     */
    private String pickedDate;
    /**
     * Rows per page for the searchable dropdowns, read from SettingPrefs each time the view is
     * created.
     */
    private int pageLimit;

    /**
     * The arguments mark the form as new rather than an update, so onCreateView skips loading
     * saved values and every field starts empty.
     */
    public static AttributeFragment newInstance(String module) {
        AttributeFragment attributeFragment = new AttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("attribute_module", module);
        bundle.putBoolean("attribute_from_update", false);
        attributeFragment.setArguments(bundle);
        return attributeFragment;
    }

    /**
     * Called after the text watcher has been attached. Setting the saved text therefore also runs
     * afterTextChanged, which copies the value into singleSelections and prefs. That is how an
     * edited record's text answers count as saved without the user retyping them.
     */
    private void restoreText(int attributeId, EditText editText) {
        if (rendering && editAttributes.indexOfKey(attributeId) >= 0) {
            editText.setText(editAttributes.get(attributeId).getValue());
        }
    }

    /**
     * Fills editAttributes from the stored attribute-value rows of one order; the module is fixed
     * to order. A non-zero reference_id wins, and only when it is 0 is the query made by
     * m_reference_id: for example, (0, 42) looks up rows whose m_reference_id is 42. Each row
     * contributes one kind of value: the option id if non-zero, otherwise the foreign id if
     * non-zero, otherwise the plain value.
     */
    private void loadSavedAttributes(long reference_id, long m_reference_id) {

        Uri uriAttributeValue;
        long reference_id1;
        String columnName;
        if (reference_id != 0) {
            reference_id1 = reference_id;
            columnName = "reference_id";
        } else {
            reference_id1 = m_reference_id;
            columnName = "m_reference_id";
        }
        uriAttributeValue = KOOPSContentProvider.attributeValueUri.buildUpon()
                .appendQueryParameter("reference_id", String.valueOf(reference_id1))
                .appendQueryParameter("column_name", columnName)
                .appendQueryParameter("module", "order").build();

        // A null cursor loads nothing, so editAttributes stays empty and no widget is preselected.
        Cursor cursor = context.getContentResolver().query(uriAttributeValue, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                int attribute_id;
                while (cursor.moveToNext()) {
                    attribute_id = cursor.getInt(cursor.getColumnIndex("attribute_id"));
                    // NULL option and foreign ids become 0, which the branches below treat as not
                    // set.
                    int attribute_option_id = 0;
                    if (!cursor.isNull(cursor.getColumnIndex("attribute_option_id")))
                        attribute_option_id = cursor.getInt(cursor.getColumnIndex("attribute_option_id"));

                    int foreign_id = 0;
                    String url = cursor.getString(cursor.getColumnIndex("_url"));
                    String attributeValue = cursor.getString(cursor.getColumnIndex("value"));

                    if (!cursor.isNull(cursor.getColumnIndex("foreign_id")))
                        foreign_id = cursor.getInt(cursor.getColumnIndex("foreign_id"));

                    new StringBuilder("Values : ").append(attribute_option_id).append(" : ").append(foreign_id).append(" : ").append(attributeValue);

                    // Several rows for one attribute, such as a multi-select or checkbox answer,
                    // merge into one entry. Ids go into that entry's sets, where each key equals
                    // its value, so widgets can test membership with indexOfKey.
                    if (editAttributes.get(attribute_id) != null && editAttributes.indexOfKey(attribute_id) >= 0) {
                        new StringBuilder("Index of Attribute ID : ").append(editAttributes.indexOfKey(attribute_id));
                        if (attribute_option_id != 0) {
                            editAttributes.get(attribute_id).getAttributeOptionId().put(attribute_option_id, attribute_option_id);
                        } else {
                            if (foreign_id != 0) {
                                editAttributes.get(attribute_id).getForeignId().put(foreign_id, foreign_id);
                            } else {
                                editAttributes.get(attribute_id).setValue(attributeValue);
                            }
                        }
                    } else {
                        // The first row for an attribute creates its entry. Only plain-value rows
                        // also keep the local file path from _url, which the attachment widget
                        // later uses to show a preview.
                        AccountEditAttribute attribute = new AccountEditAttribute();
                        if (attribute_option_id != 0) {
                            SparseIntArray optionIdArray = new SparseIntArray();
                            optionIdArray.put(attribute_option_id, attribute_option_id);
                            attribute.setAttributeOptionId(optionIdArray);
                        } else if (foreign_id != 0) {
                            SparseIntArray foreignIdArray = new SparseIntArray();
                            foreignIdArray.put(foreign_id, foreign_id);
                            attribute.setForeignId(foreignIdArray);
                        } else {
                            attribute.setValue(attributeValue);
                            attribute.setMobileUrl(url);
                        }
                        editAttributes.put(attribute_id, attribute);
                    }
                }
                new StringBuilder("SIZE OF ATTRIBUTE : ").append(editAttributes.size());
            }
            cursor.close();
        }
    }

    /**
     * Hides the download icon behind a progress bar, then downloads the stored content for
     * attributeValue by its server file name, built from the tenant folder and the value.
     * AttachmentDownloadCallback receives the same binding, so the result can be shown on the row
     * that started the download.
     */
    private static void downloadAttachment(Context context, AttributeValue attributeValue, AbstractSubAttributeBinding binding) {
        binding.attachmentProgressBar.setVisibility(View.VISIBLE);
        binding.attachmentDownloadImageView.setVisibility(View.GONE);

        String downloadUrl = RetrofitProvider.serverUrl("https://app.storage.example/upload/" + UserPrefs.getFileTenant(context) + "attribute_value/content/" + attributeValue.getValue());

        Call<ResponseBody> callRetrofit = RetrofitProvider.createApi(context, false)
                .downloadAttachment(downloadUrl);
        callRetrofit.enqueue(new AttachmentDownloadCallback(context, callRetrofit, context, attributeValue, binding));
    }

    /**
     * Appends one read-only row per stored attribute value of a record to parentLayout. Rows are
     * used in query order, so a section title appears only on the first row of each run of equal
     * sections; a section that reappears later gets a second title.
     */
    public static void showOrderAttributes(final Context context, String module, long reference_id, String column_name, LinearLayout parentLayout) {
        String previousSection = "";
        Uri uriAttributeValue = KOOPSContentProvider.attributeValueUri.buildUpon()
                .appendQueryParameter("reference_id", String.valueOf(reference_id))
                .appendQueryParameter("column_name", column_name)
                .appendQueryParameter("module", module).build();
        Cursor cursor = context.getContentResolver().query(uriAttributeValue, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final AbstractSubAttributeBinding binding = (AbstractSubAttributeBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_order_attribute, null, false);
                String source = cursor.getString(cursor.getColumnIndex("source"));

                String section = cursor.getString(cursor.getColumnIndex("section"));
                // The section is compared by calling equals on the row's value, so each row here
                // needs a non-null section.
                if (!section.equals(previousSection)) {
                    previousSection = cursor.getString(cursor.getColumnIndex("section"));
                    binding.titleView.setText(previousSection != null ? previousSection.toUpperCase() : "");
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.titleDivider.setVisibility(View.VISIBLE);
                }
                final String type = cursor.getString(cursor.getColumnIndex("type"));
                // Attachment rows show a thumbnail, the file name and, when no local copy exists,
                // a download icon. Every other type shows a name and value pair instead.
                if (type.equals("attachment")) {
                    binding.attachmentView.setVisibility(View.VISIBLE);
                    binding.displayView.setVisibility(View.GONE);

                    // NULL url and value become empty strings. An empty value leaves the row
                    // without a preview or any click listeners.
                    final String url = cursor.isNull(cursor.getColumnIndex("_url")) ? "" : cursor.getString(cursor.getColumnIndex("_url"));
                    final String value = cursor.isNull(cursor.getColumnIndex("attribute_value")) ? "" : cursor.getString(cursor.getColumnIndex("attribute_value"));
                    final String attributeName = cursor.getString(cursor.getColumnIndex("name"));
                    binding.titleTextView.setText(attributeName);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            binding.attachmentTextView.setText(value);
                            String extension = FilenameUtils.getExtension(value);
                            boolean isImage = AppUtils.isImageExtension(extension);
                            // Image files are previewed from the local path when that file exists,
                            // otherwise from the server thumbnail of the stored name. Other files
                            // show an icon chosen by their extension.
                            if (isImage) {
                                File file = new File(!TextUtils.isEmpty(url) ? url : "");
                                if (file.exists()) {
                                    Picasso.with(context)
                                            .load(file)
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .into(binding.attachmentImageView, null);
                                } else {
                                    Picasso.with(context)
                                            .load(RetrofitProvider.serverUrl("https://app.storage.example/upload/" + UserPrefs.getFileTenant(context) + "attribute_value/thumbnail/" + value))
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .into(binding.attachmentImageView, null);
                                }
                            } else {
                                Picasso.with(context)
                                        .load(AppUtils.getFileIconResource(extension))
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image)
                                        .into(binding.attachmentImageView, null);
                            }
                            // A local copy counts if either the recorded path or the attachment
                            // folder plus the stored name exists, and only then is the download
                            // icon hidden. An empty url gives File(""), which does not exist, so
                            // in that case only the folder copy decides.
                            if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(value)) {
                                File file = new File(url);
                                File fileValue = new File(AppInfo.getFolderPath(context, "Attribute Attachment") + value);
                                if (file.exists() || fileValue.exists()) {
                                    binding.attachmentDownloadImageView.setVisibility(View.GONE);
                                } else {
                                    binding.attachmentDownloadImageView.setVisibility(View.VISIBLE);
                                }
                            }

                            // A fresh AttributeValue carries the path and name on the views' tags,
                            // so the click listeners read them back from the clicked view instead
                            // of from the cursor, which is closed once the loop ends.
                            final AttributeValue attdown = new AttributeValue();
                            attdown.setMobileUrl(url);
                            attdown.setValue(value);
                            binding.attachmentView.setTag(attdown);
                            binding.attachmentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the recorded path first, then the copy in the
                                    // attachment folder; the extension passed to openFile comes
                                    // from whichever path is opened. With neither present, the
                                    // user is asked to download the file first.
                                    AttributeValue tag = (AttributeValue) v.getTag();
                                    File filem = new File(tag.getMobileUrl());
                                    File fileV = new File(AppInfo.getFolderPath(v.getContext(), "Attribute Attachment") + tag.getValue());
                                    if (filem.exists()) {
                                        AppUtils.openFile(v.getContext(), filem, AppUtils.getFileExtension(tag.getMobileUrl()));
                                    } else {
                                        if (fileV.exists()) {
                                            AppUtils.openFile(v.getContext(), fileV, AppUtils.getFileExtension(tag.getValue()));

                                        } else {
                                            Toast.makeText(v.getContext(), "Please download attachment", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });

                            binding.attachmentDownloadImageView.setTag(attdown);
                            binding.attachmentDownloadImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final AttributeValue tag = (AttributeValue) v.getTag();
                                    // Passes this row's own binding, so the progress bar and icon
                                    // of the clicked row are the ones that change.
                                    downloadAttachment(context, tag, binding);
                                }
                            });
                        } catch (Exception e) {
                            // Any failure while preparing this row leaves it partly filled, but
                            // the row is still added to the layout below.
                            new StringBuilder("Display Attribute : ").append(e.getLocalizedMessage());
                        }
                    }
                } else {
                    binding.displayView.setVisibility(View.VISIBLE);
                    binding.attachmentView.setVisibility(View.GONE);

                    String displayValue;
                    String columnName;

                    // Picks the column to show. Attributes without a source show the option name
                    // if present, otherwise the typed value. Sourced attributes show the looked-up
                    // foreign_value, or nothing when it is NULL. For example, an empty source with
                    // a NULL attribute_option and attribute_value "12" shows "12".
                    if (TextUtils.isEmpty(source)) {
                        columnName = cursor.isNull(cursor.getColumnIndex("attribute_option")) ? "attribute_value" : "attribute_option";
                        displayValue = cursor.getString(cursor.getColumnIndex(columnName));
                    } else if (cursor.isNull(cursor.getColumnIndex("foreign_value"))) {
                        displayValue = "";
                    } else {
                        columnName = "foreign_value";
                        displayValue = cursor.getString(cursor.getColumnIndex(columnName));
                    }
                    // Rows with a NULL name keep the layout's default texts but are still added.
                    if (cursor.getString(cursor.getColumnIndex("name")) != null) {
                        binding.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
                        binding.valueView.setText(displayValue);
                    }
                }
                // Each row is inflated without a parent and attached only here, after it has been
                // filled.
                parentLayout.addView(binding.getRoot());
            }
            cursor.close();
        }
    }

    /**
     * Renders the same kind of read-only rows from AttributeValue objects instead of a cursor.
     * Attachment paths are rebuilt as the attachment folder plus the stored name and written into
     * each object's mobile URL, so the caller's list is changed by this call.
     */
    public static void showAttributeValues(final Context context, ArrayList<AttributeValue> attributeValues, LinearLayout parentLayout) {
        String previousSection = "";

        for (AttributeValue value : attributeValues) {
            final AbstractSubAttributeBinding binding = (AbstractSubAttributeBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_order_attribute, null, false);
            // getSection is compared by calling equals on it, so each value needs a non-null
            // section.
            if (!value.getSection().equals(previousSection)) {
                previousSection = value.getSection();
                binding.titleView.setText(previousSection != null ? previousSection.toUpperCase() : "");
                binding.titleView.setVisibility(View.VISIBLE);
                binding.titleDivider.setVisibility(View.VISIBLE);
            }

            final String type = value.getAttributeType();
            if (type.equals("attachment")) {
                binding.attachmentView.setVisibility(View.VISIBLE);
                binding.displayView.setVisibility(View.GONE);

                final String value_ = value.getValue();
                String rootPath = AppInfo.getFolderPath(context, "Attribute Attachment");
                // url starts with the attachment folder path, so the image preview tries that
                // folder file before falling back to the server thumbnail.
                final String url = rootPath + value_;
                binding.titleTextView.setText(value.getName());
                if (!TextUtils.isEmpty(value_)) {
                    try {
                        binding.attachmentTextView.setText(value_);
                        String extension = FilenameUtils.getExtension(value_);
                        boolean isImage = AppUtils.isImageExtension(extension);
                        if (isImage) {
                            File file = new File(!TextUtils.isEmpty(url) ? url : "");
                            if (file.exists()) {
                                Picasso.with(context)
                                        .load(file)
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image)
                                        .into(binding.attachmentImageView, null);
                            } else {
                                Picasso.with(context)
                                        .load(RetrofitProvider.serverUrl("https://app.storage.example/upload/" + UserPrefs.getFileTenant(context) + "attribute_value/thumbnail/" + value_))
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image)
                                        .into(binding.attachmentImageView, null);
                            }
                        } else {
                            Picasso.with(context)
                                    .load(AppUtils.getFileIconResource(extension))
                                    .placeholder(R.drawable.ic_no_image)
                                    .error(R.drawable.ic_no_image)
                                    .into(binding.attachmentImageView, null);
                        }
                        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(value_)) {
                            File file = new File(url);
                            File fileValue = new File(AppInfo.getFolderPath(context, "Attribute Attachment") + value_);
                            if (file.exists() || fileValue.exists()) {
                                binding.attachmentDownloadImageView.setVisibility(View.GONE);
                            } else {
                                binding.attachmentDownloadImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        // The mobile URL now points at the folder copy, which the open-click
                        // handler tries first.
                        value.setMobileUrl(url);
                        binding.attachmentView.setTag(value);
                        binding.attachmentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AttributeValue tag = (AttributeValue) v.getTag();
                                File filem = new File(tag.getMobileUrl());
                                File fileV = new File(AppInfo.getFolderPath(v.getContext(), "Attribute Attachment") + tag.getName());
                                if (filem.exists()) {
                                    AppUtils.openFile(v.getContext(), filem, AppUtils.getFileExtension(tag.getMobileUrl()));
                                } else {
                                    if (fileV.exists()) {
                                        AppUtils.openFile(v.getContext(), fileV, AppUtils.getFileExtension(tag.getValue()));

                                    } else {
                                        Toast.makeText(v.getContext(), "Please download attachment", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                        binding.attachmentDownloadImageView.setTag(value);
                        binding.attachmentDownloadImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final AttributeValue tag = (AttributeValue) v.getTag();
                                downloadAttachment(context, tag, binding);
                            }
                        });
                    } catch (Exception e) {
                        new StringBuilder("Display Attribute : ").append(e.getLocalizedMessage());
                    }
                } else {
                    // An attachment attribute with no stored name is labelled as not uploaded and
                    // gets no listeners.
                    binding.attachmentTextView.setText(R.string.not_uploaded);
                }

            } else {
                // Non-attachment values show getValue exactly as stored. There is no choice
                // between option, foreign and typed columns as in the cursor-based methods.
                binding.displayView.setVisibility(View.VISIBLE);
                binding.attachmentView.setVisibility(View.GONE);

                binding.nameView.setText(value.getName());
                binding.valueView.setText(value.getValue());
            }
            parentLayout.addView(binding.getRoot());
        }
    }

    /**
     * Drops one saved answer and rewrites that map's prefs copy. key is the attribute id for
     * single answers and the option id for radio and checkbox answers. An absent key leaves the
     * map unchanged, but prefs are still rewritten. Errors while saving are caught here, so a
     * listener calling this does not stop the form.
     */
    private void removeSelection(int key, boolean isSingle) {
        try {
            if (isSingle) {
                singleSelections.delete(key);
                OrderPrefs.saveAttributes(context, singleSelections, true);
            } else {
                multipleSelections.delete(key);
                OrderPrefs.saveAttributes(context, multipleSelections, false);
            }
        } catch (Exception e) {
            new StringBuilder("Error While Removing : ").append(e.getLocalizedMessage());
        }
        new StringBuilder("Removed : ").append(key).append(" Size : ").append(singleSelections.size()).append(" - Multiple: ")
                .append(multipleSelections.size());
    }

    /**
     * Adds one option to an attribute's multi-select entry, creating the entry on first use, then
     * saves the whole map. Adding the same option twice replaces the stored object instead of
     * adding a second key. For example, attribute 7 picking option 12 and then option 15 gives
     * entry 7 with keys 12 and 15.
     */
    private void saveMultiSelect(SaveAttribute saveAttribute) {
        int isMulti = multiSelectAttributes.indexOfKey(saveAttribute.getAttributeId());

        // Option key within the attribute's entry: one of the two ids is 0, so this is the option
        // id or, for options from a source table, the row's id
        int takeId = saveAttribute.getAttributeOptionId() + saveAttribute.getForeignId();

        if (isMulti >= 0) {
            SaveMultiSelectAttribute saveMultiSelectAttribute = multiSelectAttributes.get(saveAttribute.getAttributeId());

            int posOption = saveMultiSelectAttribute.getAttributeOptions().indexOfKey(takeId);

            if (posOption >= 0) {
                saveMultiSelectAttribute.getAttributeOptions().setValueAt(posOption, saveAttribute);
            } else {
                saveMultiSelectAttribute.getAttributeOptions().put(takeId, saveAttribute);
            }
            // Writes the entry back at the same index. The object was changed in place, so this
            // keeps the slot pointing to it.
            multiSelectAttributes.setValueAt(isMulti, saveMultiSelectAttribute);
        } else {
            SparseArray<SaveAttribute> details = new SparseArray<>();
            details.put(takeId, saveAttribute);
            SaveMultiSelectAttribute saveMultiSelectAttribute = new SaveMultiSelectAttribute(saveAttribute.getAttributeId(), details);
            multiSelectAttributes.put(saveAttribute.getAttributeId(), saveMultiSelectAttribute);
        }

        // Each call rewrites the full multi-select map to prefs, so prefs match memory after every
        // add.
        OrderPrefs.saveMultiSelectAttributes(context, multiSelectAttributes);

        new StringBuilder("isMultiSelect: ").append(saveAttribute.getAttributeId()).append(" : Size - ").append(multiSelectAttributes.size());
    }

    /**
     * Stores an answer and rewrites prefs. Single answers are keyed by attribute id and multiple
     * ones by option id. SparseArray.indexOfValue matches only the same object, and listeners pass
     * new objects, so a repeat answer normally goes through put, which overwrites the earlier
     * value stored under that key.
     */
    private void saveSelection(SaveAttribute saveAttribute, boolean isSingle) {
        if (isSingle) {
            int isSig = singleSelections.indexOfValue(saveAttribute);

            if (isSig >= 0) {
                singleSelections.setValueAt(isSig, saveAttribute);
            } else {
                singleSelections.put(saveAttribute.getAttributeId(), saveAttribute);
            }

            OrderPrefs.saveAttributes(context, singleSelections, true);

            new StringBuilder("isSingle: ").append(isSig).append(" : Size - ").append(singleSelections.size());

        } else {
            int isMulti = multipleSelections.indexOfValue(saveAttribute);

            if (isMulti >= 0) {
                multipleSelections.setValueAt(isMulti, saveAttribute);
            } else {
                multipleSelections.put(saveAttribute.getAttributeOptionId(), saveAttribute);
            }

            OrderPrefs.saveAttributes(context, multipleSelections, false);

            new StringBuilder("isMultiple: ").append(isMulti).append(" : Size - ").append(multipleSelections.size());
        }
    }

    /**
     * Takes an option id, because multipleSelections is keyed by option. It returns true when that
     * radio or checkbox option is saved.
     */
    private boolean hasMultipleSelection(int attribute) {
        return multipleSelections.indexOfKey(attribute) >= 0;
    }

    /**
     * Returns the saved text for an attribute, or "" when the attribute has no entry or its value
     * is null, so the result can go straight into setText.
     */
    private String getSingleValue(int attribute) {
        return singleSelections.indexOfKey(attribute) >= 0 ? singleSelections.get(attribute).getValue() != null ? singleSelections.get(attribute).getValue() : "" : "";
    }

    /**
     * Renders the same rows as showOrderAttributes, and also returns one AttributeValue per row in
     * query order. Each holds the name, section, source, option, typed value and foreign value.
     * Attachment icons here come from an inline extension table instead of AppUtils.
     */
    public static ArrayList<AttributeValue> buildOrderAttributes(final Context context, String module, long reference_id, String column_name, LinearLayout parentLayout) {
        ArrayList<AttributeValue> attributeValues = new ArrayList<>();
        String previousSection = "";
        Uri uriAttributeValue = KOOPSContentProvider.attributeValueUri.buildUpon()
                .appendQueryParameter("reference_id", String.valueOf(reference_id))
                .appendQueryParameter("column_name", column_name)
                .appendQueryParameter("module", module).build();
        Cursor cursor = context.getContentResolver().query(uriAttributeValue, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AttributeValue attributeValue = new AttributeValue();

                attributeValue.setForeignValue(cursor.getString(cursor.getColumnIndex("foreign_value")));
                attributeValue.setSection(cursor.getString(cursor.getColumnIndex("section")));
                attributeValue.setSource(cursor.getString(cursor.getColumnIndex("source")));


                attributeValue.setAttributeOption(cursor.getString(cursor.getColumnIndex("attribute_option")));
                attributeValue.setValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                attributeValue.setName(cursor.getString(cursor.getColumnIndex("name")));
                attributeValues.add(attributeValue);

                final AbstractSubAttributeBinding binding = (AbstractSubAttributeBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_order_attribute, null, false);
                String source = cursor.getString(cursor.getColumnIndex("source"));
                String section = cursor.getString(cursor.getColumnIndex("section"));
                if (!section.equals(previousSection)) {
                    previousSection = cursor.getString(cursor.getColumnIndex("section"));
                    binding.titleView.setText(previousSection != null ? previousSection.toUpperCase() : "");
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.titleDivider.setVisibility(View.VISIBLE);
                }
                final String type = cursor.getString(cursor.getColumnIndex("type"));
                if (type.equals("attachment")) {
                    binding.attachmentView.setVisibility(View.VISIBLE);
                    binding.displayView.setVisibility(View.GONE);

                    final String url = cursor.isNull(cursor.getColumnIndex("_url")) ? "" : cursor.getString(cursor.getColumnIndex("_url"));
                    final String value = cursor.isNull(cursor.getColumnIndex("attribute_value")) ? "" : cursor.getString(cursor.getColumnIndex("attribute_value"));
                    final String attributeName = cursor.getString(cursor.getColumnIndex("name"));
                    binding.titleTextView.setText(attributeName);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            binding.attachmentTextView.setText(value);
                            String extension = FilenameUtils.getExtension(value);
                            // Extensions are matched exactly and in lower case, so "photo.JPG" is
                            // not treated as an image and goes to the icon branch.
                            boolean isImage = extension.equals("gif") ||
                                    extension.equals("jpg") ||
                                    extension.equals("jpeg") ||
                                    extension.equals("png") ||
                                    extension.equals("bmp") ||
                                    extension.equals("svg");
                            if (isImage) {
                                File file = new File(!TextUtils.isEmpty(url) ? url : "");
                                if (file.exists()) {
                                    Picasso.with(context)
                                            .load(file)
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .into(binding.attachmentImageView, null);
                                } else {
                                    Picasso.with(context)
                                            .load(RetrofitProvider.serverUrl("https://app.storage.example/upload/" + UserPrefs.getFileTenant(context) + "attribute_value/thumbnail/" + value))
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .into(binding.attachmentImageView, null);
                                }
                            } else {
                                // Extensions not listed below get the "other" icon.
                                int drawable = 0;
                                // Each case is compared exactly with the file extension. For
                                // example, "report.pdf" gets the PDF icon, while "notes.docx"
                                // falls through to the default icon.
                                switch (extension) {
                                    case "pdf":
                                        drawable = R.drawable.ic_pdf;
                                        break;
                                    case "doc":
                                        drawable = R.drawable.ic_word;
                                        break;
                                    case "ppt":
                                        drawable = R.drawable.ic_ppt;
                                        break;
                                    case "excel":
                                        drawable = R.drawable.ic_excel;
                                        break;
                                    case "txt":
                                        drawable = R.drawable.ic_txt;
                                        break;
                                    case "video":
                                        drawable = R.drawable.news_attachment_video;
                                        break;
                                    case "zip":
                                        drawable = R.drawable.news_attachment_zip;
                                        break;
                                    case "music":
                                        drawable = R.drawable.news_attachment_audio;
                                        break;
                                    default:
                                    case "other":
                                        drawable = R.drawable.news_attachment_other;
                                        break;
                                }
                                Picasso.with(context)
                                        .load(drawable)
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image)
                                        .into(binding.attachmentImageView, null);
                            }
                            if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(value)) {
                                File file = new File(url);
                                File fileValue = new File(AppInfo.getFolderPath(context, "Attribute Attachment") + value);
                                if (file.exists() || fileValue.exists()) {
                                    binding.attachmentDownloadImageView.setVisibility(View.GONE);
                                } else {
                                    binding.attachmentDownloadImageView.setVisibility(View.VISIBLE);
                                }
                            }

                            final AttributeValue attdown = new AttributeValue();
                            attdown.setMobileUrl(url);
                            attdown.setValue(value);
                            binding.attachmentView.setTag(attdown);
                            binding.attachmentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AttributeValue tag = (AttributeValue) v.getTag();
                                    File filem = new File(tag.getMobileUrl());
                                    File fileV = new File(AppInfo.getFolderPath(v.getContext(), "Attribute Attachment") + tag.getValue());
                                    if (filem.exists()) {
                                        AppUtils.openFile(v.getContext(), filem, AppUtils.getFileExtension(tag.getMobileUrl()));
                                    } else {
                                        if (fileV.exists()) {
                                            AppUtils.openFile(v.getContext(), fileV, AppUtils.getFileExtension(tag.getValue()));

                                        } else {
                                            Toast.makeText(v.getContext(), "Please download attachment", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });

                            binding.attachmentDownloadImageView.setTag(attdown);
                            binding.attachmentDownloadImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final AttributeValue tag = (AttributeValue) v.getTag();
                                    downloadAttachment(context, tag, binding);
                                }
                            });
                        } catch (Exception e) {
                            new StringBuilder("Display Attribute : ").append(e.getLocalizedMessage());
                        }
                    } else {
                        binding.attachmentTextView.setText(R.string.not_uploaded);
                    }

                } else {
                    binding.displayView.setVisibility(View.VISIBLE);
                    binding.attachmentView.setVisibility(View.GONE);

                    String displayValue;
                    String columnName;

                    if (TextUtils.isEmpty(source)) {
                        columnName = cursor.isNull(cursor.getColumnIndex("attribute_option")) ? "attribute_value" : "attribute_option";
                        displayValue = cursor.getString(cursor.getColumnIndex(columnName));
                    } else if (cursor.isNull(cursor.getColumnIndex("foreign_value"))) {
                        displayValue = "";
                    } else {
                        columnName = "foreign_value";
                        displayValue = cursor.getString(cursor.getColumnIndex(columnName));
                    }
                    if (cursor.getString(cursor.getColumnIndex("name")) != null) {
                        binding.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
                        binding.valueView.setText(displayValue);
                    }
                }
                parentLayout.addView(binding.getRoot());
            }
            cursor.close();
        }
        // A value is added to the list before its row is rendered, so the list also holds rows
        // whose views failed to fill.
        return attributeValues;
    }

    /**
     * Drops one option and removes the attribute's entry once it has no options left. Prefs are
     * rewritten only when something was removed, and failures are caught here.
     */
    private void removeMultiSelect(SaveAttribute attribute) {
        // The option key is built as in saveMultiSelect. For example, option 12 of attribute 7
        // removes key 12 from entry 7. If that leaves entry 7 empty, the whole entry goes, so
        // isMultiSelected and the saved prefs no longer list attribute 7 at all.
        try {
            int attr_id = attribute.getAttributeId();
            int isMulti = multiSelectAttributes.indexOfKey(attr_id);

            int takeId = attribute.getAttributeOptionId() + attribute.getForeignId();

            if (isMulti >= 0) {
                SaveMultiSelectAttribute saveMultiSelectAttribute = multiSelectAttributes.get(attr_id);
                if (saveMultiSelectAttribute.getAttributeOptions().indexOfKey(takeId) >= 0) {
                    saveMultiSelectAttribute.getAttributeOptions().delete(takeId);
                    if (saveMultiSelectAttribute.getAttributeOptions().size() == 0) {
                        multiSelectAttributes.delete(attr_id);
                        new StringBuilder("Size after removed : ").append(attr_id).append(" Size : ").append(multiSelectAttributes.size());
                    }
                    OrderPrefs.saveMultiSelectAttributes(context, multiSelectAttributes);
                }
            }
        } catch (Exception e) {
            new StringBuilder("Error While Removing : ").append(e.getLocalizedMessage());
        }
    }

    /**
     * Shows the picked file in the row chosen last and saves its full path as that attribute's
     * single answer; insertAttributes later recognises the path as a file and copies it. Nothing
     * happens when no row has been chosen. The shown name is the part after the last slash, so
     * "/a/b/photo.png" shows "photo.png" with an image preview.
     */
    private void setAttachment(String path) {
        if (pendingAttachment != null) {
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            String extension = FilenameUtils.getExtension(fileName);
            File file = new File(path);
            if (AppUtils.isImageExtension(extension)) {
                Picasso.with(context)
                        .load(file)
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .into(pendingAttachment.attachmentImage, null);
            } else {
                Picasso.with(context)
                        .load(AppUtils.getFileIconResource(extension))
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .into(pendingAttachment.attachmentImage, null);
            }
            pendingAttachment.attachmentName.setText(fileName);
            pendingAttachment.removeButton.setVisibility(View.VISIBLE);
            // attachmentName was given the attribute id when the row was built, which is how the
            // saved answer is tied to its attribute.
            saveSelection(new SaveAttribute(pendingAttachment.attachmentName.getId(), 0, path), true);
        }
    }

    /**
     * Both levels must match: the attribute must have an entry, and that entry must hold the
     * option key.
     */
    private boolean isMultiSelected(SaveAttribute saveAttribute) {
        // Uses the same option-key rule as saveMultiSelect, so a check built from an attribute and
        // an option, or from an attribute and a source row, finds what was saved from the same
        // pair.
        int takeId = saveAttribute.getAttributeOptionId() + saveAttribute.getForeignId();
        return multiSelectAttributes.indexOfKey(saveAttribute.getAttributeId()) >= 0 && multiSelectAttributes.get(saveAttribute.getAttributeId()).getAttributeOptions().indexOfKey(takeId) >= 0;
    }

    /**
     * Writes every saved answer from OrderPrefs as a new attribute-value row tied to
     * m_reference_id, with a NULL reference_id and status 0. Each item is inserted separately, so
     * a failure such as bad JSON, a missing key or a copy error skips only that item. The prefs
     * are read but not cleared.
     */
    public final void insertAttributes(long m_reference_id) {
        JSONArray saveArray = OrderPrefs.getAttributes(context);
        new StringBuilder("Final Attribute Array : ").append(saveArray.toString());
        for (int i = 0; i < saveArray.length(); i++) {
            ContentValues attributeValueSingleCV = new ContentValues();
            try {
                JSONObject jsonObject = saveArray.getJSONObject(i);

                attributeValueSingleCV.put("m_reference_id", m_reference_id);
                attributeValueSingleCV.putNull("reference_id");

                attributeValueSingleCV.put("attribute_id", jsonObject.getInt("attribute_id"));

                // foreign_id is written only when the item has that key, and 0 is stored as NULL,
                // matching how loadSavedAttributes reads NULL back as 0.
                if (jsonObject.has("foreign_id")) {
                    if (jsonObject.getInt("foreign_id") != 0) {
                        attributeValueSingleCV.put("foreign_id", jsonObject.getInt("foreign_id"));
                    } else {
                        attributeValueSingleCV.putNull("foreign_id");
                    }
                }

                // Every item must contain attribute_option_id. When it is missing, getInt throws
                // and the whole item is skipped by the catch below.
                if (jsonObject.getInt("attribute_option_id") != 0) {
                    attributeValueSingleCV.put("attribute_option_id", jsonObject.getInt("attribute_option_id"));
                } else {
                    attributeValueSingleCV.putNull("attribute_option_id");
                }

                attributeValueSingleCV.put("status", 0);

                String itemValue = jsonObject.getString("value");

                if (!TextUtils.isEmpty(itemValue)) {
                    String columnName;
                    String columnValue;
                    File file = new File(itemValue);
                    // A value that names an existing file is an attachment. It is copied into the
                    // attachment folder under a new name, which goes in value, and the copy's full
                    // path goes in _url. Any other text is stored as the value itself.
                    if (file.isFile()) {
                        // The new name is the sum of the current time in milliseconds and the
                        // absolute value of a random int, followed by the source extension. For
                        // example, a time of 1000 and a random number of 25 give "1025.png".
                        String fileNameToInsert = new Date().getTime() + Math.abs(new Random().nextInt()) + "." + FilenameUtils.getExtension(itemValue.trim());
                        File source = new File(itemValue);
                        File destination = new File(AppInfo.getFolderPath(context, "Attribute Attachment") + fileNameToInsert);
                        FileUtils.copyFile(source, destination);
                        attributeValueSingleCV.put("value", fileNameToInsert);
                        columnName = "_url";
                        columnValue = AppInfo.getFolderPath(context, "Attribute Attachment") + fileNameToInsert;
                    } else {
                        columnName = "value";
                        columnValue = jsonObject.getString("value");
                    }
                    attributeValueSingleCV.put(columnName, columnValue);
                } else {
                    attributeValueSingleCV.putNull("value");
                }
                context.getContentResolver().insert(KOOPSContentProvider.attributeValueUri, attributeValueSingleCV);
            } catch (Exception e) {
                new StringBuilder("Error Attribute Inserting : ").append(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Checks the saved answers against attributeHolders and shows at most one error. It works on a
     * copy so that holders can be ticked off without changing the field. Each saved item whose
     * attribute has a holder is checked, with a format check for e-mail holders, and is then
     * removed from the copy. Any holder left over has no saved answer. Returns true only when
     * nothing failed.
     */
    public final boolean validateAttributes() {
        JSONArray saveArray = OrderPrefs.getAttributes(context);
        LinkedHashMap<Integer, AttributeHolder> attrHolderCopy = new LinkedHashMap<>(attributeHolders);

        for (Map.Entry<Integer, AttributeHolder> entry : attrHolderCopy.entrySet()) {
            // Clears errors from any earlier run first, so only the current failure is visible.
            attrHolderCopy.get(entry.getKey()).getAttributeErrorView().setVisibility(View.GONE);
        }

        try {
            for (int i = 0; i < saveArray.length(); i++) {
                JSONObject jsonObject = saveArray.getJSONObject(i);
                int attrId = jsonObject.getInt("attribute_id");
                if (attrHolderCopy.containsKey(attrId)) {
                    if (attrHolderCopy.get(attrId).getAttributeType().equals("email")) {
                        // An invalid e-mail stops validation at once, before any other field is
                        // checked.
                        if (EmailValidator.isNotEmailAddress(jsonObject.getString("value"))) {
                            TextView errorView = attrHolderCopy.get(attrId).getAttributeErrorView();
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(getString(R.string.error_invalid_email));
                            return false;
                        }
                    }
                    // Removing the holder also means later items for the same attribute, such as
                    // further checkbox options, are passed over.
                    attrHolderCopy.remove(attrId);
                }
            }
        } catch (JSONException e) {
            new StringBuilder("AttributeFragment : ").append(e.getLocalizedMessage());
        }

        // Suppose holders 3 ("Size", text) and 5 (e-mail) exist and only attribute 3 was saved.
        // Holder 5 is left over, and it is reported only if its isValidate() is false. If holder 3
        // were the one left over instead, the error would read "Size Required".
        if (attrHolderCopy.size() > 0) {
            for (Map.Entry<Integer, AttributeHolder> entry : attrHolderCopy.entrySet()) {
                // Optional e-mail fields may stay empty
                if (!attrHolderCopy.get(entry.getKey()).getAttributeType().equals("email") ||
                        !attrHolderCopy.get(entry.getKey()).isValidate()) {
                    TextView errorView = attrHolderCopy.get(entry.getKey()).getAttributeErrorView();
                    errorView.setVisibility(View.VISIBLE);
                    AttributeHolder attributeHolder = attrHolderCopy.get(entry.getKey());
                    errorView.setText(attributeHolder.getAttributeName().concat(" Required"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Performs the same insertion as insertAttributes: the passed id is written to m_reference_id
     * and reference_id stays NULL.
     */
    public final void insertAttributesForReference(long reference_id) {
        JSONArray saveArray = OrderPrefs.getAttributes(context);
        new StringBuilder("Final Attribute Array : ").append(saveArray.toString());
        for (int i = 0; i < saveArray.length(); i++) {
            ContentValues attributeValueSingleCV = new ContentValues();
            try {
                JSONObject jsonObject = saveArray.getJSONObject(i);

                attributeValueSingleCV.put("m_reference_id", reference_id);
                attributeValueSingleCV.putNull("reference_id");

                attributeValueSingleCV.put("attribute_id", jsonObject.getInt("attribute_id"));

                if (jsonObject.has("foreign_id")) {
                    if (jsonObject.getInt("foreign_id") != 0) {
                        attributeValueSingleCV.put("foreign_id", jsonObject.getInt("foreign_id"));
                    } else {
                        attributeValueSingleCV.putNull("foreign_id");
                    }
                }

                if (jsonObject.getInt("attribute_option_id") != 0) {
                    attributeValueSingleCV.put("attribute_option_id", jsonObject.getInt("attribute_option_id"));
                } else {
                    attributeValueSingleCV.putNull("attribute_option_id");
                }

                attributeValueSingleCV.put("status", 0);

                String itemValue = jsonObject.getString("value");

                if (!TextUtils.isEmpty(itemValue)) {
                    String columnName;
                    String columnValue;
                    File file = new File(itemValue);
                    if (file.isFile()) {
                        String fileNameToInsert = new Date().getTime() + Math.abs(new Random().nextInt()) + "." + FilenameUtils.getExtension(itemValue.trim());
                        File source = new File(itemValue);
                        File destination = new File(AppInfo.getFolderPath(context, "Attribute Attachment") + fileNameToInsert);
                        FileUtils.copyFile(source, destination);
                        attributeValueSingleCV.put("value", fileNameToInsert);
                        columnName = "_url";
                        columnValue = AppInfo.getFolderPath(context, "Attribute Attachment") + fileNameToInsert;
                    } else {
                        columnName = "value";
                        columnValue = jsonObject.getString("value");
                    }
                    attributeValueSingleCV.put(columnName, columnValue);
                } else {
                    attributeValueSingleCV.putNull("value");
                }
                context.getContentResolver().insert(KOOPSContentProvider.attributeValueUri, attributeValueSingleCV);
            } catch (Exception e) {
                new StringBuilder("Error Attribute Inserting : ").append(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Request codes 233 and 234 come back from the photo and document pickers. In both, the first
     * returned path goes to setAttachment and any further paths are ignored. Cancelled results,
     * null data and other request codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Photo picker
            case 233:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> selectedUriList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedUriList.size() > 0) {
                        setAttachment(selectedUriList.get(0));
                    }
                }
                break;
            // Document picker
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> selectedUriList = data.getStringArrayListExtra("SELECTED_DOCS");
                    if (selectedUriList.size() > 0) {
                        setAttachment(selectedUriList.get(0));
                    }
                }
                break;
        }
    }

    /**
     * Builds the whole form. It optionally loads the record's saved answers, resets the selection
     * maps and queries the module's attributes. For each attribute it adds a section title when
     * the section changes, plus a container holding the widget for its type and, when required, an
     * error view. Unknown types get an empty container. Any exception stops building, keeps the
     * views added so far and closes both cursors.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final AttributeBindingBase attributeTextViewBinding = (AttributeBindingBase) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_attribute, container, false);
        // Must be set before loadSavedAttributes and the queries below, which all use it.
        context = getActivity();
        // Stays true until the end of this method, so restore and preselect code runs only during
        // this build.
        rendering = true;
        pageLimit = SettingPrefs.getLimit(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String module = bundle.getString("attribute_module");
            boolean isUpdate = bundle.getBoolean("attribute_from_update");

            // Update mode reads the ids from the arguments. editAttributes is loaded before any
            // widget is built so that the widgets can preselect from it.
            if (isUpdate) {
                long reference_id = bundle.getLong("attribute_reference_id");
                long m_reference_id = bundle.getLong("attribute_m_reference_id");

                editAttributes = new SparseArray<>();
                loadSavedAttributes(reference_id, m_reference_id);

            }

            // The selection maps start empty on each build, so answers held in memory from an
            // earlier view are dropped and getSingleValue returns "" for every field at this
            // point.
            singleSelections = new SparseArray<>();
            multipleSelections = new SparseArray<>();
            multiSelectAttributes = new SparseArray<>();
            attributeHolders = new LinkedHashMap<>();

            Cursor attributeCursor = null, options = null;
            try {
                // Attributes are filtered by the module argument. Their order, which drives the
                // section titles, is whatever the provider returns.
                attributeCursor = context.getContentResolver().query(KOOPSContentProvider.attributeUri, null, "module=?", new String[]{module}, null);
                if (attributeCursor != null) {
                    if (attributeCursor.getCount() > 0) {
                        SparseArray<Attribute> attributesAll = new SparseArray<>();
                        LinearLayout layoutAttributeOption = null;

                        // The first pass only gathers ids, so that the options of every attribute
                        // can be fetched with one query.
                        ArrayList<Integer> attributeIds = new ArrayList<>();
                        while (attributeCursor.moveToNext()) {
                            attributeIds.add(attributeCursor.getInt(attributeCursor.getColumnIndex("id")));
                        }

                        // The ids are sent as one parenthesised list; for example, ids 4, 9 and 11
                        // give "(4,9,11)".
                        Uri attribute_options_uri = KOOPSContentProvider.attributeOptionUri.buildUpon()
                                .appendQueryParameter("attribute_id", String.valueOf("(" + TextUtils.join(",", attributeIds) + ")")).build();
                        options = context.getContentResolver().query(attribute_options_uri, null, null, null, null);

                        String previousSection = "";
                        // Rewinds the attribute cursor for the second pass, which builds the
                        // widgets.
                        attributeCursor.moveToPosition(-1);
                        while (attributeCursor.moveToNext()) {
                            Attribute attribute = new Attribute();
                            int attrId = attributeCursor.getInt(attributeCursor.getColumnIndex("id"));
                            String section = attributeCursor.getString(attributeCursor.getColumnIndex("section"));
                            String type = attributeCursor.getString(attributeCursor.getColumnIndex("type"));
                            final String attrName = attributeCursor.getString(attributeCursor.getColumnIndex("name"));
                            String source = attributeCursor.getString(attributeCursor.getColumnIndex("source"));

                            attribute.setId(attrId);
                            attribute.setModule(attributeCursor.getString(attributeCursor.getColumnIndex("module")));
                            attribute.setName(attrName);
                            attribute.setSection(section);
                            attribute.setType(type);
                            attribute.setSource(source);

                            // A section title is added only when the section differs from the
                            // previous attribute's, so attributes of one section must be adjacent
                            // to share a title.
                            if (!previousSection.equals(section)) {
                                previousSection = section;
                                View sectionLayout = inflater.inflate(R.layout.row_attribute_section, null);
                                TextView sectionName = sectionLayout.findViewById(R.id.attribute_section_name);
                                sectionName.setText(previousSection);
                                attributeTextViewBinding.attributeParentLayout.addView(sectionLayout);
                            }

                            // The single options cursor is shared by all attributes. It is rewound
                            // here, and each option-based widget scans the whole cursor, keeping
                            // only the rows whose attribute_id matches.
                            options.moveToPosition(-1);
                            ArrayList<SparseArray<String>> optionsList = new ArrayList<>();

                            // Each attribute gets its own container, whose id is the attribute id.
                            // The container is attached to the form after the switch.
                            View sc = inflater.inflate(R.layout.row_attribute_options_layout, null);
                            layoutAttributeOption = sc.findViewById(R.id.attribute_options_layout);
                            layoutAttributeOption.setId(attrId);

                            TextInputLayout textInputLayout;
                            EditText editText;

                            switch (type) {
                                // The text-like types share one pattern. The id and tag are set to
                                // the attribute id, which the watcher saves under. The watcher is
                                // attached before restoreText, and an error view plus holder are
                                // added only when is_required is 1.
                                case "paragraph_text":
                                    textInputLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    textInputLayout.setHint("Enter " + attrName);

                                    editText = textInputLayout.getEditText();
                                    editText.setId(attrId);
                                    editText.setTag(attrId);
                                    editText.setText(getSingleValue(attrId));
                                    editText.setLines(3);
                                    editText.setGravity(Gravity.TOP);
                                    editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText));
                                    if (isUpdate) {
                                        restoreText(attrId, editText);
                                    }
                                    layoutAttributeOption.addView(textInputLayout);
                                    // Only required attributes get a holder here, so
                                    // validateAttributes ignores optional fields of this type.
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                case "phone":
                                    textInputLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    textInputLayout.setHint("Enter " + attrName);

                                    editText = textInputLayout.getEditText();
                                    editText.setId(attrId);
                                    editText.setTag(attrId);
                                    editText.setText(getSingleValue(attrId));
                                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText));
                                    if (isUpdate) {
                                        restoreText(attrId, editText);
                                    }
                                    layoutAttributeOption.addView(textInputLayout);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                case "number":
                                    textInputLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    textInputLayout.setHint("Enter " + attrName);

                                    editText = textInputLayout.getEditText();
                                    editText.setId(attrId);
                                    editText.setTag(attrId);
                                    editText.setText(getSingleValue(attrId));
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText));
                                    if (isUpdate) {
                                        restoreText(attrId, editText);
                                    }
                                    layoutAttributeOption.addView(textInputLayout);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                case "email":
                                    textInputLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    textInputLayout.setHint("Enter " + attrName);

                                    editText = textInputLayout.getEditText();
                                    editText.setId(attrId);
                                    editText.setTag(attrId);
                                    editText.setText(getSingleValue(attrId));
                                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText));
                                    if (isUpdate) {
                                        restoreText(attrId, editText);
                                    }
                                    layoutAttributeOption.addView(textInputLayout);
                                    final TextView emailErrorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                    // Optional e-mail fields get a holder too, so a typed address is still checked
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, emailErrorView));
                                    } else {
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, emailErrorView, true));
                                    }
                                    // The error view is added to every e-mail field, required or
                                    // not, because the format check may need to show it.
                                    layoutAttributeOption.addView(emailErrorView);
                                    break;
                                case "single_line_text":
                                    textInputLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    textInputLayout.setHint("Enter " + attrName);

                                    editText = textInputLayout.getEditText();
                                    editText.setId(attrId);
                                    editText.setTag(attrId);
                                    editText.setText(getSingleValue(attrId));
                                    editText.setLines(1);
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText));
                                    if (isUpdate) {
                                        restoreText(attrId, editText);
                                    }
                                    layoutAttributeOption.addView(textInputLayout);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                case "date":
                                    textInputLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    textInputLayout.setHint("Enter " + attrName);

                                    editText = textInputLayout.getEditText();
                                    editText.setId(attrId);
                                    editText.setTag(attrId);
                                    editText.setText(getSingleValue(attrId));
                                    // The field cannot take focus and has no input type, so no
                                    // keyboard opens. The text changes only through the picker,
                                    // and the watcher saves it like typed text.
                                    editText.setFocusable(false);
                                    editText.setFocusableInTouchMode(false);
                                    editText.setInputType(InputType.TYPE_NULL);

                                    editText.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(final View saveFragment) {
                                            // The picker opens on today's date every time, not on
                                            // the date already in the field.
                                            DatePickerFragment datePickerFragment = new DatePickerFragment();
                                            final Calendar c = Calendar.getInstance();

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("year", c.get(Calendar.YEAR));
                                            bundle.putInt("month", c.get(Calendar.MONTH));
                                            bundle.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                                            datePickerFragment.setArguments(bundle);
                                            datePickerFragment.dateSetListener = new DatePickerDialog.OnDateSetListener() {
                                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    // Calendar months start at 0, hence the +1, and the
                                                    // parts are not zero-padded. For example, dayOfMonth
                                                    // 5 and monthOfYear 2 give "5-3-" followed by the
                                                    // year.
                                                    pickedDate = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                                                    ((EditText) saveFragment).setText(pickedDate);
                                                }
                                            };
                                            datePickerFragment.show(getActivity().getSupportFragmentManager(), "Date Picker");
                                        }
                                    });
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText));
                                    if (isUpdate) {
                                        restoreText(attrId, editText);
                                    }
                                    layoutAttributeOption.addView(textInputLayout);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                case "dropdown":
                                    // Dropdowns backed by other tables than products are not shown
                                    if (TextUtils.isEmpty(source) || source.equals("product") || source.equals("product_category")) {
                                        // Attributes without a source list their own options in a
                                        // plain spinner. The product and product_category sources
                                        // use a searchable spinner backed by that table.
                                        if (TextUtils.isEmpty(source)) {
                                            final Spinner spinner = (Spinner) inflater.inflate(R.layout.row_attribute_spinner, null);
                                            spinner.setId(attrId);

                                            LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                            TextView attrTitle = optionLayout.findViewById(R.id.row_attribute_title_text_view);
                                            attrTitle.setText(attrName);

                                            // Position 0 is a "Select" prompt with id 0, so list
                                            // positions and optionIds line up from 1 onward. For
                                            // example, options 31 and 32 give titles [prompt, A,
                                            // B] and ids [0, 31, 32], and a saved option 32 sets
                                            // selectedPosition to 2.
                                            int selectedPosition = 0;
                                            ArrayList<String> optionTitles = new ArrayList<>();
                                            ArrayList<Integer> optionIds = new ArrayList<>();
                                            optionTitles.add("Select " + attrName);
                                            optionIds.add(0);
                                            while (options.moveToNext()) {
                                                int option_id = options.getInt(options.getColumnIndex("id"));
                                                int attributeIdToCheck = options.getInt(options.getColumnIndex("attribute_id"));
                                                String attribute_option_name = options.getString(options.getColumnIndex("name"));

                                                if (attrId == attributeIdToCheck) {
                                                    optionIds.add(option_id);
                                                    optionTitles.add(attribute_option_name);

                                                    if (isUpdate && editAttributes.indexOfKey(attributeIdToCheck) >= 0 && editAttributes.get(attributeIdToCheck).getAttributeOptionId().indexOfKey(option_id) >= 0) {
                                                        selectedPosition = optionIds.size() - 1;
                                                    }
                                                }
                                            }
                                            // Titles go to the adapter in the same order as
                                            // optionIds, which keeps positions and ids matched.
                                            spinner.setAdapter(new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, optionTitles.toArray(new String[0])));
                                            spinner.setSelection(selectedPosition);
                                            // The id list is stored on the spinner's tag, so the
                                            // listener can map a chosen position back to an option
                                            // id.
                                            spinner.setTag(optionIds);
                                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                                    // Choosing the prompt removes the attribute's
                                                    // answer; any other position saves its option id
                                                    // under the spinner id, which is the attribute id.
                                                    // Android also reports the initial selection to this
                                                    // listener after layout, so a preselected option is
                                                    // saved then.
                                                    if (arg2 != 0) {
                                                        ArrayList<Integer> attributeIds = (ArrayList<Integer>) arg0.getTag();
                                                        new StringBuilder().append(attributeIds.size());
                                                        saveSelection(new SaveAttribute(arg0.getId(), attributeIds.get(arg2), "", 0), true);
                                                    } else {
                                                        removeSelection(arg0.getId(), true);
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> arg0) {

                                                }
                                            });
                                            if (rendering && isUpdate) {
                                                spinner.setSelection(selectedPosition);
                                            }
                                            optionLayout.addView(spinner);
                                            layoutAttributeOption.addView(optionLayout);
                                        } else {
                                            final SearchableSpinner spinner = (SearchableSpinner) inflater.inflate(R.layout.row_attribute_searchable_spinner, null);
                                            spinner.setId(attrId);

                                            LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                            TextView attrTitle = optionLayout.findViewById(R.id.row_attribute_title_text_view);
                                            attrTitle.setText(attrName);

                                            // Rows come from the source table named in this URI.
                                            final Uri sourceUri = KOOPSContentProvider.sourceUri.buildUpon()
                                                    .appendQueryParameter("name", source).build();
                                            spinner.setOnTextChangedListener(new SearchableDialog.CursorProvider() {
                                                @Override
                                                public Cursor getCursor(String query, int page) {
                                                    // Paging goes through the sort-order argument: the
                                                    // provider receives " LIMIT page, pageLimit", so
                                                    // page is used as a row offset. For example, page 20
                                                    // with pageLimit 10 asks for rows 21 to 30. The
                                                    // typed query is passed as the selection.
                                                    return context.getContentResolver().query(sourceUri, null, query, null, " LIMIT " + page + ", " + pageLimit);
                                                }
                                            });
                                            spinner.setOnItemSelectedListener(new SearchableDialog.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(long position) {
                                                    // The reported value is stored as the foreign id, so
                                                    // non-zero values stand for source row ids. A value
                                                    // of 0 is the prompt and clears the answer.
                                                    if (position != 0) {
                                                        saveSelection(new SaveAttribute(spinner.getId(), 0, "", (int) position), true);
                                                    } else {
                                                        removeSelection(spinner.getId(), true);
                                                    }
                                                }
                                            });

                                            // In update mode, the first saved foreign id is looked
                                            // up by id in the source table to get its name, and
                                            // the spinner shows that row as chosen. Without a
                                            // saved answer the id is 0.
                                            if (isUpdate) {
                                                AccountEditAttribute editAttribute = editAttributes.get(attrId);
                                                int foreign_id = editAttribute != null ? editAttributes.get(attrId).getForeignId().get(editAttributes.get(attrId).getForeignId().keyAt(0)) : 0;
                                                if (foreign_id != 0) {
                                                    Uri.Builder uriBuilder = KOOPSContentProvider.tableRecordUri.buildUpon();
                                                    uriBuilder.appendQueryParameter("tables", source);
                                                    Cursor cursorForeign = context.getContentResolver().query(uriBuilder.build(), new String[]{"name"},
                                                            "id = " + foreign_id, null, null);
                                                    if (cursorForeign != null && cursorForeign.moveToFirst()) {
                                                        spinner.updateSelection("id", "name", "Select " + attrName, foreign_id,
                                                                cursorForeign.getString(cursorForeign.getColumnIndex("name")));
                                                    }
                                                    if (cursorForeign != null) {
                                                        cursorForeign.close();
                                                    }
                                                } else {
                                                    Uri.Builder uriBuilder = KOOPSContentProvider.tableRecordUri.buildUpon();
                                                    uriBuilder.appendQueryParameter("tables", source);
                                                    Cursor cursorForeign = context.getContentResolver().query(uriBuilder.build(), new String[]{"name"},
                                                            "id = " + foreign_id, null, null);
                                                    if (cursorForeign != null && cursorForeign.moveToFirst()) {
                                                        spinner.updateSelection("id", "name", "Select " + attrName, foreign_id,
                                                                cursorForeign.getString(cursorForeign.getColumnIndex("name")));
                                                    }
                                                    if (cursorForeign != null) {
                                                        cursorForeign.close();
                                                    }
                                                }
                                            } else {
                                                // For a new form, the spinner is given its id and
                                                // name columns and its prompt. The listener is
                                                // called with 0 so that no answer is kept, and the
                                                // adapter holds only the prompt until the user
                                                // searches.
                                                String hint = "Select " + attrName;
                                                spinner.idColumn = "id";
                                                spinner.nameColumn = "name";
                                                spinner.hint = hint;
                                                spinner.itemSelectedListener.onItemSelected(0L);
                                                spinner.setAdapter(new ArrayAdapter<>(spinner.context, R.layout.row_attribute_spinner_textview, new String[]{hint}));
                                            }
                                            optionLayout.addView(spinner);
                                            layoutAttributeOption.addView(optionLayout);
                                        }
                                        if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                            final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                            attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                            layoutAttributeOption.addView(errorView);
                                        }
                                    }
                                    break;
                                case "multi_select":
                                    // Multi-select choices go to multiSelectAttributes, grouped
                                    // per attribute and per option, rather than to
                                    // singleSelections or multipleSelections.
                                    if (TextUtils.isEmpty(source) || source.equals("product") || source.equals("product_category")) {
                                        LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                        TextView attrTitle = optionLayout.findViewById(R.id.row_attribute_title_text_view);
                                        attrTitle.setText(attrName);

                                        MultiSpinnerSearch searchMultiSpinnerUnlimited = (MultiSpinnerSearch) inflater.inflate(R.layout.row_attribute_multiselect_view, null);
                                        searchMultiSpinnerUnlimited.setId(attrId);

                                        searchMultiSpinnerUnlimited.setDefaultText("Select " + attrName);
                                        final ArrayList<SpinnerItem> items = new ArrayList<>();

                                        // Without a source, the options come from the shared
                                        // options cursor. With a source, every row of that table
                                        // is an option, and its id is stored as a foreign id.
                                        if (TextUtils.isEmpty(source)) {
                                            while (options.moveToNext()) {
                                                int option_id = options.getInt(options.getColumnIndex("id"));
                                                int attributeIdToCheck = options.getInt(options.getColumnIndex("attribute_id"));
                                                String attribute_option_name = options.getString(options.getColumnIndex("name"));

                                                if (attrId == attributeIdToCheck) {
                                                    SaveAttribute multiAttr = new SaveAttribute(attrId, option_id, "", 0);
                                                    SpinnerItem item = new SpinnerItem();
                                                    item.id = option_id;
                                                    item.label = attribute_option_name;
                                                    // Selection state comes from multiSelectAttributes,
                                                    // which was reset at the start of this build, so on
                                                    // a new form the items start unselected.
                                                    item.selected = isMultiSelected(multiAttr);
                                                    item.data = multiAttr;

                                                    if (isUpdate) {
                                                        boolean selected;
                                                        // While an edited record is rendering, saved option
                                                        // ids both tick the item and are copied into
                                                        // multiSelectAttributes, so an untouched field still
                                                        // counts as answered.
                                                        if (rendering) {
                                                            selected = editAttributes.indexOfKey(attrId) >= 0 && editAttributes.get(attrId).getAttributeOptionId().indexOfKey(option_id) >= 0;
                                                            if (selected) {
                                                                saveMultiSelect(multiAttr);
                                                            }
                                                        } else {
                                                            selected = isMultiSelected(multiAttr);
                                                        }
                                                        item.selected = selected;
                                                        item.data = multiAttr;
                                                    }
                                                    items.add(item);
                                                }
                                            }
                                        } else {
                                            Uri.Builder uriBuilder = KOOPSContentProvider.tableRecordUri.buildUpon();
                                            uriBuilder.appendQueryParameter("tables", source);
                                            Cursor cursorForeign = context.getContentResolver().query(uriBuilder.build(), null, null, null, null);
                                            if (cursorForeign != null) {
                                                while (cursorForeign.moveToNext()) {
                                                    int option_id = cursorForeign.getInt(cursorForeign.getColumnIndex("id"));
                                                    String attribute_option_name = cursorForeign.getString(cursorForeign.getColumnIndex("name"));

                                                    SaveAttribute multiAttr = new SaveAttribute(attrId, 0, "", option_id);
                                                    SpinnerItem item = new SpinnerItem();
                                                    item.id = option_id;
                                                    item.label = attribute_option_name;
                                                    item.selected = isMultiSelected(multiAttr);
                                                    item.data = multiAttr;

                                                    if (isUpdate) {
                                                        boolean selected;
                                                        if (rendering) {
                                                            selected = editAttributes.indexOfKey(attrId) >= 0 && editAttributes.get(attrId).getForeignId().indexOfKey(option_id) >= 0;
                                                            if (selected) {
                                                                saveMultiSelect(multiAttr);
                                                            }
                                                        } else {
                                                            selected = isMultiSelected(multiAttr);
                                                        }
                                                        item.selected = selected;
                                                        item.data = multiAttr;
                                                    }
                                                    // Inserting at the cursor position keeps the items
                                                    // in cursor order, since positions run 0, 1, 2 and
                                                    // so on as rows are read.
                                                    items.add(cursorForeign.getPosition(), item);
                                                }
                                                cursorForeign.close();
                                            }
                                        }

                                        // The listener gets the changed items and saves or removes
                                        // each according to its selected flag. item.data carries
                                        // the SaveAttribute built above, so no lookup is needed.
                                        searchMultiSpinnerUnlimited.setItems(items, new SelectionListener() {
                                            @Override
                                            public void onSelectionChanged(List<SpinnerItem> selectedItems) {
                                                for (SpinnerItem item : selectedItems) {
                                                    boolean isSelected = item.selected;
                                                    if (isSelected) {
                                                        saveMultiSelect((SaveAttribute) item.data);
                                                    } else {
                                                        removeMultiSelect((SaveAttribute) item.data);
                                                    }
                                                }
                                            }
                                        });
                                        MultiSpinnerSearch.SpinnerCallback searchCallback = new MultiSpinnerSearch.SpinnerCallback() {
                                        };

                                        searchMultiSpinnerUnlimited.count = items.size();
                                        searchMultiSpinnerUnlimited.callback = searchCallback;
                                        optionLayout.addView(searchMultiSpinnerUnlimited);
                                        layoutAttributeOption.addView(optionLayout);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    }
                                    break;
                                // Each button's id is its option id and its tag is the attribute
                                // id, and answers go to multipleSelections keyed by option id. In
                                // a RadioGroup, checking one button unchecks the previous one,
                                // whose listener then removes that option, so at most one option
                                // of the group stays saved.
                                case "radio":
                                    LinearLayout rl = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                    TextView ct = rl.findViewById(R.id.row_attribute_title_text_view);
                                    ct.setText(attrName);

                                    RadioGroup group = new RadioGroup(context);
                                    LinearLayout.LayoutParams radioLayoutParameters = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    radioLayoutParameters.leftMargin = (int) getResources().getDimension(R.dimen.spacing_macro);
                                    group.setLayoutParams(radioLayoutParameters);

                                    while (options.moveToNext()) {
                                        int option_id = options.getInt(options.getColumnIndex("id"));
                                        int attributeIdToCheck = options.getInt(options.getColumnIndex("attribute_id"));
                                        String attribute_option_name = options.getString(options.getColumnIndex("name"));

                                        if (attrId == attributeIdToCheck) {
                                            RadioButton radio = new RadioButton(context);
                                            radio.setId(option_id);
                                            radio.setTag(attributeIdToCheck);
                                            radio.setText(attribute_option_name);
                                            // On a fresh build multipleSelections has just been
                                            // reset, so this leaves the button unchecked; the
                                            // update block below sets the saved state.
                                            radio.setChecked(hasMultipleSelection(option_id));

                                            radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    int id = (int) buttonView.getTag();
                                                    int option_id = buttonView.getId();
                                                    SaveAttribute attribute = new SaveAttribute(id, option_id, "");
                                                    if (isChecked) {
                                                        saveSelection(attribute, false);
                                                    } else {
                                                        removeSelection(option_id, false);
                                                    }
                                                }
                                            });
                                            // setChecked here fires the listener attached above,
                                            // so a saved option is also written to
                                            // multipleSelections.
                                            if (rendering && isUpdate) {
                                                boolean check = editAttributes.indexOfKey(attrId) >= 0 && editAttributes.get(attrId).getAttributeOptionId().indexOfKey(option_id) >= 0;
                                                radio.setChecked(check);
                                            }
                                            group.addView(radio);
                                        }
                                    }

                                    LinearLayout sc11 = rl;
                                    sc11.addView(group);
                                    layoutAttributeOption.addView(sc11);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                // Uses the same scheme as the radio buttons but without a group,
                                // so any number of options can be saved at once.
                                case "checkbox":
                                    LinearLayout rlc = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                    TextView ctc = rlc.findViewById(R.id.row_attribute_title_text_view);
                                    ctc.setText(attrName);
                                    rlc.setTag(attrId);

                                    while (options.moveToNext()) {
                                        int option_id = options.getInt(options.getColumnIndex("id"));
                                        int attributeIdToCheck = options.getInt(options.getColumnIndex("attribute_id"));
                                        String attribute_option_name = options.getString(options.getColumnIndex("name"));

                                        if (attrId == attributeIdToCheck) {
                                            CheckBox singleCheck = new CheckBox(context);
                                            LinearLayout.LayoutParams singleCheckParameters = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            singleCheckParameters.leftMargin = (int) getResources().getDimension(R.dimen.spacing_macro);
                                            singleCheck.setLayoutParams(singleCheckParameters);

                                            singleCheck.setId(option_id);
                                            singleCheck.setTag(attributeIdToCheck);
                                            singleCheck.setText(attribute_option_name);
                                            singleCheck.setChecked(hasMultipleSelection(option_id));

                                            singleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    int id = (int) buttonView.getTag();
                                                    int option_id = buttonView.getId();
                                                    SaveAttribute attribute = new SaveAttribute(id, option_id, "");

                                                    if (isChecked) {
                                                        saveSelection(attribute, false);
                                                    } else {
                                                        removeSelection(option_id, false);
                                                    }
                                                }
                                            });
                                            if (rendering && isUpdate) {
                                                boolean check = editAttributes.indexOfKey(attrId) >= 0 && editAttributes.get(attrId).getAttributeOptionId().indexOfKey(option_id) >= 0;
                                                singleCheck.setChecked(check);
                                            }
                                            rlc.addView(singleCheck);
                                        }
                                    }
                                    layoutAttributeOption.addView(rlc);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                // Tapping the row remembers it in pendingAttachment and opens a
                                // choice between the image picker and the file picker; the
                                // picker's result arrives in onActivityResult.
                                case "attachment":
                                    final LinearLayout attachmentLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_attachment, null);
                                    final AttachmentHolder attachmentHolder = new AttachmentHolder(attachmentLayout);
                                    attachmentHolder.attachmentName.setId(attrId);

                                    attachmentHolder.titleView.setText(attrName);
                                    attachmentHolder.rootLayout.setTag(attachmentHolder);
                                    attachmentHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pendingAttachment = (AttachmentHolder) v.getTag();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            View dialogView = LayoutInflater.from(context).inflate(R.layout.row_attribute_image_view, null, false);
                                            LinearLayout imageLayout = dialogView.findViewById(R.id.image_attachment_layout);
                                            LinearLayout fileLayout = dialogView.findViewById(R.id.file_attachment_layout);
                                            builder.setView(dialogView);
                                            final AlertDialog dialog = builder.create();

                                            imageLayout.setOnClickListener(new ImagePickClickListener(AttributeFragment.this, dialog));
                                            fileLayout.setOnClickListener(new FilePickClickListener(AttributeFragment.this, dialog));

                                            dialog.show();
                                        }
                                    });

                                    attachmentHolder.removeButton.setTag(attachmentHolder);

                                    // Remove resets the preview and label and deletes the
                                    // attribute's single answer, found through the attribute id
                                    // set on attachmentName.
                                    attachmentHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            attachmentHolder.removeButton.setVisibility(View.GONE);
                                            AttachmentHolder tag = (AttachmentHolder) v.getTag();
                                            tag.attachmentImage.setImageResource(R.drawable.image_placeholder);
                                            tag.attachmentName.setText(getString(R.string.attach_file));
                                            removeSelection(tag.attachmentName.getId(), true);
                                        }
                                    });

                                    // An edited record shows the stored name and saves it as the
                                    // answer, so the field passes validation untouched. The
                                    // preview works like the read-only rows: the local path if it
                                    // exists, otherwise the server thumbnail for images, otherwise
                                    // an icon for the extension.
                                    if (isUpdate) {
                                        if (rendering && editAttributes.indexOfKey(attrId) >= 0) {
                                            String value = editAttributes.get(attrId).getValue();
                                            String urlString = editAttributes.get(attrId).getMobileUrl();
                                            attachmentHolder.attachmentName.setText(value);
                                            if (!TextUtils.isEmpty(value)) {
                                                saveSelection(new SaveAttribute(attrId, 0, value), true);

                                                String extension = FilenameUtils.getExtension(value);
                                                boolean isImage = AppUtils.isImageExtension(extension);
                                                if (isImage) {
                                                    File file = new File(TextUtils.isEmpty(urlString) ? "" : urlString);
                                                    if (file.exists()) {
                                                        Picasso.with(context)
                                                                .load(file)
                                                                .placeholder(R.drawable.ic_no_image)
                                                                .error(R.drawable.ic_no_image)
                                                                .into(attachmentHolder.attachmentImage, null);
                                                    } else {
                                                        Picasso.with(context)
                                                                .load(RetrofitProvider.serverUrl("https://app.storage.example/upload/" + UserPrefs.getFileTenant(context) + "attribute_value/thumbnail/" + value))
                                                                .placeholder(R.drawable.ic_no_image)
                                                                .error(R.drawable.ic_no_image)
                                                                .into(attachmentHolder.attachmentImage, null);
                                                    }
                                                } else {
                                                    Picasso.with(context)
                                                            .load(AppUtils.getFileIconResource(extension))
                                                            .placeholder(R.drawable.ic_no_image)
                                                            .error(R.drawable.ic_no_image)
                                                            .into(attachmentHolder.attachmentImage, null);
                                                }
                                            }
                                        }
                                    }
                                    layoutAttributeOption.addView(attachmentLayout);
                                    if (attributeCursor.getInt(attributeCursor.getColumnIndex("is_required")) == 1) {
                                        final TextView errorView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attrId, new AttributeHolder(attrId, attrName, type, errorView));
                                        layoutAttributeOption.addView(errorView);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            attribute.setAttributeOptions(optionsList);
                            attributesAll.put(attrId, attribute);
                            // The container joins the form after its widget is built, following
                            // any section title added above.
                            attributeTextViewBinding.attributeParentLayout.addView(sc);
                        }
                        if (options != null) {
                            options.close();
                        }
                    }
                    attributeCursor.close();
                }
            } catch (Exception e) {
                // On any error the form keeps the views added so far. Both cursors are closed here
                // because the normal close calls may have been skipped.
                new StringBuilder("Error in attribute fragment : ").append(e.getLocalizedMessage());
                if (options != null) options.close();
                if (attributeCursor != null) attributeCursor.close();
            }
        }
        // From here on, restoreText and the preselect branches do nothing, so later listener calls
        // reflect only user input.
        rendering = false;
        return attributeTextViewBinding.getRoot();
    }

    /**
     * Holds the views of one attachment row. They are looked up once and the holder is stored on
     * the row and remove-button tags, so listeners can reach them from the clicked view.
     */
    final class AttachmentHolder {

        LinearLayout rootLayout;
        AppCompatImageView attachmentImage;
        AppCompatImageView removeButton;
        TextView attachmentName, titleView;

        AttachmentHolder(LinearLayout rowLayout) {
            rootLayout = rowLayout;
            attachmentImage = rowLayout.findViewById(R.id.attachment_image_view);
            removeButton = rowLayout.findViewById(R.id.attachment_remove_image_view);
            attachmentName = rowLayout.findViewById(R.id.attachment_name);
            titleView = rowLayout.findViewById(R.id.attribute_title_text_view);
        }
    }

    /**
     * Saves an EditText's text under that EditText's id, which the form sets to the attribute id.
     */
    final class AttributeTextWatcher implements TextWatcher {

        private EditText editText;

        private AttributeTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @SuppressLint({"SimpleDateFormat"})
        public final void afterTextChanged(Editable editable) {
            // Clearing the field removes the answer instead of storing "", so an emptied required
            // field fails validation. For example, typing "ab" in field 12 saves the value "ab"
            // for attribute 12, and deleting both letters removes attribute 12.
            int id = editText.getId();
            if (TextUtils.isEmpty(editable.toString())) {
                removeSelection(id, true);
            } else {
                SaveAttribute saveAttribute = new SaveAttribute(id, 0, editable.toString());
                saveSelection(saveAttribute, true);
            }
        }

        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }
}
