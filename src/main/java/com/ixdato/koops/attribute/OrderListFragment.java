/*
 * Shows the user's orders in a paged list fed from two sources: a local order table, and a server
 * filter/search endpoint whose pages are appended straight to the list. The local table is filled
 * one page at a time from an order history call that resumes from the min_id and min_utp stored
 * for "ordertab". Scrolling, the filter screen result, the search box and a content observer on
 * the order table all clear the shared orders list and start either the local reload or a filtered
 * request, chosen by the filtering and searching flags. onCreateView must run first, because it
 * sets the context, binding, adapter, pageSize and scroll listener that every later callback uses.
 */
package com.ixdato.koops.attribute;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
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

import com.ixdato.koops.adapter.OrderAdapter;
import com.ixdato.koops.databinding.OrderListBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.order.FilterOrderResponse;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.model.order.OrderList;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.filterstore.FilterPrefs;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.ui.FilterActivity;
import com.ixdato.koops.ui.ProductListActivity;
import com.ixdato.koops.ui.report.OutstandingReportActivity;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.EndlessScrollListener;
import com.ixdato.koops.utils.HPLinearLayoutManager;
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
 * Implements the raw LoaderCallbacks so onLoadFinished receives an Object, which it casts to the
 * Cursor produced by the CursorLoader from onCreateLoader.
 */
public final class OrderListFragment extends Fragment implements LoaderManager.LoaderCallbacks {
    private OrderAdapter adapter;
    /**
     * The one list the adapter is built on in onCreateView; every load path changes it in place
     * and then notifies the adapter, so it must never be replaced by a new list.
     */
    private ArrayList<Order> orders;
    private HPLinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private OrderListBindingBase binding;
    private Context context;
    /**
     * Loader id shared by initLoader, restartLoader and destroyLoader so that they all address the
     * same CursorLoader.
     */
    private static final int LID_ORDER = 2;
    /**
     * progressShowing records whether showProgress ran without a matching hideProgress, so
     * callbacks hide only what was shown; hasLocalData is set true after inserts and false when
     * the local table is exhausted.
     */
    private boolean progressShowing = false, hasLocalData = true;
    private ProgressDialog progressDialog;
    /**
     * Paging cursor for the order history call, read from the "ordertab" row of the tables content
     * and replaced by the values in each successful response.
     */
    private String minId, minUtp;
    /**
     * Page length from SettingPrefs; a server page or local row count below it is taken to mean
     * there is nothing more to fetch.
     */
    private int pageSize;
    private EventBus eventBus;
    /**
     * Kept so onDestroy can cancel a history request that is still in flight.
     */
    private Call<OrderList> historyCall;
    /**
     * Cleaned order number from the search box, sent with every filtered request; it is reset to
     * empty when the search view closes.
     */
    private String searchOrderNo;

    /**
     * Uses a blocking, non-cancelable dialog while server history may still be fetched
     * (hasServer), and otherwise only the inline progress bar layout; the flag is set first so
     * callbacks know to hide it.
     */
    private void showProgress() {
        progressShowing = true;
        new StringBuilder("SHOWING PROGRESS DIALOG : ").append(hasServer);
        if (hasServer) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_order_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            binding.progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses the dialog and hides the inline bar together, so it works whichever of the two
     * showProgress chose, and it is harmless when neither is visible.
     */
    private void hideProgress() {
        progressShowing = false;
        new StringBuilder("HIDING PROGRESS DIALOG : ").append(hasServer);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        binding.progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the amount and its divider only when the stored outstanding amount is above zero, e.g.
     * 0 or a negative value hides both; the currency code is passed through Html.fromHtml before
     * being formatted in.
     */
    private void updateOutstandingAmount() {
        double outstandingAmount = UserPrefs.getOutstandingAmount(context);
        if (outstandingAmount > 0) {
            binding.outstandingAmountText.setText(String.format(getString(R.string.string_order_list_outstanding_amount), Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), outstandingAmount));
            binding.outstandingAmountText.setVisibility(View.VISIBLE);
            binding.outstandingAmountDivider.setVisibility(View.VISIBLE);
        } else {
            binding.outstandingAmountText.setVisibility(View.GONE);
            binding.outstandingAmountDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the next history page, writes every returned table into the content provider, then
     * reloads the list from the local table; when offline it falls back to a snackbar or the
     * sync-now view.
     */
    private void loadOrdersFromServer() {
        if (NetworkUtils.isConnected(context)) {
            // loading from server
            loadingFromServer = true;

            // getting the min ids from ordertab table
            Cursor cursor = context.getContentResolver().query(KOOPSContentProvider.tablesUri, new String[]{"min_id", "min_utp"}, "name='ordertab'", null, null);

            // With no "ordertab" row, minId and minUtp keep whatever values they had, so the
            // request reuses the previous cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id is sent as an empty string, while min_utp is passed along exactly
                // as read.
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
            }
            if (cursor != null)
                cursor.close();

            // showProgress runs unless a progress view is already showing while the swipe refresh
            // spinner is also active.
            if (!progressShowing || !binding.swipeRefreshLayout.isRefreshing())
                showProgress();

            new StringBuilder("GETTING DATA FROM SERVER : ").append(minId).append(" : ").append(minUtp);

            Call<OrderList> call = RetrofitProvider.createApi(context).getOrderHistory(minId, minUtp);
            // Remembered so a response arriving after the fragment is destroyed can be cancelled.
            historyCall = call;

            call.enqueue(new AuthAwareCallback<OrderList>(getActivity(), call) {
                @Override
                public void onSuccess(OrderList response) {
                    List<Order> orderList = response.getOrder();
                    ContentValues[] orderValues;
                    ContentValues[] orderProductValues;
                    ContentValues[] activityValues;
                    ContentValues[] orderDeliveryValues;
                    ContentValues[] orderDeliveryProductValues;
                    ContentValues[] attributeValues;
                    // The order count drives both whether anything is inserted and, below, whether
                    // the server is treated as exhausted.
                    int listCounter = orderList.size();

                    // With zero orders nothing is inserted, but the min values are still stored
                    // and hasServer is still cleared below.
                    if (listCounter > 0) {
                        orderValues = new ContentValues[listCounter];
                        // inserting the orders to db
                        for (int ii = 0; ii < listCounter; ii++)
                            orderValues[ii] = orderList.get(ii).getContentValues();

                        // Orders are inserted before their products, activities, deliveries and
                        // attribute values.
                        context.getContentResolver().bulkInsert(KOOPSContentProvider.orderTabUri, orderValues);

                        // inserting order_product
                        List<OrderProduct> orderProductList = response.getOrderProduct();

                        int productListSize = orderProductList.size();
                        // Each child list is inserted only when non-empty, so an empty section of
                        // the response adds no rows to its table.
                        if (productListSize > 0) {
                            orderProductValues = new ContentValues[productListSize];
                            for (int jj = 0; jj < productListSize; jj++)
                                orderProductValues[jj] = orderProductList.get(jj).getContentValues();

                            context.getContentResolver().bulkInsert(KOOPSContentProvider.orderProductUri, orderProductValues);
                        }

                        // inserting activity
                        List<Activity> activityList = response.getActivity();

                        final int activityListSize = activityList.size();
                        if (activityListSize > 0) {
                            activityValues = new ContentValues[activityListSize];

                            for (int aa = 0; aa < activityListSize; aa++)
                                activityValues[aa] = activityList.get(aa).getContentValues();

                            context.getContentResolver().bulkInsert(KOOPSContentProvider.activityUri, activityValues);
                        }
                        // inserting order delivery
                        List<OrderDelivery> orderDeliveryList = response.getOrderDelivery();

                        final int orderDeliveryListSize = orderDeliveryList.size();
                        if (orderDeliveryListSize > 0) {
                            orderDeliveryValues = new ContentValues[orderDeliveryListSize];

                            for (int dd = 0; dd < orderDeliveryListSize; dd++) {
                                orderDeliveryValues[dd] = orderDeliveryList.get(dd).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(KOOPSContentProvider.orderDeliveryUri, orderDeliveryValues);
                        }

                        // inserting order delivery product
                        List<OrderDeliveryProduct> orderDeliveryProductList = response.getOrderDeliveryProduct();

                        final int orderDeliveryProductListSize = orderDeliveryProductList.size();
                        if (orderDeliveryProductListSize > 0) {
                            orderDeliveryProductValues = new ContentValues[orderDeliveryProductListSize];

                            for (int dd = 0; dd < orderDeliveryProductListSize; dd++) {
                                orderDeliveryProductValues[dd] = orderDeliveryProductList.get(dd).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(KOOPSContentProvider.orderDeliveryProductUri, orderDeliveryProductValues);
                        }

                        // inserting attribute values
                        List<AttributeValue> attributeValueList = response.getAttributeValue();

                        final int attributeValueSize = attributeValueList.size();
                        if (attributeValueSize > 0) {
                            attributeValues = new ContentValues[attributeValueSize];

                            for (int aa = 0; aa < attributeValueSize; aa++)
                                attributeValues[aa] = attributeValueList.get(aa).getContentValues();

                            context.getContentResolver().bulkInsert(KOOPSContentProvider.attributeValueUri, attributeValues);
                        }
                        // Marks that rows were just added locally, set only when the page held at
                        // least one order.
                        hasLocalData = true;
                    }

                    // update the min values
                    ContentValues values = new ContentValues();
                    // The response's min values replace the stored cursor, so the next history
                    // call continues after this page instead of repeating it.
                    values.put("min_id", response.getMinId());
                    values.put("min_utp", response.getMinUtp());

                    // Updates the existing "ordertab" row of the tables content, the same row read
                    // at the start of this method.
                    context.getContentResolver().update(KOOPSContentProvider.tablesUri, values, "name=?", new String[]{"ordertab"});

                    // no more server data
                    if (listCounter < pageSize) {
                        hasServer = false;
                        SettingPrefs.clearServerOrder(context);
                    }
                    // loading the orders in the list from db table
                    loadOrdersFromLocal();
                }

                @Override
                public void onError(Call<OrderList> call, Response<OrderList> response) {
                    super.onError(call, response);

                    // Cleared so the scroll listener may retry the history call on the next
                    // load-more.
                    loadingFromServer = false;

                    // The error view replaces the list only when nothing is shown yet; existing
                    // rows stay visible after a failed page.
                    if (orders.size() <= 0) {
                        binding.emptyViewLayout.rootLayout.setVisibility(View.INVISIBLE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.INVISIBLE);
                        binding.errorViewLayout.rootLayout.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    if (progressShowing)
                        hideProgress();
                }

                @Override
                public void onFailure(Call<OrderList> call, Throwable t) {
                    super.onFailure(call, t);
                    new StringBuilder("ORDER LIST FRAGMENT : ").append(t.getLocalizedMessage());

                    // Clears the loading flag so scrolling can retry; the views are left as they
                    // were.
                    loadingFromServer = false;

                    if (progressShowing)
                        hideProgress();
                }
            });
        } else {
            // When offline, a list that already has rows just shows a snackbar; an empty list
            // shows the sync-now view, whose button retries this method, which checks connectivity
            // again.
            if (adapter.getItemCount() > 0) {
                AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
            } else {
                binding.syncNowViewLayout.rootLayout.setVisibility(View.VISIBLE);
                binding.syncNowViewLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadOrdersFromServer();
                    }
                });
            }
        }
    }

    /**
     * Requests one page of orders matching the search number, date range, amount range, status and
     * attribute filters, starting at offset. Results are appended to orders, so callers reset
     * offset and clear the list before the first page.
     */
    private void loadFilteredOrders() {
        // Same guard as the history call: without a connection no request is made.
        if (NetworkUtils.isConnected(context)) {
            if (!progressShowing || !binding.swipeRefreshLayout.isRefreshing())
                showProgress();

            // A fromAmount or toAmount of 0 is sent as an empty string, which leaves that parameter
            // unset.
            Call<FilterOrderResponse> filterOrderCall = RetrofitProvider.createApi(context).getFilteredOrder(searchOrderNo, fromDate, toDate, (fromAmount == 0 ? "" : String.valueOf(fromAmount)), (toAmount == 0 ? "" : String.valueOf(toAmount)), statusFilter, attributeFilter, String.valueOf(offset));

            // Unlike the history call, results go only into the in-memory orders list, not into
            // the local tables.
            filterOrderCall.enqueue(new AuthAwareCallback<FilterOrderResponse>(context, filterOrderCall) {
                @Override
                public void onSuccess(FilterOrderResponse response) {
                    ArrayList<Order> receivedOrders = response.getOrderList();

                    int orderSize = receivedOrders.size();
                    if (orderSize > 0) {
                        // Appends the page, so a later page adds to the earlier ones until a
                        // caller clears the list and resets offset to 0.
                        orders.addAll(receivedOrders);
                        // The footer is shown whenever a filter or search is active, because these
                        // results come page by page from the server.
                        adapter.showFooter = filtering || searching;
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);

                    } else if (OrderListFragment.this.orders.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.emptyViewLayout.emptyImageView.setImageResource(R.drawable.ic_file_empty_logo);
                        binding.emptyViewLayout.emptyTextView.setText(R.string.string_order_could_not_find);
                    }

                    // Hiding both progress view
                    if (progressShowing)
                        hideProgress();

                    // Any success hides the error view left by an earlier failed request.
                    binding.errorViewLayout.rootLayout.setVisibility(View.GONE);
                }

                // On an error response only the progress is hidden; the list and the other views
                // are left unchanged.
                @Override
                public void onError(Call<FilterOrderResponse> call, Response<FilterOrderResponse> response) {
                    super.onError(call, response);

                    if (progressShowing)
                        hideProgress();
                }

                @Override
                public void onFailure(Call<FilterOrderResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    // As with the history call, the error view replaces the list only when it is
                    // still empty.
                    if (OrderListFragment.this.orders.size() <= 0) {
                        binding.emptyViewLayout.rootLayout.setVisibility(View.INVISIBLE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.INVISIBLE);
                        binding.errorViewLayout.rootLayout.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }

                    // Hiding both progress view
                    if (progressShowing)
                        hideProgress();

                    new StringBuilder("ORDER FILTER DATA : ").append(t.getLocalizedMessage());
                }
            });
        } else {
            // Offline with rows already shown gives a snackbar; with none, the sync-now view
            // offers a retry.
            if (adapter.getItemCount() > 0) {
                AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
            } else {
                binding.emptyViewLayout.rootLayout.setVisibility(View.INVISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.syncNowViewLayout.rootLayout.setVisibility(View.VISIBLE);
                binding.syncNowViewLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry button checks connectivity again, so pressing it while still
                        // offline shows a snackbar instead of sending a request.
                        if (NetworkUtils.isConnected(context)) {
                            loadFilteredOrders();
                        } else {
                            AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
                        }
                    }
                });
            }
        }
    }

    /**
     * Resets the empty, sync-now and error views, shows the list and progress, and restarts the
     * loader so the order table is queried again.
     */
    private void loadOrdersFromLocal() {
        new StringBuilder("GETTING DATA FROM LOCAL hasLocal: ").append(hasLocalData);
        if (!progressShowing)
            showProgress();
        binding.emptyViewLayout.rootLayout.setVisibility(View.INVISIBLE);
        binding.syncNowViewLayout.rootLayout.setVisibility(View.INVISIBLE);
        binding.errorViewLayout.rootLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // restartLoader rather than initLoader, because onLoadFinished destroys the loader after
        // each delivery and a fresh query is wanted every time.
        LoaderManager.getInstance(this).restartLoader(LID_ORDER, Bundle.EMPTY, this);
    }

    /**
     * Queries the whole order table with no projection, selection or sort order, so every local
     * row is loaded in the order the provider returns them.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri orderUri = KOOPSContentProvider.orderTabUri;
        // buildUpon().build() yields a Uri equal to orderTabUri.
        orderUri = orderUri.buildUpon().build();
        return new CursorLoader(context, orderUri, null, null, null, null);
    }

    /**
     * Rebuilds the orders list from the cursor, restores the scroll position and decides whether
     * the server must be asked for more.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // hiding the progress dialog
        if (progressShowing)
            hideProgress();

        // check whether we have new data
        // if new data not found, try to load from server
        final int counter = cursor.getCount();
        // Read before the list is cleared and restored after the adapter is notified, so a reload
        // does not jump back to the top.
        int scrollPosition = layoutManager.findFirstVisibleItemPosition();
        // if we have data locally load in the list
        orders.clear();
        // delete all orders to add new one
        Order order;
        // A fresh cursor sits before its first row, so moveToNext visits every row once.
        while (cursor.moveToNext()) {
            order = new Order();
            order.setId(cursor.getInt(cursor.getColumnIndex("id")));
            order.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
            // Null text columns become empty strings, except serial_no, which becomes "0".
            order.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "0" : cursor.getString(cursor.getColumnIndex("serial_no")));
            order.setDate(cursor.isNull(cursor.getColumnIndex("date")) ? "" : cursor.getString(cursor.getColumnIndex("date")));
            order.setOrderStatus(cursor.isNull(cursor.getColumnIndex("order_status")) ? "" : cursor.getString(cursor.getColumnIndex("order_status")));
            order.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
            order.setOrderDeliveryCount(cursor.getInt(cursor.getColumnIndex("order_delivery_count")));
            order.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" : cursor.getString(cursor.getColumnIndex("tnc")));

            orders.add(order);
        }
        adapter.showFooter = filtering || searching;
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(scrollPosition);

        // Cleared after any local load, so the scroll listener may start another history call.
        loadingFromServer = false;
        // if new data more there
        // try to load remaining from server
        if (counter < pageSize) {
            if (hasServer) {
                loadOrdersFromServer();
            } else {
                hasLocalData = false;
                // The empty view is shown only when the server is exhausted and the table has no
                // rows at all.
                if (orders.size() == 0) {
                    binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
                    binding.emptyViewLayout.emptyImageView.setImageResource(R.drawable.order_empty_logo);
                    binding.emptyViewLayout.emptyTextView.setText(R.string.string_order_not_found);
                }
            }
        }
        // The loader is destroyed after each delivery, so later table changes reach the list
        // through OrderObserver, which calls loadOrdersFromLocal to restart it.
        LoaderManager.getInstance(this).destroyLoader(LID_ORDER);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * setHasOptionsMenu lets the host call onCreateOptionsMenu and onOptionsItemSelected for this
     * fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * These flags decide whether load-more, the observer and the search close handler use the
     * filtered server path or the local table.
     */
    private boolean filtering = false, searching = false;
    /**
     * Row offset for filtered requests: 0 for the first page, then page times pageSize from the
     * scroll listener.
     */
    private int offset = 0;
    private String fromDate, toDate, statusFilter, attributeFilter;
    /**
     * Must match the code passed to startActivityForResult in onOptionsItemSelected, or the filter
     * result is ignored.
     */
    private final int FILTER_REQUEST_CODE = 1001;
    /**
     * Parsed from FilterPrefs; a value of 0 means no bound and is sent as an empty parameter.
     */
    private double fromAmount, toAmount;
    /**
     * Created in onResume and unregistered in onPause, so table changes are watched only while the
     * fragment is resumed.
     */
    private OrderObserver orderObserver = null;

    /**
     * Applies the filter screen's result. Any date, amount or selected item turns on filtering
     * and restarts from offset 0. With nothing selected and no saved filter, the list is left
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILTER_REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK) {
            // Both filters are cleared first so entries from a previous result do not carry over
            // when the new one lacks them.
            attributeFilter = "";
            statusFilter = "";

            fromDate = FilterPrefs.getFromDate(context);
            toDate = FilterPrefs.getToDate(context);

            // getting the amount range from prefs
            fromAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
            toAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));

            // Dates or a nonzero amount alone are enough to count as a filter.
            boolean assignedFilter = fromAmount > 0 || toAmount > 0 || !TextUtils.isEmpty(fromDate) || !TextUtils.isEmpty(toDate);
            // get the attribute values
            JSONArray selectedFilterArray = FilterPrefs.getFilterAttributesJson(context);

            // attribute value json
            JSONObject attributeOption;
            JSONArray attributeFilterJsonArray = new JSONArray();
            JSONArray statusJsonArray;

            if (selectedFilterArray.length() > 0) {
                JSONObject jsonObject;
                int id;
                JSONArray ids;

                for (int ii = 0; ii < selectedFilterArray.length(); ii++) {
                    try {
                        jsonObject = selectedFilterArray.getJSONObject(ii);
                        // An entry whose data_id is -2 holds order statuses; its item_id values
                        // are indexes into the order_status string array, e.g. ids 0 and 2 send
                        // the strings at positions 0 and 2 as a JSON array.
                        if (jsonObject.getInt("data_id") == -2) {
                            // selected data is order status
                            statusJsonArray = new JSONArray();
                            ids = jsonObject.getJSONArray("item_id");

                            String[] statusArray = getResources().getStringArray(R.array.order_status);

                            for (int jj = 0; jj < ids.length(); jj++) {
                                id = ids.getInt(jj);
                                statusJsonArray.put(statusArray[id]);
                            }
                            statusFilter = statusJsonArray.toString();
                        } else {
                            // Any other entry is an attribute filter; its data_id and item_id are
                            // copied unchanged as attribute_id and attribute_option_id.
                            attributeOption = new JSONObject();
                            attributeOption.put("attribute_id", jsonObject.get("data_id"));
                            attributeOption.put("attribute_option_id", jsonObject.get("item_id"));

                            attributeFilterJsonArray.put(attributeOption);
                        }
                    } catch (JSONException e) {
                        new StringBuilder("ON ACTIVITY RESULT : ").append(e.getLocalizedMessage());
                    }
                }
                attributeFilter = (attributeFilterJsonArray.length() > 0) ? attributeFilterJsonArray.toString() : "";

                // Any selected attribute or status entry counts as an active filter, even with no
                // dates or amounts.
                assignedFilter = true;
            }
            if (assignedFilter) {
                offset = 0;
                filtering = true;

                // The removal is reported before clearing so the adapter still sees the old item
                // count.
                adapter.notifyItemRangeRemoved(0, orders.size());
                orders.clear();
                // resetting the scroll listener
                scrollListener.resetState();
            } else {
                // With nothing selected, filtering turns off; when no filter was saved earlier the
                // current list is kept as it is.
                filtering = false;

                // if no filter was saved previously
                if (!FilterPrefs.isSaved(context))
                    return;
                offset = 0;

                adapter.notifyItemRangeRemoved(0, orders.size());
                orders.clear();
                scrollListener.resetState();

                // With a search still active, the cleared list is refilled by a filtered request
                // carrying only the search number; otherwise it returns to the local table.
                if (!searching) {
                    loadOrdersFromLocal();
                    return;
                }
            }
            loadFilteredOrders();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_order_list_fragment, menu);

        final SearchView searchView;

        // The search action view must be a support SearchView, as it is cast here.
        searchView = (SearchView) menu.findItem(R.id.menu_all_order_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        SearchManager manager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration comes from the host activity's component.
        SearchableInfo info = manager.getSearchableInfo(OrderListFragment.this.getActivity().getComponentName());
        searchView.setSearchableInfo(info);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setQueryHint(getString(R.string.string_search_order_no));
        searchView.setQuery("", true);

        // Closing the search drops the order number; an active filter is re-requested from offset
        // 0 without it, a search alone goes back to the local table, and with neither nothing is
        // reloaded.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchOrderNo = "";

                if (filtering) {
                    offset = 0;
                    adapter.notifyItemRangeRemoved(0, orders.size());
                    orders.clear();

                    // resetting the scroll listener
                    scrollListener.resetState();
                    loadFilteredOrders();
                } else if (searching) {
                    offset = 0;
                    adapter.notifyItemRangeRemoved(0, orders.size());
                    orders.clear();

                    // resetting the scroll listener
                    scrollListener.resetState();
                    loadOrdersFromLocal();
                }
                searching = false;
                // Returning false lets the SearchView carry out its normal close.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Empty queries show a toast; queries over 10 characters are ignored; anything
                // else is stripped of characters other than letters, digits and spaces, e.g.
                // "#A-12" becomes "A12", and an empty result shows the invalid-number toast.
                Toast toast;
                String pattern = "[^ a-zA-Z0-9]+";
                if (TextUtils.isEmpty(query)) {
                    searching = false;
                    toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                } else if (query.length() > 10) {
                    return true;
                } else {
                    // removing all the special characters from the query
                    String replacedString = query.replaceAll(pattern, "");

                    if (!replacedString.equals("")) {
                        searching = true;
                        searchOrderNo = replacedString;
                        offset = 0;

                        adapter.notifyItemRangeRemoved(0, orders.size());
                        orders.clear();

                        // resetting the scroll listener
                        scrollListener.resetState();
                        loadFilteredOrders();
                        // Returning true marks the submit as handled, so the SearchView does not
                        // launch its own search intent.
                        return true;
                    } else {
                        toast = Toast.makeText(context, R.string.string_order_list_invalid_order_number, Toast.LENGTH_SHORT);

                    }
                }
                // Both toast cases reach this point; the early return above skips it for queries
                // over 10 characters.
                toast.setGravity(Gravity.TOP, 0, 50);
                toast.show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Longer text is cut to its first 10 characters, matching the length limit in
                // onQueryTextSubmit.
                if (newText.length() > 10) {
                    searchView.setQuery(newText.substring(0, 10), false);
                }
                return false;
            }
        });
        // Tints every icon in the inflated menu with the accent color.
        MenuIconTinter.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets up state before the views are used: context and pageSize first, then the server flag,
     * EventBus, the adapter on the shared orders list, the scroll listener, swipe refresh, and
     * finally the loader.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_list, container, false);

        context = this.getActivity();

        pageSize = SettingPrefs.getLimit(context);

        // Filters saved by an earlier visit are cleared, so the list always starts unfiltered.
        FilterPrefs.clearFilters(context);

        // checking server data
        hasServer = SettingPrefs.hasServerOrder(context);
        new StringBuilder("HAS SERVER in STARTING: ").append(hasServer);
        // setting up eventbus
        eventBus = EventBus.getDefault();
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        updateOutstandingAmount();

        layoutManager = new HPLinearLayoutManager(context);
        orders = new ArrayList<>();
        adapter = new OrderAdapter(context, orders);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // add new button
        binding.addNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ProductListActivity.class));
            }
        });

        binding.outstandingAmountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OutstandingReportActivity.class));
            }
        });

        // The scroll listener drives paging: filtered and searched lists ask the server for the
        // next offset, and the plain list asks for the next history page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (filtering || searching) {
                    // E.g. page 2 with pageSize 20 requests from offset 40.
                    offset = page * pageSize;
                    loadFilteredOrders();
                } else {
                    // loadingFromServer stops a second history call while one is in flight, and
                    // hasServer stops calls once the server is exhausted.
                    if (hasServer && !loadingFromServer)
                        loadOrdersFromServer();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button slides back only when idle and stays put while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.addNewButton.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                    }
                } else {
                    // While the list is settling, the add button slides down by its height plus
                    // its bottom margin, e.g. 56 plus 16 moves it 72 pixels, which takes it out of
                    // view.
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.addNewButton.getLayoutParams();
                    int fabBottomMargin = layoutParams.bottomMargin;
                    binding.addNewButton.animate().translationY(binding.addNewButton.getHeight() + fabBottomMargin).setInterpolator(new LinearInterpolator()).start();
                }
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        // A refresh only sends the listed tables through SyncDataHandler and stops the spinner at
        // once; the list itself is not reloaded here.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtils.isConnected(context)) {
                    SyncDataHandler.sendTables(context, new String[]{"ordertab", "order_product", "order_log", "order_delivery", "order_delivery_product", "attribute", "attribute_option", "attribute_value", "activity"});
                } else {
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });

        // First load of the local table; its result goes to onLoadFinished, which may go on to
        // fetch from the server.
        LoaderManager.getInstance(this).initLoader(LID_ORDER, Bundle.EMPTY, this);

        // return the binding view
        return binding.getRoot();
    }

    /**
     * Stays true until a history page shorter than pageSize arrives; onCreateView overwrites it
     * from SettingPrefs.
     */
    private boolean hasServer = true;
    /**
     * Set when a history call starts and cleared in every callback and after each local load.
     */
    private boolean loadingFromServer = false;

    /**
     * Releases what onCreateView set up: progress views, the in-flight history call, the loader,
     * saved filters and the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        // A history page answered after this would reload a detached fragment.
        if (historyCall != null)
            historyCall.cancel();

        LoaderManager.getInstance(this).destroyLoader(LID_ORDER);
        FilterPrefs.clearFilters(context);
        // unregistering eventbus
        if (eventBus != null)
            eventBus.unregister(this);
    }

    /**
     * Receives String events posted on the default EventBus; only "profile_update" refreshes the
     * outstanding amount.
     */
    @Subscribe
    public void onEvent(String dataType) {
        if (dataType.equals("profile_update"))
            updateOutstandingAmount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter screen for orders; its result comes back through onActivityResult with
        // FILTER_REQUEST_CODE.
        if (item.getItemId() == R.id.menu_all_order_filter) {
            // open the filter activity
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "order");
            startActivityForResult(intent, FILTER_REQUEST_CODE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume.
        if (orderObserver != null)
            context.getContentResolver().unregisterContentObserver(orderObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer each resume, built on a Handler for the current looper, so onChange runs
        // on that thread; notifyForDescendants is true, so changes to URIs under the order table
        // also count.
        orderObserver = new OrderObserver(new Handler());
        context.getContentResolver().registerContentObserver(KOOPSContentProvider.orderTabUri, true, orderObserver);

    }

    /**
     * Reloads the list whenever the watched order table changes, using the same path the current
     * filter or search state uses.
     */
    final class OrderObserver extends ContentObserver {
        OrderObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The older callback forwards to the two-argument version, so both reload the same
            // way.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // With a filter or search active the server results are requested again from offset 0;
            // otherwise the local table is reloaded.
            if (filtering || searching) {
                offset = 0;
                adapter.showFooter = true;

                adapter.notifyItemRangeRemoved(0, orders.size());
                orders.clear();

                // resetting the scroll listener
                scrollListener.resetState();
                loadFilteredOrders();
            } else {
                offset = 0;
                hasLocalData = true;

                // No removal is reported here because onLoadFinished notifies a full data change
                // after refilling the list.
                orders.clear();
                // resetting the scroll listener
                scrollListener.resetState();
                loadOrdersFromLocal();
            }
        }
    }
}
