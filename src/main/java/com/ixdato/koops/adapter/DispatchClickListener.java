/*
 * Opens the dispatch product list for the OrderDelivery tagged on the clicked view and passes the
 * delivery's fields as separate intent extras. When the owning adapter's filterStatus is true, it
 * also passes the whole delivery as Gson JSON. The adapter's context starts the activity, which is
 * why the new-task flag is set.
 */
package com.ixdato.koops.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.ui.DispatchProductListActivity;

final class DispatchClickListener implements View.OnClickListener {

    /**
     * Gives access to the owning adapter's context and filterStatus, which are read at click time
     * rather than at construction.
     */
    final DeliveryAdapter.DeliveryViewHolder holder;

    // store a refernce to the DeliveryViewHolder
    DispatchClickListener(DeliveryAdapter.DeliveryViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold an OrderDelivery, because every extra below is read
        // from it.
        OrderDelivery orderDelivery = (OrderDelivery) view.getTag();

        Intent dispatchIntent = new Intent(holder.adapter.context, DispatchProductListActivity.class);

        dispatchIntent.putExtra("filter_status", holder.adapter.filterStatus);
        dispatchIntent.putExtra("dispatch_id", orderDelivery.getId());
        dispatchIntent.putExtra("order_id", orderDelivery.getOrderId());
        dispatchIntent.putExtra("serial_no", orderDelivery.getSerialNo());
        dispatchIntent.putExtra("code", orderDelivery.getCode());
        dispatchIntent.putExtra("date", orderDelivery.getDate());
        dispatchIntent.putExtra("transport_name", orderDelivery.getTransportName());
        dispatchIntent.putExtra("invoice_no", orderDelivery.getInvoiceNo());
        dispatchIntent.putExtra("invoice_date", orderDelivery.getInvoiceDate());
        dispatchIntent.putExtra("tnc", orderDelivery.getTnc());

        // The serialized copy is added only when filterStatus is true; otherwise the receiver gets
        // only the individual fields.
        if (holder.adapter.filterStatus)
            dispatchIntent.putExtra("order_delivery", new Gson().toJson(orderDelivery));

        // Needed because the start comes from the adapter's context rather than from an activity.
        dispatchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.adapter.context.startActivity(dispatchIntent);
    }
}
