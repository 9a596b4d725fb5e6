/*
 * Shows the user's payment collections in a paged RecyclerView fed by two routes. In the
 * unfiltered route, a CursorLoader with id 3 reads every row from the local content provider; when
 * fewer than a page of rows is stored, the server history call runs, bulk-inserts its rows into
 * the provider and then reloads locally, so the two steps alternate until the server returns a
 * short page. When a filter or search is active, rows come straight from the server filter
 * endpoint by offset and are appended in memory without being stored. The shared flags isFiltered,
 * isSearching, offset, fetchingFromServer, hasMoreOnServer and hasMorePages decide which route is
 * taken by the scroll listener, the search view, the filter result, the event bus and the content
 * observer.
 */
package com.ixdato.koops.attribute;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.adapter.PaymentCollectionAdapter;
import com.ixdato.koops.databinding.SwipeListBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.model.payment.PaymentCollectionResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.filterstore.FilterPrefs;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.ui.FilterActivity;
import com.ixdato.koops.ui.payment.AddPaymentCollectionActivity;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.EndlessScrollListener;
import com.ixdato.koops.utils.MenuIconTinter;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the loader callbacks only for loader id 3, which every local reload in this class
 * starts and then destroys once its cursor has been read.
 */
public final class PaymentCollectionListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private SwipeListBindingBase binding;
    /**
     * The list handed to the adapter in onCreateView; every route clears or fills this same
     * instance and then notifies the adapter, so it is not reassigned afterwards.
     */
    private ArrayList<PaymentCollection> paymentCollections;

    private PaymentCollectionAdapter adapter;
    private Context context;
    private EventBus eventBus;
    private PaymentCollectionObserver contentObserver;
    private EndlessScrollListener scrollListener;

    private ProgressDialog progressDialog;
    private String searchQuery;
    private boolean fetchingFromServer;  //Prevents duplicate server requests while one is running
    /**
     * When isFiltered or isSearching is true, paging, content changes and the search close handler
     * go through fetchFiltered instead of the local and server sync.
     */
    private boolean isFiltered;
    private boolean isSearching;
    private LinearLayoutManager layoutManager;
    /**
     * Paging cursor for the history endpoint, read from the tables row named payment_collection;
     * each successful page writes the response's values back to that row, so the next call
     * continues from there.
     */
    private String minUtp, minId;
    /**
     * showProgressDialog always builds a new dialog, so callers check this flag first to avoid
     * stacking dialogs.
     */
    private boolean progressShowing = false;
    /**
     * Page size from SettingPrefs.getLimit; any response or cursor shorter than this is taken as
     * the end, e.g. with 20, a server page of 12 stops server paging.
     */
    private int pageSize;
    /**
     * Row offset sent to the filter endpoint; onLoadMore sets it to pageSize * page, e.g. page 2
     * with pageSize 20 gives 40, and each path that clears the list puts it back to 0.
     */
    private int offset = 0;
    private String fromDate, toDate;
    /**
     * A bound of 0 means no bound: fetchFiltered sends an empty string instead of the number.
     */
    private double minPrice, maxPrice;
    /**
     * Bracketed, comma-joined id lists built in onActivityResult, e.g. [3,7], or an empty string
     * when that filter is not set.
     */
    private String optionFilterJson;
    private String itemFilterJson;
    /**
     * Array of {attribute_id, attribute_option_id} objects, sent to the filter endpoint as its
     * string form.
     */
    private JSONArray attributeFilters;
    /**
     * hasMoreOnServer starts from SettingPrefs.hasServerPayment and is dropped after a short
     * server page; hasMorePages gates the next filtered page.
     */
    private boolean hasLocalData = true, hasMoreOnServer = true, hasMorePages = true;

    /**
     * Modal, non-cancelable dialog built on getActivity, so it can only be shown while the
     * fragment is attached.
     */
    private void showProgressDialog() {
        progressShowing = true;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.string_payment_collection_getting_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The null and isShowing checks let this run when no dialog was ever built; it also hides the
     * inline progress bar layout.
     */
    private void hideProgressDialog() {
        progressShowing = false;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        binding.progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Uses restartLoader rather than initLoader so a fresh query always runs even when loader 3
     * already exists; the rows arrive in onLoadFinished.
     */
    private void loadFromLocal() {
        if (!progressShowing)
            showProgressDialog();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
        binding.progressLayout.rootLayout.setVisibility(View.GONE);
        LoaderManager.getInstance(this).restartLoader(3, Bundle.EMPTY, this);
    }

    /**
     * Requests the next history page after the stored cursor, stores everything it returns in the
     * provider, then reloads the list locally; when offline it shows a snackbar or the sync-now
     * view instead.
     */
    private void fetchFromServer() {
        if (NetworkUtils.isConnected(context)) {
            if (!progressShowing)
                showProgressDialog();
            // Cleared again in onLoadFinished or in the error callbacks; while set, onLoadMore
            // does not start another history request.
            fetchingFromServer = true;
            Cursor cursor = context.getContentResolver().query(
                    KOOPSContentProvider.tablesUri,
                    new String[]{"min_id", "min_utp", "utp"},
                    "name='payment_collection'",
                    null, null);
            // If the tables row is missing, minId and minUtp keep their previous values, which
            // start as null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id is sent as an empty string, while min_utp is passed through as
                // read.
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
            }
            if (cursor != null)
                cursor.close();
            Call<PaymentCollectionResponse> paymentCollectionHistory = RetrofitProvider.createApi(context)
                    .getPaymentCollectionHistory(minId, minUtp);
            paymentCollectionHistory.enqueue(new AuthAwareCallback<PaymentCollectionResponse>(getActivity(), paymentCollectionHistory) {
                @Override
                public void onSuccess(PaymentCollectionResponse response) {
                    // This local list shadows the field of the same name; the field is refilled
                    // only later, from the provider, in onLoadFinished.
                    final List<PaymentCollection> paymentCollections = response.getPaymentCollectionList();
                    final int serverSize = paymentCollections.size();
                    // Each of the three lists is bulk-inserted into its own URI, and an empty list
                    // skips its insert.
                    if (serverSize > 0) {
                        ContentValues[] values = new ContentValues[serverSize];
                        for (int i = 0; i < serverSize; i++)
                            values[i] = paymentCollections.get(i).getContentValues();
                        context.getContentResolver().bulkInsert(KOOPSContentProvider.paymentCollectionUri, values);
                    }
                    ArrayList<AttributeValue> paymentCollectionAttrs = response.getAttributeValue();
                    final int dataServerSize = paymentCollectionAttrs.size();
                    if (dataServerSize > 0) {
                        ContentValues[] values = new ContentValues[dataServerSize];
                        for (int i = 0; i < dataServerSize; i++)
                            values[i] = paymentCollectionAttrs.get(i).getContentValues();
                        context.getContentResolver().bulkInsert(KOOPSContentProvider.attributeValueUri, values);
                    }
                    List<Activity> activities = response.getActivity();
                    final int activityServerSize = activities.size();
                    if (activityServerSize > 0) {
                        ContentValues[] values = new ContentValues[activityServerSize];
                        for (int i = 0; i < activityServerSize; i++)
                            values[i] = activities.get(i).getContentValues();
                        context.getContentResolver().bulkInsert(KOOPSContentProvider.activityUri, values);
                    }
                    // Saves the server's new cursor so the next history request continues after
                    // the rows just stored.
                    ContentValues lastSyncCv = new ContentValues();
                    lastSyncCv.put("min_id", response.getMinId());
                    lastSyncCv.put("min_utp", response.getMinUtp());
                    context.getContentResolver().update(KOOPSContentProvider.tablesUri, lastSyncCv,
                            "name = ?", new String[]{"payment_collection"});
                    // A short page means the server is exhausted, e.g. 12 rows against a page size
                    // of 20; the flag is dropped and SettingPrefs.clearServerPayment is called.
                    if (serverSize < pageSize) {
                        hasMoreOnServer = false;
                        SettingPrefs.clearServerPayment(context);
                    }
                    // Reloading from the provider shows the new rows; onLoadFinished may call
                    // fetchFromServer again if the stored count is still below a page.
                    loadFromLocal();
                }

                @Override
                public void onError(Call<PaymentCollectionResponse> call, Response<PaymentCollectionResponse> response) {
                    super.onError(call, response);
                    // Clearing the flag lets a later scroll retry; the inline progress layout
                    // replaces the list only when nothing is shown yet.
                    fetchingFromServer = false;
                    if (paymentCollections.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.progressLayout.rootLayout.setVisibility(View.VISIBLE);
                    }
                    if (progressShowing)
                        hideProgressDialog();
                }

                @Override
                public void onFailure(Call<PaymentCollectionResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    fetchingFromServer = false;
                    if (progressShowing)
                        hideProgressDialog();
                }
            });
        } else {
            // Offline with rows already on screen only shows a snackbar; with an empty list the
            // sync-now view offers a retry that calls this method again.
            if (adapter.getItemCount() > 0) {
                AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
            } else {
                binding.syncNowViewLayout.rootLayout.setVisibility(View.VISIBLE);
                binding.syncNowViewLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isConnected(context))
                            fetchFromServer();
                        else
                            AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
                    }
                });
            }
        }
    }

    /**
     * Sends the search text, the price and date bounds, the item, option and attribute filters and
     * the current offset to the filter endpoint; results are appended to the list and not written
     * to the provider.
     */
    private void fetchFiltered() {
        if (NetworkUtils.isConnected(context)) {
            if (!progressShowing)
                showProgressDialog();
            Call<PaymentCollectionResponse> paymentCollectionFilter = RetrofitProvider.createApi(context).
                    getPaymentCollectionFilter(searchQuery, itemFilterJson,
                            fromDate,
                            toDate,
                            minPrice == 0 ? "" : String.valueOf(minPrice),
                            maxPrice == 0 ? "" : String.valueOf(maxPrice),
                            optionFilterJson, attributeFilters.toString(), String.valueOf(offset));
            paymentCollectionFilter.enqueue(new AuthAwareCallback<PaymentCollectionResponse>(getActivity(), paymentCollectionFilter) {
                @Override
                public void onSuccess(PaymentCollectionResponse response) {
                    if (progressShowing)
                        hideProgressDialog();
                    binding.progressLayout.rootLayout.setVisibility(View.GONE);
                    int listSize = response.getPaymentCollectionList().size();
                    // True only for a full page, e.g. 20 of 20 allows another request on scroll,
                    // while 19 stops filtered paging.
                    hasMorePages = listSize == pageSize;
                    if (listSize > 0) {
                        paymentCollections.addAll(response.getPaymentCollectionList());
                        adapter.showLoader = isFiltered || isSearching;
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                    } else {
                        // An empty later page leaves the rows already shown; the no-match view
                        // appears only when the list is empty as well.
                        if (paymentCollections.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
                            binding.emptyViewLayout.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.emptyViewLayout.emptyImageView.setImageResource(R.drawable.ic_filter_not_match);
                            binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Call<PaymentCollectionResponse> call, Response<PaymentCollectionResponse> response) {
                    super.onError(call, response);
                    if (paymentCollections.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.progressLayout.rootLayout.setVisibility(View.VISIBLE);
                    }
                    if (progressShowing)
                        hideProgressDialog();
                }

                @Override
                public void onFailure(Call<PaymentCollectionResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (progressShowing)
                        hideProgressDialog();
                }
            });
        } else {
            // offset > 0 means the request that could not be sent was a later page, so the scroll
            // listener is reset before the snackbar; for the first page the sync-now view replaces
            // the list.
            if (offset > 0) {
                scrollListener.resetState();
                AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                binding.syncNowViewLayout.rootLayout.setVisibility(View.VISIBLE);
                binding.syncNowViewLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isConnected(context))
                            fetchFiltered();
                        else
                            AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
                    }
                });
            }
        }
    }


    /**
     * Queries the whole payment collection URI with no projection, selection or sort order,
     * ignoring id and args, so rows come in the provider's own order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, KOOPSContentProvider.paymentCollectionUri,
                null,
                null,
                null,
                null);
    }

    /**
     * Rebuilds the list from the cursor, keeps the user's scroll position, then decides whether to
     * ask the server for more or to show the empty view.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (progressShowing)
            hideProgressDialog();
        int cursorSize = data.getCount();
        // Read before the list is cleared so that scrollToPosition can return the user to the same
        // row after the rebuild.
        int lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        paymentCollections.clear();
        while (data.moveToNext()) {
            PaymentCollection paymentCollection = new PaymentCollection();
            paymentCollection.setmId(data.getInt(data.getColumnIndex("_id")));
            // A null id becomes 0 and a null serial_no becomes an empty string; the other columns
            // are read as stored.
            paymentCollection.setId(data.isNull(data.getColumnIndex("id")) ? 0 : data.getInt(data.getColumnIndex("id")));
            paymentCollection.setSerialNo(data.isNull(data.getColumnIndex("serial_no")) ? "" : data.getString(data.getColumnIndex("serial_no")));
            paymentCollection.setPaymentTypeName(data.getString(data.getColumnIndex("payment_type_name")));
            paymentCollection.setDescription(data.getString(data.getColumnIndex("description")));
            paymentCollection.setAmount(data.getDouble(data.getColumnIndex("amount")));
            paymentCollection.setDate(data.getString(data.getColumnIndex("date")));
            paymentCollection.setStatus(data.getInt(data.getColumnIndex("status")));
            paymentCollection.setAccountId(data.getInt(data.getColumnIndex("account_id")));
            paymentCollection.setAccountmId(data.getInt(data.getColumnIndex("_account_id")));
            paymentCollections.add(paymentCollection);
        }
        adapter.showLoader = isFiltered || isSearching;
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        fetchingFromServer = false;
        // cursorSize counts every stored row, e.g. 8 stored with a page size of 20 asks the server
        // for more, while 25 stored does not, and later pages then come only from onLoadMore.
        if (cursorSize < pageSize) {
            if (hasMoreOnServer)
                fetchFromServer();
            else {
                hasLocalData = false;
                // The empty view is shown only when the server has nothing more and no row is
                // stored.
                if (paymentCollections.size() == 0) {
                    binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
                    binding.emptyViewLayout.emptyTextView.setText(getString(R.string.string_payment_collection_not_found));
                    binding.emptyViewLayout.emptyImageView.setImageResource(R.drawable.ic_nav_payment_collection);
                }

            }
        }
        // Destroying loader 3 releases its cursor and stops automatic redelivery; later refreshes
        // come from the content observer and explicit loader calls.
        LoaderManager.getInstance(this).destroyLoader(3);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Handles the result of FilterActivity started with request 1006, rebuilding every filter
     * field from FilterPrefs before reloading the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1006) {
            optionFilterJson = "";
            itemFilterJson = "";
            attributeFilters = new JSONArray();
            boolean hasFilter = false;
            // The price bounds are stored as strings in FilterPrefs and parsed here; a value above
            // 0 or a non-empty date counts as an active filter.
            minPrice = Double.parseDouble(FilterPrefs.getMinPrice(context));
            maxPrice = Double.parseDouble(FilterPrefs.getMaxPrice(context));
            fromDate = FilterPrefs.getFromDate(context);
            toDate = FilterPrefs.getToDate(context);
            if (minPrice > 0 || maxPrice > 0 || !TextUtils.isEmpty(fromDate) || !TextUtils.isEmpty(toDate))
                hasFilter = true;
            JSONArray filterJsons = FilterPrefs.getFilterAttributesJson(context);
            if (filterJsons.length() > 0) {
                hasFilter = true;
                try {
                    for (int i = 0; i < filterJsons.length(); i++) {
                        JSONObject filterJson = filterJsons.getJSONObject(i);
                        // Entries with data_id -3 fill itemFilterJson and -4 fill
                        // optionFilterJson, e.g. item_id [3,7] becomes "[3,7]"; any other data_id
                        // is sent as an attribute filter.
                        if (filterJson.get("data_id").equals(-3)) {
                            ArrayList<Integer> itemFilterList = new Gson().fromJson(filterJson.getJSONArray("item_id").toString(),
                                    new TypeToken<ArrayList<Integer>>() {
                                    }.getType());
                            itemFilterJson = "[" + TextUtils.join(",", itemFilterList) + "]";
                        } else if (filterJson.get("data_id").equals(-4)) {
                            ArrayList<Integer> optionFilterList = new Gson().fromJson(filterJson.getJSONArray("item_id").toString(),
                                    new TypeToken<ArrayList<Integer>>() {
                                    }.getType());
                            optionFilterJson = "[" + TextUtils.join(",", optionFilterList) + "]";
                        } else {
                            try {
                                JSONObject attrFilter = new JSONObject();
                                attrFilter.put("attribute_id", filterJson.get("data_id"));
                                attrFilter.put("attribute_option_id", filterJson.getJSONArray("item_id"));
                                attributeFilters.put(attrFilter);
                            } catch (JSONException e) {
                                // the attribute filter is skipped
                            }
                        }
                    }
                } catch (JSONException e) {
                    // the remaining filters are skipped
                }
            }
            // isFiltered and the filter fields are updated before the isSaved check, so an unsaved
            // result returns with them changed but leaves the list as it is.
            if (hasFilter) {
                isFiltered = true;
                //Check filer are saved or not
                if (!FilterPrefs.isSaved(context)) return;
                offset = 0;
                adapter.showLoader = isFiltered || isSearching;
                // Notified before the clear so the removed range uses the current size.
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
            } else {
                isFiltered = false;
                //Check filer are saved or not
                if (!FilterPrefs.isSaved(context)) return;
                offset = 0;
                adapter.showLoader = isFiltered || isSearching;
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
                // With neither filter nor search, the list goes back to local data; if a search is
                // still active, fetchFiltered below repeats it without filters.
                if (!isSearching) {
                    loadFromLocal();
                    return;
                }
            }
            fetchFiltered();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_payment_collection_list_fragment, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_all_payment_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setQueryHint(getString(R.string.string_search_payment_no));
        // Submit uses searchQuery kept by onQueryTextChange; the submitted text is stripped of
        // everything except letters, digits and spaces only to test that something is left, e.g.
        // "#!" leaves nothing and shows the invalid-number toast.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                int messageRes;
                if (TextUtils.isEmpty(searchQuery)) {
                    isSearching = false;
                    messageRes = R.string.string_order_list_nothing_to_search;
                } else {
                    String str = query.replaceAll("[^ a-zA-Z0-9]+", "");
                    if (!str.equals("")) {
                        // A valid search restarts paging from offset 0 with an empty list, then
                        // sets isSearching so that later scrolls page through the search results.
                        offset = 0;
                        adapter.showLoader = isFiltered || isSearching;
                        adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                        paymentCollections.clear();
                        scrollListener.resetState();
                        isSearching = true;
                        fetchFiltered();
                        return true;
                    }
                    messageRes = R.string.string_payment_list_invalid_payment_collection_no;
                }
                Toast toast = Toast.makeText(context, messageRes, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 50);
                toast.show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves default handling of typed text to the SearchView; the
                // text is only stored here for the next submit.
                searchQuery = newText;
                return false;
            }
        });
        // Closing the search clears the query; with a filter active the filtered list reloads from
        // offset 0, and with only a search it returns to local data.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchQuery = "";
                if (isFiltered) {
                    offset = 0;
                    adapter.showLoader = true;
                    adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                    paymentCollections.clear();
                    scrollListener.resetState();
                    fetchFiltered();
                } else {
                    if (isSearching) {
                        scrollListener.resetState();
                        adapter.showLoader = isFiltered || isSearching;
                        adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                        paymentCollections.clear();
                        offset = 0;
                        loadFromLocal();
                    }
                }
                // Cleared after the branches above, which rely on the value it had while the
                // search was open.
                isSearching = false;
                return false;
            }
        });
        // Tints the inflated menu icons with the accent color.
        MenuIconTinter.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view clears saved filters so it starts unfiltered, and registers with the
        // EventBus only if not already registered.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payment_collection, container, false));
        context = getActivity();
        FilterPrefs.clearFilters(context);
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        // Both values are read before any loading starts, since the loading paths compare against
        // them.
        pageSize = SettingPrefs.getLimit(context);
        hasMoreOnServer = SettingPrefs.hasServerPayment(context);
        binding.addNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPaymentCollectionActivity.class);
                startActivity(intent);
            }
        });
        paymentCollections = new ArrayList<>();
        attributeFilters = new JSONArray();
        adapter = new PaymentCollectionAdapter(context, paymentCollections);
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Paging goes to the filter endpoint when filtering or searching, and otherwise to the
        // history endpoint unless a history request is already running.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (isFiltered || isSearching) {
                    offset = (pageSize * page);
                    if (hasMorePages)
                        fetchFiltered();
                } else {
                    if (hasMoreOnServer && !fetchingFromServer) {
                        fetchFromServer();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list is settling (neither idle nor dragging) the add button slides
                // down by its height plus its bottom margin, e.g. 56 + 16 = 72 pixels, so it
                // leaves the screen; at idle it slides back.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    int fabBottomMargin = ((CoordinatorLayout.LayoutParams) binding.addNewButton.getLayoutParams()).bottomMargin;
                    binding.addNewButton.animate().translationY(binding.addNewButton.getHeight() + fabBottomMargin).setInterpolator(new LinearInterpolator()).start();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.addNewButton.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        // Pull-to-refresh sends the payment_collection table through SyncDataHandler and stops the
        // spinner at once instead of waiting for the sync to finish.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected(context))
                    SyncDataHandler.sendTables(context, new String[]{"payment_collection"});
                else
                    AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The first load goes to the server when connected and the resync preference is set;
        // otherwise stored rows are shown behind the progress dialog.
        if (NetworkUtils.isConnected(context) && SettingPrefs.isResyncPaymentHistory(context))
            fetchFromServer();
        else {
            showProgressDialog();
            LoaderManager.getInstance(this).initLoader(3, Bundle.EMPTY, this);
        }

        return binding.rootLayout;
    }

    /**
     * Dismisses any dialog, destroys loader 3, clears saved filters and unregisters from the
     * EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        LoaderManager.getInstance(this).destroyLoader(3);
        FilterPrefs.clearFilters(context);
        eventBus.unregister(this);
    }

    /**
     * Only the "payment_collection_added" event reloads local data from the start; any other
     * string is ignored.
     */
    @Subscribe
    public void onEvent(String strEvent) {
        if (strEvent.equals("payment_collection_added")) {
            offset = 0;
            scrollListener.resetState();
            loadFromLocal();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens FilterActivity for this list type; its result arrives in onActivityResult with
        // request 1006.
        if (item.getItemId() == R.id.menu_payment_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "payment_collection");
            startActivityForResult(intent, 1006);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The observer is registered in onResume and unregistered here, so provider changes refresh
     * the list only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (contentObserver != null)
            context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer is built on each resume, with a main-thread Handler so onChange can
        // update the views.
        contentObserver = new PaymentCollectionObserver(new Handler());
        context.getContentResolver().registerContentObserver(KOOPSContentProvider.paymentCollectionUri, true, contentObserver);
    }

    /**
     * Reacts to any change under the payment collection URI, including the bulk inserts made by
     * fetchFromServer, by reloading the list along the route that fits the current search and
     * filter state.
     */
    final class PaymentCollectionObserver extends ContentObserver {

        PaymentCollectionObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Forwards to the two-argument form so both platform callbacks share one
            // implementation.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Without search or filter, paging restarts from offset 0, going to the server when
            // connected and resync is enabled, otherwise to local data; with either active, the
            // filtered list is cleared and fetched again.
            if (!isSearching && !isFiltered) {
                if (NetworkUtils.isConnected(context) && SettingPrefs.isResyncPaymentHistory(context)) {
                    offset = 0;
                    hasLocalData = true;
                    hasMoreOnServer = SettingPrefs.hasServerPayment(context);
                    scrollListener.resetState();
                    fetchFromServer();
                } else {
                    offset = 0;
                    hasLocalData = true;
                    scrollListener.resetState();
                    loadFromLocal();
                }
            } else {
                offset = 0;
                adapter.showLoader = true;
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
                fetchFiltered();
            }
        }
    }

}
