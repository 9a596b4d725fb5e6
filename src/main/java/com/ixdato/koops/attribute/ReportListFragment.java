package com.ixdato.koops.attribute;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdato.koops.adapter.ReportListAdapter;
import com.ixdato.koops.databinding.AbstractReportListBinding;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows list of report details
 */
public final class ReportListFragment extends Fragment {

    /**
     * Inflates the main layout for displaying report list
     *
     * @param inflater the instance of layout inflator
     * @param parent   the parent view where render layout
     * @param bundle   the instance of bundle (if not null store previous state)
     * @return the root view of layout
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle bundle) {
        AbstractReportListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.fragment_report_list, parent, false);
        Context context = getActivity();
        // The resource array is copied into a new ArrayList because Arrays.asList gives a
        // fixed-size list, and the adapter takes an ArrayList.
        final ArrayList<String> reportList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.array_reports)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // This says item changes never resize the RecyclerView itself, so adapter updates skip a
        // full relayout.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        ReportListAdapter reportListAdapter = new ReportListAdapter(context, reportList);
        binding.recyclerView.setAdapter(reportListAdapter);
        return binding.getRoot();
    }
}
