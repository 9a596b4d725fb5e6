/*
 * Opens the image preview for a sales report product row. It sends a one-element list holding the
 * holder's imageUrl, together with the product name, both read from the holder at click time.
 */
package com.ixdato.koops.adapter;

import android.content.Intent;
import android.view.View;

import com.ixdato.koops.ui.ProductImagePreviewActivity;

import java.util.ArrayList;

final class ProductAdapterImageClickListener implements View.OnClickListener {

    final OrderSalesReportAdapter.ProductViewHolder holder;

    // store a refernce to the ProductViewHolder
    ProductAdapterImageClickListener(OrderSalesReportAdapter.ProductViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The preview screen takes a list of images, so the single URL is wrapped in one.
        ArrayList<String> productImages = new ArrayList<String>();
        productImages.add(holder.imageUrl);
        Intent productImageIntent = new Intent(holder.adapter.context, ProductImagePreviewActivity.class);
        productImageIntent.putExtra("product_image", productImages);
        productImageIntent.putExtra("name", holder.productName);
        // Needed because the start comes from the adapter's context rather than from an activity.
        productImageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.adapter.context.startActivity(productImageIntent);
    }
}
