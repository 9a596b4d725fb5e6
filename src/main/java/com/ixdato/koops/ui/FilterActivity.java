/*
 * Builds a two-pane filter screen: the left list shows filter groups and the right pane shows the
 * values, price fields or date fields of whichever group is tapped. onCreate reads the module name
 * from the intent extras and calls loadFilters, which fills filterData from content provider
 * queries and string arrays and restores each group's chosen values into filterStates from
 * FilterPrefs. Checkbox taps, price typing and date picks change only these in-memory fields and
 * FilterPrefs' saved flag, which marks unapplied changes for goBack. applyFilters is the only
 * method that writes prices, dates and filterStates to FilterPrefs, then it finishes with
 * RESULT_OK. Clearing reloads with cleared set, so stored choices are ignored until the next
 * apply.
 */
package com.ixdato.koops.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixdato.koops.databinding.FilterBindingBase;
import com.ixdato.koops.databinding.FilterBindingBase2;
import com.ixdato.koops.databinding.FilterRightBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.filterstore.FilterPrefs;
import com.ixdato.koops.model.local.filter.FilterValues;
import com.ixdato.koops.model.local.filter.FilterDataItem;
import com.ixdato.koops.model.local.filter.FilterState;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.DatePickerFragment;
import com.ixdato.koops.utils.DecimalInputFilter;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One onClick serves the price clear button, both date fields and the date clear button, branching
 * on the view id; setupPriceFilter and setupDateFilter register the activity as their listener.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Binding for activity_my_filter, holding both lists, the price and date panels, the search
     * view, the toolbar and the empty-state message.
     */
    private FilterBindingBase2 binding;
    /**
     * Replaced on every loadFilters; PriceTextWatcher refreshes its selected row when a price
     * field is emptied.
     */
    private CategoryAdapter leftAdapter;
    private FilterItemAdapter rightAdapter;
    /**
     * Application context taken in onCreate and used for FilterPrefs, toasts and colors, so it
     * outlives any single view.
     */
    private Context context;
    /**
     * Left menu groups keyed by attribute id. Built-in groups use negative keys (-1 categories, -2
     * status, -3 payment types, -5 price, -6 dates) and provider attributes use their own ids.
     * SparseArray keeps keys ascending, and both adapters map positions through keyAt, so the left
     * menu is in key order: for the order module that is -6 dates, -5 price, -2 status, then
     * attributes.
     */
    private SparseArray<FilterValues> filterData;
    /**
     * Chosen values per group: each key is a group's attribute id and each FilterState holds a
     * SparseIntArray whose keys (and values) are the chosen value ids. A group with no chosen
     * values is removed rather than kept empty, so it is not saved by applyFilters.
     */
    private SparseArray<FilterState> filterStates;
    /**
     * Dates as shown in the fields, in dd-MM-yyyy form, which is what applyFilters converts from;
     * an empty string means no bound.
     */
    private String fromDate;
    private String toDate;
    /**
     * Raw text of the price fields; "0" stands for no bound and is what an emptied field becomes.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * Adapter position of the highlighted left row; the checkbox handler reads and updates the
     * count of the group at this position, so it must match the group whose values are on the
     * right.
     */
    private int selectedPosition;

    private String module;

    /**
     * Working copy of the current group's count while a checkbox change is applied; it is written
     * back to that group right after.
     */
    private int selectedCount = 0;

    /**
     * Set only by the clear dialog and not reset in this class, so after a clear every reload
     * ignores stored prefs and the left menu shows no counters for the rest of the screen's life.
     */
    private boolean cleared = false;
    /**
     * Scratch count of chosen values for the group being built; each loader resets it before
     * counting.
     */
    private int resultCount;

    /**
     * Rebuilds every group from scratch, installs a new left adapter and then selects the first
     * row. Runs on open and again after a clear.
     */
    private void loadFilters() {
        resultCount = 0;
        filterData = new SparseArray<>();

        // After a clear the states start empty, so no checkbox comes back checked from the stored
        // selection.
        filterStates = cleared ? new SparseArray<FilterState>() : FilterPrefs.loadFilterAttributes(context);

        // Module-specific groups first; a module name not listed here gets only the provider
        // attribute groups.
        switch (module) {
            case "product":
                loadProductFilters("", false);
                break;

            case "order":
                loadOrderFilters();
                break;

            case "payment_collection":
                loadPaymentFilters();
                break;
        }
        // Attribute groups use their provider ids as keys, so their place in the menu comes from
        // key order, not from this call order.
        loadAttributeFilters();


        // The new adapter starts with row 0 highlighted, and CategoryAdapter.selectedIndex also
        // starts at 0, so the two agree.
        selectedPosition = 0;
        leftAdapter = new CategoryAdapter(context, filterData);
        binding.leftRecyclerView.setAdapter(leftAdapter);


        // With no groups there is no row 0 to click, so nothing is scheduled.
        if (filterData.size() > 0) {
            scheduleFirstClick(new Handler(), binding.leftRecyclerView);
        }
    }

    // Selects the first left menu entry once the list has finished its layout pass.
    private void scheduleFirstClick(final Handler handler, final RecyclerView recyclerView) {
        // Posting waits until the list has views; a null holder before the first layout makes the
        // cast throw NullPointerException, which is caught and the click posted again, as is a
        // pass made while layout is still computing.
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!recyclerView.isComputingLayout()) {
                        ((CategoryAdapter.CategoryViewHolder) recyclerView.findViewHolderForLayoutPosition(0)).itemView.performClick();
                    } else {
                        scheduleFirstClick(handler, recyclerView);
                    }
                } catch (NullPointerException e1) {
                    new StringBuilder("NPE : ").append(e1.getLocalizedMessage());
                    scheduleFirstClick(handler, recyclerView);
                }
            }
        });
    }

    /**
     * Fills the category group (-1). On the first load isSearch is false and every active category
     * is listed; from the search box it is true and only names matching searchTerm are listed,
     * while the group's count of chosen categories is carried over.
     */
    private void loadProductFilters(String searchTerm, boolean isSearch) {
        /*
         * PRODUCT FILTER BEGINS
         * */
        if (!isSearch) {
            // On a search the price row already exists; calling setupPriceFilter again would add a
            // second pair of text watchers to the price fields.
            setupPriceFilter();
        }
        // An empty sort order leaves the order to the provider's default.
        String sortOrder = "";

        //Get CompanySettings
        Cursor companyCursor = getContentResolver().query(KOOPSContentProvider.companySettingsUri, null, null, null, null);
        // Only the first settings row is read; with no row the categories stay unsorted.
        if (companyCursor != null && companyCursor.moveToNext()) {
            String showCategoryWise = companyCursor.getString(companyCursor.getColumnIndex("show_categorywise"));
            String sortProductBy = companyCursor.getString(companyCursor.getColumnIndex("product_category_priority"));
            new StringBuilder("createViewForProduct: ").append(showCategoryWise).append(" : ").append(sortProductBy);
            // Sorting is applied only when show_categorywise is "1"; any other priority value
            // leaves sortOrder empty.
            if (showCategoryWise.equals("1")) {
                switch (sortProductBy) {
                    case "a_to_z":
                        // In SQLite "name IS NULL" is 0 for named rows and 1 for unnamed ones, so
                        // unnamed categories sort last; LOWER makes "apple" and "Banana" compare
                        // without case.
                        sortOrder = "name IS NULL, LOWER(name)";
                        break;

                    case "z_to_a":
                        sortOrder = "name IS NULL, LOWER(name) DESC";
                        break;

                    case "last_updated_first":
                        // Newest update time first, with the higher id breaking ties between equal
                        // times.
                        sortOrder = "id IS NULL, utp DESC, id DESC";
                        break;

                    case "last_inserted_first":
                        sortOrder = "id IS NULL, itp DESC, id DESC";
                        break;

                    case "custom":
                        // Ascending custom priority, rows with no priority placed last.
                        sortOrder = "priority IS NULL, priority";
                        break;
                }
            }
        }
        if (companyCursor != null) {
            companyCursor.close();
        }


        //Get Categories.
        final String[] columns = null;
        // Only rows with status 0 are listed; a search appends a LIKE clause with its own
        // argument.
        final String select = "status = ? ";
        String[] args = new String[]{"0"};
        String newSearchTerm = "";
        // The term is wrapped in % wildcards, so "ric" matches "Rice" and "Price"; SQLite LIKE
        // ignores case for ASCII letters.
        if (isSearch) {
            newSearchTerm = " AND name LIKE ?";
            args = new String[]{"0", "%" + searchTerm + "%"};
        }
        Cursor categoryCursor = getContentResolver().query(KOOPSContentProvider.productCategoryUri, columns, select + newSearchTerm, args, sortOrder);

        // In the product module price (-5) sorts before categories (-1), so on a search the
        // category row sits at index 1 and its old count is kept; on the first load the count is
        // rebuilt below.
        resultCount = 0;
        if (categoryCursor != null) {
            if (categoryCursor.getCount() > 0) {
                resultCount = filterData.indexOfKey(-1) > 0 && newSearchTerm.length() > 0 ? filterData.get(-1).getCount() : 0;
                ArrayList<FilterDataItem> categoryItemList = new ArrayList<>();
                while (categoryCursor.moveToNext()) {
                    int categoryId = categoryCursor.getInt(categoryCursor.getColumnIndex("id"));
                    String categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("name"));
                    // Selections are counted only on the full list, since a filtered list would
                    // undercount them.
                    if (isItemSelected(-1, categoryId) && newSearchTerm.length() <= 0) {
                        resultCount++;
                    }
                    categoryItemList.add(new FilterDataItem(-1, categoryId, categoryName));
                }
                // The count shown as the left menu badge for this group.
                FilterValues itemListRowData = new FilterValues(-1, getString(R.string.string_filter_category_title), "filter_list", categoryItemList, resultCount);
                filterData.put(-1, itemListRowData);
                // The category values are put straight into the right pane, through an adapter
                // kept only in this local.
                binding.rightRecyclerView.setVisibility(View.VISIBLE);
                binding.emptyMessageTextView.setVisibility(View.GONE);
                FilterItemAdapter rightAdapter = new FilterItemAdapter(context, -1, categoryItemList);
                binding.rightRecyclerView.setAdapter(rightAdapter);
            } else {
                // A search with no match keeps the group and its count but empties its list and
                // shows the not-found message; with no categories on the first load no category
                // group is added.
                if (!TextUtils.isEmpty(newSearchTerm) && filterData.indexOfKey(-1) >= 0) {
                    int initialCount = filterData.get(-1).getCount();
                    filterData.put(-1, new FilterValues(-1, getString(R.string.string_filter_category_title), "filter_list", new ArrayList<FilterDataItem>(), initialCount));
                    binding.rightRecyclerView.setVisibility(View.GONE);
                    binding.emptyMessageTextView.setVisibility(View.VISIBLE);
                    binding.emptyMessageTextView.setText(getString(R.string.string_filter_category_not_found));
                }
            }
            categoryCursor.close();
        }
        /*
         * PRODUCT FILTER ENDS
         * */
    }

    /**
     * True when the value id is in the chosen set of that group. Example: filterStates {-2: {3:3}}
     * gives true for (-2, 3) and false for (-2, 4) or (-3, 3).
     */
    private boolean isItemSelected(int attributeId, int valueId) {
        if (filterStates.indexOfKey(attributeId) >= 0) {
            int index = filterStates.get(attributeId).getRightMenuList().indexOfKey(valueId);
            if (index >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the payment collection groups: dates (-6), price (-5), collection status and payment
     * types (-3).
     */
    private void loadPaymentFilters() {
        setupDateFilter();
        setupPriceFilter();
        /*
         * PAYMENT STATUS FILTER BEGINS
         * */
        ArrayList<FilterDataItem> paymentCollectionItemList = new ArrayList<>();
        String[] paymentCollectionStatus = getResources().getStringArray(R.array.payment_collection_status);
        resultCount = 0;
        for (int i = 0; i < paymentCollectionStatus.length; i++) {
            // Status ids are array indexes, so a stored choice means a position in
            // payment_collection_status; reordering that array changes what saved choices select.
            paymentCollectionItemList.add(new FilterDataItem(-4, i, paymentCollectionStatus[i]));
            if (isItemSelected(-4, i)) {
                resultCount++;
            }
        }
        FilterValues paymentCollectionItemListRowData = new FilterValues(-4, getString(R.string.string_filter_payment_collection_status_title), "filter_list", paymentCollectionItemList, resultCount);
        // The row and its items carry id -4, which is what the checkbox handler and isItemSelected
        // use with filterStates; the key -2 only sets the row's place in the left menu.
        filterData.put(-2, paymentCollectionItemListRowData);
        /*
         * PAYMENT STATUS FILTER ENDS
         * */

        /*
         * PAYMENT TYPE FILTER BEGINS
         * */
        final Cursor paymentTypeCursor = getContentResolver().query(KOOPSContentProvider.paymentTypeUri, null, null, null, "name");
        // Payment types come sorted by name, and the group is added only when at least one type
        // exists.
        if (paymentTypeCursor != null && paymentTypeCursor.getCount() > 0) {
            ArrayList<FilterDataItem> paymentTypeItemList = new ArrayList<>();
            resultCount = 0;
            while (paymentTypeCursor.moveToNext()) {
                int paymentTypeId = paymentTypeCursor.getInt(paymentTypeCursor.getColumnIndex("id"));
                String paymentTypeName = paymentTypeCursor.getString(paymentTypeCursor.getColumnIndex("name"));
                paymentTypeItemList.add(new FilterDataItem(-3, paymentTypeId, paymentTypeName));
                if (isItemSelected(-3, paymentTypeId)) {
                    resultCount++;
                }
            }
            FilterValues paymentTypeItemListRowData = new FilterValues(-3, getString(R.string.string_filter_payment_type_title), "filter_list", paymentTypeItemList, resultCount);
            filterData.put(-3, paymentTypeItemListRowData);
        }
        if (paymentTypeCursor != null) {
            paymentTypeCursor.close();
        }
        /*
         * PAYMENT TYPE FILTER ENDS
         * */
    }

    /**
     * Adds one group per filter attribute of the current module, running one option query per
     * attribute; an attribute with no active options gets no group.
     */
    private void loadAttributeFilters() {
        // The module travels as a query parameter on the attribute URI rather than as a selection
        // clause.
        final Uri attributeUri = KOOPSContentProvider.filterAttributeUri.buildUpon().appendQueryParameter("module", module).build();
        final Cursor attributeCursor = getContentResolver().query(attributeUri, null, null, null, null);
        if (attributeCursor != null) {
            if (attributeCursor.getCount() > 0) {
                while (attributeCursor.moveToNext()) {
                    int attributeId = attributeCursor.getInt(attributeCursor.getColumnIndex("id"));
                    String attributeName = attributeCursor.getString(attributeCursor.getColumnIndex("name"));
                    final String selectQuery = "attribute_id = ? AND status = ? ";
                    final String[] selectArgs = new String[]{String.valueOf(attributeId), "0"};
                    final String sortByColumn = "name";
                    final Cursor attributeOptionCursor = getContentResolver().query(KOOPSContentProvider.filterAttributeOptionUri, null, selectQuery, selectArgs, sortByColumn);
                    // Reset per attribute so each group counts only its own chosen options.
                    resultCount = 0;
                    ArrayList<FilterDataItem> attributeOptionItemList = new ArrayList<>();
                    if (attributeOptionCursor != null) {
                        if (attributeOptionCursor.getCount() > 0) {
                            resultCount = 0;
                            while (attributeOptionCursor.moveToNext()) {
                                int attributeOptionId = attributeOptionCursor.getInt(attributeOptionCursor.getColumnIndex("id"));
                                String attributeOptionName = attributeOptionCursor.getString(attributeOptionCursor.getColumnIndex("name"));
                                if (isItemSelected(attributeId, attributeOptionId)) {
                                    resultCount++;
                                }
                                attributeOptionItemList.add(new FilterDataItem(attributeId, attributeOptionId, attributeOptionName));
                            }
                            FilterValues attributeOptionRowData = new FilterValues(attributeId, attributeName, "filter_list", attributeOptionItemList, resultCount);
                            // Stored under the provider's attribute id, so it sorts after the
                            // negative built-in keys as long as those ids are not negative.
                            filterData.put(attributeId, attributeOptionRowData);
                        }
                        attributeOptionCursor.close();
                    }
                }
            }
            attributeCursor.close();
        }
        /*
         * Attribute FILTER ENDS
         * */

    }

    /**
     * Builds the order groups: dates (-6), price (-5) and order status (-2).
     */
    private void loadOrderFilters() {
        setupDateFilter();
        setupPriceFilter();
        /*
         * ORDER STATUS FILTER BEGINS
         * */
        ArrayList<FilterDataItem> orderItemList = new ArrayList<>();
        String[] orderStatus = getResources().getStringArray(R.array.order_status);
        resultCount = 0;
        for (int i = 0; i < orderStatus.length; i++) {
            // As with payment status, the id is the array index, so stored choices depend on the
            // order of order_status.
            orderItemList.add(new FilterDataItem(-2, i, orderStatus[i]));
            if (isItemSelected(-2, i)) {
                resultCount++;
            }
        }
        FilterValues orderItemListRowData = new FilterValues(-2, getString(R.string.string_filter_order_status_title), "filter_list", orderItemList, resultCount);
        filterData.put(-2, orderItemListRowData);
        /*
         * ORDER STATUS FILTER ENDS
         * */
    }

    /**
     * Restores the stored dates in display form unless cleared; the row's count of -1 marks it as
     * a non-list group, which CategoryAdapter shows with a check mark instead of a number.
     */
    private void setupDateFilter() {
        /*
         * FROM TO DATE FILTER STARTS
         * */
        fromDate = cleared ? "" : DateFormatUtils.toDisplayDateOnly(FilterPrefs.getFromDate(context));
        toDate = cleared ? "" : DateFormatUtils.toDisplayDateOnly(FilterPrefs.getToDate(context));
        FilterValues dateFilterRowData = new FilterValues(-6, getString(R.string.string_filter_order_from_to_date_filter), "filter_date", null, -1);
        filterData.put(-6, dateFilterRowData);
        binding.fromToDateView.fromDate.setOnClickListener(this);
        binding.fromToDateView.toDate.setOnClickListener(this);
        binding.fromToDateView.clearDateButton.setOnClickListener(this);
        /*
         * FROM TO DATE FILTER ENDS
         * */
    }

    /**
     * Restores the stored prices, or "0" for none after a clear, and registers the row with count
     * -1 like the date row.
     */
    private void setupPriceFilter() {
        /*
         * PRICE FILTER STARTS
         * */
        minPrice = cleared ? "0" : FilterPrefs.getMinPrice(context);
        maxPrice = cleared ? "0" : FilterPrefs.getMaxPrice(context);
        FilterValues priceFilterRowData = new FilterValues(-5, getString(R.string.string_filter_amount_title), "filter_price", null, -1);
        filterData.put(-5, priceFilterRowData);
        binding.priceView.clearPriceButton.setOnClickListener(this);
        // Typed input is limited by DecimalInputFilter before PriceTextWatcher sees it.
        binding.priceView.minimumPrice.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        binding.priceView.maximumPrice.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        // Each watcher knows its own field, so one class can update either minPrice or maxPrice.
        binding.priceView.minimumPrice.addTextChangedListener(new PriceTextWatcher(binding.priceView.minimumPrice));
        binding.priceView.maximumPrice.addTextChangedListener(new PriceTextWatcher(binding.priceView.maximumPrice));
        /*
         * PRICE FILTER ENDS
         * */
    }

    /**
     * Writes the screen's state to FilterPrefs and closes. Prices are written for all three
     * modules, dates only for order and payment_collection, and filterStates for every module.
     */
    private void applyFilters() {
        switch (module) {
            case "product":
                // A price ending in a dot gets "00" appended, so "12." is stored as "12.00"; "0"
                // is stored unchanged.
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                break;
            case "order":
                // Dates go from the dd-MM-yyyy display form to yyyy-MM-dd; an empty date stays
                // empty, meaning no bound.
                fromDate = TextUtils.isEmpty(fromDate) ? "" : DateFormatUtils.convertDate(fromDate, "dd-MM-yyyy", "yyyy-MM-dd");
                toDate = TextUtils.isEmpty(toDate) ? "" : DateFormatUtils.convertDate(toDate, "dd-MM-yyyy", "yyyy-MM-dd");
                FilterPrefs.setFromDate(context, fromDate);
                FilterPrefs.setToDate(context, toDate);
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                break;
            case "payment_collection":
                fromDate = TextUtils.isEmpty(fromDate) ? "" : DateFormatUtils.convertDate(fromDate, "dd-MM-yyyy", "yyyy-MM-dd");
                toDate = TextUtils.isEmpty(toDate) ? "" : DateFormatUtils.convertDate(toDate, "dd-MM-yyyy", "yyyy-MM-dd");
                FilterPrefs.setFromDate(context, fromDate);
                FilterPrefs.setToDate(context, toDate);
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                break;
        }
        new StringBuilder("Is Filtered : ").append(cleared).append(" : ").append(filterStates.size());
        // After a clear this saves an empty set, which removes earlier selections from the stored
        // state.
        FilterPrefs.saveFilterAttributes(context, filterStates);
        // The result intent has no extras; the chosen filters are carried only by FilterPrefs.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * The saved flag is set by any change on this screen, so it decides whether leaving needs a
     * prompt; with no change the screen just closes.
     */
    private void goBack() {
        // Apply writes everything through applyFilters; exit closes without writing prices, dates
        // or states.
        if (FilterPrefs.isSaved(context)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.string_filter_alert_title));
            builder.setMessage(getString(R.string.string_filter_alert_message));
            builder.setPositiveButton(getString(R.string.string_filter_alert_apply_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    applyFilters();
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.string_filter_alert_exit_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            builder.create().show();
        } else {
            finish();
        }
    }

    /**
     * Applies at once, without the prompt that goBack shows.
     */
    public void applyButton(View view) {
        applyFilters();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper so the library can apply its fonts to
        // this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Asks for confirmation, then resets the screen to no filters; nothing stored changes until
     * applyFilters runs.
     */
    public void clearFilter(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.string_filter_clear_filter));
        builder.setMessage(getString(R.string.string_filter_clear_message));
        builder.setPositiveButton(getString(R.string.string_filter_alert_clear_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // cleared must be set before loadFilters, which reads it to skip stored states,
                // dates and prices. Emptying the search box may run the search listener once
                // before the full reload replaces its result.
                cleared = true;

                //set query = "" in search box
                binding.searchView.setQuery("", false);
                // Marks the reset as a change, so leaving afterwards prompts to apply it.
                FilterPrefs.setSaved(context, true);
                loadFilters();
            }
        });
        builder.setNegativeButton(getString(R.string.string_filter_alert_cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Back goes through goBack so unapplied changes can be kept or dropped.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View view) {
        // Emptying the fields runs PriceTextWatcher, which also sets the prices to "0".
        if (view.getId() == binding.priceView.clearPriceButton.getId()) {
            minPrice = "0";
            maxPrice = "0";
            // change labels
            binding.priceView.minimumPrice.setText("");
            // The saved flag is set here even when both prices were already empty.
            binding.priceView.maximumPrice.setText("");
            FilterPrefs.setSaved(context, true);
        } else if (view.getId() == binding.fromToDateView.fromDate.getId() || view.getId() == binding.fromToDateView.toDate.getId()) {
            // The picker opens on the field's current date, or on today when the field is empty.
            DatePickerFragment datePicker = new DatePickerFragment();
            Calendar cal = Calendar.getInstance();
            String curVal = ((EditText) view).getText().toString();
            if (!TextUtils.isEmpty(curVal)) {
                cal.setTime(DateFormatUtils.parseDisplayDate(curVal));
            }
            Bundle args = new Bundle();
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putInt("month", cal.get(Calendar.MONTH));
            args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
            // Calendar months run from 0, as DatePicker's do, so the month is passed through
            // unchanged.
            datePicker.setArguments(args);

            // Set a callback to point to, when a date is set
            datePicker.dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view1, int year, int month, int day) {
                    // The picker's month is 0-based, so picking March gives 2, which is turned
                    // into 3 before formatting.
                    String dateString = DateFormatUtils.formatDayMonthYear(day, month + 1, year);
                    ((EditText) view).setText(dateString);

                    // The same listener serves both fields, so the id of the field that was tapped
                    // decides which bound it sets.
                    if (view.getId() == binding.fromToDateView.fromDate.getId()) {
                        FilterActivity.this.fromDate = dateString;
                    } else if (view.getId() == binding.fromToDateView.toDate.getId()) {
                        FilterActivity.this.toDate = dateString;
                    }
                    FilterPrefs.setSaved(context, true);
                }
            };

            // Shown through the support fragment manager that DatePickerFragment uses.
            datePicker.show(getSupportFragmentManager(), "Date Picker");
        } else if (view.getId() == binding.fromToDateView.clearDateButton.getId()) {
            // Empties both dates and their fields together; there is no way here to clear just
            // one.
            fromDate = "";
            toDate = "";
            // change labels
            binding.fromToDateView.fromDate.setText("");
            binding.fromToDateView.toDate.setText("");
            FilterPrefs.setSaved(context, true);
        }
    }

    /**
     * Sets up the toolbar and both lists, reads the module, then loads the groups; without extras
     * the screen shows an error toast and closes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used so FilterPrefs calls do not hold on to this activity.
        context = getApplicationContext();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_filter);

        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.toolbarTitle.setText(R.string.string_title_filter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // With extras present but no filter_type, the order module is used.
            module = bundle.getString("filter_type", "order");
            new StringBuilder("Selected Module : ").append(module);
        } else {
            Toast.makeText(context, getString(R.string.error_something_problem), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            // On API 17 and later the real size, including system bars, is used; the catch uses
            // getSize where getRealSize is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
        } catch (NoSuchMethodError e) {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y;
        // The left menu takes a third of the screen width, so 1080 pixels gives 360 pixels; the
        // right pane gets the rest of the row.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.MATCH_PARENT);
        binding.leftRecyclerView.setLayoutParams(layoutParams1);

        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this);

        binding.leftRecyclerView.setLayoutManager(leftLayoutManager);
        binding.rightRecyclerView.setLayoutManager(rightLayoutManager);

        binding.leftRecyclerView.setHasFixedSize(true);
        binding.rightRecyclerView.setHasFixedSize(true);

        binding.leftRecyclerView.setAdapter(leftAdapter);
        // Both adapters are still null here; loadFilters at the end installs the left one.
        binding.rightRecyclerView.setAdapter(rightAdapter);

        //Set Default.
        //Save State = false
        FilterPrefs.setSaved(context, false);

        // Expand searchview on page open.
        binding.searchView.onActionViewExpanded();
        // Starts each visit with no unapplied changes, so backing out at once closes without a
        // prompt.
        binding.searchView.setQueryHint(getString(R.string.filter_search_hint));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only the product module reacts to search; the trimmed text filters category
                // names, and an empty text lists them all again.
                final String searchTerm = newText.trim();
                switch (module) {
                    case "product":
                        loadProductFilters(searchTerm, true);
                        break;
                }
                return true;
            }
        });

        // Runs last, after the module is known and the lists have layout managers.
        loadFilters();
    }

    /**
     * Every menu item, including the up arrow, goes through goBack; the super call runs after
     * goBack has possibly finished the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        goBack();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors one price field into minPrice or maxPrice. The saved flag is set when the new
     * value differs from the stored one.
     */
    final class PriceTextWatcher implements TextWatcher {
        /**
         * The field this watcher belongs to; its id picks which price is updated.
         */
        final EditText editText;

        PriceTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field means no bound, so its price becomes "0".
            if (TextUtils.isEmpty(s)) {
                if (editText.getId() == R.id.filter_minimum_price) {
                    minPrice = "0";
                    // After a clear no change is flagged here; otherwise emptying flags a change
                    // only when the stored value was not "0".
                    if (!cleared && !FilterPrefs.getMinPrice(context).equals("0"))
                        FilterPrefs.setSaved(context, true);
                } else if (editText.getId() == R.id.filter_maximum_price) {
                    maxPrice = "0";
                    if (!cleared && !FilterPrefs.getMaxPrice(context).equals("0"))
                        FilterPrefs.setSaved(context, true);
                }
                // Refreshes the highlighted row, which is the price row while its fields are
                // visible, so its check mark can go away.
                leftAdapter.notifyItemChanged(selectedPosition);
            } else if (s.toString().startsWith(".") && s.length() <= 1) {
                editText.setText(String.valueOf("0" + s.toString()));
            } else {
                if (editText.getId() == R.id.filter_minimum_price) {
                    minPrice = s.toString();
                    // The flag is set when the text differs from the stored price; typing back to
                    // the stored value does not unset it.
                    if (!FilterPrefs.getMinPrice(context).equals(s.toString()))
                        FilterPrefs.setSaved(context, true);
                } else if (editText.getId() == R.id.filter_maximum_price) {
                    maxPrice = s.toString();
                    if (!FilterPrefs.getMaxPrice(context).equals(s.toString()))
                        FilterPrefs.setSaved(context, true);
                }
                // Keeps the cursor at the end, which matters after the "0." rewrite puts the text
                // back.
                editText.setSelection(s.length());
            }
        }
    }

    /**
     * Left menu adapter. It holds the same filterData the activity built, so counts changed by
     * checkbox taps show here on the next bind.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private final Context context;
        private final SparseArray<FilterValues> filterData;
        /**
         * Row highlighted before the latest tap, used to redraw it unhighlighted.
         */
        private int selectedIndex;

        CategoryAdapter(Context context, SparseArray<FilterValues> filterData) {
            this.context = context;
            this.filterData = filterData;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final FilterBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_filter_left_layout, parent, false);
            return new CategoryViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // The position goes through keyAt, so rows follow ascending key order.
            final FilterValues singleFilterData = this.filterData.get(this.filterData.keyAt(position));
            final int itemCount = singleFilterData.getCount();
            // After a clear no row shows a badge; otherwise a count of -1 marks a price or date
            // row, which shows a check mark when a bound is set.
            if (!cleared) {
                if (itemCount == -1) {
                    // The module decides which bounds the check mark reflects.
                    switch (FilterActivity.this.module) {
                        case "product":
                            if (FilterActivity.this.minPrice.equals("0") && FilterActivity.this.maxPrice.equals("0")) {
                                holder.binding.counterTextView.setVisibility(View.GONE);
                            } else {
                                holder.binding.counterTextView.setVisibility(View.VISIBLE);
                                holder.binding.counterTextView.setText(Html.fromHtml("&#x2713;"));
                            }
                            break;

                        // The date test runs for every -1 row, then the price row's own test
                        // overrides it; so with only a from-date set, the date row shows the mark
                        // and the price row hides it.
                        case "order":
                            if (TextUtils.isEmpty(FilterActivity.this.fromDate) && TextUtils.isEmpty(FilterActivity.this.toDate)) {
                                holder.binding.counterTextView.setVisibility(View.GONE);
                            } else {
                                holder.binding.counterTextView.setVisibility(View.VISIBLE);
                                holder.binding.counterTextView.setText(Html.fromHtml("&#x2713;"));
                            }
                            // For the order module the price row is the only -1 row besides the
                            // dates, so this second test decides that row.
                            if (singleFilterData.getAttributeId() == -5) {
                                new StringBuilder("MIN price").append(minPrice).append(" : MAX price ").append(maxPrice);
                                if (FilterActivity.this.minPrice.equals("0") && FilterActivity.this.maxPrice.equals("0")) {
                                    holder.binding.counterTextView.setVisibility(View.GONE);
                                } else {
                                    holder.binding.counterTextView.setVisibility(View.VISIBLE);
                                    holder.binding.counterTextView.setText(Html.fromHtml("&#x2713;"));
                                }
                            }
                            break;

                        // Here each -1 row is tested by its own id.
                        case "payment_collection":
                            if (singleFilterData.getAttributeId() == -5) {
                                new StringBuilder("MIN price").append(minPrice).append(" : MAX price ").append(maxPrice);
                                if (FilterActivity.this.minPrice.equals("0") && FilterActivity.this.maxPrice.equals("0")) {
                                    holder.binding.counterTextView.setVisibility(View.GONE);
                                } else {
                                    holder.binding.counterTextView.setVisibility(View.VISIBLE);
                                    holder.binding.counterTextView.setText(Html.fromHtml("&#x2713;"));
                                }
                            }
                            if (singleFilterData.getAttributeId() == -6) {
                                if (TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(toDate)) {
                                    holder.binding.counterTextView.setVisibility(View.GONE);
                                } else {
                                    holder.binding.counterTextView.setVisibility(View.VISIBLE);
                                    holder.binding.counterTextView.setText(Html.fromHtml("&#x2713;"));
                                }
                            }
                            break;
                    }
                } else if (itemCount > 0) {
                    holder.binding.counterTextView.setVisibility(View.VISIBLE);
                    holder.binding.counterTextView.setText(String.valueOf(itemCount));
                } else {
                    holder.binding.counterTextView.setVisibility(View.GONE);
                }
            } else {
                holder.binding.counterTextView.setVisibility(View.GONE);
            }
            holder.binding.leftMenuNameTextView.setText(singleFilterData.getName());

            // The highlighted row's name uses the accent color, every other row white.
            holder.binding.leftMenuNameTextView.setTextColor((selectedPosition == position) ?

                    // True Condition
                    ContextCompat.getColor(FilterActivity.this.context, R.color.colorAccent)

                    :

                    // False condition
                    ContextCompat.getColor(FilterActivity.this.context, R.color.color_white));
        }

        @Override
        public int getItemCount() {
            return this.filterData.size();
        }

        /**
         * Holds one left row; its click listener moves the highlight and fills the right pane for
         * the tapped group.
         */
        final class CategoryViewHolder extends RecyclerView.ViewHolder {
            final FilterBindingBase binding;

            CategoryViewHolder(FilterBindingBase binding) {
                super(binding.getRoot());
                this.binding = binding;
                this.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Redraws the old row and then the new one so exactly one row is
                        // highlighted.
                        CategoryAdapter.this.notifyItemChanged(CategoryAdapter.this.selectedIndex);
                        selectedPosition = getAdapterPosition();
                        CategoryAdapter.this.notifyItemChanged(selectedPosition);
                        CategoryAdapter.this.selectedIndex = selectedPosition;

                        // All right-side panes start hidden, then the group type decides which one
                        // to show.
                        FilterActivity.this.binding.priceView.rootLayout.setVisibility(View.GONE);
                        FilterActivity.this.binding.rightRecyclerViewContainer.setVisibility(View.GONE);
                        FilterActivity.this.binding.fromToDateView.rootLayout.setVisibility(View.GONE);
                        FilterActivity.this.binding.emptyMessageTextView.setVisibility(View.GONE);
                        FilterActivity.this.binding.searchView.clearFocus();

                        // Reads the group at the tapped position, the same position stored in
                        // selectedPosition for the checkbox handler.
                        final FilterValues singleFilterData = filterData.get(filterData.keyAt(getAdapterPosition()));
                        final int filterId = singleFilterData.getAttributeId();
                        switch (singleFilterData.getType()) {
                            case "filter_list":
                                final ArrayList<FilterDataItem> filterDataItems = singleFilterData.getFilterSubValues();
                                // A new right adapter per tap, bound to this group's id so
                                // checkbox taps update the matching state.
                                final FilterItemAdapter rightAdapter = new FilterItemAdapter(FilterActivity.this, filterId, filterDataItems);
                                FilterActivity.this.binding.rightRecyclerView.setAdapter(rightAdapter);
                                FilterActivity.this.binding.rightRecyclerViewContainer.setVisibility(View.VISIBLE);
                                FilterActivity.this.binding.rightRecyclerView.setVisibility(View.VISIBLE);

                                // Search applies only to categories; an empty category list, as
                                // after a failed search, shows the message that loadProductFilters
                                // set.
                                if (filterId == -1) {
                                    if (filterDataItems.size() <= 0) {
                                        FilterActivity.this.binding.emptyMessageTextView.setVisibility(View.VISIBLE);
                                    }
                                    FilterActivity.this.binding.searchView.setVisibility(View.VISIBLE);
                                } else {
                                    FilterActivity.this.binding.searchView.setVisibility(View.GONE);
                                }
                                break;

                            // Shows the price fields, filled from the current minPrice and
                            // maxPrice.
                            case "filter_price":
                                FilterActivity.this.binding.priceView.rootLayout.setVisibility(View.VISIBLE);
                                // A stored "0" is shown as an empty field. Setting the text runs
                                // PriceTextWatcher, which sets the saved flag when they differ
                                // from the stored prices.
                                FilterActivity.this.binding.priceView.minimumPrice.setText(minPrice.equals("0") ? "" : minPrice);
                                FilterActivity.this.binding.priceView.maximumPrice.setText(maxPrice.equals("0") ? "" : maxPrice);
                                break;

                            // Shows the date fields with the current display strings; empty
                            // strings leave them blank.
                            case "filter_date":
                                FilterActivity.this.binding.fromToDateView.rootLayout.setVisibility(View.VISIBLE);
                                FilterActivity.this.binding.fromToDateView.fromDate.setText(fromDate);
                                FilterActivity.this.binding.fromToDateView.toDate.setText(toDate);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the values of one group as checkboxes; attributeId is the filterStates key that taps
     * add to or remove from.
     */
    public final class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.FilterItemViewHolder> {
        private final ArrayList<FilterDataItem> items;
        /**
         * The group id that taps write under, taken from the group's attribute id.
         */
        private final int attributeId;
        private final Context context;

        FilterItemAdapter(Context context, int attributeId, ArrayList<FilterDataItem> items) {
            this.context = context;
            this.items = items;
            this.attributeId = attributeId;
        }

        @Override
        public FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final FilterRightBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_filter_right_layout, parent, false);
            return new FilterItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(FilterItemViewHolder holder, int position) {
            final FilterDataItem item = this.items.get(position);
            final int itemId = item.getId();
            final String itemName = item.getName();
            holder.binding.checkBox.setId(itemId);
            holder.binding.checkBox.setTag(item.getLeftId());
            holder.binding.checkBox.setText(itemName);

            // The checked state is rebuilt from filterStates on every bind, so recycled rows do
            // not keep another value's check.
            holder.binding.checkBox.setChecked(isItemSelected(item.getLeftId(), itemId));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        final class FilterItemViewHolder extends RecyclerView.ViewHolder {
            final FilterRightBindingBase binding;

            FilterItemViewHolder(FilterRightBindingBase binding) {
                super(binding.getRoot());
                this.binding = binding;
                this.binding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CheckBox viewCheckBox = (CheckBox) view;
                        // By the time the click listener runs the checkbox has already toggled, so
                        // isChecked is the new state.
                        boolean checked = viewCheckBox.isChecked();
                        viewCheckBox.setChecked(checked);
                        final FilterDataItem item = FilterItemAdapter.this.items.get(getAdapterPosition());
                        // The count starts from the highlighted group and is written back to it
                        // below; this handler does not notify the left adapter, so the badge
                        // changes when that row is next bound.
                        selectedCount = filterData.get(filterData.keyAt(selectedPosition)).getCount();
                        SparseIntArray rightMenuList;
                        if (checked) {
                            // Reuses the group's existing set, or starts one on its first chosen
                            // value.
                            if (filterStates.indexOfKey(attributeId) >= 0) {
                                rightMenuList = filterStates.get(attributeId).getRightMenuList();
                            } else {
                                rightMenuList = new SparseIntArray();
                            }
                            // The value id is both key and value, so only the keys are used by
                            // isItemSelected.
                            rightMenuList.put(item.getId(), item.getId());
                            // The state object is replaced, but it wraps the same set, so earlier
                            // choices in the group are kept.
                            filterStates.put(attributeId, new FilterState(attributeId, rightMenuList));
                            new StringBuilder("Array Size after Save : ").append(filterStates.size());
                            FilterPrefs.setSaved(FilterActivity.this.context, true);
                            selectedCount++;
                        } else {
                            if (filterStates.indexOfKey(attributeId) >= 0) {
                                rightMenuList = filterStates.get(attributeId).getRightMenuList();
                                int index = rightMenuList.indexOfKey(item.getId());
                                new StringBuilder("ARRAY ITEM SIZE : ").append(rightMenuList.size()).append(" : ").append(index);
                                if (index >= 0) {
                                    rightMenuList.delete(item.getId());
                                    new StringBuilder("DELETED ITEM : NOW SIZE ").append(rightMenuList.size());
                                }
                                // An empty set removes the group, so applyFilters does not save it
                                // and isItemSelected finds nothing for it.
                                if (rightMenuList.size() == 0) {
                                    filterStates.delete(attributeId);
                                    new StringBuilder("DELETED DATA : NOW SIZE ").append(filterStates.size());
                                }
                            }
                            FilterPrefs.setSaved(FilterActivity.this.context, true);
                            // The count drops by one for every uncheck, so two chosen values and
                            // one uncheck leave a badge of 1.
                            selectedCount--;
                        }
                        // Stored on the highlighted group so its badge and later taps start from
                        // the new count.
                        filterData.get(filterData.keyAt(selectedPosition)).setCount(selectedCount);
                    }
                });
            }
        }
    }
}
