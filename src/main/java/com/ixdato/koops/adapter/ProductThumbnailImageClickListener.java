/*
 * Opens the image preview for a product thumbnail. It sends a one-element list holding the
 * holder's imageUrl, together with the product name, both read from the holder when clicked.
 */
package com.ixdato.koops.adapter;

import android.content.Intent;
import android.view.View;

import com.ixdato.koops.ui.ProductImagePreviewActivity;

import java.util.ArrayList;

final class ProductThumbnailImageClickListener implements View.OnClickListener {

    final ProductThumbnailAdapter.ProductThumbnailViewHolder holder;

    // store a reference to the ProductThumbnailViewHolder
    ProductThumbnailImageClickListener(ProductThumbnailAdapter.ProductThumbnailViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The preview screen expects a list of image URLs, so the single thumbnail URL is wrapped
        // in one.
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
