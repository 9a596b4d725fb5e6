/*
 * Fills product report rows from a list of OrderSalesReport entries. The tenant path and currency
 * code are read once in the constructor. One DecimalFormat is reused for every row, with its digit
 * count reset on each bind. Each bind stores the image name and product name on the holder, whose
 * thumbnail click listener is built with that holder and so sees the values of the row shown now.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdato.koops.databinding.AbstractOrderReportRowBinding;
import com.ixdato.koops.model.report.OrderSalesReport;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.squareup.picasso.Picasso;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Product rows of the order and sales reports: thumbnail, name, quantity with unit and amount. A
 * tap on the thumbnail opens the image preview.
 */
public final class OrderSalesReportAdapter extends RecyclerView.Adapter<OrderSalesReportAdapter.ProductViewHolder> {

    final Context context;
    private final ArrayList<OrderSalesReport> reports;
    private final String companyPath;
    private final String currencySymbol;
    /**
     * Shared by all rows, so each bind must set both fraction-digit limits before formatting, or a
     * row would inherit the previous row's precision.
     */
    private final DecimalFormat quantityFormat;

    public OrderSalesReportAdapter(Context context, ArrayList<OrderSalesReport> reports) {
        this.context = context;
        this.reports = reports;
        this.companyPath = UserPrefs.getFileTenant(context);
        // Read once here, so a currency change after construction shows only in a newly built
        // adapter.
        this.currencySymbol = SettingPrefs.getCurrencyDecimalCode(context);
        this.quantityFormat = new DecimalFormat("0");
        // HALF_EVEN rounds ties to the even digit: with decimal_point 0, "2.5" shows "2" and "3.5"
        // shows "4".
        this.quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractOrderReportRowBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_sales_report, parent, false);
        return new ProductViewHolder(this, rowBinding);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        OrderSalesReport report = reports.get(position);
        // The preview adds host, tenant and folder itself, so the holder keeps the bare file name.
        holder.imageUrl = report.getProductImage();
        holder.productName = report.getProductName();
        // The thumbnail URL is the upload path, then the tenant segment, then product/thumbnail/
        // and the image name; the no-image drawable covers both loading and failure.
        Picasso.with(context)
                .load(RetrofitProvider.serverUrl("https://app.catalog.example/upload/" + companyPath + "product/thumbnail/" + report.getProductImage()))
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(holder.binding.productImage, null);
        holder.binding.productNameText.setText(report.getProductName());
        // The quantity shows exactly decimal_point digits.
        quantityFormat.setMinimumFractionDigits(report.getDecimalPoint());
        quantityFormat.setMaximumFractionDigits(report.getDecimalPoint());
        // Example with decimal_point 2: quantity "7" shows "7.00". Null or non-numeric quantity or
        // amount text makes parseDouble throw during the bind.
        holder.binding.qtyText.setText(quantityFormat.format(Double.parseDouble(report.getQuantity())));
        holder.binding.unitText.setText(report.getProductUnit());
        holder.binding.rateText.setText(String.format(context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(currencySymbol), Double.parseDouble(report.getAmount())));
    }

    static final class ProductViewHolder extends RecyclerView.ViewHolder {
        final OrderSalesReportAdapter adapter;
        final AbstractOrderReportRowBinding binding;
        String imageUrl;
        String productName;

        ProductViewHolder(OrderSalesReportAdapter adapter, AbstractOrderReportRowBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            binding.productImage.setOnClickListener(new ProductAdapterImageClickListener(this));
        }
    }
}
