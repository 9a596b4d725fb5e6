/*
 * Opens the payment collection detail for the PaymentCollection tagged on the clicked view. When
 * the adapter's filterStatus is true, only the id is sent, and the start needs a connection;
 * without one, a no-internet snackbar appears on the row. When filterStatus is false, the whole
 * record goes as Gson JSON along with its ids and serial number, and no network check is made.
 */
package com.ixdato.koops.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.ui.payment.PaymentCollectionDetailActivity;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

final class PaymentClickListener implements View.OnClickListener {

    final PaymentCollectionAdapter.PaymentViewHolder holder;

    // store a reference to the PaymentViewHolder
    PaymentClickListener(PaymentCollectionAdapter.PaymentViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        PaymentCollection paymentCollection = (PaymentCollection) view.getTag();

        Intent paymentDetailIntent = new Intent(this.holder.adapter.context, PaymentCollectionDetailActivity.class);
        paymentDetailIntent.putExtra("filter_status", holder.adapter.filterStatus);

        if (this.holder.adapter.filterStatus) {
            if (NetworkUtils.isConnected(holder.adapter.context)) {
                paymentDetailIntent.putExtra("id", paymentCollection.getId());
                paymentDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.holder.adapter.context.startActivity(paymentDetailIntent);
            } else {
                // The snackbar is anchored to the row's root view taken from the holder's binding.
                AppUtils.showNoInternetSnackbar(this.holder.adapter.context, this.holder.binding.getRoot());
            }

        } else {
            paymentDetailIntent.putExtra("payment_collection", new Gson().toJson(paymentCollection));
            paymentDetailIntent.putExtra("id", paymentCollection.getId());
            paymentDetailIntent.putExtra("_id", paymentCollection.getmId());
            // A null or empty serial number is sent as the string 0.
            paymentDetailIntent.putExtra("serial_no", !TextUtils.isEmpty(paymentCollection.getSerialNo()) ? paymentCollection.getSerialNo() : "0");
            //Start the payment collection activity
            paymentDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.holder.adapter.context.startActivity(paymentDetailIntent);
        }
    }
}
