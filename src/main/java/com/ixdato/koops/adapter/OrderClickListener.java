/*
 * Opens the Order tagged on the clicked view through OrderAdapter.openOrder. When the adapter
 * requires network and none is connected, it shows the no-internet snackbar instead and stops.
 */
package com.ixdato.koops.adapter;

import android.view.View;

import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

final class OrderClickListener implements View.OnClickListener {

    // store a refernce to the OrderViewHolder
    final OrderAdapter.OrderViewHolder holder;

    OrderClickListener(OrderAdapter.OrderViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        Order order = (Order) view.getTag();
        // The connection check applies only when requiresNetwork is set on the adapter.
        if (holder.adapter.requiresNetwork && !NetworkUtils.isConnected(this.holder.adapter.context)) {
            AppUtils.showNoInternetSnackbar(this.holder.adapter.context, view.getRootView());
            return;
        }
        OrderAdapter.openOrder(this.holder.adapter, order);
    }
}
