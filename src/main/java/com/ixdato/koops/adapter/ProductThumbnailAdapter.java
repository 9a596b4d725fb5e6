/*
 * Binds each OrderSalesReport of a list to a data-bound pending report row: a thumbnail loaded
 * from the tenant's upload folder, the product name, and ordered, dispatched and pending
 * quantities formatted to the report's decimal point. Each holder keeps the bound image name and
 * product name for its thumbnail click listener.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdato.koops.databinding.AbstractPendingReportBinding;
import com.ixdato.koops.model.report.OrderSalesReport;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.UserPrefs;
import com.squareup.picasso.Picasso;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Pending report rows: thumbnail, name, ordered, dispatched and pending quantity. A tap on the
 * thumbnail opens the image preview.
 */
public final class ProductThumbnailAdapter extends RecyclerView.Adapter<ProductThumbnailAdapter.ProductThumbnailViewHolder> {

    final Context context;
    private final ArrayList<OrderSalesReport> reports;
    private final String companyPath;
    /**
     * One formatter shared by all rows; its fraction digits are reset on each bind before use.
     */
    private final DecimalFormat quantityFormat;

    public ProductThumbnailAdapter(Context context, ArrayList<OrderSalesReport> reports) {
        this.context = context;
        this.reports = reports;
        this.companyPath = UserPrefs.getFileTenant(context);
        // Pattern "0" prints no grouping separators and rounds half-even.
        this.quantityFormat = new DecimalFormat("0");
        this.quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public ProductThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractPendingReportBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_pending_report, parent, false);
        return new ProductThumbnailViewHolder(this, rowBinding);
    }

    @Override
    public void onBindViewHolder(ProductThumbnailViewHolder holder, int position) {
        OrderSalesReport report = reports.get(position);
        // The preview adds host, tenant and folder itself, so the holder keeps the bare file name.
        holder.imageUrl = report.getProductImage();
        holder.productName = report.getProductName();
        // The placeholder shows while the image loads and also when loading fails.
        Picasso.with(context)
                .load(RetrofitProvider.serverUrl("https://app.catalog.example/upload/" + companyPath + "product/thumbnail/" + report.getProductImage()))
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(holder.binding.pendingImageView, null);
        holder.binding.dispatchOrderName.setText(report.getProductName());
        // Quantities show exactly decimal_point digits; the pending quantity is the report's
        // quantity (ordered minus dispatched).
        quantityFormat.setMinimumFractionDigits(report.getDecimalPoint());
        quantityFormat.setMaximumFractionDigits(report.getDecimalPoint());
        // Quantities arrive as strings and are parsed here: "5" with decimal point 2 gives "5.00",
        // and "2.5" with decimal point 0 gives "2". Text that is not a number throws
        // NumberFormatException.
        holder.binding.orderQuantityText.setText(quantityFormat.format(Double.parseDouble(report.getOrderQuantity())));
        holder.binding.quantityDispatchText.setText(quantityFormat.format(Double.parseDouble(report.getDispatchQuantity())));
        holder.binding.differenceText.setText(quantityFormat.format(Double.parseDouble(report.getQuantity())));
    }

    static final class ProductThumbnailViewHolder extends RecyclerView.ViewHolder {
        final ProductThumbnailAdapter adapter;
        final AbstractPendingReportBinding binding;
        /**
         * Refreshed on every bind so the click listener sees the current row's values.
         */
        String imageUrl;
        String productName;

        ProductThumbnailViewHolder(ProductThumbnailAdapter adapter, AbstractPendingReportBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            // One listener per holder; it receives the holder itself rather than copies of the
            // values.
            binding.pendingImageView.setOnClickListener(new ProductThumbnailImageClickListener(this));
        }
    }
}
