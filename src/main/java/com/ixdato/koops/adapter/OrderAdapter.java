/*
 * Lists orders, optionally followed by one progress row, and starts the order details screen for a
 * chosen order. getItemCount decides whether the progress row exists, and getItemViewType places
 * it after the last order. onCreateViewHolder builds a bare ProgressBar holder for it, which
 * onBindViewHolder skips. Each order row's holder attaches an OrderClickListener, and the row root
 * is tagged with its Order on every bind. The adapter reads but never changes the list.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixdato.koops.databinding.AbstractOrderRowBinding;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.ui.OrderAllDetailsActivity;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

/**
 * Order rows: number, status, amount, date and the dispatch count. While showFooter is set (rows
 * from the server filter) a progress row follows the last full page, and rows open from the
 * server, so they need a connection.
 */
public final class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;
    final Context context;
    private final ArrayList<Order> orders;
    /**
     * Set from outside; besides gating the progress row, it is copied into requiresNetwork on
     * every bind.
     */
    public boolean showFooter;
    boolean requiresNetwork;

    public OrderAdapter(Context context, ArrayList<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Starts the details screen for one order. filter_status carries requiresNetwork, which holds
     * showFooter as of the latest bind, and the date is sent already formatted for display.
     */
    static void openOrder(OrderAdapter adapter, Order order) {
        Intent intent = new Intent(adapter.context, OrderAllDetailsActivity.class);
        intent.putExtra("filter_status", adapter.requiresNetwork);
        intent.putExtra("_id", order.getMid());
        intent.putExtra("id", order.getId());
        intent.putExtra("date", DateFormatUtils.toDisplayDate(order.getDate()));
        intent.putExtra("serial_no", order.getSerialNo());
        intent.putExtra("tnc", order.getTnc());
        adapter.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A page shorter than the page size was the last one, so no footer follows it.
        boolean footer = showFooter && orders.size() > 0 && orders.size() % SettingPrefs.getLimit(context) == 0;
        // Example with a page size of 20: 40 orders give 41 items, the progress row sitting at
        // position 40; 35 orders, or none, give no progress row.
        return orders.size() + (footer ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the progress row; getItemCount adds at
        // most one such position.
        return position < orders.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The progress row needs no layout or binding; an empty anonymous holder around a
        // ProgressBar is enough.
        if (viewType == TYPE_FOOTER)
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        AbstractOrderRowBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_list_layout, parent, false);
        return new OrderViewHolder(this, rowBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs before the holder check, so binding the progress row also refreshes this flag.
        requiresNetwork = showFooter;
        if (!(holder instanceof OrderViewHolder))
            return;
        AbstractOrderRowBinding binding = ((OrderViewHolder) holder).binding;
        Order order = orders.get(position);
        // Orders not yet sent to the server have no id and no number.
        binding.orderNoText.setText(order.getId() == null || order.getId() == 0 ? "Not Synced" : context.getString(R.string.string_hash).concat(order.getSerialNo()));
        binding.statusText.setText(order.getOrderStatus());
        binding.amountText.setText(String.format(context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), order.getAmount()));
        binding.dateText.setText(DateFormatUtils.toDisplayDate(order.getDate()));
        // A missing dispatch count shows as 0 rather than "null".
        binding.boxLayoutText.setText(String.valueOf(order.getOrderDeliveryCount() == null ? 0 : order.getOrderDeliveryCount()));
        binding.getRoot().setTag(order);
    }

    static final class OrderViewHolder extends RecyclerView.ViewHolder {
        final OrderAdapter adapter;
        final AbstractOrderRowBinding binding;

        OrderViewHolder(OrderAdapter adapter, AbstractOrderRowBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            binding.getRoot().setOnClickListener(new OrderClickListener(this));
        }
    }
}
