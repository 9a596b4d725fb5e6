/*
 * Shows an order's products and keeps a caller-supplied total view in step with them. Each bind
 * fills one row with the thumbnail, name, discount, quantity, unit, rate, pre-tax amount and
 * remark. It then re-sums amountWithTax over every product into the total view. The formatters are
 * shared fields, so quantityFormat's precision is set again for each row.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdato.koops.network.RetrofitProvider;
import com.squareup.picasso.Picasso;
import com.ixdato.koops.databinding.AbstractSubOrderProductBinding;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderProductAdapter  extends RecyclerView.Adapter {

    private final ArrayList<OrderProduct> products;
    private final Context context;
    /**
     * Owned by the caller; this adapter only writes the formatted total into it.
     */
    private final TextView totalView;
    /**
     * Every onBindViewHolder call recomputes this total from the amountWithTax of all products.
     */
    private double totalAmount = 0;
    private String companyPath;
    private String currencySymbol;
    /**
     * Its fraction digits are changed per product during binding, so its precision at any moment
     * depends on the last row bound.
     */
    private DecimalFormat quantityFormat;
    /**
     * Fixed at two decimals with half-even rounding, so 0.125 becomes 0.12 and 0.375 becomes 0.38.
     */
    private DecimalFormat amountFormat;

    public OrderProductAdapter(Context context, ArrayList<OrderProduct> products, TextView totalView) {
        super();
        this.products = products;
        this.context = context;
        this.totalView = totalView;

        this.companyPath = UserPrefs.getFileTenant(this.context);
        this.currencySymbol = SettingPrefs.getCurrencyDecimalCode(this.context);
        this.quantityFormat = new DecimalFormat("0");
        this.quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        this.amountFormat = new DecimalFormat("0");
        this.amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        this.amountFormat.setMinimumFractionDigits(2);
        this.amountFormat.setMaximumFractionDigits(2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractSubOrderProductBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_product_detail, parent, false);
        return new OrderProductViewHolder(rowBinding);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OrderProductViewHolder viewHolder = (OrderProductViewHolder) holder;

        //Product object of corresponding position
        OrderProduct product = products.get(position);

        //SubOrder details to be populated

        final double discount = product.getDiscount();
        final double displayQuantity = product.getDisplayQuantity();
        final double rate = product.getDisplayRate();
        final String remark = product.getRemark();
        final double amountWithoutTax = product.getAmountWithoutTax();
        double amountWithTax = product.getAmountWithTax();

        // Reset before summing so repeated binds do not accumulate. With products of 100.00 and
        // 50.50, the total is 150.50 whichever row is being bound.
        totalAmount = 0;
        for (OrderProduct orderProduct : products)
            totalAmount = totalAmount + orderProduct.getAmountWithTax();

        String photoUrl = RetrofitProvider.serverUrl("https://app.vendor.example/upload/" + companyPath + "product/thumbnail/" + product.getImage());

        //Load sub-order product image
        Picasso.with(this.context)
                .load(photoUrl)
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(viewHolder.thumbnailView, null);

        //Populate sub-order product name
        viewHolder.nameView.setText(product.getName());

        // The discount text is set only when the discount is positive; otherwise the view is
        // hidden, so stale text from a recycled row stays out of sight.
        if (discount > 0)
            viewHolder.discountView.setText(String.format(context.getString(R.string.string_format_for_discount), discount));

        viewHolder.discountView.setVisibility((discount > 0) ? View.VISIBLE : View.GONE);

        // With decimalPoint 3, a quantity of 2.5 shows as 2.500; with decimalPoint 0, it shows as
        // 2 under half-even rounding.
        quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
        quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());

        viewHolder.quantityView.setText(this.quantityFormat.format(displayQuantity));
        if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
            viewHolder.unitView.setVisibility(View.VISIBLE);
            viewHolder.unitView.setText(product.getDisplayUnitName());
        } else
            viewHolder.unitView.setVisibility(View.GONE);

        // Rate and pre-tax amount both use the two-decimal format, preceded by the currency code
        // rendered from HTML.
        viewHolder.rateView.setText(String.format(context.getString(R.string.string_two_digit_rounding_amount_with_currency_sign), Html.fromHtml(this.currencySymbol), amountFormat.format(rate)));

        viewHolder.amountView.setText(String.format(context.getString(R.string.string_two_digit_rounding_amount_with_currency_sign), Html.fromHtml(this.currencySymbol), amountFormat.format(amountWithoutTax)));

        //SubOrder product remark
        if (!TextUtils.isEmpty(remark)) {
            viewHolder.remarkView.setVisibility(View.VISIBLE);
            viewHolder.remarkView.setText(remark);
        } else
            viewHolder.remarkView.setVisibility(View.GONE);

        // Rewritten on every bind with the sum over all products.
        this.totalView.setText(String.format(context.getString(R.string.string_two_digit_rounding_amount_with_currency_sign), Html.fromHtml(this.currencySymbol), this.amountFormat.format(totalAmount)));

    }

    /**
     * Static, so it holds only the row's views and no reference to the adapter.
     */
    final static class OrderProductViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnailView;
        final TextView nameView;
        final TextView discountView;
        final TextView quantityView;
        final TextView rateView;
        final TextView amountView;
        final TextView remarkView;
        TextView unitView;

        private OrderProductViewHolder(AbstractSubOrderProductBinding rowBinding) {
            super(rowBinding.getRoot());
            this.thumbnailView = rowBinding.productImage;
            this.nameView = rowBinding.productName;
            this.discountView = rowBinding.discountText;
            this.quantityView = rowBinding.qtyText;
            this.rateView = rowBinding.rateText;
            this.amountView = rowBinding.totalText;
            this.remarkView = rowBinding.remarkText;
            this.unitView = rowBinding.unitText;
        }

    }
}
