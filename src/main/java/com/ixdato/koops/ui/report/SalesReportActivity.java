/*
 * Shows a server-side sales report for a date range as a paged list with a running total, and lets
 * the user search it and sort it by quantity or amount. onCreate reads the range from the
 * launching intent, builds the list and an endless-scroll listener, and loads the first page.
 * loadReports enqueues one request, and its callbacks append rows or switch among the list, empty,
 * error and sync-now views. Search submit, search close, the sort choices and the sync-now button
 * each clear salesReports, reset the scroll listener and call loadReports(0). The shared
 * requestGeneration counter makes callbacks of superseded requests do nothing.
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

public class SalesReportActivity extends AppCompatActivity {

    private Context context;
    private OrderSalesReportAdapter adapter;
    /**
     * Rows per page, read from settings; a response with exactly this many rows is taken to mean
     * another page may follow.
     */
    private int pageSize;
    /**
     * Gates the endless-scroll loader and is set only by a successful response.
     */
    private boolean hasMorePages = false;
    /**
     * Holds the cleaned text of the last submitted search, or empty when no search applies;
     * onClose checks it to decide whether a reload is needed.
     */
    private String searchQuery = "";
    private boolean searching = false;
    /**
     * Both dates hold the year-month-day form produced in onCreate and go unchanged into every
     * request.
     */
    private String fromDate;
    private String toDate;
    private String sortField;
    private int accountId;
    /**
     * Backing list given to the adapter; it is cleared before every reload from offset 0 and
     * appended to by each successful page, and the callbacks test its size to tell a first page
     * from a later one.
     */
    private ArrayList<OrderSalesReport> salesReports;
    private EndlessScrollListener scrollListener;
    private AbstractSalesReportBinding binding;
    /**
     * Incremented for each load from offset 0; a callback whose captured value differs from the
     * current one returns at once, so a late response for an old search or sort cannot add rows or
     * change views. Later pages keep the generation of the load that started them.
     */
    private int requestGeneration;

    /**
     * Requests one page starting at row offset and updates the views from the result; callers that
     * start over must clear salesReports and reset scrollListener first, since rows are appended.
     * Example: a quantity-sorted load runs as generation 3, the user picks amount and generation 4
     * starts; when the quantity response arrives, 3 differs from 4 and it is dropped without
     * touching the list, the total or the progress bar.
     */
    private void loadReports(int offset) {
        binding.progressBar.setVisibility(View.VISIBLE);
        if (offset == 0) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // Every request sends the current searchQuery and sortField; searchQuery changes only
        // when a search is submitted or closed.
        Call<ReportResponse> mCall = RetrofitProvider.createApi(context)
                .getSalesReport(fromDate, toDate, accountId, sortField, searchQuery, offset);
        mCall.enqueue(new AuthAwareCallback<ReportResponse>(context, mCall) {
            @Override
            public void onSuccess(ReportResponse response) {
                if (generation != requestGeneration) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                ArrayList<OrderSalesReport> orderSalesReportArrayList = response.getReportResponse();

                // A full page means more may follow: with pageSize 20, a page of 20 rows sets it
                // true and a page of 13 sets it false, which stops further scroll loads.
                hasMorePages = orderSalesReportArrayList.size() == pageSize;

                if (orderSalesReportArrayList.size() > 0) {
                    salesReports.addAll(orderSalesReportArrayList);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.VISIBLE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                    // The total comes from the response rather than from summing rows and is
                    // rewritten with each page; getTotal must be a numeric string, since
                    // Double.parseDouble throws otherwise. The currency code goes through
                    // Html.fromHtml, so an HTML entity stored in settings shows as its character.
                    binding.totalAmountTextView.setText(String.format(getString(R.string.string_format_amount_with_currency_sign),
                            Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)),
                            Double.parseDouble(response.getTotal())));
                } else if (salesReports.size() <= 0) {
                    // Reached only for an empty page while nothing is shown yet; an empty later
                    // page leaves the existing rows and total in place.
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call<ReportResponse> call, Response<ReportResponse> response) {
                // The base callback runs before the generation check, so it also runs for stale
                // responses.
                super.onError(call, response);
                if (generation != requestGeneration) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                // The error view replaces the list only when no rows are shown; a failed later
                // page keeps the rows already loaded, and hasMorePages is left unchanged.
                if (salesReports.size() <= 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                // Same handling as onError, for a call that threw instead of returning a response,
                // such as a network failure.
                super.onFailure(call, t);
                if (generation != requestGeneration) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                if (salesReports.size() <= 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sales_report);
        context = getApplicationContext();
        pageSize = SettingPrefs.getLimit(context);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no date range to report on, so the activity finishes at once.
        if (bundle != null) {
            // The account comes from saved user preferences, not from the intent.
            accountId = UserPrefs.getAccountId(context);
            // The extras hold dates as day-month-year; the API receives year-month-day.
            fromDate = DateFormatUtils.convertDate(bundle.getString("report_from_date"), "dd-MM-yyyy", "yyyy-MM-dd");
            toDate = DateFormatUtils.convertDate(bundle.getString("report_to_date"), "dd-MM-yyyy", "yyyy-MM-dd");
            sortField = "quantity";

            binding.toolbarBinding.toolbarTitle.setText(R.string.string_title_sales_report);
            setSupportActionBar(binding.toolbarBinding.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            salesReports = new ArrayList<>();
            binding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(llm);
            // salesReports is passed to the adapter once here and afterwards is only cleared and
            // appended to, never reassigned.
            adapter = new OrderSalesReportAdapter(context, salesReports);
            binding.recyclerView.setAdapter(adapter);
            scrollListener = new EndlessScrollListener(llm) {
                @Override
                public void onLoadMore(int offset) {
                    if (NetworkUtils.isConnected(context)) {
                        if (hasMorePages) {
                            // The listener's offset argument is multiplied by pageSize to get a
                            // row offset, so 2 with pageSize 20 requests rows from 40; nothing
                            // loads once a short page has cleared hasMorePages.
                            loadReports(pageSize * offset);
                        }
                    } else {
                        AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            };
            binding.recyclerView.addOnScrollListener(scrollListener);


            binding.emptyLayoutBinding.emptyTextView.setText(R.string.string_sales_report_empty_string);
            binding.emptyLayoutBinding.emptyImageView.setImageResource(R.drawable.ic_nav_report);
            // Offline at start, the sync-now view is shown instead of the list, and its button
            // makes the first load.
            if (NetworkUtils.isConnected(context)) {
                loadReports(0);
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                binding.progressBar.setVisibility(View.GONE);
                binding.syncNowViewBinding.rootLayout.setVisibility(View.VISIBLE);
            }


            binding.syncNowViewBinding.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isConnected(context)) {
                        binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                        binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
                        // Clearing and resetting before loadReports(0) restarts page counting, so
                        // the new rows do not land after an old list.
                        salesReports.clear();
                        scrollListener.resetState();
                        loadReports(0);
                    } else {
                        AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                    }

                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_report, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.menu_order_report_search);
        final SearchView searchView =
                (SearchView) item.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Integer.MAX_VALUE lets the expanded search field take the toolbar's full width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // searching becomes true only once a query has actually been sent. onClose
                // reloads in that case, or when a query was submitted offline.

                if (!TextUtils.isEmpty(s)) {
                    // Strips every character outside space, letters, digits and _@.%*()#&+-, so
                    // "a$b!" becomes "ab". Input made only of other characters becomes empty, and
                    // the filter of the rows shown stays.
                    String cleanedQuery = s.replaceAll("[^ a-zA-Z0-9_@.%*()#&+-]+", "");
                    // setQuery with submit true re-enters onQueryTextSubmit with an empty string,
                    // which the isEmpty check above turns into a no-op.
                    if (cleanedQuery.equals("")) {
                        Toast toast = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        searchView.setQuery("", true);
                    } else {
                        // searchQuery is stored before the connectivity check, so after an offline
                        // submit the sync-now button loads with this filter.
                        searchQuery = cleanedQuery;
                        if (NetworkUtils.isConnected(context)) {
                            searching = true;
                            scrollListener.resetState();
                            salesReports.clear();
                            loadReports(0);
                        } else {
                            // Offline, the current rows are hidden behind the sync-now view but
                            // not cleared, and searching keeps its value.
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                            binding.syncNowViewBinding.rootLayout.setVisibility(View.VISIBLE);
                            binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                            binding.totalAmountView.setVisibility(View.GONE);
                            AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typed text is applied only on submit, because loadReports reads searchQuery
                // directly.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (NetworkUtils.isConnected(context)) {
                    // Reloading is skipped when no search was applied, so closing an unused search
                    // field does not refetch.
                    if (searching || !TextUtils.isEmpty(searchQuery)) {
                        searching = false;
                        searchQuery = "";
                        scrollListener.resetState();
                        salesReports.clear();
                        loadReports(0);
                    }
                } else {
                    // The search is closed, so a sync-now retry loads the unfiltered list.
                    searching = false;
                    searchQuery = "";
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
                    binding.syncNowViewBinding.rootLayout.setVisibility(View.VISIBLE);
                    binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
                    binding.totalAmountView.setVisibility(View.GONE);
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
                // Returning false keeps the SearchView's own close handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_order_report_sort_by_amount) {
            // Offline, the sort field is left unchanged and nothing reloads.
            if (NetworkUtils.isConnected(context)) {
                sortField = "amount";
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                return super.onOptionsItemSelected(item);
            }
            // Same restart as a search: clear, reset, then load from offset 0 under a new
            // generation.
            scrollListener.resetState();
            salesReports.clear();
            loadReports(0);
            // Views are hidden after the request is queued; its callback runs later and shows the
            // list, empty or error view, so only the progress bar shows meanwhile.
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
            binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
            binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
            binding.totalAmountView.setVisibility(View.GONE);
        } else if (item.getItemId() == R.id.menu_order_report_sort_by_quantity) {
            if (NetworkUtils.isConnected(context)) {
                sortField = "quantity";
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                return super.onOptionsItemSelected(item);
            }
            scrollListener.resetState();
            salesReports.clear();
            loadReports(0);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
            binding.syncNowViewBinding.rootLayout.setVisibility(View.GONE);
            binding.somethingWentWrongBinding.rootLayout.setVisibility(View.GONE);
            binding.totalAmountView.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }
}
