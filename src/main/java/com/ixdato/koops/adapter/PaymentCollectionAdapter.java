/*
 * Lists payment collections, with one optional progress row after them. getItemCount adds the
 * progress row only after a non-empty, exactly full last page, and getItemViewType maps that extra
 * position to it. onBindViewHolder fills the regular rows and leaves the ProgressBar row alone.
 * Each regular holder attaches a PaymentClickListener, and the row root is tagged with its
 * PaymentCollection.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixdato.koops.databinding.AbstractPaymentRowBinding;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

/**
 * Payment collection rows: number, status, date and amount. While showLoader is set (rows from
 * the server filter) a progress row follows the last full page, and a row opens by id from the
 * server.
 */
public final class PaymentCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LOADER = 1;
    final Context context;
    private final ArrayList<PaymentCollection> paymentCollections;
    /**
     * Set from outside; it is also copied into filterStatus at the start of every bind.
     */
    public boolean showLoader;
    /**
     * Not read in this class; it mirrors showLoader from the latest bind and can be reached
     * through PaymentViewHolder.adapter.
     */
    boolean filterStatus;

    public PaymentCollectionAdapter(Context context, ArrayList<PaymentCollection> paymentCollections) {
        this.context = context;
        this.paymentCollections = paymentCollections;
    }

    @Override
    public int getItemCount() {
        // A page shorter than the page size was the last one, so no loader follows it.
        boolean loader = showLoader && paymentCollections.size() > 0 && paymentCollections.size() % SettingPrefs.getLimit(context) == 0;
        // With a page size of 25: 50 collections give 51 items, 49 give 49, and an empty list
        // gives 0.
        return paymentCollections.size() + (loader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < paymentCollections.size() ? 0 : TYPE_LOADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loader holder wraps a bare ProgressBar and is never filled.
        if (viewType == TYPE_LOADER)
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        AbstractPaymentRowBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_payment_collection, parent, false);
        return new PaymentViewHolder(this, rowBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Copied before the holder check, so binding the loader row also refreshes it.
        filterStatus = showLoader;
        if (!(holder instanceof PaymentViewHolder))
            return;
        AbstractPaymentRowBinding binding = ((PaymentViewHolder) holder).binding;
        PaymentCollection paymentCollection = paymentCollections.get(position);
        // Collections not yet sent to the server have no number.
        binding.numberText.setText(TextUtils.isEmpty(paymentCollection.getSerialNo()) ? "Not Synced" : context.getString(R.string.string_hash).concat(paymentCollection.getSerialNo()));
        // The status text is looked up in this resource array, using the numeric status as the
        // index.
        String[] statuses = context.getResources().getStringArray(R.array.payment_collection_status);
        // A null status is treated as index 0, the first entry of the array.
        int status = paymentCollection.getStatus() == null ? 0 : paymentCollection.getStatus();
        // An index outside the array leaves the status blank: with three entries, a status of 3 or
        // -1 shows empty text.
        binding.statusText.setText(status >= 0 && status < statuses.length ? statuses[status] : "");
        binding.dateText.setText(DateFormatUtils.toDisplayDate(paymentCollection.getDate()));
        binding.amountText.setText(String.format(context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), paymentCollection.getAmount()));
        // Replaced on every bind, so a recycled row carries the collection it now displays.
        binding.getRoot().setTag(paymentCollection);
    }

    static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        final PaymentCollectionAdapter adapter;
        final AbstractPaymentRowBinding binding;

        PaymentViewHolder(PaymentCollectionAdapter adapter, AbstractPaymentRowBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            binding.getRoot().setOnClickListener(new PaymentClickListener(this));
        }
    }
}
