/*
 * Replaces the spinner's own dropdown with a SearchableDialog. A click builds the dialog from the
 * column names and hint, hands it this spinner, the listener and the providers, and shows it from
 * the hosting Activity. The spinner only ever shows a one-entry adapter, holding the chosen name
 * or the hint, set by updateSelection or by the dialog on a pick. setOnItemSelectedListener must
 * come before updateSelection or a pick, since both call the listener without a null check.
 */
package com.ixdato.koops.utils.searchablespinner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import in.koops.bbm.cust.R;

public class SearchableSpinner extends AppCompatSpinner {
    /**
     * Handed to the dialog, which reads them as the id and name column names of the cursor.
     */
    public String idColumn;
    public String nameColumn;
    public String hint;
    /**
     * Kept to build the one-entry display adapters and to search for the Activity in performClick.
     */
    public Context context;
    public SearchableDialog.OnItemSelectedListener itemSelectedListener;
    /**
     * Set through the two setOnTextChangedListener overloads.
     */
    private SearchableDialog.CursorProvider cursorProvider;
    private SearchableDialog.ItemsProvider itemsProvider;
    /**
     * Written by the dialog when a cursor row is picked: the merged cursor and the row's position
     * in it. A list pick or a clear leaves both unchanged.
     */
    Cursor cursor;
    int position;

    public SearchableSpinner(Context context) {
        super(context);
        this.context = context;
    }

    public SearchableSpinner(Context context, int mode) {
        super(context, mode);
        this.context = context;
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        this.context = context;
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
        this.context = context;
    }

    /**
     * A null or empty selectedName shows the hint and reports 0 to the listener; otherwise the
     * name is shown and selectedId is reported.
     */
    public final void updateSelection(String idColumn, String nameColumn, String hint, long selectedId, String selectedName) {
        this.idColumn = idColumn;
        this.nameColumn = nameColumn;
        this.hint = hint;
        ArrayAdapter adapter;

        if (!TextUtils.isEmpty(selectedName)) {
            adapter = new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{selectedName});
            itemSelectedListener.onItemSelected(selectedId);
        } else {
            adapter = new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{hint});
            itemSelectedListener.onItemSelected(0);
        }

        setAdapter(adapter);
    }

    public Cursor getCursor() {
        return cursor;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean performClick() {
        // Each click builds a fresh dialog, and the method returns false without calling super, so
        // the built-in dropdown never opens.
        SearchableDialog dialog = SearchableDialog.newInstance(idColumn, nameColumn, hint);
        dialog.spinner = this;
        dialog.cursorProvider = cursorProvider;
        dialog.itemSelectedListener = itemSelectedListener;
        dialog.itemsProvider = itemsProvider;
        Activity activity = null;
        Context context = this.context;

        // Unwrap the context until the hosting Activity is found
        while (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else if (context instanceof ContextWrapper) {
                // E.g. a theme wrapper around the Activity is removed one base context at a time;
                // a context that is neither an Activity nor a wrapper ends the search with
                // activity still null.
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                break;
            }
        }

        //noinspection ConstantConditions
        dialog.show(activity.getFragmentManager(), "TAG");

        return false;
    }

    public void setOnItemSelectedListener(SearchableDialog.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * The provider's type selects the overload: this one sets cursor mode, the next sets list
     * mode.
     */
    public void setOnTextChangedListener(SearchableDialog.CursorProvider provider) {
        this.cursorProvider = provider;
    }

    public void setOnTextChangedListener(SearchableDialog.ItemsProvider provider) {
        this.itemsProvider = provider;
    }
}
