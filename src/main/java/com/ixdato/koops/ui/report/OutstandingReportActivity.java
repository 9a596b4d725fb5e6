/*
 * Shows the outstanding report as one list fetched in a single request, with no paging or filter.
 * onCreate sets up the toolbar, list and empty view, then calls loadOutstandingReport. That method
 * either sends the request or, when offline with nothing shown, displays the sync-now view. The
 * sync-now button clears the rows and calls the same loader, whose callbacks append rows and
 * switch between the list, empty and error views.
 */
package com.ixdato.koops.ui.report;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.ixdato.koops.adapter.OutstandingAdapter;
import com.ixdato.koops.databinding.RecyclerBaseBinding;
import com.ixdato.koops.model.outstanding.Outstanding;
import com.ixdato.koops.model.outstanding.OutstandingResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OutstandingReportActivity extends AppCompatActivity {
    RecyclerBaseBinding binding;
    Context context;
    ArrayList<Outstanding> outstandings;
    OutstandingAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font handling to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_outstanding_report);
        context = this.getApplicationContext();
        outstandings = new ArrayList<>();

        binding.toolbar.toolbarTitle.setText(R.string.string_title_outstanding_report);
        setSupportActionBar(binding.toolbar.toolbar);
        // The action bar title is enabled but set to empty; the visible text comes from the
        // toolbar's title view, set above.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new OutstandingAdapter(outstandings, context);
        binding.recyclerView.setAdapter(adapter);

        binding.emptyView.emptyTextView.setText(R.string.string_report_no_record);
        binding.emptyView.emptyImageView.setImageResource(R.drawable.ic_nav_report);

        // Called with no connection check, because the loader checks the connection itself.
        loadOutstandingReport();

        binding.syncNowView.syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check internet connection
                if (NetworkUtils.isConnected(context)) {
                    binding.syncNowView.rootLayout.setVisibility(View.GONE);

                    // Clearing first keeps a retry from appending rows to an earlier result.
                    outstandings.clear();

                    loadOutstandingReport();

                    // internet is not available
                } else {
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        });

    }



    /**
     * Offline with rows already shown, nothing changes; offline with no rows, only the sync-now
     * view is left visible. Online, the spinner shows until one of the callbacks hides it.
     */
    private void loadOutstandingReport(){
        if(NetworkUtils.isConnected(context)){
            binding.progressBar.setVisibility(View.VISIBLE);

            Call<OutstandingResponse> call = RetrofitProvider.createApi(context).getOutstandingReport();
            call.enqueue(new AuthAwareCallback<OutstandingResponse>(context, call) {
                @Override
                public void onSuccess(OutstandingResponse response) {
                    binding.progressBar.setVisibility(View.GONE);
                    ArrayList<Outstanding> list = response.getOutstandingList();

                    // if list is > 0
                    if(list.size() > 0){
                        // Rows are appended to the list the adapter was given, and then the
                        // adapter is told the whole set changed.
                        outstandings.addAll(list);
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyView.rootLayout.setVisibility(View.GONE);
                        binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                        binding.syncNowView.rootLayout.setVisibility(View.GONE);

                        // if list is 0
                    } else {
                        // An empty response shows the empty view only when no rows are held from
                        // earlier.
                        if(outstandings.size() == 0){
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
                            binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                            binding.syncNowView.rootLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Call<OutstandingResponse> call, Response<OutstandingResponse> response) {
                    super.onError(call, response);
                    // Unlike the empty-response branch, error and failure hide the list and show
                    // the error view whatever rows are held.
                    binding.progressBar.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyView.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
                    binding.syncNowView.rootLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<OutstandingResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyView.rootLayout.setVisibility(View.GONE);
                    binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
                    binding.syncNowView.rootLayout.setVisibility(View.GONE);
                }
            });

        } else {
            if(outstandings.size() == 0){
                binding.progressBar.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.rootLayout.setVisibility(View.GONE);
                binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
                binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item closes the activity, including the up arrow enabled in onCreate.
        finish();


        return super.onOptionsItemSelected(item);
    }
}
