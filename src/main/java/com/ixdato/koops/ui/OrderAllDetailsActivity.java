/*
 * Shows one order in three tabs (ORDER, DISPATCH, ACTIVITY), fed either by a live server response
 * or by the local content provider. With the "filter_status" extra, getOrderDetail fetches the
 * order and its objects are handed straight to the tab fragments. Otherwise the tabs get row and
 * order ids; if the provider holds no order_product rows for the order, getReSyncOrderById runs
 * first and its lists are inserted into the provider before the tabs are built. Offline or failed
 * requests swap the pager for a sync-now panel or an error panel. The sync-now button retries the
 * route that filterStatus selects, and each request shows a progress dialog until it finishes.
 */
package com.ixdato.koops.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixdato.koops.databinding.TabbedPagerBaseBinding;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.attribute.ActivityLogger;
import com.ixdato.koops.fragment.order.OrderDetailFragment;
import com.ixdato.koops.fragment.order.OrderDispatchFragment;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.model.order.OrderList;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.model.order.OrderResponseForId;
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

/**
 * Listens for clicks on both the sync-now button and the refresh icon from the options menu.
 */
public class OrderAllDetailsActivity extends AppCompatActivity  implements View.OnClickListener{
	private String orderDate;
	private TabbedPagerBaseBinding binding;
	/**
	 * Chooses between the server-object route and the local-id route in onCreate, onClick,
	 * onCreateOptionsMenu and setupViewPager.
	 */
	private boolean filterStatus = false;
	private int rowId;
	/**
	 * Read from the "id" extra. A value of 0 skips the local product check and the refresh menu.
	 */
	private int orderId;
	private String serialNo;
	private ArrayList<Activity> activities;

	/**
	 * Filled only by fetchOrderDetail, and read by setupViewPager in the server-object route.
	 */
	private OrderResponseForId orderResponse;
	private ArrayList<OrderDelivery> deliveries;
	/**
	 * Dialog of the current resync request; showProgress replaces it on each call.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	private String termsAndConditions;
	private boolean fromNotification;
	/**
	 * Only fetchOrderDetail sets these two, so onDestroy can cancel the request and close its
	 * dialog.
	 */
	private Call detailCall;
	private ProgressDialog detailDialog;
	/**
	 * Non-null only once the refresh menu is inflated, which is why setRefreshing checks it.
	 */
	private AppCompatImageView refreshButton;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onClick(View view) {
		// The sync-now button retries by the route filterStatus selects. Any other view, such as
		// the refresh icon, always resyncs from the server.
		switch (view.getId()){
			case R.id.sync_now_button :
				if(filterStatus){
					fetchOrderDetail();
				}else {
					resyncOrder();

				}
				break;

			default:
				resyncOrder();
		}
	}


	/**
	 * Keeps fragments and titles in parallel lists. addFragment appends to both, so position i
	 * returns a fragment and its matching title. Fragments must all be added before the adapter is
	 * set on the pager.
	 */
	final class TabPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		TabPagerAdapter(FragmentManager fm) {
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
			return fragments.size();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_order_all_details);
		context = getApplicationContext();
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Keeps up to three pages on each side alive, so all three tabs stay created once built.
		binding.viewPager.setOffscreenPageLimit(3);
		binding.syncNowView.syncNowButton.setOnClickListener(OrderAllDetailsActivity.this);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			filterStatus = bundle.getBoolean("filter_status");
			rowId = bundle.getInt("_id");
			orderId = bundle.getInt("id");
			orderDate = bundle.getString("date");
			serialNo = bundle.getString("serial_no");
			termsAndConditions = bundle.getString("tnc");
			// Defaults to false. When true, setupViewPager opens on the ACTIVITY tab.
			fromNotification = bundle.getBoolean("is_notification", false);

		}
		if (filterStatus) {
			fetchOrderDetail();
		} else {
			// Checks whether the provider already holds product rows for this order. For orderId
			// 42 the selection is "order_id=42". A count of zero triggers a resync before the tabs
			// exist, and a null cursor goes straight to building the tabs.
			if (orderId != 0) {
				Uri.Builder builder = KOOPSContentProvider.tableRecordUri.buildUpon();
				builder.appendQueryParameter("tables", "order_product");
				Cursor cursor = context.getContentResolver().query(builder.build(), null, "order_id=" + orderId, null, null);
				if (cursor != null && cursor.getCount() == 0) {
					resyncOrder();
					cursor.close();
				} else {
					if (cursor != null)
						cursor.close();
					setupViewPager(binding.viewPager);
					binding.tabLayout.setupWithViewPager(binding.viewPager);
				}
			} else {
				setupViewPager(binding.viewPager);
				binding.tabLayout.setupWithViewPager(binding.viewPager);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The refresh icon appears only in the local route, and only when the order id is nonzero.
		if (filterStatus || orderId == 0) {
			return super.onCreateOptionsMenu(menu);
		}
		getMenuInflater().inflate(R.menu.menu_order_detali_activity, menu);

		// The action view serves as the button so it can spin. Its clicks go to onClick's default
		// branch, which calls resyncOrder.
		refreshButton = (AppCompatImageView) menu.findItem(R.id.menu_order_detail_refresh).getActionView();
		refreshButton.setOnClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item reaching here, including the up arrow, closes the activity.
		finish();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (detailCall != null)
			detailCall.cancel();
		if (detailDialog != null && detailDialog.isShowing())
			detailDialog.dismiss();
		super.onDestroy();
	}

	private void fetchOrderDetail() {
		// Offline, the pager is swapped for the sync-now panel and no request is made. The panel's
		// button calls this method again.
		if(!NetworkUtils.isConnected(context)){
			binding.viewPager.setVisibility(View.GONE);
			binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
			binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
			AppUtils.showNoInternetSnackbar(context,binding.getRoot());
			return;
		}
		binding.syncNowView.rootLayout.setVisibility(View.GONE);
		binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
		binding.viewPager.setVisibility(View.VISIBLE);

		// A local reference captured by the callbacks, so each request dismisses its own dialog.
		// It is also kept in detailDialog for onDestroy.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Getting Order Detail");

		progressDialog.show();
		detailDialog = progressDialog;

		final Call call = RetrofitProvider.createApi(context).getOrderDetail(orderId);
		detailCall = call;
		call.enqueue(new AuthAwareCallback<OrderResponseForId>(this, call) {
			@Override
			public void onSuccess(OrderResponseForId response) {
				// Stored so that setupViewPager can pass the order, deliveries and activities to
				// the tabs.
				orderResponse = response;
				activities = orderResponse.getActivity();
				deliveries = orderResponse.getOrderDelivery();
				setupViewPager(binding.viewPager);
				binding.tabLayout.setupWithViewPager(binding.viewPager);
				progressDialog.dismiss();
			}

			@Override
			public void onError(Call call, Response response) {
				super.onError(call, response);
				Toast.makeText(context, R.string.error_something_problem, Toast.LENGTH_LONG).show();
				binding.syncNowView.rootLayout.setVisibility(View.GONE);
				binding.viewPager.setVisibility(View.GONE);
				binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call call, Throwable e) {
				// A call cancelled at destroy has no screen left to show its error on.
				if (call.isCanceled())
					return;
				super.onFailure(call, e);
				StringBuilder builder = new StringBuilder();
				builder.append("Exception : ");
				builder.append(e.getLocalizedMessage());
				binding.syncNowView.rootLayout.setVisibility(View.GONE);
				binding.viewPager.setVisibility(View.GONE);
				binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
				Toast.makeText(context, R.string.error_something_problem, Toast.LENGTH_LONG).show();
				progressDialog.dismiss();

			}
		});
	}

	private void setupViewPager(ViewPager viewPager) {

		// A new adapter on each call, so a retry replaces the earlier tabs. Both routes yield the
		// same three tab titles in the same order.
		OrderAllDetailsActivity.TabPagerAdapter adapter = new OrderAllDetailsActivity.TabPagerAdapter(getSupportFragmentManager());
		if (filterStatus) {
			// Server route: the tabs receive the fetched objects instead of ids.
			adapter.addFragment(OrderDetailFragment.newInstanceForOrder(orderResponse), "ORDER");
			adapter.addFragment(OrderDispatchFragment.newInstanceForDeliveries(deliveries), "DISPATCH");
			adapter.addFragment(ActivityLogger.newInstanceFromActivities(orderId, "order", activities), "ACTIVITY");

		} else {
			// Local route: the tabs receive ids and look their data up through the provider.
			adapter.addFragment(OrderDetailFragment.newInstance(rowId, orderId, orderDate, serialNo,termsAndConditions), "ORDER");
			adapter.addFragment(OrderDispatchFragment.newInstance(orderId),"DISPATCH");
			adapter.addFragment(ActivityLogger.newInstanceByIds(rowId, orderId, "order",serialNo), "ACTIVITY");

		}
		viewPager.setAdapter(adapter);
		// Index 2 is the ACTIVITY tab. Selected here, once the tabs exist on every path.
		if (fromNotification)
			viewPager.setCurrentItem(2);
	}


	/**
	 * Spins the refresh icon during a resync and stops it afterwards. It does nothing while the
	 * menu has not been inflated.
	 */
	private void setRefreshing(final boolean refreshing) {
		if (refreshButton != null) {
			if (refreshing) {
				// Starting the animation is posted to the current thread's looper, while stopping
				// it runs at once.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Animation rotateAnimation = AnimationUtils.loadAnimation(OrderAllDetailsActivity.this, R.anim.button_rotate);
						refreshButton.startAnimation(rotateAnimation);
					}
				});
			} else {
				refreshButton.clearAnimation();
			}
		}
	}


	private void resyncOrder() {
		// Same offline handling as fetchOrderDetail: the sync-now panel shows and the method
		// returns.
		if(!NetworkUtils.isConnected(context)){
			binding.viewPager.setVisibility(View.GONE);
			binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
			binding.syncNowView.rootLayout.setVisibility(View.VISIBLE);
			AppUtils.showNoInternetSnackbar(context,binding.getRoot());
			return;
		}
		setRefreshing(true);
		binding.syncNowView.rootLayout.setVisibility(View.GONE);
		binding.somethingWentWrongView.rootLayout.setVisibility(View.GONE);
		binding.viewPager.setVisibility(View.VISIBLE);


		// Opens a new dialog in the progressDialog field, which the callbacks below dismiss.
		showProgress();
		Call call = RetrofitProvider.createApi(context).getReSyncOrderById(orderId);
		call.enqueue(new AuthAwareCallback<OrderList>(this, call) {
			@Override
			public void onSuccess(OrderList response) {

				List<Order> orderList = response.getOrder();
				// Rows are written only when the response holds at least one order. Each list is
				// inserted row by row into its own provider table: orders, products, activities,
				// deliveries, delivery products and attribute values.
				if (orderList.size() > 0) {
					for (Order order : orderList) {
						OrderAllDetailsActivity.this.getContentResolver().
								insert(KOOPSContentProvider.orderTabUri,
										order.getContentValues());
					}

					List<OrderProduct> products = response.
							getOrderProduct();
					if (products.size() > 0) {
						for (OrderProduct product : products) {
							OrderAllDetailsActivity.this.getContentResolver().
									insert(KOOPSContentProvider.orderProductUri,
											product.getContentValues());
						}
					}

					List<Activity> activityList = response.
							getActivity();
					if (activityList.size() > 0) {
						for (Activity activity : activityList) {
							OrderAllDetailsActivity.this.getContentResolver().
									insert(KOOPSContentProvider.activityUri,
											activity.getContentValues());
						}
					}

					List<OrderDelivery> deliveryList = response.getOrderDelivery();
					if (deliveryList.size() > 0) {
						for (OrderDelivery delivery : deliveryList) {
							OrderAllDetailsActivity.this.getContentResolver().
									insert(KOOPSContentProvider.orderDeliveryUri,
											delivery.getContentValues());
						}
					}

					List<OrderDeliveryProduct> deliveryProductList = response.getOrderDeliveryProduct();
					if (deliveryProductList.size() > 0) {
						for (OrderDeliveryProduct deliveryProduct : deliveryProductList) {
							OrderAllDetailsActivity.this.getContentResolver().
									insert(KOOPSContentProvider.orderDeliveryProductUri,
											deliveryProduct.getContentValues());
						}
					}

					List<AttributeValue> valueList = response.getAttributeValue();
					if (valueList.size() > 0) {
						for (AttributeValue attributeValue : valueList) {
							OrderAllDetailsActivity.this.getContentResolver().
									insert(KOOPSContentProvider.attributeValueUri,
											attributeValue.getContentValues());
						}
					}

				}
				// Tabs are built even when the order list came back empty. They then show whatever
				// the provider already holds.
				setupViewPager(binding.viewPager);
				binding.tabLayout.setupWithViewPager(binding.viewPager);
				if (progressDialog != null)
					progressDialog.dismiss();
				// Stops the refresh icon's spin once the tabs are built.
				setRefreshing(false);

			}

			@Override
			public void onError(Call call, Response response) {
				// Closes the dialog, stops the spin and replaces the pager with the error panel.
				super.onError(call, response);
				if (progressDialog != null)
					progressDialog.dismiss();

				setRefreshing(false);
				Toast.makeText(context, R.string.error_something_problem, Toast.LENGTH_LONG).show();
				binding.syncNowView.rootLayout.setVisibility(View.GONE);
				binding.viewPager.setVisibility(View.GONE);
				binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Call call, Throwable e) {
				// Network failures end the same way as server errors: the dialog closes, the spin
				// stops and the error panel is shown.
				super.onFailure(call, e);
				if (progressDialog != null)
					progressDialog.dismiss();
				setRefreshing(false);
				StringBuilder builder = new StringBuilder();
				builder.append("Exception : ");
				builder.append(e.getLocalizedMessage());
				Toast.makeText(context, R.string.error_something_problem, Toast.LENGTH_LONG).show();
				binding.syncNowView.rootLayout.setVisibility(View.GONE);
				binding.viewPager.setVisibility(View.GONE);
				binding.somethingWentWrongView.rootLayout.setVisibility(View.VISIBLE);

			}

		});
	}

	private void showProgress() {
		// Each call replaces the field, and a callback dismisses whichever dialog the field holds
		// when it runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.string_order_detail_getting_order_detail));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
