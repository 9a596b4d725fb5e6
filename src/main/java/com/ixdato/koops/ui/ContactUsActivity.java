/*
 * Shows the company contact screen from the first row of the local company table. Each nullable
 * column is read as an empty string, and an empty value hides its view: the name, a composed
 * address, and the phone, email and website entries, which open a dialer, an email chooser or a
 * browser when tapped. The logo is loaded with Picasso from an upload path built from the tenant
 * name and the logo file. A placeholder image is shown when no logo is stored or loading fails. A
 * styled "powered by" line links to a site URL from resources, and any menu item closes the
 * screen.
 */
package com.ixdato.koops.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdato.koops.databinding.CompanyInfoBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.UserPrefs;
import com.squareup.picasso.Picasso;

import in.koops.bbm.cust.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Company information activity
 */
public class ContactUsActivity extends AppCompatActivity {

    /**
     * Holds the application context; because it is not an activity, every intent started through
     * it sets FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CompanyInfoBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        context = getApplicationContext();
        binding.toolbarBinding.toolbarTitle.setAllCaps(true);
        binding.toolbarBinding.toolbarTitle.setText(R.string.nav_menu_contact_us);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The tenant name is part of the logo's server path.
        String tenantName = UserPrefs.getFileTenant(context);
        // Fetch company information from device local db
        final Cursor cursor = context.getContentResolver().query(KOOPSContentProvider.companyUri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is used; when there are no rows, every view keeps its layout
            // default.
            if (cursor.moveToNext()) {
                String logoUrl = "";
                if (!cursor.isNull(cursor.getColumnIndex("logo_url"))) {
                    logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
                }
                String phone = "";
                if (!cursor.isNull(cursor.getColumnIndex("phone"))) {
                    phone = cursor.getString(cursor.getColumnIndex("phone"));
                }
                String email = "";
                if (!cursor.isNull(cursor.getColumnIndex("email"))) {
                    email = cursor.getString(cursor.getColumnIndex("email"));
                }
                String website = "";
                if (!cursor.isNull(cursor.getColumnIndex("website"))) {
                    website = cursor.getString(cursor.getColumnIndex("website"));
                }
                (!TextUtils.isEmpty(logoUrl)
                        ? Picasso.with(this.context)
                        .load(RetrofitProvider.serverUrl("https://app.orders.example/upload/" + tenantName + "company/medium/" + logoUrl)).error(R.drawable.ic_no_image)
                        .placeholder(R.drawable.ic_no_image)
                        : Picasso.with(this.context).load(R.drawable.ic_no_image))
                        .into(binding.companyLogo, null);
                // A NULL name hides the name view, while an empty but non-null name is still set.
                if (cursor.isNull(cursor.getColumnIndex("name"))) {
                    binding.companyName.setVisibility(View.GONE);
                } else {
                    binding.companyName.setText(cursor.getString(cursor.getColumnIndex("name")));
                }
                StringBuilder addressBuilder = new StringBuilder();
                String address = "";
                if (!cursor.isNull(cursor.getColumnIndex("address"))) {
                    address = cursor.getString(cursor.getColumnIndex("address"));
                }
                String city = "";
                if (!cursor.isNull(cursor.getColumnIndex("city"))) {
                    city = cursor.getString(cursor.getColumnIndex("city"));
                }
                String pincode = "";
                if (!cursor.isNull(cursor.getColumnIndex("pincode"))) {
                    pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                }
                String state = "";
                if (!cursor.isNull(cursor.getColumnIndex("state"))) {
                    state = cursor.getString(cursor.getColumnIndex("state"));
                }
                String country = "";
                if (!cursor.isNull(cursor.getColumnIndex("country"))) {
                    country = cursor.getString(cursor.getColumnIndex("country"));
                }
                // The address block is hidden only when all five parts are empty.
                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(city) && TextUtils.isEmpty(pincode) && TextUtils.isEmpty(state) && TextUtils.isEmpty(country)) {
                    binding.companyAddress.setVisibility(View.GONE);
                } else {
                    binding.companyAddress.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(address)) {
                        address += "\n";
                        addressBuilder.append(address);
                    }
                    // The parts are joined as "address\ncity-pincode, state ( COUNTRY )". For
                    // example, parts A, C, P, S and "in" give "A\nC-P, S ( IN )"; without a
                    // pincode, the city is followed by ", " instead of "-".
                    if (!TextUtils.isEmpty(city)) {
                        if (TextUtils.isEmpty(pincode)) {
                            city += ", ";
                            addressBuilder.append(city);
                        } else {
                            city += '-';
                            addressBuilder.append(city);
                            pincode += ", ";
                            addressBuilder.append(pincode);
                        }
                    } else if (!TextUtils.isEmpty(pincode)) {
                        pincode += ", ";
                        addressBuilder.append(pincode);
                    }
                    // State and country share one line: the country is upper-cased and placed in
                    // parentheses after the state, or shown alone when there is no state.
                    if (!TextUtils.isEmpty(state)) {
                        if (TextUtils.isEmpty(country)) {
                            addressBuilder.append(state);
                        } else {
                            state += " ( ";
                            addressBuilder.append(state);
                            country = country.toUpperCase();
                            country += " )";
                            addressBuilder.append(country);
                        }
                    } else if (!TextUtils.isEmpty(country)) {
                        country = country.toUpperCase();
                        addressBuilder.append(country);
                    }
                    binding.companyAddress.setText(addressBuilder.toString());
                }
                // Without a phone number, the whole phone row and the line below it are hidden.
                if (TextUtils.isEmpty(phone)) {
                    binding.companyPhoneLinearLayout.setVisibility(View.GONE);
                    binding.companyBottomLineView.setVisibility(View.GONE);
                } else {
                    binding.companyPhone.setText(phone);
                    // The final copy lets the click listener capture the number.
                    final String phoneNumber = phone;
                    binding.companyPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel://" + phoneNumber));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, R.string.string_contact_us_activity_not_found,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                if (TextUtils.isEmpty(email)) {
                    binding.companyEmail.setVisibility(View.GONE);
                } else {
                    binding.companyEmail.setText(email);
                    binding.companyEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                emailIntent.setType("text/plain");
                                String[] addressArray;
                                // The recipient is taken from the tapped TextView's text, which
                                // was set to the stored email above.
                                addressArray = new String[]{((TextView) v).getText().toString()};
                                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, addressArray);
                                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // A chooser lets the user pick the mail app; the new-task flag is
                                // also added to the chooser intent, because that is the intent
                                // actually started from the application context.
                                context.startActivity(Intent.createChooser(emailIntent, "Send Email").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (Exception e) {
                                new StringBuilder("CONTACT US EMAIL : ").append(e.getLocalizedMessage());
                                // Any failure to start the chooser shows a generic error toast.
                                Toast.makeText(context, R.string.error_something_problem, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                if (TextUtils.isEmpty(website)) {
                    binding.companyWebsite.setVisibility(View.GONE);
                } else {
                    binding.companyWebsite.setText(website);
                    final String url = website;
                    binding.companyWebsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String webUrl = url.contains("http://") || url.contains("https://") ? url : "http://" + url;
                            browserIntent.setData(Uri.parse(webUrl));
                            context.startActivity(browserIntent);
                        }
                    });
                }

            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        Spannable word = new SpannableString(getString(R.string.contact_us_powered_by_ixdato));
        // The last seven characters of the resource string get an underline and the accent color.
        word.setSpan(new UnderlineSpan(), word.length() - 7, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), word.length() - 7,
                word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.companyPoweredBy.setText(word);
        binding.companyPoweredBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity itself, so no new-task flag is needed here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_us_site_url))));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
