/*
 * Binds outstanding-report rows from a list, and each row shows either a company summary or a
 * single bill, depending on whether getIsCompany equals 1. Amounts arrive as strings, are parsed
 * with Double.parseDouble and are formatted with the settings' currency code rendered from HTML. A
 * negative bill amount relabels the bill fields as an advance.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdato.koops.databinding.AbstractOutstandingRowBinding;
import com.ixdato.koops.model.outstanding.Outstanding;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

public final class OutstandingAdapter extends RecyclerView.Adapter {

    private ArrayList<Outstanding> outstandings;
    private Context context;
    /**
     * Read once in the constructor, so setting changes made later do not reach this adapter.
     */
    private String currencySymbol;


    public OutstandingAdapter(ArrayList<Outstanding> outstandings, Context context) {
        this.outstandings = outstandings;
        this.context = context;
        this.currencySymbol = SettingPrefs.getCurrencyDecimalCode(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractOutstandingRowBinding rowBinding = (AbstractOutstandingRowBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_outstanding_report_layout, parent, false);
        return new OutstandingViewHolder(rowBinding);
    }

    @Override
    public int getItemCount() {
        return outstandings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OutstandingViewHolder viewHolder = (OutstandingViewHolder) holder;
        Outstanding outstanding = outstandings.get(position);
        // Company rows hide the bill layout and show the parsed total, so getTotal must hold a
        // number string here.
        if (outstanding.getIsCompany() == 1) {
            viewHolder.binding.companyLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.billLayout.setVisibility(View.GONE);
            viewHolder.binding.companyNameText.setText(outstanding.getCompanyName());
            viewHolder.binding.totalAmountText.setText(String.format(this.context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(currencySymbol), Double.parseDouble(outstanding.getTotal())));
        } else {
            viewHolder.binding.companyLayout.setVisibility(View.GONE);
            viewHolder.binding.billLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.billNoText.setText(outstanding.getBillNo());
            // The due date is shown inside parentheses after conversion to display form.
            viewHolder.binding.dueDateText.setText("( " + DateFormatUtils.toDisplayDate(outstanding.getDueDate()) + " )");
            // A null overdue-day count shows as --.
            viewHolder.binding.overdueDaysText.setText(outstanding.getOverdueDays() != null ? String.valueOf(outstanding.getOverdueDays()) : "--");

            //Advance amount
            if (!TextUtils.isEmpty(outstanding.getBillAmount()) && Double.parseDouble(outstanding.getBillAmount()) < 0) {
                viewHolder.binding.billNoLabel.setText(this.context.getString(R.string.string_outstanding_advance_no));
                viewHolder.binding.billAmountLabel.setText(this.context.getString(R.string.string_outstanding_advance_amount));
                viewHolder.binding.billDateLabel.setText(this.context.getString(R.string.string_outstanding_advance_date));
            } else {
                viewHolder.binding.billNoLabel.setText(this.context.getString(R.string.string_outstanding_bill_no));
                viewHolder.binding.billAmountLabel.setText(this.context.getString(R.string.string_outstanding_bill_amount));
                viewHolder.binding.billDateLabel.setText(this.context.getString(R.string.string_outstanding_bill_date));
            }

            // An empty bill date shows as blank rather than being passed to the date converter.
            viewHolder.binding.billDateText.setText(!TextUtils.isEmpty(outstanding.getBillDate()) ? DateFormatUtils.toDisplayDate(outstanding.getBillDate()) : "");
            // The pending amount has no empty check, so it must always hold a number string.
            viewHolder.binding.pendingAmountText.setText(String.format(String.format(this.context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(currencySymbol), Double.parseDouble(outstanding.getPendingAmount()))));
            // An empty bill amount is shown as 0.0 with the currency sign.
            viewHolder.binding.billAmountText.setText(String.format(String.format(this.context.getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(currencySymbol), !TextUtils.isEmpty(outstanding.getBillAmount()) ? Double.parseDouble(outstanding.getBillAmount()) : 0.0)));
        }
    }

    final class OutstandingViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole generated binding is kept, so onBindViewHolder reaches every row view through
         * it.
         */
        AbstractOutstandingRowBinding binding;

        public OutstandingViewHolder(AbstractOutstandingRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
