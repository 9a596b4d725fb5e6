/*
 * Shows one dispatch of an order: its header fields, its products in a list, a per-rate tax
 * breakdown and its attribute rows. onCreate reads everything from the launching intent. When the
 * "filter_status" extra is true, products and attributes are parsed from a JSON OrderDelivery.
 * Otherwise products are read from the content provider by dispatch and order id, and attributes
 * are drawn by AttributeFragment. In both paths addTaxTotals runs only after products is filled,
 * and addAttributeRows then renders the attributes list.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdato.koops.adapter.DispatchProductAdapter;
import com.ixdato.koops.attribute.AttributeFragment;
import com.ixdato.koops.databinding.DispatchBindingBase2;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DispatchProductListActivity extends AppCompatActivity {

    private Context context;
    /**
     * Filled in onCreate before addTaxTotals reads it and before the adapter receives it; never
     * null after either branch.
     */
    private ArrayList<OrderDeliveryProduct> products;
    /**
     * Only the JSON branch puts entries here; in the provider branch it stays empty, so
     * addAttributeRows adds no rows there.
     */
    private ArrayList<AttributeValue> attributes;
    private DispatchBindingBase2 binding;
    /**
     * Formats tax amounts in addTaxTotals, so it must be configured before addTaxTotals is called.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_product_list);
        context = this;
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbarTitle.setText(getString(R.string.string_dispatch_title));
        // Pattern "0" has no grouping separator, and the fraction-digit limits force exactly two
        // decimals with banker's rounding, e.g. 3.125 gives "3.12" and 3.375 gives "3.38".
        decimalFormat = new DecimalFormat("0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        Intent dispatchIntent = getIntent();
        if (dispatchIntent != null) {
            // A missing id defaults to 0, which later skips the provider query.
            int dispatchId = dispatchIntent.getIntExtra("dispatch_id", 0);
            int orderId = dispatchIntent.getIntExtra("order_id", 0);
            String serialNumber = dispatchIntent.getStringExtra("serial_no");
            String date = dispatchIntent.getStringExtra("date");
            String code = dispatchIntent.getStringExtra("code");
            String transportationName = dispatchIntent.getStringExtra("transport_name");
            String invoiceNumber = dispatchIntent.getStringExtra("invoice_no");
            String invoiceDate = dispatchIntent.getStringExtra("invoice_date");
            String terms = dispatchIntent.getStringExtra("tnc");
            boolean filterStatus = dispatchIntent.getBooleanExtra("filter_status", false);
            if (filterStatus) {
                // delivery is passed in as JSON
                String serialList = dispatchIntent.getStringExtra("order_delivery");
                Gson gsonData = new Gson();
                OrderDelivery orderDelivery = gsonData.fromJson(serialList, OrderDelivery.class);
                // Null lists from the JSON are replaced with empty ones so size(), loops and the
                // adapter never see null.
                products = orderDelivery.getDeliveryProduct() == null ? new ArrayList<OrderDeliveryProduct>() : orderDelivery.getDeliveryProduct();
                attributes = orderDelivery.getAttributeValue() == null ? new ArrayList<AttributeValue>() : orderDelivery.getAttributeValue();
                // Builds the tax rows from the products just parsed.
                addTaxTotals();

            } else {
                // delivery products are loaded from the content provider

                Uri specificQueryUri;
                Cursor cursor;

                products = new ArrayList<>();
                attributes = new ArrayList<>();
                // Only a positive dispatch id is queried; otherwise products stays empty and the
                // empty layout is shown.
                if (dispatchId > 0) {
                    specificQueryUri = KOOPSContentProvider.orderDeliveryProductUri.buildUpon()
                            .appendQueryParameter("order_delivery_id", String.valueOf(dispatchId))
                            .appendQueryParameter("order_id", String.valueOf(orderId))
                            .build();
                    cursor = getContentResolver().query(specificQueryUri, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            OrderDeliveryProduct orderDeliveryProduct = new OrderDeliveryProduct();
                            // Null columns get defaults. Quantity, rate and discount default to
                            // the string "0.0" because addTaxTotals parses the discount with
                            // Double.parseDouble. Decimal point defaults to 2.
                            orderDeliveryProduct.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
                            orderDeliveryProduct.setImage(cursor.isNull(cursor.getColumnIndex("url")) ? "" : cursor.getString(cursor.getColumnIndex("url")));
                            orderDeliveryProduct.setQuantity(cursor.isNull(cursor.getColumnIndex("quantity")) ? "0.0" : cursor.getString(cursor.getColumnIndex("quantity")));
                            orderDeliveryProduct.setRate(cursor.isNull(cursor.getColumnIndex("rate")) ? "0.0" : cursor.getString(cursor.getColumnIndex("rate")));
                            orderDeliveryProduct.setDiscount(cursor.isNull(cursor.getColumnIndex("discount")) ? "0.0" : cursor.getString(cursor.getColumnIndex("discount")));
                            orderDeliveryProduct.setTax(cursor.isNull(cursor.getColumnIndex("tax")) ? 0.0 : cursor.getDouble(cursor.getColumnIndex("tax")));
                            orderDeliveryProduct.setAmountWithTax(cursor.isNull(cursor.getColumnIndex("amount_with_tax")) ? 0.0 : cursor.getDouble(cursor.getColumnIndex("amount_with_tax")));
                            orderDeliveryProduct.setAmountWithoutTax(cursor.isNull(cursor.getColumnIndex("amount_without_tax")) ? 0.0 : cursor.getDouble(cursor.getColumnIndex("amount_without_tax")));
                            orderDeliveryProduct.setDecimalPoint(cursor.isNull(cursor.getColumnIndex("decimal_point")) ? 2 : cursor.getInt(cursor.getColumnIndex("decimal_point")));
                            // Display quantity and display rate are the values addTaxTotals
                            // multiplies to get the tax per product.
                            orderDeliveryProduct.setDisplayQuantity(cursor.getDouble(cursor.getColumnIndex("display_quantity")));
                            orderDeliveryProduct.setDisplayRate(cursor.getDouble(cursor.getColumnIndex("display_rate")));
                            orderDeliveryProduct.setDisplayUnitName(cursor.isNull(cursor.getColumnIndex("display_unit_name")) ? "" : cursor.getString(cursor.getColumnIndex("display_unit_name")));
                            products.add(orderDeliveryProduct);
                        }
                        // The cursor is closed only after every row has been copied into products.
                        cursor.close();
                    }
                }
                addTaxTotals();
                // In this branch attributes are drawn straight into attributeContainer from
                // records keyed by "order_delivery" and this dispatch id.
                AttributeFragment.showOrderAttributes(context, "order_delivery", dispatchId, "reference_id", binding.attributeContainer);

            }

            binding.textSerialNo.setText(getString(R.string.string_hash).concat(String.valueOf(serialNumber)));
            binding.textDate.setText(DateFormatUtils.toDisplayDate(date));
            // Missing or empty header extras are shown as "---".
            binding.textCode.setText(TextUtils.isEmpty(code) ? "---" : code);
            binding.textInvoiceNo.setText(TextUtils.isEmpty(invoiceNumber) ? "---" : invoiceNumber);
            binding.textInvoiceDate.setText(TextUtils.isEmpty(invoiceDate) ? "---" : invoiceDate);
            binding.textTransportName.setText(TextUtils.isEmpty(transportationName) ? "---" : transportationName);
            // Terms are rendered as HTML. The whole terms section is hidden when there is no text.
            if (!TextUtils.isEmpty(terms)) {
                binding.layoutTerms.setVisibility(View.VISIBLE);
                binding.textTerms.setText(Html.fromHtml(terms));
            } else {
                binding.layoutTerms.setVisibility(View.GONE);
            }
            addAttributeRows();

            // The adapter is attached only when there are products; an empty list shows the empty
            // layout instead of the content.
            if (products.size() > 0) {
                binding.recyclerProducts.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                binding.recyclerProducts.setLayoutManager(mLayoutManager);
                binding.recyclerProducts.setNestedScrollingEnabled(false);
                // The adapter also receives the total text view so it can fill it.
                DispatchProductAdapter myAdapter = new DispatchProductAdapter(context, products, binding.textTotal);
                binding.recyclerProducts.setAdapter(myAdapter);
                binding.layoutEmpty.setVisibility(View.GONE);
                binding.layoutContent.setVisibility(View.VISIBLE);
            } else {
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                binding.layoutContent.setVisibility(View.GONE);
            }
        } else {
            // Without an intent nothing can be loaded, so only the empty layout is shown.
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.layoutContent.setVisibility(View.GONE);

        }
    }

    /**
     * Sums tax per distinct tax rate and adds one text row per rate to taxContainer. For each
     * product the discount percentage is taken off the display rate, the rate's tax is applied,
     * and the result is multiplied by display quantity. For example, display rate 100, discount
     * "10", tax 18 and quantity 2 give 90, then 16.2, then 32.4 under key 18. A second 18% product
     * adds to that same entry. Rows follow HashMap key order, which is not the order the products
     * came in.
     */
    private void addTaxTotals() {
        /*tax block*/
        HashMap<Double, Double> taxHashMap = new HashMap<>();

        for (int j = 0; j < products.size(); j++) {
            OrderDeliveryProduct orderDeliveryProduct = products.get(j);
            double fullPrice = orderDeliveryProduct.getDisplayRate();
            // Discount is a percentage held as a string; it must parse as a number or this throws.
            double discountPercentage = Double.parseDouble(orderDeliveryProduct.getDiscount());
            double discountedPrice = fullPrice - (fullPrice * discountPercentage / 100);
            double quantity = orderDeliveryProduct.getDisplayQuantity();
            double tax = orderDeliveryProduct.getTax();
            double oneTax = discountedPrice * tax / 100;
            // Products with zero or negative tax add nothing and produce no row.
            if (tax > 0) {
                double tempAmount = 0;
                // Repeated rates accumulate into one entry, so each rate appears once in the
                // breakdown.
                if (taxHashMap.containsKey(tax)) {
                    tempAmount = taxHashMap.get(tax);
                    tempAmount = oneTax * quantity + tempAmount;
                    taxHashMap.put(tax, tempAmount);
                } else {
                    taxHashMap.put(tax, oneTax * quantity);
                }
            }
        }
        Set<Double> taxHashMapKeys = taxHashMap.keySet();
        for (Double taxKey : taxHashMapKeys) {
            TextView taxTextView = new TextView(DispatchProductListActivity.this);
            taxTextView.setTextAppearance(DispatchProductListActivity.this, android.R.style.TextAppearance_Small);
            // The font is loaded from assets anew for each tax row.
            taxTextView.setTypeface(Typeface.createFromAsset(getAssets(), "brandon_medium.otf"));
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            taxTextView.setLayoutParams(tlp);
            taxTextView.setTextColor(ContextCompat.getColor(DispatchProductListActivity.this,
                    R.color.color_gray));
            // Fills the format with the rate, the currency code from settings parsed as HTML, and
            // the two-decimal amount from decimalFormat.
            taxTextView.setText(String.format(DispatchProductListActivity.this.getString(R.string.string_two_digit_rounding_tax),
                    taxKey,
                    Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(getApplicationContext())),
                    decimalFormat.format(taxHashMap.get(taxKey))));
            if (taxTextView.getParent() != null) {
                ((ViewGroup) taxTextView.getParent()).removeView(taxTextView);
            }
            binding.taxContainer.addView(taxTextView);
        }
    }

    /**
     * Adds one inflated row per attribute to attributeContainer. A section header is shown only
     * when a row's section differs from the previous row's, so rows are grouped under headers only
     * if the list is already ordered by section. getSection must not be null, because equals is
     * called on it.
     */
    private void addAttributeRows() {
        // Holds the previous row's section; starting at null makes the first row always show its
        // header.
        String temp = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        for (AttributeValue value : attributes) {
            View view = layoutInflater.inflate(R.layout.row_order_attribute, null, false);
            TextView attribute_key = view.findViewById(R.id.sub_attribute_name);
            TextView attribute_value = view.findViewById(R.id.sub_attribute_value);
            String section = value.getSection();
            // adding section header
            if (!section.equals(temp)) {
                temp = section;
                TextView attributeTitle = view.findViewById(R.id.sub_attribute_title);
                attributeTitle.setText(section.toUpperCase());
                attributeTitle.setVisibility(View.VISIBLE);
                (view.findViewById(R.id.sub_attribute_title_devider)).setVisibility(View.VISIBLE);
            }
            // Shows the first non-empty of foreign value, option and raw value, in that order; if
            // all are empty the value text is blank.
            String valueStr = "";
            if (!TextUtils.isEmpty(value.getForeignValue())) {
                valueStr = value.getForeignValue();/*foreign value*/
            } else if (!TextUtils.isEmpty(value.getAttributeOption())) {
                valueStr = value.getAttributeOption();/*option value*/
            } else if (!TextUtils.isEmpty(value.getValue())) {
                valueStr = value.getValue();/*direct value*/
            }
            attribute_key.setText(value.getName());
            attribute_value.setText(valueStr);

            binding.attributeContainer.addView(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
