/*
 * Fills RecyclerView rows on an order confirmation list from a SparseArray of saved products. Each
 * row shows image, name, code, quantity, unit, rate, amount, discount and remark. Each bind also
 * keeps a running order total up to date, with per-key bookkeeping so rebinding a row does not
 * count it twice. A row's remove button drops the product, persists the remaining map, updates the
 * total and notifies the list. It then posts a "removed" event for other listeners.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.ixdato.koops.databinding.ConfirmBindingBase;
import com.ixdato.koops.model.local.SaveProduct;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.OrderPrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;

import in.koops.bbm.cust.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public final class ConfirmProductAdapter extends RecyclerView.Adapter {
    final SparseArray<SaveProduct> products;
    final Context context;
    private String currencySymbol;
    private String companyFolder;
    /**
     * Sum of tax-inclusive line totals for every row bound so far. It is updated on each bind and
     * reduced on removal, not recomputed from products.
     */
    double total = 0;
    /**
     * Maps a product key to the amount it last added to total, so a rebind adds only the
     * difference.
     */
    private final SparseArray<Double> countedAmounts = new SparseArray<>();
    private DecimalFormat quantityFormat;
    private DecimalFormat amountFormat;

    public ConfirmProductAdapter(AppCompatActivity activity, SparseArray<SaveProduct> products) {
        this.products = products;
        this.context = activity;
        companyFolder = UserPrefs.getFileTenant(context);
        currencySymbol = SettingPrefs.getCurrencyDecimalCode(this.context);
        quantityFormat = new DecimalFormat("0");
        quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        quantityFormat.setMinimumFractionDigits(2);
        quantityFormat.setMaximumFractionDigits(2);

        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;


        // SparseArray keeps keys in ascending order, so position n maps to the n-th smallest key,
        // not to a key equal to n.
        final SaveProduct product = products.get(products.keyAt(position));


        Picasso.with(context)
                .load(RetrofitProvider.serverUrl("https://app.catalog.example/upload/" + companyFolder + "product/thumbnail/" + product.getUrl()))
                .fit().centerCrop()
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(viewHolder.binding.imageProduct, null);


        viewHolder.binding.textName.setText(product.getName());
        String productCode = product.getCode();

        if (!TextUtils.isEmpty(productCode)) {
            viewHolder.binding.textCode.setVisibility(View.VISIBLE);
            viewHolder.binding.textCode.setText(productCode);
        } else {
            viewHolder.binding.textCode.setVisibility(View.GONE);
        }


        double price = product.getDisplayRate();
        double discount = product.getDiscount() + product.getOfferDiscount();
        double quantity = product.getDisplayQuantity();
        String displayUnit = product.getDisplayUnitName();
        String remark = product.getRemark();
        double tax = product.getTax();


        int unitDecimalPoint = product.getUnitDecimalPoint();


        // The shared quantity format is reset on every bind to the product's unit decimal places,
        // overriding the two digits set in the constructor.
        quantityFormat.setMaximumFractionDigits(unitDecimalPoint);
        quantityFormat.setMinimumFractionDigits(unitDecimalPoint);

        // Rounds the quantity half-even to the unit's decimal places, e.g. 2.345 at 2 places
        // becomes 2.34, so the stored total matches the shown figure.
        quantity = BigDecimal.valueOf(quantity).setScale(unitDecimalPoint, RoundingMode.HALF_EVEN).doubleValue();


        // Discount and tax are percentages applied in sequence. For price 100, discount 10, tax 5
        // and quantity 2: discounted 90, plus 4.5 tax gives 94.5, times 2 gives 189.
        double discountedAmount = price - ((price * discount) / 100);
        double finalAmount = discountedAmount + ((discountedAmount * tax) / 100);
        finalAmount = finalAmount * quantity;
        int productKey = products.keyAt(position);
        // Adds only the change since this key's last bind. A first bind adds 189 and a rebind with
        // unchanged values adds 189 - 189 = 0.
        total += finalAmount - countedAmounts.get(productKey, 0d);
        countedAmounts.put(productKey, finalAmount);


        viewHolder.binding.textQuantity.setText(quantityFormat.format(quantity));

        if (!TextUtils.isEmpty(displayUnit)) {
            viewHolder.binding.textUnit.setVisibility(View.VISIBLE);
            viewHolder.binding.textUnit.setText(product.getDisplayUnitName());
        } else {
            viewHolder.binding.textUnit.setVisibility(View.GONE);
        }

        viewHolder.binding.textRate.setText(
                String.format(context.getString(R.string.string_two_digit_rounding_amount_with_currency_sign),
                        Html.fromHtml(currencySymbol),
                        amountFormat.format(price)));


        // The shown amount is discounted price times quantity without tax, unlike the value added
        // to total.
        viewHolder.binding.textAmount.setText(
                String.format(context.getString(R.string.string_two_digit_rounding_amount_with_currency_sign),
                        Html.fromHtml(currencySymbol),
                        amountFormat.format(discountedAmount * quantity)));


        if (discount > 0) {


            viewHolder.binding.textDiscount.setText(String.format(context.getString(R.string.string_format_for_discount), discount));
            viewHolder.binding.textDiscount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.textDiscount.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(remark)) {
            viewHolder.binding.textRemark.setText(remark);
            viewHolder.binding.textRemark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.textRemark.setVisibility(View.GONE);
        }
        // The position goes in the tag and is read back on click, so a row rebound at a new
        // position removes the right product.
        viewHolder.binding.buttonRemove.setTag(position);
        viewHolder.binding.buttonRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int itemPosition = (int) view.getTag();

                final SaveProduct product = products.get(products.keyAt(itemPosition));
                double price = product.getDisplayRate();
                double discount = product.getDiscount() + product.getOfferDiscount();
                double quantity = product.getDisplayQuantity();
                quantity = BigDecimal.valueOf(quantity).setScale(product.getUnitDecimalPoint(), RoundingMode.HALF_EVEN).doubleValue();
                double discountedAmount = price - ((price * discount) / 100);
                // Uses the tax read when this row was bound, captured by the listener, not the
                // product fetched above.
                double finalAmount = discountedAmount + ((discountedAmount * tax) / 100);
                finalAmount = finalAmount * quantity;
                total = total - finalAmount;


                // The key must be read before removeAt, because afterwards that index refers to
                // the next product.
                countedAmounts.delete(products.keyAt(itemPosition));
                products.removeAt(itemPosition);
                OrderPrefs.saveProducts(context, products);
                notifyItemRemoved(itemPosition);
                // Rebinding the rows after the removed one refreshes their position tags, which
                // would otherwise point one past their new index.
                notifyItemRangeChanged(itemPosition, getItemCount());
                EventBus.getDefault().post("removed");


            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConfirmBindingBase binding = (ConfirmBindingBase) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_confirm_product_list, parent, false);
        return new ViewHolder(binding);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ConfirmBindingBase binding;


        ViewHolder(ConfirmBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


    }


}
