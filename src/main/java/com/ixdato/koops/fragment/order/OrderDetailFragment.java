package com.ixdato.koops.fragment.order;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdato.koops.adapter.OrderProductAdapter;
import com.ixdato.koops.attribute.AttributeFragment;
import com.ixdato.koops.databinding.OrderDetailBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.model.order.OrderResponseForId;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Provides order details
 */
public final class OrderDetailFragment extends Fragment {
    /**
     * Set in onCreateView. It formats tax amounts with exactly two decimals.
     */
    private DecimalFormat amountFormat;
    private OrderDetailBindingBase binding;
    private Context context;
    /**
     * Set by newInstanceForOrder, and read back from its JSON copy in the arguments when the
     * system recreates the fragment.
     */
    private OrderResponseForId order;
    /**
     * Filled in onCreateView from the order or from the content provider. Never null once
     * addTaxRows runs.
     */
    private ArrayList<OrderProduct> products;

    /**
     * Constructs an instance of {@link OrderDetailFragment} with supplied data
     *
     * @param _id      the mobile id of order
     * @param id       the order id (if sync) or 0 if not sync
     * @param date     the date of order
     * @param serialNo the order number
     * @param tnc      the terms and condition of order (if available)
     * @return the instance of {@link OrderDetailFragment}
     */
    public static OrderDetailFragment newInstance(int _id, int id, String date,
                                                  String serialNo, String tnc) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        /* Set order status filter as false prefill data from database otherwise
         * display data available in order
         */
        Bundle arguments = new Bundle();
        // False makes onCreateView read products and attributes from the database instead of an
        // order object.
        arguments.putBoolean("filter_status", false);
        arguments.putInt("_id", _id);
        // 0 means the order is not synced. onCreateView then looks it up by _id in the m_ columns.
        arguments.putInt("id", id);
        arguments.putString("date", date);
        arguments.putString("serial_no", serialNo);
        arguments.putString("tnc", tnc);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Constructs an instance of {@link OrderDetailFragment} with supplied order
     *
     * @param order the instance of {@link OrderResponseForId} to be displayed
     * @return a new instance of {@link OrderDetailFragment} with supplied order
     */
    public static OrderDetailFragment newInstanceForOrder(OrderResponseForId order) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        // The order object is held in the field, and kept as JSON in the arguments for a
        // fragment that the system recreates.
        fragment.order = order;
        // While set true to use data available in order
        Bundle arguments = new Bundle();
        arguments.putBoolean("filter_status", true);
        arguments.putString("order", new Gson().toJson(order));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Sums tax per tax rate over all products and adds one TextView per rate to productTaxLayout.
     * Per-unit tax is the discounted rate times tax/100. With displayRate 200, discount 10 and tax
     * 18: (200 − 20) × 18 / 100 = 32.4. At displayQuantity 3 that adds 97.2 under key 18.0.
     * Products with tax 0 or less are skipped, and an empty list adds no rows. Rows follow HashMap
     * key order, which is not the product order.
     */
    private void addTaxRows() {
        // Add tax columns
        HashMap<Double, Double> taxHashMap = new HashMap<>();
        for (int i = 0; i < this.products.size(); i++) {
            final OrderProduct product = this.products.get(i);
            final double displayRate = product.getDisplayRate();
            final double discount = product.getDiscount();
            final double displayQuantity = product.getDisplayQuantity();
            Double taxKey = product.getTax();
            // Get total tax rate component amount
            double taxRateAmount =
                    ((displayRate - ((displayRate * discount) / 100)) * taxKey) / 100;
            if (taxKey > 0) {
                Double taxHashValue = taxRateAmount * displayQuantity;
                // Products with the same tax rate add into one total.
                if (taxHashMap.containsKey(taxKey)) {
                    taxHashValue += taxHashMap.get(taxKey);
                }
                taxHashMap.put(taxKey, taxHashValue);
            }
        }
        // Create dynamic tax report and add view to tax view
        Iterator<Double> taxIterator = taxHashMap.keySet().iterator();
        while (taxIterator.hasNext()) {
            Double taxKey = taxIterator.next();
            new StringBuilder("taxKey: ").append(taxKey).append("taxHashMap: ").append(taxHashMap.get(taxKey));
            TextView taxView = new TextView(context);
            // Customise tax view
            taxView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            taxView.setTypeface(Typeface.createFromAsset(context.getAssets(), "brandon_medium.otf"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            taxView.setLayoutParams(layoutParams);
            // Context.getColor exists only from API 23. Older versions keep the colour of the
            // small text appearance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                taxView.setTextColor(context.getColor(R.color.color_gray));
            }
            // tax view text
            String taxMessage = String.format(context.getString(R.string.string_two_digit_rounding_tax), taxKey,
                    Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), amountFormat.format(taxHashMap.get(taxKey)));
            taxView.setText(taxMessage);
            // Remove if parent has by chance
            if (taxView.getParent() != null) {
                ((ViewGroup) taxView.getParent()).removeView(taxView);
            }
            binding.productTaxLayout.addView(taxView);
        }
    }

    /**
     * The layout initializer method
     *
     * @param inflater           layout inflater
     * @param container          container view
     * @param savedInstanceState saved instance state
     * @return the view in which the fragment operates
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail, container, false);
        context = getActivity();

        // Create amount formatter
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);

        // With no arguments, or with no order to show, the activity is finished, but the binding
        // root is still returned.
        Bundle bundle = getArguments();
        if (order == null && bundle != null && bundle.getString("order") != null)
            order = new Gson().fromJson(bundle.getString("order"), OrderResponseForId.class);
        if (bundle != null && !(bundle.getBoolean("filter_status") && order == null)) {
            binding.productContainer.setHasFixedSize(true);
            // Nested scrolling is off so the product list scrolls with the outer layout, not on
            // its own.
            binding.productContainer.setNestedScrollingEnabled(false);
            binding.productContainer.setLayoutManager(new LinearLayoutManager(context));
            TextView totalAmount = binding.totalAmountText;
            // True means show the order object passed in, and false means load from the database.
            if (bundle.getBoolean("filter_status")) {
                binding.orderNumberText.setText(String.valueOf(order.getSerialNo()));
                binding.orderDateText.setText(DateFormatUtils.toDisplayDate(order.getDate()));
                if (!TextUtils.isEmpty(order.getTnc())) {
                    binding.tncLayout.setVisibility(View.VISIBLE);
                    binding.tncText.setText(Html.fromHtml(order.getTnc()));
                } else {
                    binding.tncLayout.setVisibility(View.GONE);
                }
                // Null products or attributes become empty lists, so addTaxRows and the size check
                // below never see null.
                products = (order.getOrderProduct() == null) ?
                        new ArrayList<OrderProduct>() : order.getOrderProduct();
                ArrayList attributeValues =
                        (order.getAttributeValue() == null) ? new ArrayList<>() :
                                order.getAttributeValue();
                AttributeFragment.showAttributeValues(context, attributeValues,
                        binding.orderAttributeLayout);
            } else {
                int _id = bundle.getInt("_id", 0),
                        id = bundle.getInt("id", 0);
                String date = bundle.getString("date"),
                        serialNo = bundle.getString("serial_no"),
                        tnc = bundle.getString("tnc");
                products = new ArrayList<>();
                // Get database column name and order id/reference id for fetching data from database
                String columnName = (id == 0) ? "m_order_id" : "order_id";
                String columnNameForAttribute = (id == 0) ? "m_reference_id" : "reference_id";
                int orderId = (id == 0) ? _id : id;
                new StringBuilder("Order Details Fragment: OrderId = ").append(orderId)
                        .append(", MobileId = ").append(_id).append(", Base Column= ")
                        .append(columnName).append(" : ").append(date);
                // Unsynced orders show "Not Synced" instead of an order number.
                binding.orderNumberText.setText(columnName.equals("m_order_id") ? "Not Synced" :
                        "#".concat(String.valueOf(serialNo)));
                binding.orderDateText.setText(date);
                // Set terms and conditions if available
                if (!TextUtils.isEmpty(tnc)) {
                    binding.tncLayout.setVisibility(View.VISIBLE);
                    binding.tncText.setText(Html.fromHtml(tnc));
                } else {
                    binding.tncLayout.setVisibility(View.GONE);
                }
                // Inflate order attribute view
                AttributeFragment.buildOrderAttributes(context, "order", orderId,
                        columnNameForAttribute, binding.orderAttributeLayout);
                // The provider receives the order id and the column to match as query parameters.
                Uri orderProductUri = KOOPSContentProvider.orderProductUri
                        .buildUpon()
                        .appendQueryParameter("id", String.valueOf(orderId))
                        .appendQueryParameter("column_name", columnName).build();
                Cursor cursor = context.getContentResolver().query(orderProductUri, null, null, null, null);
                if (cursor != null) {
                    // Null columns get defaults: "" for text, 0.0 for numbers and 2 for
                    // decimal_point.
                    while (cursor.moveToNext()) {
                        OrderProduct product = new OrderProduct();
                        product.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" :
                                cursor.getString(cursor.getColumnIndex("name")));
                        product.setQuantity(cursor.isNull(cursor.getColumnIndex("quantity")) ? 0.0d :
                                cursor.getDouble(cursor.getColumnIndex("quantity")));
                        product.setRate(cursor.isNull(cursor.getColumnIndex("rate")) ? 0.0d :
                                cursor.getDouble(cursor.getColumnIndex("rate")));
                        product.setDisplayQuantity(cursor.isNull(cursor.getColumnIndex("display_quantity"))
                                ? 0.0d : cursor.getDouble(cursor.getColumnIndex("display_quantity")));
                        product.setDisplayRate(cursor.isNull(cursor.getColumnIndex("display_rate")) ? 0.0d :
                                cursor.getDouble(cursor.getColumnIndex("display_rate")));
                        product.setDiscount(cursor.isNull(cursor.getColumnIndex("discount")) ? 0.0d :
                                cursor.getDouble(cursor.getColumnIndex("discount")));
                        product.setImage(cursor.isNull(cursor.getColumnIndex("url")) ? "" :
                                cursor.getString(cursor.getColumnIndex("url")));
                        product.setTax(cursor.isNull(cursor.getColumnIndex("tax")) ? 0.0d :
                                cursor.getDouble(cursor.getColumnIndex("tax")));
                        product.setAmountWithTax(cursor.isNull(cursor.getColumnIndex("amount_with_tax")) ?
                                0.0d : cursor.getDouble(cursor.getColumnIndex("amount_with_tax")));
                        product.setAmountWithoutTax(cursor.isNull(cursor.getColumnIndex("amount_without_tax")) ?
                                0.0d : cursor.getDouble(cursor.getColumnIndex("amount_without_tax")));
                        product.setRemark(cursor.isNull(cursor.getColumnIndex("remark")) ? "" :
                                cursor.getString(cursor.getColumnIndex("remark")));
                        product.setDecimalPoint(cursor.isNull(cursor.getColumnIndex("decimal_point")) ? 2 :
                                cursor.getInt(cursor.getColumnIndex("decimal_point")));
                        product.setDisplayUnitName(cursor.isNull(cursor.getColumnIndex("display_unit_name")) ? ""
                                : cursor.getString(cursor.getColumnIndex("display_unit_name")));
                        products.add(product);
                    }
                    // Closed after the loop. A null cursor leaves products empty, so the
                    // no-products text shows.
                    cursor.close();
                }
            }
            // Add rows to tax view
            addTaxRows();
            if (products.size() > 0) {
                // The total TextView is handed to the adapter, and nothing in this fragment sets
                // it.
                binding.productContainer.setAdapter(
                        new OrderProductAdapter(context, products, totalAmount));
                binding.productLayout.setVisibility(View.VISIBLE);
                binding.productNotAvailableText.setVisibility(View.GONE);
            } else {
                // With no products, the product layout is hidden and the not-available text is
                // shown.
                binding.productLayout.setVisibility(View.GONE);
                binding.productNotAvailableText.setVisibility(View.VISIBLE);
            }
        } else {
            // Handle if bundle has been null
            getActivity().finish();
        }
        return binding.getRoot();
    }
}
