/*
 * Records a payment collected against the account saved in user prefs and inserts it through the
 * content provider. onCreate fills the payment-type spinner from a provider cursor, pre-fills the
 * date field, limits the amount field and attaches an attribute fragment for extra fields. The
 * cursor stays open until onDestroy because both the spinner adapter and its selection listener
 * read from it. addPaymentCollection checks the amount, the attributes and the payment type, then
 * writes the row, stores attributes against the new row id, logs the activity, may request a sync,
 * posts an event and closes the screen.
 */
package com.ixdato.koops.ui.payment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixdato.koops.attribute.ActivityLogger;
import com.ixdato.koops.attribute.AttributeFragment;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.databinding.FormLayoutBinding;
import com.ixdato.koops.model.user.Profile;
import com.ixdato.koops.prefs.OrderPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.DecimalInputFilter;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddPaymentCollectionActivity extends AppCompatActivity {

    private FormLayoutBinding binding;
    private Context context;
    private String accountId;
    /**
     * Guards addPaymentCollection against repeat taps; it is set once validation passes and
     * cleared again only when the type is missing or the insert fails, since success closes the
     * screen.
     */
    private boolean submitting;
    private Cursor cursor;
    /**
     * Set only by the spinner listener, so it stays 0 when the provider gave no cursor or no rows;
     * the submit path reads 0 as no type chosen.
     */
    private int paymentTypeId = 0;
    private AttributeFragment attributeFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_payment_collection);

        context = this.getApplicationContext();

        // Order prefs are cleared both on entry and again after a successful insert.
        OrderPrefs.clear(context);

        binding.toolbarBinding.toolbarTitle.setText(R.string.string_payment_collection_title);
        setSupportActionBar(binding.toolbarBinding.toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept as a string for the insert values and parsed back with Long.parseLong when the
        // activity is logged.
        accountId = String.valueOf(UserPrefs.getAccountId(context));
        // emailInput holds the payment date here; setDate overwrites it and its text is later
        // passed to DateFormatUtils.toDateTimeString.
        binding.emailInput.setText(DateFormatUtils.getCurrentDate());

        binding.nameInput.requestFocus();
        // nameInput is the amount field that addPaymentCollection validates and stores.
        binding.nameInput.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

        // Kept in a field rather than closed here, because the adapter and the selection listener
        // below keep reading it; onDestroy closes it.
        cursor = getContentResolver().query(KOOPSContentProvider.paymentTypeUri, null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Spinner positions match cursor rows because the adapter is backed by
                        // this same cursor, so position 2 reads the "id" column of the third row.
                        cursor.moveToPosition(position);
                        paymentTypeId = cursor.getInt(cursor.getColumnIndex("id"));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                String[] from = new String[]{"name"};
                int[] to = new int[]{R.id.sub_attribute_spinner_name};

                SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, cursor, from, to, 0);
                binding.typeSpinner.setAdapter(adapter);
                binding.typeSpinner.setVisibility(View.VISIBLE);
            } else {
                // With no rows the spinner gets a single placeholder entry and no listener, so
                // paymentTypeId stays 0 and submitting shows the type-required snackbar.
                binding.typeSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.row_attribute_spinner_textview, new String[]{getString(R.string.string_payment_collection_select_payment_type)}));
            }
        } else {
            // A null cursor gets the same placeholder treatment, with fixed text instead of a
            // string resource.
            binding.typeSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.row_attribute_spinner_textview, new String[]{"Select Payment Type"}));
        }

        attributeFragment = new AttributeFragment();
        // newInstance replaces the instance built on the line above; "payment_collection" is also
        // the module name used when the activity is logged.
        attributeFragment = AttributeFragment.newInstance("payment_collection");

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.pc_attribute_view, attributeFragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        // Closed only here because the spinner adapter may still read the cursor until the screen
        // goes away.
        if (cursor != null)
            cursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, which covers the Up arrow enabled in onCreate.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the tapped field as its View argument and writes the picked date into it as
     * day-month-year without zero padding; DatePicker months start at 0, so day 5 with month index
     * 2 gives "5-3-" followed by the year.
     */
    public void setDate(final View view) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                ((TextInputEditText) view).setText(day + "-" + (month + 1) + "-" + year);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Checks run in a fixed order: amount, then attributes, then payment type; only when all pass
     * is the row inserted.
     */
    public void addPaymentCollection(View view) {
        if (submitting) {
            return;
        }

        final String amount = binding.nameInput.getText().toString().trim(),
                description = binding.phoneInput.getText().toString().trim();

        boolean cancel = false;

        // Both amount checks hide titleView and flag the field. Attribute validation runs only
        // when the amount passes. A lone "." (the field allows it) reads as "0." and counts as zero.
        if (TextUtils.isEmpty(amount)) {
            binding.nameInputLayout.setError(getString(R.string.error_field_required));
            binding.nameInput.requestFocus();
            binding.titleView.setVisibility(View.GONE);
            cancel = true;
        } else if (Double.parseDouble("0" + amount) <= 0) {
            binding.nameInputLayout.setError(getString(R.string.error_invalid_amount_can_not_zero));
            binding.nameInput.requestFocus();
            binding.titleView.setVisibility(View.GONE);
            cancel = true;
        }

        // validateAttributes is skipped when the amount already failed.
        if (!cancel && !attributeFragment.validateAttributes()) {
            cancel = true;
        }

        if (!cancel) {

            submitting = true;

            // Clears any earlier amount error before the type check, so a type-only failure leaves
            // no stale amount error.
            binding.nameInputLayout.setError(null);

            if (paymentTypeId != 0) {

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.string_payment_message_inserting));
                progressDialog.show();

                // Converts the picked date text into the form stored in the "date" column.
                final String paymentDate = DateFormatUtils.toDateTimeString(binding.emailInput.getText().toString());

                Profile profile = UserPrefs.getProfile(context);
                // With no saved profile the row is written with created_by 0.
                int createdBy = 0;
                if (profile != null) {
                    createdBy = profile.getUserId();
                }

                ContentValues values = new ContentValues();
                values.putNull("id");
                values.put("account_id", accountId);
                values.put("payment_type_id", paymentTypeId);
                // The amount is stored as typed after trimming, so ".5" is stored as ".5" even
                // though validation read it as "0.5".
                values.put("amount", amount);
                values.put("date", paymentDate);
                values.put("created_by", createdBy);
                values.put("description", description);
                values.putNull("utp");

                Uri uri = getContentResolver().insert(KOOPSContentProvider.paymentCollectionUri, values);
                // The new row id comes from the last segment of the returned URI; a null URI
                // yields -1 and sends control to the failure branch.
                long rowId = uri != null ? ContentUris.parseId(uri) : -1;

                if (rowId > -1) {

                    ActivityLogger.logActivity(context, "payment_collection", rowId, Long.parseLong(accountId), "account", "Payment collection :module_name generated.");

                    // Attributes can only be written once the row exists, since they are keyed by
                    // its new id.
                    attributeFragment.insertAttributesForReference(rowId);

                    progressDialog.dismiss();

                    Toast.makeText(context, R.string.string_add_payment_success, Toast.LENGTH_LONG).show();

                    OrderPrefs.clear(context);

                    // Sync Payment Collection if internet is available
                    if (NetworkUtils.isConnected(context)) {
                        DataSyncAdapter.requestExpeditedSync(context, null, "payment_collection");
                    }

                    // Posts a plain string event so other screens subscribed on EventBus can react
                    // to the new payment.
                    EventBus.getDefault().post("payment_collection_added");

                    finish();
                } else {
                    // The dialog is dismissed and submitting cleared so the user can try again
                    // from the same form.
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    submitting = false;
                }
            } else {
                binding.titleView.setVisibility(View.VISIBLE);
                submitting = false;
                // titleView is shown here and hidden again on amount errors.
                Snackbar.make(binding.getRoot(), R.string.string_payment_collection_payment_type_required, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

}
