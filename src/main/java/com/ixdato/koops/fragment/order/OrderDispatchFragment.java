/*
 * Shows the dispatches of one order, taken either from a list handed in or from delivery rows read
 * through the content provider. Each factory records its source with the filter_status argument.
 * onCreateView reads that flag, fills the deliveries field, and shows a DeliveryAdapter in the
 * recycler view. It shows the not-found message instead when the list is empty or there are no
 * arguments. The same flag is passed to the adapter.
 */
package com.ixdato.koops.fragment.order;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.adapter.DeliveryAdapter;
import com.ixdato.koops.databinding.OrderDispatchBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.order.OrderDelivery;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

/**
 * Provides order dispatch details
 */
public final class OrderDispatchFragment extends Fragment {
    /**
     * Set directly by newInstanceForDeliveries, and may be null there. Read back from its JSON copy
     * in the arguments when the system recreates the fragment.
     */
    private ArrayList<OrderDelivery> deliveries;

    /**
     * Constructs an instance of {@link OrderDispatchFragment} with supplied data
     *
     * @param id the order id
     * @return the instance of {@link OrderDispatchFragment}
     */
    public static OrderDispatchFragment newInstance(int id) {
        OrderDispatchFragment fragment = new OrderDispatchFragment();
        Bundle arguments = new Bundle();
        // With filter_status false, onCreateView queries the database by this id. An id of 0 or
        // less gives the empty message.
        arguments.putBoolean("filter_status", false);
        arguments.putInt("id", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Constructs an instance of {@link OrderDispatchFragment} with supplied deliveries
     *
     * @param deliveries the array list of deliveries
     * @return the instance of {@link OrderDispatchFragment}
     */
    public static OrderDispatchFragment newInstanceForDeliveries(ArrayList<OrderDelivery> deliveries) {
        OrderDispatchFragment fragment = new OrderDispatchFragment();
        // While set true to use data available in order
        Bundle arguments = new Bundle();
        arguments.putBoolean("filter_status", true);
        // Gson writes the list as JSON so it can live in the Bundle. A null list becomes the JSON
        // text null.
        arguments.putString("deliveries", new Gson().toJson(deliveries));
        fragment.setArguments(arguments);
        // The field lets the first onCreateView use the list as given, without parsing the JSON
        // copy.
        fragment.deliveries = deliveries;
        return fragment;
    }

    /**
     * The layout initializer method
     *
     * @param inflater           layout inflater
     * @param container          container view
     * @param savedInstanceState saved instance state
     * @return the view in which the fragment operates
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment's container attaches the returned root
        // itself.
        OrderDispatchBindingBase binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_order_dispatch, container, false);
        View view = binding.getRoot();
        Context context = getActivity();
        RecyclerView recyclerView = binding.dispatchRecyclerView;
        TextView messageText = binding.productNotFoundText;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The flag picks the data source, and it is handed on unchanged to DeliveryAdapter.
            boolean filter = bundle.getBoolean("filter_status");
            if (filter) {
                // The JSON is parsed only when the field is empty, as after the system rebuilds
                // the fragment from its arguments. The TypeToken gives Gson the generic list type
                // it cannot infer.
                if (deliveries == null && bundle.getString("deliveries") != null)
                    deliveries = new Gson().fromJson(bundle.getString("deliveries"), new TypeToken<ArrayList<OrderDelivery>>() {
                    }.getType());
                // This covers a null list passed to newInstanceForDeliveries: it was stored as the
                // JSON null, which parses back to null, so it ends up as an empty list.
                if (deliveries == null) {
                    deliveries = new ArrayList<>();
                }
            } else {
                int id = bundle.getInt("id", 0);
                // A fresh list on each call keeps a repeated onCreateView from adding the same
                // rows twice.
                deliveries = new ArrayList<>();
                // getInt returns the default 0 when the id key is missing, so such fragments skip
                // the query.
                if (id > 0) {
                    // Get data from database received order id
                    Uri uri = KOOPSContentProvider.orderDeliveryUri
                            .buildUpon()
                            .appendQueryParameter("order_id", String.valueOf(id))
                            .build();
                    // The query runs on the calling thread. A null cursor leaves the list empty,
                    // which shows the message.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            OrderDelivery delivery = new OrderDelivery();
                            // id, total_qty and total_rate are read without null checks, unlike
                            // the text columns, which get default strings.
                            delivery.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            // The order id comes from the argument, not from the cursor row.
                            delivery.setOrderId(id);
                            delivery.setCode(cursor.isNull(cursor.getColumnIndex("code")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("code")));
                            // A missing serial number becomes "0" rather than an empty string.
                            delivery.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "0" :
                                    cursor.getString(cursor.getColumnIndex("serial_no")));
                            delivery.setDate(cursor.isNull(cursor.getColumnIndex("date")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("date")));
                            delivery.setProductCount(cursor.getInt(cursor.getColumnIndex("total_qty")));
                            delivery.setAmount(cursor.getDouble(cursor.getColumnIndex("total_rate")));
                            delivery.setTransportName(cursor.isNull(cursor.getColumnIndex("transport_name")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("transport_name")));
                            delivery.setInvoiceNo(cursor.isNull(cursor.getColumnIndex("invoice_no")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("invoice_no")));
                            delivery.setInvoiceDate(cursor.isNull(cursor.getColumnIndex("invoice_date")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("invoice_date")));
                            delivery.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("tnc")));
                            deliveries.add(delivery);
                        }
                        cursor.close();
                    }
                }
            }
            // The same visibility switch serves both sources. For example, a list of zero
            // deliveries hides the recycler view and shows the not-found text.
            if (deliveries.size() > 0) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new DeliveryAdapter(context, deliveries, filter));
                recyclerView.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
            }
        } else {
            // Handle if bundle has been null
            recyclerView.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
