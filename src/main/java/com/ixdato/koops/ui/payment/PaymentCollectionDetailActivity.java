/*
 * Shows one payment collection in two tabs, detail and activity, loaded one of two ways chosen by
 * the "filter_status" intent extra. When that extra is true the record is fetched by id with
 * Retrofit and the tabs are built from the response; otherwise the tabs are built at once from the
 * "_id", "id" and "serial_no" extras. Helper methods toggle the pager, the error view and the
 * no-network view so that one of them shows at a time. The pending call and the shared
 * ProgressDialog are cleaned up in onDestroy. With no extras nothing is loaded.
 */
package com.ixdato.koops.ui.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ixdato.koops.attribute.ActivityLogger;
import com.ixdato.koops.attribute.PaymentCollectionDetailFragment;
import com.ixdato.koops.databinding.PaymentCollectionDetailBaseBinding;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaymentCollectionDetailActivity extends AppCompatActivity {

    private PaymentCollectionDetailBaseBinding binding;
    private Context context;

    /**
     * id comes from the "id" extra in both modes; rowId from the "_id" extra only in the local
     * mode.
     */
    private int id, rowId;
    private String serialNo;
    /**
     * Decides both how onCreate loads the data and which factory methods setupPager uses for the
     * two tabs.
     */
    private boolean filterStatus;

    private ProgressDialog progressDialog;
    /**
     * Held so onDestroy can cancel it; onFailure returns early for a canceled call, so leaving the
     * screen shows no error toast.
     */
    private Call<PaymentCollection> detailCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_collection_detail);

        context = getApplicationContext();

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filterStatus = bundle.getBoolean("filter_status", false);
            if (filterStatus) {
                id = bundle.getInt("id");
                loadDetail();
            } else {
                // The local mode shows no progress dialog and passes a null collection, which
                // setupPager does not read in this branch.
                showLoading();
                rowId = bundle.getInt("_id");
                id = bundle.getInt("id");
                serialNo = bundle.getString("serial_no");
                setupPager(binding.viewPager, null);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Despite the name this shows the pager, not a spinner, after hiding both message views.
     */
    private void showLoading() {
        setLoadErrorVisible(false);
        setNoNetworkVisible(false);
        binding.viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Tabs appear in the order fragments are added: DETAIL at position 0, ACTIVITY at 1.
     */
    private void setupPager(ViewPager viewPager, PaymentCollection paymentCollection) {
        PaymentDetailPagerAdapter paymentOrderPagerAdapter = new PaymentDetailPagerAdapter(getSupportFragmentManager());

        ActivityLogger activityLogger;

        if (filterStatus) {
            paymentOrderPagerAdapter.addFragment(PaymentCollectionDetailFragment.newInstanceFromCollection(paymentCollection), "DETAIL");
            // Needs a non-null collection, which only arrives through onSuccess in filter mode.
            activityLogger = ActivityLogger.newInstanceFromActivities(id, "payment_collection", paymentCollection.getDoneActivity());
        } else {
            paymentOrderPagerAdapter.addFragment(PaymentCollectionDetailFragment.newInstanceByIds(rowId, id), "DETAIL");
            activityLogger = ActivityLogger.newInstanceByIds(rowId, id, "payment_collection", serialNo);
        }

        paymentOrderPagerAdapter.addFragment(activityLogger, "ACTIVITY");

        viewPager.setAdapter(paymentOrderPagerAdapter);
        // Tab labels come from the adapter's getPageTitle, so the titles given to addFragment are
        // what the user sees.
        binding.tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the options menu each time the user switches tabs.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Passing false only hides the error view; showLoading is what brings the pager back.
     */
    private void setLoadErrorVisible(boolean showError) {
        if (showError) {
            binding.viewPager.setVisibility(View.GONE);
            binding.syncNowView.rootLayout.setVisibility(View.GONE);
            binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
            binding.emptyView.emptyImageView.setImageResource(R.drawable.ic_nav_payment_collection);
            binding.emptyView.emptyTextView.setText(R.string.string_payment_collection_detail_data_load_problem);
        } else {
            binding.emptyView.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also called by the try-again button, so a retry repeats the network check and a fresh
     * request.
     */
    private void loadDetail() {
        if (NetworkUtils.isConnected(context)) {
            setProgressVisible(true);
            final Call<PaymentCollection> call = RetrofitProvider.createApi(context).getPaymentCollectionDetail(String.valueOf(id));
            detailCall = call;

            //noinspection unchecked
            call.enqueue(new AuthAwareCallback<PaymentCollection>(this, call) {
                @Override
                public void onSuccess(PaymentCollection result) {
                    // The pager is shown and filled before the dialog is dismissed.
                    showLoading();
                    setupPager(binding.viewPager, result);
                    setProgressVisible(false);
                }

                @Override
                public void onError(Call call, Response response) {
                    // The base callback's handling runs first, then the error view and toast.
                    super.onError(call, response);
                    setLoadErrorVisible(true);
                    setProgressVisible(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Cancellation from onDestroy lands here, and returning early avoids touching
                    // views of a closing screen.
                    if (call.isCanceled()) {
                        return;
                    }
                    super.onFailure(call, t);
                    setLoadErrorVisible(true);
                    setProgressVisible(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            // Without a connection no request is made; the no-network view offers a retry instead.
            setNoNetworkVisible(true);
            AppUtils.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    private void setNoNetworkVisible(boolean flag) {
        if (flag) {
            binding.emptyView.rootLayout.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
            binding.syncNowView.syncNowTextView.setText(R.string.string_payment_collection_detail_no_network);
            binding.syncNowView.syncNowButton.setText(R.string.string_payment_collection_detail_try_again);

            // The listener is set again each time the view is shown; each tap calls loadDetail.
            binding.syncNowView.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDetail();
                }
            });
        } else {
            binding.syncNowView.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates and shows the dialog whatever the flag is; later calls show or
     * dismiss the same dialog.
     */
    private void setProgressVisible(boolean flag) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_message_please_wait));
            progressDialog.show();
        } else {
            if (flag) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so index i
     * in one matches index i in the other.
     */
    final class PaymentDetailPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        PaymentDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the fragment list, which setupPager fills before attaching the
            // adapter.
            return fragments.size();
        }
    }

}
