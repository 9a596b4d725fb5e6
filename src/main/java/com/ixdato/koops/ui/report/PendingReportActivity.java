/*
 * Lists the pending reports for the stored account and loads them page by page into a
 * RecyclerView, appending the results of each API call to one shared list. onCreate builds the
 * list, the scroll listener and the sync-now button, then loads the first page. Scrolling near the
 * end asks loadPage for the next offset. Submitting or closing a search, or pressing sync now,
 * resets the scroll state, clears the list and reloads from offset 0. A generation counter, bumped
 * on every offset-0 load, lets callbacks from earlier loads be ignored, and each outcome toggles
 * which of the recycler, empty, sync-now and error views is visible.
 */
package com.ixdato.koops.ui.report;

import android.app.SearchManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ixdato.koops.adapter.ProductThumbnailAdapter;
import com.ixdato.koops.databinding.RecyclerBaseBinding;
import com.ixdato.koops.model.report.OrderSalesReport;
import com.ixdato.koops.model.report.ReportResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.EndlessScrollListener;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PendingReportActivity extends AppCompatActivity{

    /**
     * Application context, used for prefs, network checks, the adapter and API creation, so
     * callbacks do not hold this activity through it.
     */
    private Context context;

    private RecyclerBaseBinding binding;

    private ProductThumbnailAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is changed in place (clear, addAll)
     * and the adapter is then notified rather than given a new list.
     */
    private ArrayList<OrderSalesReport> reports;

    private EndlessScrollListener scrollListener;

    /**
     * Number of items to fetch in api call
     */
    private int pageSize;

    /**
     * Flag indicating that, whether more data is available or not.
     */
    private boolean hasMoreData = false;

    /**
     * Sent with every page request; set only by a non-empty filtered search submit and reset to
     * empty when an active search is closed.
     */
    private String searchQuery = "";

    /**
     * True only after a search request was actually sent, so closing the search view reloads the
     * full list just in that case.
     */
    private boolean searchActive = false;
    /**
     * Bumped by each offset-0 load; a callback whose captured value differs belongs to a
     * superseded load and does nothing.
     */
    private int loadGeneration = 0;

    private int accountId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pending_report);
        context = getApplicationContext();
        // Page size from settings; it is both the skip step for later pages and the size that
        // signals more data may follow.
        pageSize = SettingPrefs.getLimit(context);
        accountId = UserPrefs.getAccountId(context);

        // Setting title String
        binding.toolbar.toolbarTitle.setText(R.string.string_title_pending_report);
        binding.toolbar.toolbarTitle.setText(R.string.string_title_pending_report);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initializing the report list
        reports = new ArrayList<>();

        // Setting up data in recycler view
        binding.recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ProductThumbnailAdapter(context, reports);
        binding.recyclerView.setAdapter(adapter);
        // The page number from the listener is turned into a skip offset, e.g. page 2 with
        // pageSize 20 gives skip 40; nothing is requested once a short page has set hasMoreData to
        // false.
        scrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (NetworkUtils.isConnected(context)) {
                    if (hasMoreData) {
                        loadPage(page * pageSize);
                    }
                } else {
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        // Load data
        binding.emptyView.emptyTextView.setText(R.string.string_pending_report_empty_string);
        binding.emptyView.emptyImageView.setImageResource(R.drawable.ic_nav_report);
        // Without a connection at start, the progress bar is hidden and the sync-now view is shown
        // so the user can retry.
        if (NetworkUtils.isConnected(context)) {
            loadPage(0);
        } else {
            AppUtils.showNoInternetSnackbar(context, binding.getRoot());
            binding.progressBar.setVisibility(View.GONE);
            binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
        }

        // Sync now action listener
        binding.syncNowView.syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry path: the listener state and list must be cleared before loadPage(0),
                // otherwise the new first page would be appended after stale rows and paging would
                // continue from the old page count.
                if (NetworkUtils.isConnected(context)) {
                    // Everything need to be reset here
                    binding.syncNowView.rootLayout.setVisibility(View.GONE);
                    scrollListener.resetState();
                    reports.clear();
                    loadPage(0);
                } else {
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        });
    }

    /**
     * Shows the progress bar and requests one page at the given offset using the current search
     * query; the result is handled by the callback below.
     */
    private void loadPage(int skip) {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Only a fresh load starts a new generation; a next-page load keeps the current one, so
        // its results are still applied unless a reset happened while it was in flight.
        if (skip == 0) {
            loadGeneration++;
        }
        // Captured per request, e.g. a search submitted while page 0 loads raises the counter from
        // 1 to 2, and the older callback holding 1 returns early.
        final int generation = loadGeneration;
        Call pendingReportCall = RetrofitProvider
                .createApi(context)
                .getPendingReport(accountId, searchQuery, skip);
        pendingReportCall.enqueue(
                new AuthAwareCallback<ReportResponse>(context, pendingReportCall) {
                    @Override
                    public void onSuccess(ReportResponse orderResponse) {
                        // Stale response from a load that was replaced by a reset; its rows must
                        // not be added to the new list.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Removing progress bar
                        binding.progressBar.setVisibility(View.GONE);

                        // Reading the reports from the response
                        ArrayList<OrderSalesReport> salesReportList = orderResponse.getReportResponse();

                        // Checking if more data is present or not.
                        hasMoreData = salesReportList.size() == pageSize;

                        // A full page (e.g. 20 items with pageSize 20) keeps paging on, while 13
                        // items stops it. A non-empty page is appended and shown; an empty page
                        // shows the empty view only if nothing was loaded before, otherwise the
                        // existing rows stay as they are.
                        if(salesReportList.size() > 0)
                        {
                            reports.addAll(salesReportList);

                            // Notifying the adapter of new load of Items
                            adapter.notifyDataSetChanged();

                            // Setting visibility of recycler view
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            binding.emptyView.rootLayout.setVisibility(View.GONE);
                            binding.syncNowView.rootLayout.setVisibility(View.GONE);
                            binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                        }
                        else if (reports.size() == 0) {
                            // Setting visibility of recycler view
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
                            binding.syncNowView.rootLayout.setVisibility(View.GONE);
                            binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // The parent callback runs before the generation check, so it sees every
                        // error response, stale or not.
                        super.onError(call, response);
                        if (generation != loadGeneration) {
                            return;
                        }

                        // Removing progress bar
                        binding.progressBar.setVisibility(View.GONE);

                        // The error view replaces the list only when nothing has been loaded yet;
                        // a failed later page leaves the loaded rows visible.
                        if (reports.size() <= 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.rootLayout.setVisibility(View.GONE);
                            binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
                            binding.syncNowView.rootLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        if (generation != loadGeneration) {
                            return;
                        }

                        // Removing progress bar
                        binding.progressBar.setVisibility(View.GONE);

                        // Same rule as for error responses: already loaded rows stay visible after
                        // a network failure on a later page.
                        if (reports.size() <= 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.rootLayout.setVisibility(View.GONE);
                            binding.syncNowView.rootLayout.setVisibility(View.GONE);
                            binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pending_report, menu);

        /* Associate searchable configuration with the SearchView */
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_pending_report_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Strips every character outside letters, digits, space and _ @ . % * ( ) # & + -
            // before searching, e.g. "a$b" becomes "ab". Empty input does nothing and does not
            // change searchActive.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search state changes only when a search request is actually sent. Closing
                // the search then reloads only after a real search.
                if (!TextUtils.isEmpty(query)) {
                    // Filtering query input string.
                    String filteredQuery = query.replaceAll("[^ a-zA-Z0-9_@.%*()#&+-]+", "");
                    // Toast if no characters left after filtering.
                    if (filteredQuery.equals("")) {
                        Toast toast = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        // Input made only of disallowed characters, e.g. "$$", is cleared; the
                        // resulting empty submit is ignored by the isEmpty check above.
                        searchView.setQuery("", true);
                    } else {
                        if (NetworkUtils.isConnected(context)) {
                            // Query and flag are set only when online, so an offline submit leaves
                            // the previous search state untouched and shows the sync-now view
                            // instead.
                            searchQuery = filteredQuery;
                            searchActive = true;
                            scrollListener.resetState();
                            reports.clear();
                            loadPage(0);
                        } else {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.rootLayout.setVisibility(View.GONE);
                            binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
                            binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                            AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                }
                // Returning false leaves the SearchView to perform its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing a search reloads only if a search was actually sent; offline, the list
                // is hidden and sync-now is shown whether or not a search was active.
                if (NetworkUtils.isConnected(context)) {
                    // If search is active reload all the items
                    if (searchActive) {
                        searchActive = false;
                        searchQuery = "";
                        scrollListener.resetState();
                        reports.clear();
                        loadPage(0);
                    }
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyView.rootLayout.setVisibility(View.GONE);
                    binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
                    binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
                // Returning false lets the SearchView carry out its normal close behaviour.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar up arrow closes the activity; other items fall through to the default
            // handling.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
