/*
 * Shows a searchable, endlessly scrolling list in a dialog and writes the picked row back to the
 * SearchableSpinner that opened it. Rows come from a CursorProvider, queried with the search text
 * and an offset, or from an ItemsProvider list. The spinner sets the providers, the listener and
 * itself into fields before showing; the column names and hint travel in the arguments bundle. The
 * initial load, each search change and each scroll page replace cursor or items and then call
 * updateList, which picks the source and rebuilds the adapter. A row click or a clear reports an
 * id to the listener, shows the name or hint on the spinner and dismisses.
 */
package com.ixdato.koops.utils.searchablespinner;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.EndlessScrollListener;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

public final class SearchableDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private AppCompatTextView emptyTextView;
    /**
     * Set by SearchableSpinner.performClick before the dialog is shown, as are the three fields
     * below; none of them is in the arguments bundle.
     */
    SearchableSpinner spinner;
    OnItemSelectedListener itemSelectedListener;
    CursorProvider cursorProvider;
    ItemsProvider itemsProvider;
    EndlessScrollListener scrollListener;
    /**
     * Current data sources; updateList shows cursor when it has rows and falls back to items
     * otherwise.
     */
    ArrayList<SearchItem> items;
    Cursor cursor;
    /**
     * Last search text, reused by onLoadMore for further pages and by the close button to choose
     * between clearing the search and dismissing.
     */
    String query = "";
    String hint = "";
    String nameColumn = "";
    String idColumn = "";
    /**
     * Last pick: the row's id and name, or 0 and the hint after the selection is cleared.
     */
    long selectedId;
    String selectedName;
    boolean useCursor;
    /**
     * Kept for its window token, which every keyboard-hiding call needs.
     */
    View dialogView;
    private LinearLayoutManager layoutManager;
    /**
     * Only read by updateList's empty branch.
     */
    private ItemAdapter adapter;

    /**
     * The _id and name arguments are column names, not values; onCreateDialog reads all three back
     * from the bundle.
     */
    public static SearchableDialog newInstance(String _id, String name, String hint) {
        SearchableDialog dialog = new SearchableDialog();
        Bundle args = new Bundle();
        args.putString("_id", _id);
        args.putString("name", name);
        args.putString("spinner_hint", hint);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_searchable_dialog, null);
        // Set here and again by updateList for the rows it shows. Binding, getItemCount and
        // onLoadMore branch on this flag, not on which ItemAdapter constructor was used.
        useCursor = cursorProvider != null;
        idColumn = getArguments().getString("_id");
        nameColumn = getArguments().getString("name");
        hint = getArguments().getString("spinner_hint");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // Copies the window's current attributes, then widens the dialog to the full screen width
        // with its height following the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        SearchView searchView = dialogView.findViewById(R.id.searchable_dialog_search_view);
        searchView.setQueryHint(hint);
        // Opens the search field expanded, then drops focus so it does not start focused.
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; the list already
                // follows each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                query = newText;
                // Resets the scroll listener's paging state so the new result is paged from its
                // start.
                scrollListener.resetState();

                if (cursorProvider != null) {
                    // Closes the old cursor, including any pages merged into it, before fetching
                    // offset 0 for the new text.
                    if (cursor != null)
                        cursor.close();
                    cursor = cursorProvider.getCursor(newText, 0);
                } else if (itemsProvider != null)
                    items = itemsProvider.getItems();

                updateList(false);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // With no text the close button hides the keyboard and dismisses; with text it
                // only clears the search and reloads the first page. Returning true keeps
                // SearchView from running its own close handling.
                if (TextUtils.isEmpty(query)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                    dismiss();
                } else {
                    query = "";
                    scrollListener.resetState();

                    if (cursorProvider != null)
                        cursor = cursorProvider.getCursor("", 0);
                    else if (itemsProvider != null)
                        items = itemsProvider.getItems();

                    updateList(false);
                }

                return true;
            }
        });

        emptyTextView = dialogView.findViewById(R.id.searchable_dialog_empty_text_view);
        recyclerView = dialogView.findViewById(R.id.searchable_dialog_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Built while cursor is still null, so the adapter field exists before updateList first
        // runs and can reach its empty branch.
        adapter = new ItemAdapter(cursor, nameColumn);
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Paging stops while fewer rows than the configured limit are loaded; e.g. limit
                // 20 with 12 rows means the first page came back short, so nothing more is
                // requested.
                int limit = SettingPrefs.getLimit(getActivity());

                if (useCursor) {
                    if (cursor.getCount() < limit)
                        return;
                } else {
                    if (items.size() < limit)
                        return;
                }

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);

                if (useCursor) {
                    // Fetches the next page for the same query, passing the listener's page number
                    // as the offset, and merges it after the loaded rows so earlier positions stay
                    // put; an empty page changes nothing.
                    Cursor _cursor = cursorProvider.getCursor(query, page);

                    if (_cursor.getCount() > 0) {
                        cursor = new MergeCursor(new Cursor[]{cursor, _cursor});
                        updateList(true);
                    }
                } else {
                    // The provider returns the full list, so it replaces the current one.
                    items = itemsProvider.getItems();
                    updateList(true);
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        // Clearing reports id 0, puts the hint back as the spinner's only entry, and dismisses.
        dialogView.findViewById(R.id.searchable_dialog_clear_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                selectedId = 0;
                selectedName = hint;
                itemSelectedListener.onItemSelected(selectedId);

                ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.row_attribute_spinner_textview, new String[]{hint});

                spinner.setAdapter(adapter);
                dismiss();
            }
        });

        // Initial load with an empty query at offset 0. If both providers are set, both are
        // fetched, and a non-empty cursor wins in updateList.
        if (cursorProvider != null)
            cursor = cursorProvider.getCursor("", 0);

        if (itemsProvider != null) {
            items = itemsProvider.getItems();
        }

        updateList(false);
        dialog.show();
        return dialog;
    }

    /**
     * Sets a new adapter for the first non-empty source, cursor before items, and sets useCursor
     * to match; with neither, it shows the empty text instead of the list. With keepPosition the
     * first fully visible row is saved before the swap and scrolled back to afterwards, because a
     * new adapter starts at the top; e.g. if row 18 was at the top when page 2 arrived, the list
     * returns to row 18.
     */
    final void updateList(boolean keepPosition) {
        if (cursor != null && cursor.getCount() > 0) {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            int lastVisible = 0;
            if (keepPosition) {
                lastVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            useCursor = true;
            ItemAdapter adapter = new ItemAdapter(cursor, nameColumn);
            recyclerView.setAdapter(adapter);

            if (keepPosition) {
                layoutManager.scrollToPosition(lastVisible);
            }
        } else if (items != null && items.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            int lastVisible = 0;
            if (keepPosition) {
                lastVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            useCursor = false;
            ItemAdapter adapter = new ItemAdapter(items);
            recyclerView.setAdapter(adapter);

            if (keepPosition) {
                layoutManager.scrollToPosition(lastVisible);
            }
        } else {
            adapter.notifyItemRangeRemoved(0, adapter.getItemCount());
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Receives the picked row's id, or 0 when the selection is cleared.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(long selectedId);
    }

    /**
     * Called with "" and 0 for the initial and cleared lists, with the typed text and 0 on each
     * change, and with the scroll listener's page number when paging.
     */
    public interface CursorProvider {
        Cursor getCursor(String query, int offset);
    }

    /**
     * Takes no query, so the dialog shows whatever full list it returns each time.
     */
    public interface ItemsProvider {
        ArrayList<SearchItem> getItems();
    }

    /**
     * Binds rows from a cursor, read through the name column, or from a SearchItem list; each
     * constructor fills only its own source and leaves the other null.
     */
    final class ItemAdapter extends RecyclerView.Adapter {
        Cursor cursor;
        ArrayList<SearchItem> items;
        private String columnName;

        ItemAdapter(Cursor cursor, String column) {
            columnName = column;
            this.cursor = cursor;
        }

        ItemAdapter(ArrayList<SearchItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same one-line row layout the spinner uses to show its selection.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_attribute_spinner_textview, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
            final ItemHolder holder = (ItemHolder) _holder;

            if (useCursor) {
                // Moves the shared cursor to this row before reading the name; the click handler
                // moves it again, because binding other rows moves it in between.
                cursor.moveToPosition(position);
                holder.textView.setText(cursor.getString(cursor.getColumnIndex(columnName)));
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);

                        // Gives the spinner the clicked row's position and the whole merged
                        // cursor, which it exposes through getPosition and getCursor.
                        spinner.position = holder.getAdapterPosition();
                        spinner.cursor = SearchableDialog.this.cursor;

                        // Reads the holder's current adapter position, not the bound one. This
                        // cursor is the adapter's field, which shadows the dialog's. The id is
                        // read with getInt.
                        cursor.moveToPosition(holder.getAdapterPosition());
                        selectedId = cursor.getInt(cursor.getColumnIndex(idColumn));
                        selectedName = cursor.getString(cursor.getColumnIndex(nameColumn));
                        itemSelectedListener.onItemSelected(selectedId);
                        // The spinner's adapter holds only the chosen name, so the spinner shows
                        // just that text.
                        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.row_attribute_spinner_textview, new String[]{selectedName});
                        spinner.setAdapter(adapter);
                        dismiss();
                    }
                });
            } else {
                holder.textView.setText(items.get(position).name);
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);

                        // Looks up the row at the holder's current position at click time.
                        SearchItem item = items.get(holder.getAdapterPosition());
                        selectedId = item.id;
                        selectedName = item.name;
                        itemSelectedListener.onItemSelected(selectedId);

                        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.row_attribute_spinner_textview, new String[]{selectedName});
                        spinner.setAdapter(adapter);
                        dismiss();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the source useCursor selects; in an adapter built by the other constructor
            // that source is null, so the null checks return 0.
            if (useCursor) {
                if (cursor != null)
                    return cursor.getCount();
                else
                    return 0;
            } else {
                if (items != null)
                    return items.size();
                else
                    return 0;
            }
        }

        final class ItemHolder extends RecyclerView.ViewHolder {
            TextView textView;

            ItemHolder(View view) {
                super(view);
                // The cast holds only while the row layout's root view is a TextView.
                textView = (TextView) view;
            }
        }
    }
}
