/*
 * Shows the details of one payment collection, built either from a PaymentCollection passed as
 * JSON in the arguments or from a row read through the content provider by server id or local id.
 * The two factory methods set isFiltered to choose between these paths. onCreateView reads the
 * arguments and builds the object, and bindCollection fills the views and loads attribute values
 * either from the object's own list or by reference id.
 */
package com.ixdato.koops.attribute;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixdato.koops.databinding.AbstractPaymentCollectionDetailBinding;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

public final class PaymentCollectionDetailFragment extends Fragment{
    private AbstractPaymentCollectionDetailBinding binding;
    private Context context;
    /**
     * A serverId of 0 makes both the row lookup and the attribute lookup fall back to localId.
     */
    private int localId, serverId;
    /**
     * Chooses between the JSON path (true) and the database path (false) in onCreateView and
     * bindCollection.
     */
    private boolean isFiltered;

    public static PaymentCollectionDetailFragment newInstanceByIds(int localId, int serverId){
        PaymentCollectionDetailFragment detailFragment = new PaymentCollectionDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFiltered", false);
        args.putInt("_id", localId);
        args.putInt("id", serverId);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    public static PaymentCollectionDetailFragment newInstanceFromCollection(PaymentCollection paymentCollection){
        PaymentCollectionDetailFragment detailFragment = new PaymentCollectionDetailFragment();
        Bundle args = new Bundle();
            args.putBoolean("isFiltered", true);
            // The whole object is stored as a Gson JSON string so that it fits in the Bundle;
            // onCreateView parses it back into a PaymentCollection.
            args.putString("payment_collection", new Gson().toJson(paymentCollection));
            detailFragment.setArguments(args);
        return detailFragment;
    }

    private void bindCollection(PaymentCollection collection){
        binding.dateText.setText(DateFormatUtils.toDisplayDate(collection.getDate()));
        binding.amountText.setText(String.format(getString(R.string.string_format_amount_with_currency_sign), Html.fromHtml(SettingPrefs.getCurrencyDecimalCode(context)), collection.getAmount()));
        binding.paymentTypeText.setText(collection.getPaymentTypeName());
        // The description views are only ever made visible; with no else branch, they keep the
        // layout's initial visibility when the description is empty.
        if(!TextUtils.isEmpty(collection.getDescription())){
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.descriptionLabel.setVisibility(View.VISIBLE);
            binding.descriptionDivider.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(collection.getDescription());
        }

        if(!TextUtils.isEmpty(collection.getTnc())){
            binding.tncLayout.setVisibility(View.VISIBLE);
            binding.tncText.setText(Html.fromHtml(collection.getTnc()));
        }else {
            binding.tncLayout.setVisibility(View.GONE);
        }
        // Status values other than 0, 1 and 2 leave statusText unchanged.
        switch (collection.getStatus()){
            case 0:
                binding.statusText.setText("Pending");
                break;

            case 1:
                binding.statusText.setText("Confirmed");
                break;

            case 2:
                binding.statusText.setText("Cancelled");
                break;
        }
        if(isFiltered) {
            ArrayList<AttributeValue> list = new ArrayList<>(collection.getAttributeValue());
            AttributeFragment.showAttributeValues(context, list, binding.attributeLayout);
        }else {
            // For example, serverId 42 looks up attributes with reference_id 42, while serverId 0
            // and localId 7 look them up with m_reference_id 7.
            int refId = serverId != 0 ? serverId : localId;
            String dbColumn = serverId != 0 ? "reference_id" : "m_reference_id";
            AttributeFragment.showOrderAttributes(context, "payment_collection", refId, dbColumn, binding.attributeLayout);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()) ,R.layout.fragment_payment_collection_detail, container, false);

        context = getActivity();
        Bundle args = getArguments();
        // With no arguments nothing is bound, and the inflated layout is returned empty.
        if(args != null ){
            isFiltered = args.getBoolean("isFiltered");
            if(isFiltered){
                PaymentCollection collection = new Gson().fromJson(args.getString("payment_collection"), PaymentCollection.class);
                bindCollection(collection);
            }else {
                localId = args.getInt("_id");
                serverId = args.getInt("id");
                Uri.Builder uriBuilder = KOOPSContentProvider.paymentCollectionUri.buildUpon();
                // Picks the id column the same way as bindCollection: serverId 42 queries
                // base_id=42 with base_column=id, while serverId 0 and localId 7 query base_id=7
                // with base_column=_id.
                uriBuilder.appendQueryParameter("base_id", String.valueOf(serverId != 0 ? serverId : localId));
                uriBuilder.appendQueryParameter("base_column", serverId != 0 ? "id" : "_id");
                Cursor cursor = getActivity().getContentResolver().query(uriBuilder.build(), null, null, null, null);
                if(cursor != null){
                    // Only the first row is read; an empty cursor binds nothing.
                    if (cursor.moveToFirst()) {
                        PaymentCollection paymentCollection = new PaymentCollection();
                        paymentCollection.setmId(cursor.getInt(cursor.getColumnIndex("_id")));
                        // Null columns get defaults here: id becomes 0, serial_no becomes "0" and
                        // tnc becomes "", which bindCollection treats as no terms.
                        paymentCollection.setId( cursor.isNull(cursor.getColumnIndex("id")) ? 0: cursor.getInt(cursor.getColumnIndex("id")));
                        paymentCollection.setSerialNo( cursor.isNull(cursor.getColumnIndex("serial_no")) ? "0" : cursor.getString(cursor.getColumnIndex("serial_no")));
                        paymentCollection.setPaymentTypeName(cursor.getString(cursor.getColumnIndex("payment_type_name")));
                        paymentCollection.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                        paymentCollection.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
                        paymentCollection.setDate(cursor.getString(cursor.getColumnIndex("date")));
                        paymentCollection.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" :cursor.getString(cursor.getColumnIndex("tnc")));
                        paymentCollection.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        paymentCollection.setAccountId(cursor.getInt(cursor.getColumnIndex("account_id")));
                        paymentCollection.setAccountmId(cursor.getInt(cursor.getColumnIndex("_account_id")));
                        // The cursor is closed before binding, and it is also closed on the empty
                        // branch below.
                        cursor.close();
                        bindCollection(paymentCollection);
                    } else {
                        cursor.close();
                    }
                }
            }
        }
        return binding.getRoot();
    }
}
