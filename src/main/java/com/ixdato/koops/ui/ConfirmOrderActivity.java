/*
 * Shows the cart stored in OrderPrefs for confirmation and turns it into a stored order. onCreate
 * fills in the date, the customer name and an attribute fragment. updateTotals then loads the
 * cart, adds one line per tax rate plus the grand total, and the loaded cart feeds the product
 * list adapter. Choosing the confirm menu item validates the fragment's attributes, inserts an
 * order row and then one row per cart product through the content provider, and stores the
 * attributes against the new order id. It then requests a sync when online, posts "placed_order"
 * on EventBus and closes; a "removed" String event recomputes totals or switches to the empty
 * view, while hasProducts and canPlaceOrder together gate the confirm action.
 */
package com.ixdato.koops.ui;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdato.koops.adapter.ConfirmProductAdapter;
import com.ixdato.koops.attribute.ActivityLogger;
import com.ixdato.koops.attribute.AttributeFragment;
import com.ixdato.koops.databinding.ConfirmOrderBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.local.SaveProduct;
import com.ixdato.koops.prefs.OrderPrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Order confirmed activity class
 */
public class ConfirmOrderActivity extends AppCompatActivity {

    private ConfirmOrderBindingBase binding; // Activity Confirm Order Binding object
    /**
     * Filled by updateTotals from OrderPrefs and loaded again when the order is placed; entries
     * are always read by position through keyAt, so the key values themselves never matter here.
     */
    private SparseArray<SaveProduct> cartProducts; // Array products to place order
    private Context context; // Context to application class
    /**
     * Created only when an order is being placed, and dismissed on both the success and the
     * failure path.
     */
    private ProgressDialog progressDialog; // Progress dialog
    private AttributeFragment attributeFragment; // Attribute fragment
    /**
     * Holds the display date from onCreate; placing the order replaces it with the date-time, and
     * that value is what goes into the order row.
     */
    private String orderDate; // Order date
    private ConfirmProductAdapter adapter; // Adapter for confirming products
    /**
     * Cleared when the adapter reports no items and never set back, so the screen stays in its
     * empty state.
     */
    private boolean hasProducts = true; // Check if product available or not
    /**
     * Cleared while an order is being written so that a second tap cannot start another insert. It
     * is restored only if the order row fails, and it is also cleared once the cart is empty.
     */
    private boolean canPlaceOrder = true; // Check if order can be placed or not
    /**
     * Two decimal places with half-even rounding, used to show the per-rate tax amounts; it uses
     * the default locale's symbols, unlike the US-locale formats whose output is parsed back.
     */
    private DecimalFormat amountFormat; // Amount Format

    /**
     * onCreate method for ConfirmOrderActivity
     *
     * @param savedInstanceState of Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting content view layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_order);
        // The application context serves preferences, colors and toasts, while view-level work
        // such as building the tax TextViews uses the activity itself.
        context = getApplicationContext();
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
        // Register subscriber for EventBus
        EventBus.getDefault().register(this);

        // Setting toolbar for the Activity and showing title and back button
        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.toolbarTitle.setText(R.string.string_title_confirm_oder);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This date is only for display; placing the order stores a fresh date-time instead.
        orderDate = DateFormatUtils.getCurrentDate();
        // Setting order date
        binding.dateText.setText(orderDate);
        // Getting user name and assign to text field
        String userName = UserPrefs.getName(context);
        binding.customerNameText.setText(userName);
        attributeFragment = new AttributeFragment();
        // The fragment is created for the "order" module and is later used both to validate and to
        // store the order's attributes.
        attributeFragment = AttributeFragment.newInstance("order");
        // Adding fragment to a layout
        getSupportFragmentManager().beginTransaction().add(R.id.confirm_order_attribute_view, attributeFragment).commit();
        // Updating total amounts
        updateTotals();
        // Creating linar layout manager
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setMeasurementCacheEnabled(false);
        binding.productList.setLayoutManager(layoutManager);
        binding.productList.setItemAnimator(new DefaultItemAnimator());
        binding.productList.setHasFixedSize(true);
        binding.productList.setNestedScrollingEnabled(false);
        // cartProducts is only filled once updateTotals has run above, so the adapter must be
        // created after that call.
        adapter = new ConfirmProductAdapter(ConfirmOrderActivity.this, cartProducts);
        binding.productList.setAdapter(adapter);
    }

    /**
     * Recomputes the totals from the cart currently in OrderPrefs. For each product, the discount
     * and offer discount percentages are summed and taken off the display rate, and tax is charged
     * on that discounted rate. The result times the rounded quantity is added to the total, and
     * the tax part is also accumulated per tax percentage. Example: rate 100, discount 10, offer
     * 0, tax 5 and quantity 2 give a unit price of 90 and tax of 4.5 per unit, so 189 is added to
     * the total and 9 under the 5 percent key.
     */
    private void updateTotals() {
        // Clears the lines from a previous call, since onEvent calls this method again after a
        // product is removed.
        binding.productTaxView.removeAllViews();
        cartProducts = OrderPrefs.getProducts(context);
        // Keyed by tax percentage, so products sharing a rate are summed into one line; products
        // with zero tax get no line.
        HashMap<Double, Double> productsTax = new HashMap<>();
        new StringBuilder("Total Products: ").append(new Gson().toJson(cartProducts));
        // US symbols guarantee a '.' decimal separator, so the formatted quantity can be read back
        // by Double.parseDouble.
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        double finalAmount = 0;
        for (int i = 0; i < cartProducts.size(); i++) {
            SaveProduct item = cartProducts.get(cartProducts.keyAt(i));
            double itemRate = item.getDisplayRate();
            new StringBuilder("DISCOUNT : ").append(item.getDiscount()).append(" : ").append(item.getOfferDiscount());
            // The quantity is rounded to the product's unit decimal places before pricing, e.g.
            // 1.256 with two places becomes 1.26.
            format.setMinimumFractionDigits(item.getUnitDecimalPoint());
            format.setMaximumFractionDigits(item.getUnitDecimalPoint());
            double discountPercentage = item.getDiscount() + item.getOfferDiscount();
            double quantity = Double.parseDouble(
                    format.format(item.getDisplayQuantity())
            );
            double tax = item.getTax();
            double oneItemAmount = itemRate - (discountPercentage * itemRate / 100);
            double taxAmount = oneItemAmount * tax / 100;
            double itemAmount = (oneItemAmount + taxAmount) * quantity;
            if (tax > 0) {
                if (productsTax.containsKey(tax)) {
                    productsTax.put(tax, productsTax.get(tax) + (taxAmount * quantity));
                } else {
                    productsTax.put(tax, taxAmount * quantity);
                }
            }
            finalAmount += itemAmount;
        }
        // One TextView per distinct tax rate; HashMap iteration order is not defined, so the lines
        // can appear in any order.
        for (Double key : productsTax.keySet()) {
            TextView tax = new TextView(ConfirmOrderActivity.this);
            tax.setTextAppearance(ConfirmOrderActivity.this, android.R.style.TextAppearance_Small);
            tax.setTypeface(Typeface.createFromAsset(getAssets(), "brandon_medium.otf"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tax.setLayoutParams(layoutParams);
            tax.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
            // Fills the resource pattern with the tax percentage, the currency symbol decoded from
            // the HTML entity kept in settings, and the accumulated tax for that rate.
            String strTax = String.format(context.getString(R.string.string_two_digit_rounding_tax),
                    key, Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), amountFormat.format(productsTax.get(key)));
            tax.setText(strTax);
            if (tax.getParent() != null) {
                ((ViewGroup) tax.getParent()).removeView(tax);
            }
            binding.productTaxView.addView(tax);
        }
        // The grand total already includes discounts and tax; the resource pattern decides how it
        // is rounded for display.
        String amount = String.format(context.getString(R.string.string_format_final_amount_with_rupee),
                Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), finalAmount);
        binding.finalAmountText.setText(amount);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its custom fonts are applied to the inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Inflating menu
     *
     * @param menu object
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm_order_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set action on options selected
     *
     * @param item MenuItem object
     * @return return boolean value
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow just closes the screen and leaves the cart untouched.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_confirm_order:
                // Both flags must be set; an empty cart or an order already in progress shows a
                // Snackbar instead.
                if (hasProducts && canPlaceOrder) {
                    // The fragment reports whether its required attributes are filled; when they
                    // are not, this branch does nothing further.
                    boolean hasData = attributeFragment.validateAttributes();
                    if (hasData) {
                        // Set before any database work, so that repeated taps during the insert
                        // are ignored.
                        canPlaceOrder = false;
                        progressDialog = new ProgressDialog(ConfirmOrderActivity.this);
                        progressDialog.setMessage(getString(R.string.string_title_alert_order_placing));
                        // Not cancelable, so the user cannot dismiss it while rows are being
                        // written.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The stored order date includes the time, unlike the date shown on
                        // screen.
                        orderDate = DateFormatUtils.getCurrentDateTime();
                        long orderId;
                        ContentValues cv_order = new ContentValues();
                        cv_order.putNull("id");
                        cv_order.put("date", orderDate);
                        cv_order.put("account_id", UserPrefs.getAccountId(context));
                        // A new order starts as pending, with id and utp stored as NULL.
                        cv_order.put("order_status", "pending");
                        cv_order.putNull("utp");
                        Uri orderTab = getContentResolver().insert(KOOPSContentProvider.orderTabUri, cv_order);
                        // parseId gives -1 when the returned URI has no last path segment; a failed
                        // insert returns no URI. In either case no product rows are written.
                        orderId = orderTab != null ? ContentUris.parseId(orderTab) : -1;
                        if (orderId != -1) {
                            // Logged only after the order row exists, using the new order id.
                            ActivityLogger.logActivity(context, "order", orderId,
                                    UserPrefs.getAccountId(context), "account", "Order :module_name generated.");
                            SettingPrefs.isBundleQuantityCounted(context);
                            // The cart is reloaded here so the order reflects what is stored now,
                            // including any removals made on this screen.
                            cartProducts = OrderPrefs.getProducts(context);
                            int productSize = cartProducts.size();
                            // Three US-locale formats are used: format rounds quantities to the
                            // unit's decimals, the local amountFormat rounds money and percentages
                            // to two decimals, and rateFormat rounds the base quantity to the
                            // product's default decimals. Each result is parsed back, so the
                            // stored values carry that rounding.
                            DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
                            format.setRoundingMode(RoundingMode.HALF_EVEN);
                            DecimalFormat amountFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
                            amountFormat.setMinimumFractionDigits(2);
                            amountFormat.setMaximumFractionDigits(2);
                            amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                            DecimalFormat rateFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
                            rateFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                            // One ContentValues per product, each inserted inside the loop; every
                            // row points to the order through m_order_id.
                            ContentValues[] productInOrder = new ContentValues[productSize];
                            for (int i = 0; i < productSize; i++) {
                                SaveProduct item = cartProducts.get(cartProducts.keyAt(i));
                                // Decimal places are reset for each product because units differ
                                // between products.
                                format.setMaximumFractionDigits(item.getUnitDecimalPoint());
                                format.setMinimumFractionDigits(item.getUnitDecimalPoint());
                                rateFormat.setMinimumFractionDigits(item.getDefaultDecimalPoint());
                                rateFormat.setMaximumFractionDigits(item.getDefaultDecimalPoint());
                                productInOrder[i] = new ContentValues();
                                productInOrder[i].put("m_order_id", orderId);
                                productInOrder[i].put("product_id", item.getId());
                                item.getQuantity();
                                double discount = Double.parseDouble(
                                        amountFormat.format(item.getDiscount() + item.getOfferDiscount()));
                                double tax = Double.parseDouble(
                                        amountFormat.format(item.getTax()));
                                double displayQuantity = Double.parseDouble(
                                        format.format(item.getDisplayQuantity())
                                );
                                double displayRate = Double.parseDouble(
                                        amountFormat.format(item.getDisplayRate())
                                );
                                // Converts the display quantity into base units, e.g. 2 boxes with
                                // a conversion rate of 12 give a base quantity of 24.
                                double baseQuantity = Double.parseDouble(
                                        rateFormat.format(displayQuantity * item.getConversationRate())
                                );
                                // Gives the price per base unit before discount and tax;
                                // continuing the example, a display rate of 120 gives 120 × 2 / 24
                                // = 10.00.
                                double rate = Double.parseDouble(amountFormat.format(((displayRate * displayQuantity) / baseQuantity)));
                                // The discount is taken off the display rate and tax is then
                                // charged on the discounted rate. Example: display rate 100,
                                // discount 10, tax 5 and quantity 2 give rateWithoutTax 90 and
                                // taxAmount 4.5, so the row stores tax_amount "9.00",
                                // amount_with_tax "189.00" and amount_without_tax "180.00".
                                double rateWithoutTax = displayRate - (displayRate * discount / 100);
                                double taxAmount = rateWithoutTax * tax / 100;
                                productInOrder[i].put("quantity", baseQuantity);
                                productInOrder[i].put("display_quantity", displayQuantity);
                                productInOrder[i].put("rate", rate);
                                productInOrder[i].put("display_rate", displayRate);
                                productInOrder[i].put("discount", discount);
                                productInOrder[i].put("status", 0);
                                productInOrder[i].put("tax", tax);
                                // These three amounts are stored as two-decimal formatted strings,
                                // while the other numeric columns are stored as doubles.
                                productInOrder[i].put("tax_amount",
                                        amountFormat.format(taxAmount * displayQuantity));
                                productInOrder[i].put("amount_with_tax",
                                        amountFormat.format((rateWithoutTax + taxAmount) * displayQuantity));
                                productInOrder[i].put("amount_without_tax",
                                        amountFormat.format(rateWithoutTax * displayQuantity));
                                productInOrder[i].put("remark", item.getRemark());
                                // A unit id of 0 means no unit and is stored as NULL; unit_id
                                // below follows the same rule.
                                if (item.getDisplayUnitId() != 0) {
                                    productInOrder[i].put("display_unit_id", item.getDisplayUnitId());
                                } else {
                                    productInOrder[i].putNull("display_unit_id");
                                }
                                if (item.getUnitId() != 0) {
                                    productInOrder[i].put("unit_id", item.getUnitId());
                                } else {
                                    productInOrder[i].putNull("unit_id");
                                }
                                getContentResolver().insert(KOOPSContentProvider.orderProductUri, productInOrder[i]);
                            }
                            // Attributes are stored only after all product rows, keyed by the new
                            // order id.
                            attributeFragment.insertAttributes(orderId);
                        } else {
                            // When the order row cannot be created, the dialog is closed and
                            // canPlaceOrder is restored so the user can try again; the screen
                            // stays open.
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            canPlaceOrder = true;
                            return true;
                        }
                        // Reached only on success, where the dialog is closed and a success toast
                        // is shown.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Toast.makeText(context, R.string.string_order_placed_successfully, Toast.LENGTH_SHORT).show();
                        }
                        // The expedited sync is requested only when a network is available;
                        // otherwise the order stays in the local database.
                        if (NetworkUtils.isConnected(context)) {
                            // Sync orders to server on realtime order
                            DataSyncAdapter.requestExpeditedSync(context, null, "order");
                        }
                        // Tells other subscribers that an order was placed; this activity's own
                        // onEvent ignores this string.
                        EventBus.getDefault().post("placed_order");
                        finish();
                    }
                } else {
                    // An empty cart takes priority over the in-progress case when choosing the
                    // message.
                    int message;
                    if (!hasProducts) {
                        message = R.string.string_error_no_product_in_cart;
                    } else {
                        message = R.string.string_error_can_not_place_order;
                    }
                    Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
                }
                break;
        }
        // Every path except the failed insert returns the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Event Bus subscriber
     *
     * @param item String pass with event
     */
    @Subscribe
    public void onEvent(String item) {
        // Only "removed" is handled, and any other String posted on the bus is ignored. When the
        // adapter still has items, the totals are recomputed from OrderPrefs. When it is empty,
        // both flags are cleared and the list is swapped for the empty view, so confirm then only
        // shows the no-product message.
        if (item.equals("removed")) {
            if (adapter != null) {
                if (adapter.getItemCount() > 0) {
                    updateTotals();
                } else {
                    hasProducts = false;
                    canPlaceOrder = false;
                    binding.productListLayout.setVisibility(View.GONE);
                    binding.productEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from holding on to, and calling, this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Go back button event
     *
     * @param view view object
     */
    public void goBack(View view) {
        // Takes a View so it can serve as a click handler; it closes the screen just like the up
        // arrow.
        finish();
    }
}
