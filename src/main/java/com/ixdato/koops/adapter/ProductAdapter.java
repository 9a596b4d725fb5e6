/*
 * Binds each row of the product cursor to a card with image, name, code, offer, price, unit and
 * editable quantity and remark. onBindViewHolder takes the row's SaveProduct from cartProducts
 * when the product is in the cart. Otherwise it builds one from the cursor columns and applies the
 * unit picked earlier, or the default unit, through findUnit and applyUnit. The view holder writes
 * user edits straight into that SaveProduct: the quantity watcher calls setQuantity, which adds
 * the product to cartProducts or removes it, the remark watcher sets the remark, and a spinner
 * pick records the unit and reprices the row. unitsByProductId must be filled before rows bind,
 * because the unit lookup, the spinner and the base-unit quantity all read it.
 */
package com.ixdato.koops.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdato.koops.model.firstsync.ProductToUnit;
import com.ixdato.koops.model.local.SaveProduct;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.ui.ProductDetailActivity;
import com.ixdato.koops.utils.DecimalInputFilter;
import com.squareup.picasso.Picasso;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Product rows of ProductListActivity, read from the product cursor. A quantity above 0 puts the
 * row's SaveProduct into cartProducts (keyed by product id), 0 takes it out; a tap on the row
 * opens ProductDetailActivity.
 */
public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * true: one product per line (image beside the text); false: two columns (image above).
     */
    public boolean singleColumn;
    /**
     * Unit rows per product id, read by findUnit, applyUnit, the spinner setup and onItemSelected.
     * A product with no entry keeps its own unit from the cursor, with a conversion rate of 1.
     */
    public SparseArray<ArrayList<ProductToUnit>> unitsByProductId = new SparseArray<>();
    public boolean multiUnitEnabled;
    /**
     * Rows are read by column name in onBindViewHolder, so the cursor must carry id, name, code,
     * url, unit, product_unit_id, rate, the discounts, tax, bundle_quantity, is_new, status and
     * default_unit_id.
     */
    public Cursor cursor;
    /**
     * Holds the same SaveProduct objects the holders edit. A rebind reuses the entry, so quantity,
     * unit and remark survive scrolling, and later edits change the cart entry in place.
     */
    public SparseArray<SaveProduct> cartProducts = new SparseArray<>();

    private final Activity activity;
    private final boolean customerDiscountStatus;
    private final int orderProductRemark;
    private final String companyFolder;
    private final String currencySymbol;
    /**
     * Prices with exactly two decimals, rounded half-even: 7 gives "7.00" and 0.125 gives "0.12".
     */
    private final DecimalFormat amountFormat;
    /**
     * Unit chosen per product id while the product is not in the cart.
     */
    private final SparseIntArray selectedUnitIds = new SparseIntArray();

    /**
     * Tenant folder and currency code are read once here. customerDiscountStatus gates the
     * struck-through original price and the discount label, and orderProductRemark must be 1 for
     * the remark field to show.
     */
    public ProductAdapter(Activity activity, boolean customerDiscountStatus, int orderProductRemark) {
        this.activity = activity;
        this.customerDiscountStatus = customerDiscountStatus;
        this.orderProductRemark = orderProductRemark;
        companyFolder = UserPrefs.getFileTenant(activity);
        currencySymbol = SettingPrefs.getCurrencyDecimalCode(activity);
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    /**
     * Replaces the rows and redraws the whole list; a null cursor shows no rows.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Moving to the position first is required, because every column read below comes from the
        // cursor's current row.
        cursor.moveToPosition(position);
        int productId = cursor.getInt(cursor.getColumnIndex("id"));
        // Only products that are not in the cart are rebuilt from the cursor. Their unit therefore
        // comes from selectedUnitIds, and their quantity starts at 0.
        SaveProduct product = cartProducts.get(productId);
        if (product == null) {
            product = new SaveProduct();
            product.setId(productId);
            product.setName(cursor.getString(cursor.getColumnIndex("name")));
            product.setCode(cursor.getString(cursor.getColumnIndex("code")));
            product.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            product.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
            product.setUnitId(cursor.getInt(cursor.getColumnIndex("product_unit_id")));
            product.setRate(cursor.getDouble(cursor.getColumnIndex("rate")));
            product.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
            product.setOfferDiscount(cursor.getDouble(cursor.getColumnIndex("offer_discount")));
            product.setTax(cursor.getDouble(cursor.getColumnIndex("tax")));
            product.setBundleQuantity(cursor.getDouble(cursor.getColumnIndex("bundle_quantity")));
            product.setIsNew(cursor.getInt(cursor.getColumnIndex("is_new")));
            product.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // A unit picked on the spinner wins over the row's default_unit_id. findUnit falls
            // back to the first unit row when the id is not listed, and returns null when the
            // product has no unit rows.
            int unitId = selectedUnitIds.get(productId, cursor.getInt(cursor.getColumnIndex("default_unit_id")));
            applyUnit(product, findUnit(productId, unitId));
        }
        // Set before the quantity text below, because setText fires the holder's watcher, which
        // writes into holder.product; set later, the watcher would write into the previously bound
        // product.
        holder.product = product;

        holder.container.setOrientation(singleColumn ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Single column gives a 96 dp image area beside the text, e.g. 192 px at density 2.0. Two
        // columns stack the image on top at full width.
        holder.imageLayout.getLayoutParams().width = singleColumn ? (int) (96 * activity.getResources().getDisplayMetrics().density) : ViewGroup.LayoutParams.MATCH_PARENT;

        // The thumbnail comes from the tenant's upload folder, resized to fit and center-cropped,
        // with the no-image drawable shown while loading and on error.
        Picasso.with(activity)
                .load(RetrofitProvider.serverUrl("https://app.catalog.example/upload/" + companyFolder + "product/thumbnail/" + product.getUrl()))
                .fit().centerCrop()
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(holder.image, null);

        holder.name.setText(product.getName());
        holder.code.setText(product.getCode());
        holder.code.setVisibility(TextUtils.isEmpty(product.getCode()) ? View.GONE : View.VISIBLE);
        if (product.getOfferDiscount() > 0) {
            holder.offer.setText(String.format(activity.getString(R.string.string_format_for_offer_discount), product.getOfferDiscount()));
            holder.offer.setVisibility(View.VISIBLE);
        } else {
            holder.offer.setVisibility(View.GONE);
        }
        showPrice(holder, product);

        ArrayList<ProductToUnit> units = unitsByProductId.get(productId);
        // The spinner appears only for more than one unit. With one unit or none, the plain label
        // shows the display unit name, and it is hidden when that name is empty.
        if (units != null && units.size() > 1) {
            ArrayList<String> unitNames = new ArrayList<>();
            int selection = 0;
            for (int i = 0; i < units.size(); i++) {
                unitNames.add(units.get(i).getUnitName());
                // Preselects the displayed unit; when it is not in the list, the first entry stays
                // selected.
                if (units.get(i).getUnitId() == product.getDisplayUnitId()) {
                    selection = i;
                }
            }
            holder.unitSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.row_attribute_spinner_textview, unitNames));
            holder.unitSpinner.setSelection(selection, false);
            holder.unitSpinner.setVisibility(View.VISIBLE);
            holder.unit.setVisibility(View.GONE);
        } else {
            holder.unitSpinner.setVisibility(View.GONE);
            holder.unit.setText(product.getDisplayUnitName());
            holder.unit.setVisibility(TextUtils.isEmpty(product.getDisplayUnitName()) ? View.GONE : View.VISIBLE);
        }

        // The filter is set before the text so that it already allows this row's unit decimals
        // when the formatted quantity is applied.
        holder.quantity.setFilters(new InputFilter[]{new DecimalInputFilter(10, product.getUnitDecimalPoint())});
        // A zero quantity shows an empty field instead of "0". When the watcher parses the empty
        // text back as 0, a product that is not in the cart stays out of it.
        holder.quantity.setText(product.getDisplayQuantity() > 0 ? quantityFormat(product).format(product.getDisplayQuantity()) : "");
        // The remark is bound even while hidden, so its watcher keeps the product's remark
        // unchanged.
        holder.remark.setVisibility(orderProductRemark == 1 ? View.VISIBLE : View.GONE);
        holder.remark.setText(product.getRemark());
    }

    /**
     * Returns the unit row with the given id, null when the product has no unit rows, or otherwise
     * the first row.
     */
    private ProductToUnit findUnit(int productId, int unitId) {
        ArrayList<ProductToUnit> units = unitsByProductId.get(productId);
        if (units == null || units.isEmpty()) {
            return null;
        }
        for (ProductToUnit unit : units) {
            if (unit.getUnitId() == unitId) {
                return unit;
            }
        }
        // units are ordered basic unit first
        return units.get(0);
    }

    /**
     * Sets the display unit, its rate (base rate times the conversion rate) and the quantity in
     * the base unit. Without unit rows the product's own unit is used with a conversion rate of 1.
     */
    private void applyUnit(SaveProduct product, ProductToUnit unit) {
        ArrayList<ProductToUnit> units = unitsByProductId.get(product.getId());
        if (unit != null) {
            product.setDisplayUnitId(unit.getUnitId());
            product.setDisplayUnitName(unit.getUnitName());
            product.setConversationRate(unit.getConversationRate());
            product.setUnitDecimalPoint(unit.getUnitDecimalPoint());
            // The default decimal point comes from the row marked basic. If several rows are
            // marked, the last one wins; if none is, the value is left unchanged.
            for (ProductToUnit u : units) {
                if (u.getIsBasic() == 1) {
                    product.setDefaultDecimalPoint(u.getUnitDecimalPoint());
                }
            }
        } else {
            product.setDisplayUnitId(product.getUnitId());
            product.setDisplayUnitName(product.getUnit());
            product.setConversationRate(1);
        }
        // Example: base rate 10 and conversion rate 12 give a display rate of 120, and a display
        // quantity of 3 gives a base quantity of 36.
        product.setDisplayRate(product.getRate() * product.getConversationRate());
        product.setQuantity(product.getDisplayQuantity() * product.getConversationRate());
    }

    /**
     * Sets the price views from the display rate, so it must run after applyUnit has set that
     * rate.
     */
    private void showPrice(ProductViewHolder holder, SaveProduct product) {
        double price = product.getDisplayRate();
        double discount = product.getDiscount() + product.getOfferDiscount();
        // Both percentages are added before they are applied: rate 200 with discount 10 and offer
        // 5 gives 200 - 200*15/100 = 170, shown as "170.00".
        double finalPrice = price - (price * discount / 100);
        holder.rate.setText(String.format(activity.getString(R.string.string_two_digit_rounding_amount_with_currency_sign),
                Html.fromHtml(currencySymbol), amountFormat.format(finalPrice)));
        if (customerDiscountStatus && discount > 0) {
            holder.originalRate.setText(String.format(activity.getString(R.string.string_two_digit_rounding_amount_with_currency_sign),
                    Html.fromHtml(currencySymbol), amountFormat.format(price)));
            // The strike flag is added with OR so the view's other paint flags are kept. A
            // recycled view keeps the flag but is hidden below when there is no discount.
            holder.originalRate.setPaintFlags(holder.originalRate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originalRate.setVisibility(View.VISIBLE);
        } else {
            holder.originalRate.setVisibility(View.GONE);
        }
        // Only the customer discount gets this label; the offer discount has its own label above.
        if (customerDiscountStatus && product.getDiscount() > 0) {
            holder.discount.setText(String.format(activity.getString(R.string.string_format_for_discount), product.getDiscount()));
            holder.discount.setVisibility(View.VISIBLE);
        } else {
            holder.discount.setVisibility(View.GONE);
        }
    }

    /**
     * US symbols make the decimal separator a dot, which Double.parseDouble in the watcher reads
     * back. Output has at most the unit's decimals and no trailing zeros: 2.50 with 2 decimals
     * gives "2.5", and 2.5 with 0 decimals gives "2" under half-even rounding.
     */
    private static DecimalFormat quantityFormat(SaveProduct product) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        format.setMaximumFractionDigits(product.getUnitDecimalPoint());
        return format;
    }

    /**
     * A quantity above 0 keeps the product in the cart, 0 removes it.
     */
    void setQuantity(ProductViewHolder holder, double quantity) {
        SaveProduct product = holder.product;
        product.setDisplayQuantity(quantity);
        // The quantity is converted to the base unit, e.g. 1.5 display units at conversion rate 12
        // gives 18.
        product.setQuantity(quantity * product.getConversationRate());
        if (quantity > 0) {
            // Puts the holder's own object, so later remark or unit changes in this row reach the
            // cart entry.
            cartProducts.put(product.getId(), product);
        } else {
            cartProducts.remove(product.getId());
        }
    }

    /**
     * One holder serves as click listener for the row and for its plus and minus buttons, and as
     * the spinner's selection listener; all of them act on the product bound last.
     */
    static final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        final ProductAdapter adapter;
        final LinearLayout container;
        final View imageLayout;
        final ImageView image;
        final TextView offer, name, code, rate, originalRate, discount, unit;
        final Spinner unitSpinner;
        final EditText quantity, remark;
        SaveProduct product;

        ProductViewHolder(final ProductAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            container = itemView.findViewById(R.id.row_product_container);
            imageLayout = itemView.findViewById(R.id.row_product_image_layout);
            image = itemView.findViewById(R.id.row_product_image);
            offer = itemView.findViewById(R.id.row_product_offer);
            name = itemView.findViewById(R.id.row_product_name);
            code = itemView.findViewById(R.id.row_product_code);
            rate = itemView.findViewById(R.id.row_product_rate);
            originalRate = itemView.findViewById(R.id.row_product_original_rate);
            discount = itemView.findViewById(R.id.row_product_discount);
            unit = itemView.findViewById(R.id.row_product_unit);
            unitSpinner = itemView.findViewById(R.id.row_product_unit_spinner);
            quantity = itemView.findViewById(R.id.row_product_quantity);
            remark = itemView.findViewById(R.id.row_product_remark);

            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.row_product_plus).setOnClickListener(this);
            itemView.findViewById(R.id.row_product_minus).setOnClickListener(this);
            unitSpinner.setOnItemSelectedListener(this);
            // Setting the text while binding runs these too; they then write the bound values back.
            quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    double value;
                    try {
                        // Empty or unparsable text such as "" or "." counts as 0, which removes
                        // the product from the cart.
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    adapter.setQuantity(ProductViewHolder.this, value);
                }
            });
            remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    product.setRemark(s.toString());
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.row_product_plus || v.getId() == R.id.row_product_minus) {
                // Plus and minus step by 1 in the display unit and never go below 0: 0.5 minus 1
                // gives 0, shown as an empty field.
                double value = Math.max(0, product.getDisplayQuantity() + (v.getId() == R.id.row_product_plus ? 1 : -1));
                // The change goes through the text field, so the watcher is what updates the
                // product and the cart.
                quantity.setText(value > 0 ? quantityFormat(product).format(value) : "");
            } else {
                // The product id is sent as a plain int extra for the detail screen.
                adapter.activity.startActivity(new Intent(adapter.activity, ProductDetailActivity.class)
                        .putExtra("product_id", product.getId().intValue()));
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<ProductToUnit> units = adapter.unitsByProductId.get(product.getId());
            // Positions outside the product's unit list are ignored.
            if (units == null || position >= units.size()) {
                return;
            }
            ProductToUnit selected = units.get(position);
            // Remembered so that a row rebuilt from the cursor, while the product is not in the
            // cart, keeps this unit.
            adapter.selectedUnitIds.put(product.getId(), selected.getUnitId());
            // The display quantity stays the same number in the new unit, and the base quantity is
            // recomputed, e.g. 3 at rate 12 becomes 3 at rate 1.
            adapter.applyUnit(product, selected);
            // The new filter allows the new unit's decimals but does not reformat the text already
            // in the field.
            quantity.setFilters(new InputFilter[]{new DecimalInputFilter(10, product.getUnitDecimalPoint())});
            adapter.showPrice(this, product);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
