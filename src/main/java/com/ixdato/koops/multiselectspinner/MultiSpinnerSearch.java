/*
 * Turns a spinner into a multi-select picker. Tapping it opens an AlertDialog with a search box
 * and a checkable list of SpinnerItems. The closed spinner shows one line: the selected labels
 * joined by commas, or defaultText when none are selected. setItems must run before the first tap,
 * because performClick, onCancel and both getters read items. Clicking a row flips that item's
 * selected flag in place on the caller's list, within the limit held in count. The OK button
 * cancels the dialog, so both OK and a back press reach onCancel, which redraws the summary and
 * passes the whole list to the SelectionListener.
 */
package com.ixdato.koops.multiselectspinner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner implements
        DialogInterface.OnCancelListener {

    private static final String TAG = MultiSpinnerSearch.class.getSimpleName();
    public SpinnerCallback callback;
    /**
     * Both texts are replaced by the hintText attribute in the two-argument constructor; the other
     * constructors keep these defaults.
     */
    private String defaultText = "Select Value";
    private String title = "Search Value";
    /**
     * Replaced by a new SearchAdapter on each performClick, and null until the first tap.
     */
    private SearchAdapter adapter;
    /**
     * The caller's list, kept by reference: rows toggle selected on these same SpinnerItem
     * objects, so the caller sees every change without copying.
     */
    private List<SpinnerItem> items;
    private SelectionListener selectionListener;
    /**
     * The selection limit, which callers may set. The row click handler compares selectedCount
     * against it, and there is no limit until it is set.
     */
    public int count = Integer.MAX_VALUE;
    /**
     * Starts at 0 and changes only in the row click handler, +1 on select and -1 on deselect;
     * items passed to setItems already selected are not added to it.
     */
    private int selectedCount = 0;

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    /**
     * Reads only the hintText attribute and uses it for both the dialog title and the placeholder,
     * stopping at the first match.
     */
    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiSpinnerSearch);
        // getIndexCount counts only the attributes actually set, so without hintText the loop ends
        // with title and defaultText unchanged.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            // the hintText attribute holds the title
            if (attr == R.styleable.MultiSpinnerSearch_hintText) {
                title = typedArray.getString(attr);
                defaultText = title;
                break;
            }
        }

        Log.i(TAG, "spinnerTitle: " + title);

        // Returns the TypedArray to the framework's pool; it must not be read after this.
        typedArray.recycle();
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes effect at the next setItems or onCancel; the text already on the spinner stays until
     * then.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * Stores the list and listener by reference and shows the summary at once, without calling the
     * listener.
     */
    public final void setItems(List<SpinnerItem> items, SelectionListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;

        StringBuilder spinnerBuffer = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                spinnerBuffer.append(items.get(i).label);
                spinnerBuffer.append(", ");
            }
        }

        // With nothing selected the buffer is empty and defaultText is shown. defaultText itself
        // stays, so onCancel falls back to it once everything is deselected.
        String spinnerText = defaultText;
        // Any selection leaves a label plus the trailing ", ", so a length above 2 means something
        // is selected; for example "Red, Blue, " (11 chars) is cut to "Red, Blue". A lone selected
        // item with an empty label leaves exactly ", " and shows defaultText.
        if (spinnerBuffer.length() > 2) {
            spinnerText = spinnerBuffer.toString().substring(0, spinnerBuffer.toString().length() - 2);
        }
        // The spinner adapter holds just this one string, so the closed spinner shows the summary
        // line, never the items themselves.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.row_attribute_spinner_textview, new String[]{spinnerText});
        setAdapter(spinnerAdapter);
    }

    /**
     * Walks items in order and returns the ids of the selected ones in a new list; throws
     * NullPointerException if setItems was never called.
     */
    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (SpinnerItem item : items)
            if (item.selected)
                ids.add(item.id);
        return ids;
    }

    /**
     * Same walk, but returns the SpinnerItem objects themselves, so changing them changes the
     * entries in the caller's list.
     */
    public List<SpinnerItem> getSelectedItems() {
        List<SpinnerItem> selected = new ArrayList<>();
        for (SpinnerItem item : items)
            if (item.selected)
                selected.add(item);
        return selected;
    }

    /**
     * Runs for both the OK button and a back press. Rebuilds the summary the same way setItems
     * does, refreshes the dialog's list, and then always hands the full item list to
     * selectionListener, even when nothing changed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        //refresh text on spinner
        StringBuilder spinnerBuffer = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                spinnerBuffer.append(items.get(i).label);
                spinnerBuffer.append(", ");
            }
        }
        String spinnerText = spinnerBuffer.toString();
        if (spinnerText.length() > 2) {
            spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
        } else {
            spinnerText = defaultText;
        }
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>
                (getContext(), R.layout.row_attribute_spinner_textview, new String[]{spinnerText});
        setAdapter(adapterSpinner);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectionListener.onSelectionChanged(items);
    }

    /**
     * Replaces the default dropdown: builds and shows a fresh dialog on every tap and returns true
     * without calling super, so the built-in popup never opens.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);

        // Inflated with no parent, since the dialog supplies the container through setView.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_attribute_mutiple_search_dialog, null);

        builder.setView(view);
        ListView alertListView = view.findViewById(R.id.alertSearchListView);
        // Selection is kept in each SpinnerItem's selected flag by the row click handler; the
        // ListView's own checked positions are not read.
        alertListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        alertListView.setFastScrollEnabled(false);
        // A new adapter per dialog means a fresh filter snapshot, so entries added to items since
        // the last tap appear.
        adapter = new SearchAdapter(getContext(), items);
        alertListView.setAdapter(adapter);

        alertListView.setEmptyView(view.findViewById(R.id.empty));

        EditText alertSearchEditText = view.findViewById(R.id.alertSearchEditText);
        alertSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters on the whole current text; Filter matches on a worker
                // thread and posts results back to the UI thread.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, " ITEMS : " + items.size());
                        // cancel rather than dismiss, so the OnCancelListener set below fires and
                        // onCancel refreshes the summary and notifies the listener.
                        dialog.cancel();
                    }
                });

        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    /**
     * Shows SpinnerItems in the dialog and filters them by label. filteredItems is what the list
     * displays and starts as the caller's list itself. allItems is a copy taken at the first
     * search and is the source for every later one, so clearing the search shows that copy.
     */
    public final class SearchAdapter extends BaseAdapter implements Filterable {
        final LayoutInflater inflater;
        List<SpinnerItem> filteredItems;
        List<SpinnerItem> allItems;

        SearchAdapter(Context context, List<SpinnerItem> items) {
            filteredItems = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return filteredItems.size();
        }

        @Override
        public final Object getItem(int i) {
            // Returns the position as an Integer, not the SpinnerItem; getView reads filteredItems
            // directly.
            return i;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        @SuppressLint("DefaultLocale")
        public final Filter getFilter() {
            return new Filter() {
                @Override
                protected final FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<SpinnerItem> dataT = new ArrayList<>();

                    // Taken once, before any result has replaced filteredItems, so it holds every
                    // item; later searches reuse it.
                    if (allItems == null) {
                        allItems = new ArrayList<>(filteredItems);
                    }

                    if (constraint != null && constraint.length() != 0) {
                        // A case-insensitive substring test: typing "bl" matches both "Blue" and
                        // "Table".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < allItems.size(); i++) {
                            Log.i(TAG, "Filter : " + allItems.get(i).label + " -> " + allItems.get(i).selected);
                            if (allItems.get(i).label.toLowerCase().contains(constraint.toString())) {
                                dataT.add(allItems.get(i));
                            }
                        }
                        results.count = dataT.size();
                        results.values = dataT;
                    } else {
                        results.count = allItems.size();
                        results.values = allItems;
                    }
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected final void publishResults(CharSequence contraint, FilterResults results) {
                    // Runs on the UI thread, so swapping the list and notifying here is what
                    // redraws the rows.
                    filteredItems = (List<SpinnerItem>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public final View getView(final int i, View view, ViewGroup viewGroup) {
            Log.i(TAG, "getView() enter");
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.row_attribute_multiple, viewGroup, false);
                viewHolder.textView = view.findViewById(R.id.alertTextView);
                viewHolder.checkBox = view.findViewById(R.id.alertCheckbox);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            // Position i indexes filteredItems, so rows follow the current search results, not the
            // full list.
            final SpinnerItem item = filteredItems.get(i);
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "brandon_medium.otf");
            viewHolder.textView.setText(item.label);
            viewHolder.checkBox.setTypeface(typeface);
            viewHolder.textView.setTypeface(typeface, Typeface.NORMAL);
            viewHolder.checkBox.setChecked(item.selected);
            // A new listener is attached at each bind and captures this row's item, so a recycled
            // view toggles the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Deselecting always succeeds. Selecting is refused once selectedCount equals
                    // count: with count 2 and two rows picked, a third tap returns before the
                    // checkbox or the flag changes.
                    if (item.selected) {
                        selectedCount--;
                    } else {
                        // selection limit reached
                        if (selectedCount == count) {
                            if (callback != null) {
                                // no callback action is defined
                            }
                            return;
                        }
                        selectedCount++;
                    }

                    // v is the row view, whose tag is the holder set above; flipping the checkbox
                    // here updates the row at once, while the bold label only changes at the next
                    // getView.
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());

                    item.selected = !item.selected;
                    Log.i(TAG, "On Click Selected Item : " + item.label + " : " + item.selected);
                }
            });

            // Bold is only ever added; the NORMAL set above keeps a recycled row from a selected
            // item from staying bold.
            if (item.selected) {
                viewHolder.textView.setTypeface(typeface, Typeface.BOLD);
            }
            viewHolder.checkBox.setTag(viewHolder);
            return view;
        }

        final class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }
    }

    public interface SpinnerCallback {

    }
}
