/*
 * Shows a paged, searchable and sortable order sales report for a date range passed in the
 * launching intent's extras. onCreate reads the extras, wires up the list, scroll listener and
 * sync-now button, and makes the first request. Every later reload (sync-now, search submit,
 * search close, sort change) follows the same order: reset the scroll listener, clear orders, then
 * call loadOrderReport(0). loadOrderReport sends the current fromDate, toDate, accountId, sortBy
 * and searchQuery, and its callbacks append rows and switch between the list, empty, error and
 * sync-now views. A generation counter shared by all callbacks drops responses from requests that
 * a newer first-page load has replaced.
 */
package com.ixdato.koops.ui.report;

import android.app.SearchManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ixdato.koops.adapter.OrderSalesReportAdapter;
import com.ixdato.koops.databinding.AbstractSalesReportBinding;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.model.report.OrderSalesReport;
import com.ixdato.koops.model.report.ReportResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.EndlessScrollListener;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderReportActivity extends AppCompatActivity {
    private AbstractSalesReportBinding binding;
    private Context context;
    private OrderSalesReportAdapter adapter;
    private ArrayList<OrderSalesReport> orders;
    private String fromDate;
    private String toDate;
    /**
     * Sort key sent with every request; it starts as "quantity" and the menu switches it between
     * "quantity" and "amount".
     */
    private String sortBy;
    /**
     * Filter text sent with every request; it starts empty and changes only on a non-empty
     * submitted query or when the search view closes.
     */
    private String searchQuery = "";
    /**
     * Row count per page, read from settings; a response of exactly this many rows means another
     * page may follow.
     */
    private int pageSize;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Set by each accepted response. While it is false, scroll-triggered loads are skipped, so no
     * page beyond the first is asked for until a full page has arrived.
     */
    private boolean hasMorePages = false;

    private int accountId;
    /**
     * True once a submitted search has been sent; the close listener checks it together with
     * searchQuery to decide whether an unfiltered reload is needed.
     */
    private boolean searching = false;
    /**
     * Incremented by every first-page load; each callback compares it to the value captured at
     * send time and ignores the response when the two differ.
     */
    private int loadGeneration = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_report);
        // The application context is used for preferences, connection checks, requests, toasts and
        // the adapter throughout the activity.
        context = getApplicationContext();

        pageSize = SettingPrefs.getLimit(context);

        // Without extras there is no date range to report on, so the activity finishes at once and
        // nothing else is set up.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            accountId = UserPrefs.getAccountId(context);
            // The intent carries dates in day-month-year form and the request needs
            // year-month-day, so both ends of the range are converted with these patterns.
            fromDate = DateFormatUtils.convertDate(
                    extra.getString("report_from_date"),
                    "dd-MM-yyyy",
                    "yyyy-MM-dd");

            toDate = DateFormatUtils.convertDate(
                    extra.getString("report_to_date"),
                    "dd-MM-yyyy",
                    "yyyy-MM-dd");

            sortBy = "quantity";

            binding.toolbarBinding.toolbarTitle.setText(R.string.string_title_order_report);
            setSupportActionBar(binding.toolbarBinding.toolbar);
            // The built-in title is hidden because the text is shown in the toolbar's own title
            // view, set above.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            orders = new ArrayList<>();
            binding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(layoutManager);
            adapter = new OrderSalesReportAdapter(context, orders);
            binding.recyclerView.setAdapter(adapter);

            endlessScrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page_No) {
                    // check internet connection
                    if (NetworkUtils.isConnected(context)) {
                        if (hasMorePages) {
                            // The value sent is pageSize times the listener's page count; a page
                            // size of 20 and page 2 send 40. Every other caller sends 0 for the
                            // first page.
                            loadOrderReport(pageSize * page_No);
                        }
                        // internet is not available
                    } else {
                        AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            };

            binding.recyclerView.addOnScrollListener(endlessScrollListener);

            binding.emptyLayoutBinding.emptyTextView.setText(R.string.string_order_report_empty_string);
            binding.emptyLayoutBinding.emptyImageView.setImageResource(R.drawable.ic_nav_report);

            // check internet connection
            if (NetworkUtils.isConnected(context)) {
                // When online, the first page is loaded. When offline, the spinner is hidden and
                // the sync-now view is offered as the way to retry.
                loadOrderReport(0);

                // internet is not available
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                binding.progressBar.setVisibility(View.GONE);
                binding.syncNowViewBinding.rootLayout.setVisibility(View.VISIBLE);
            }

            binding.syncNowViewBinding.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check internet connection
                    if (NetworkUtils.isConnected(context)) {
                        binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                        // Resetting the listener and clearing the rows before reloading makes the
                        // load start again from the first page, so rows are not appended twice.
                        endlessScrollListener.resetState();
                        orders.clear();

                        loadOrderReport(0);
                        // internet is not available
                    } else {
                        AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            });


        } else {
            finish();
        }

    }

    /**
     * Sends one report request for the given page value and handles the reply in the callback. A
     * value of 0 starts a new generation, so any response still pending from earlier requests,
     * first page or later, is dropped when it arrives. Later-page loads reuse the current
     * generation and are kept unless a new first-page load has begun. The spinner is shown before
     * sending and hidden by whichever accepted callback runs.
     */
    private void loadOrderReport(int page_number) {
        binding.progressBar.setVisibility(View.VISIBLE);
        if (page_number == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        Call<ReportResponse> call = RetrofitProvider.createApi(context).getOrderReport(
                fromDate,
                toDate,
                accountId,
                sortBy,
                searchQuery,
                page_number
        );
        call.enqueue(new AuthAwareCallback<ReportResponse>(context, call) {
            @Override
            public void onSuccess(ReportResponse response) {
                if (generation != loadGeneration) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                ArrayList<OrderSalesReport> list = response.getReportResponse();
                // Exactly a full page means another may exist: with a page size of 20, a reply of
                // 20 rows keeps loading on scroll, while 13 rows stops it.
                if (list.size() == pageSize) {
                    hasMorePages = true;
                } else {
                    hasMorePages = false;
                }

                // if list is > 0 
                if (list.size() > 0) {
                    // Rows are appended, so any caller that starts over must clear orders first,
                    // as every reload path does.
                    orders.addAll(list);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.VISIBLE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);

                    // The total arrives as a string and is parsed with Double.parseDouble, which
                    // throws NumberFormatException if it is not a number. It is then formatted
                    // with the currency code from settings, read as HTML.
                    double total = Double.parseDouble(response.getTotal());
                    binding.totalAmountTextView.setText(
                            String.format(
                                    getString(R.string.string_format_amount_with_currency_sign),
                                    Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)),
                                    total
                            )
                    );

                    // if list is 0  
                } else {

                    // An empty page after earlier pages leaves the list as it is; only a reload
                    // that found nothing shows the empty view.
                    if (orders.size() <= 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
                        binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                        binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                        binding.totalAmountView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Call<ReportResponse> call, Response<ReportResponse> response) {
                // The base callback runs before the generation check, so its handling takes place
                // even for a response that is then ignored here.
                super.onError(call, response);
                if (generation != loadGeneration) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                // If rows are already shown, an error on a later page keeps them visible and only
                // hides the spinner.
                if (orders.size() <= 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (generation != loadGeneration) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                if (orders.size() <= 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.totalAmountView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_report, menu);

        final SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_order_report_search).getActionView();
        // The maximum width lets the expanded search view span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));

        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searching = false;
                if (!TextUtils.isEmpty(query)) {
                    // Removes every character outside space, letters, digits and _@.%*()#&+-; for
                    // example "ab$c!" becomes "abc".
                    String cleanedQuery = query.replaceAll("[^ a-zA-Z0-9_@.%*()#&+-]+", "");

                    // A query made only of removed characters is rejected and the field cleared,
                    // with no request, keeping the filter of the rows shown.
                    if (cleanedQuery.equals("")) {
                        Toast toast = Toast.makeText(context,
                                "Special Characters not Allowed",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();

                        // Passing true submits the empty text, which calls this listener again,
                        // where the empty query is skipped by the isEmpty check.
                        searchView.setQuery("", true);
                        return false;
                    }
                    searchQuery = cleanedQuery;

                    // check internet connection
                    if (NetworkUtils.isConnected(context)) {
                        // The flag is set only once a filtered request is actually sent.
                        searching = true;
                        endlessScrollListener.resetState();
                        orders.clear();
                        loadOrderReport(0);
                        // internet is not available
                    } else {
                        // Offline, the new filter stays in searchQuery and the sync-now view is
                        // shown, so a retry loads with this query.
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                        binding.syncNowViewBinding.rootLayout.setVisibility(View.VISIBLE);
                        binding.totalAmountView.setVisibility(View.GONE);
                        binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);

                        AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                // searchQuery changes only on submit or close, so scroll and sort loads keep the
                // filter of the rows shown.
                return false;
            }
        });


        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // check internet connection
                if (NetworkUtils.isConnected(context)) {
                    // Reloads the unfiltered list only if a filtered search was loaded or its
                    // text was submitted. Closing without a search leaves the list as it is.
                    if (searching || !TextUtils.isEmpty(searchQuery)) {
                        searching = false;
                        searchQuery = "";
                        endlessScrollListener.resetState();
                        orders.clear();
                        loadOrderReport(0);
                    }
                    // internet is not available
                } else {
                    // The search is closed, so a sync-now retry loads the unfiltered list.
                    searching = false;
                    searchQuery = "";
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.totalAmountView.setVisibility(View.GONE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // home menu
        if (id == android.R.id.home) {
            // The up arrow closes the activity.
            finish();

            // sort by quantity clicked
        } else if (id == R.id.menu_order_report_sort_by_quantity) {
            // check internet connection
            if (NetworkUtils.isConnected(context)) {
                sortBy = "quantity";
                endlessScrollListener.resetState();
                orders.clear();
                loadOrderReport(0);
                // These views are hidden after loadOrderReport has shown the spinner; Retrofit
                // delivers the callback later on the main thread, so the callback sets the final
                // visibility.
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                binding.totalAmountView.setVisibility(View.GONE);
                // internet is not available
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
            }

            // sort by amount clicked
        } else if (id == R.id.menu_order_report_sort_by_amount) {
            // check internet connection
            if (NetworkUtils.isConnected(context)) {
                // Same reload as the quantity branch, but ordered by amount.
                sortBy = "amount";
                endlessScrollListener.resetState();
                orders.clear();
                loadOrderReport(0);
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                binding.totalAmountView.setVisibility(View.GONE);
                // internet is not available
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
