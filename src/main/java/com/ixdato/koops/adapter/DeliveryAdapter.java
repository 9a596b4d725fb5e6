/*
 * Shows a fixed list of dispatch records, one data-bound row per entry, and never changes the list
 * it is given. onCreateViewHolder inflates a row and wraps it in a holder that attaches a
 * DispatchClickListener to the row root. onBindViewHolder fills the row from the entry at the same
 * position. It also tags the root with that OrderDelivery, so the tag always holds what the row
 * currently shows.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdato.koops.databinding.DispatchBindingBase;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Dispatch rows of one order: number, date, quantity and amount. A tap opens the dispatched
 * products; filterStatus tells that screen the deliveries came from the server.
 */
public final class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryViewHolder> {

    final Context context;
    /**
     * Not read in this class; it can be reached through DeliveryViewHolder.adapter.
     */
    final boolean filterStatus;
    private final ArrayList<OrderDelivery> deliveries;

    public DeliveryAdapter(Context context, ArrayList<OrderDelivery> deliveries, boolean filterStatus) {
        this.context = context;
        this.deliveries = deliveries;
        this.filterStatus = filterStatus;
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }

    @Override
    public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DispatchBindingBase rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_dispatch_fragment, parent, false);
        return new DeliveryViewHolder(this, rowBinding);
    }

    @Override
    public void onBindViewHolder(DeliveryViewHolder holder, int position) {
        OrderDelivery delivery = deliveries.get(position);
        holder.binding.idTextView.setText(delivery.getSerialNo());
        holder.binding.dateTextView.setText(DateFormatUtils.toDisplayDate(delivery.getDate()));
        // Shows at most two decimals and drops trailing zeros: 3.0 shows "3", 2.5 shows "2.5",
        // 1.236 shows "1.24".
        holder.binding.qtyTextView.setText(new DecimalFormat("0.##").format(delivery.getProductCount()));
        // Html.fromHtml turns the stored currency code into displayable text for the format's
        // first slot; the delivery amount fills the second.
        holder.binding.amountTextView.setText(String.format(context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), delivery.getAmount()));
        // Replaced on every bind, so a recycled row never keeps the delivery it showed before.
        holder.binding.getRoot().setTag(delivery);
    }

    static final class DeliveryViewHolder extends RecyclerView.ViewHolder {
        final DeliveryAdapter adapter;
        final DispatchBindingBase binding;

        DeliveryViewHolder(DeliveryAdapter adapter, DispatchBindingBase binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            binding.getRoot().setOnClickListener(new DispatchClickListener(this));
        }
    }
}
