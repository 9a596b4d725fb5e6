/*
 * Shows each string of the given list as a data-bound row and opens a report screen chosen by the
 * row's position when the row is tapped. The first two positions open the same date range screen,
 * told apart by an int extra; positions 2 and 3 open their own screens; any other position does
 * nothing.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdato.koops.databinding.RowReportBindingBase;
import com.ixdato.koops.ui.report.OutstandingReportActivity;
import com.ixdato.koops.ui.report.PendingReportActivity;
import com.ixdato.koops.ui.report.ReportGenerateActivity;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

/**
 * One row per report name of array_reports. A tap opens the report at that position: 0 order and
 * 1 sales (through the date range screen), 2 pending, 3 outstanding.
 */
public final class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportViewHolder> {

    private final Context context;
    private final ArrayList<String> reports;

    public ReportListAdapter(Context context, ArrayList<String> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowReportBindingBase rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_report_list_view, parent, false);
        return new ReportViewHolder(rowBinding);
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, int position) {
        holder.binding.reportName.setText(reports.get(position));
        // A new listener is set on each bind. It reads getAdapterPosition when tapped instead of
        // the bound position, so it follows the holder if the row moves.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                switch (holder.getAdapterPosition()) {
                    case 0:
                        intent = new Intent(context, ReportGenerateActivity.class);
                        // 1001 for position 0 and 1002 for position 1; ReportGenerateActivity
                        // tells the two reports apart only by this extra.
                        intent.putExtra("report_index", 1001);
                        break;
                    case 1:
                        intent = new Intent(context, ReportGenerateActivity.class);
                        intent.putExtra("report_index", 1002);
                        break;
                    case 2:
                        intent = new Intent(context, PendingReportActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, OutstandingReportActivity.class);
                        break;
                    // Positions above 3, and RecyclerView.NO_POSITION (-1) while a holder is being
                    // removed, start nothing.
                    default:
                        return;
                }
                context.startActivity(intent);
            }
        });
    }

    static final class ReportViewHolder extends RecyclerView.ViewHolder {
        final RowReportBindingBase binding;

        ReportViewHolder(RowReportBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
