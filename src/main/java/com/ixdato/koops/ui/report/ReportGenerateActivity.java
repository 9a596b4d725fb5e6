/*
 * Lets the user choose a from and to date, checks them, and opens the report screen chosen by the
 * launching intent. onCreate fills both fields with a default range ending today, the date fields
 * open pickers that write back into the shared Calendar fields, and the generate button validates
 * the range before starting the next activity with the displayed date strings. Without extras the
 * activity finishes at once.
 */
package com.ixdato.koops.ui.report;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.ixdato.koops.databinding.AbstractReportGenerateBinding;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReportGenerateActivity extends AppCompatActivity
        implements View.OnClickListener {

    private AbstractReportGenerateBinding binding;

    /**
     * Routing code from the intent: 1001 opens OrderReportActivity, 1002 opens
     * SalesReportActivity, and any other value makes generate do nothing after validation.
     */
    private int reportIndex;

    private Calendar fromDate;

    private Calendar toDate;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_generate);

        // Setting tool bar title
        binding.toolbarBinding.toolbarTitle.setText(R.string.string_title_generate_report);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportIndex = bundle.getInt("report_index");
            toDate = Calendar.getInstance();
            fromDate = Calendar.getInstance();
            // The default start is 30 days before today, counted in day-of-year units against the
            // same current instant.
            fromDate.set(Calendar.DAY_OF_YEAR, toDate.get(Calendar.DAY_OF_YEAR) - 30);
            // Calendar months are zero-based, so one is added before formatting the displayed day,
            // month and year.
            binding.toDateEdit.setText(DateFormatUtils.formatDayMonthYear(
                    toDate.get(Calendar.DAY_OF_MONTH),
                    toDate.get(Calendar.MONTH) + 1,
                    toDate.get(Calendar.YEAR)));
            binding.fromDateEdit.setText(DateFormatUtils.formatDayMonthYear(
                    fromDate.get(Calendar.DAY_OF_MONTH),
                    fromDate.get(Calendar.MONTH) + 1,
                    fromDate.get(Calendar.YEAR)));
            binding.fromDateEdit.setOnClickListener(this);
            binding.toDateEdit.setOnClickListener(this);
            binding.generateButton.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not just the up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_generate_from_date_edit_text:
                showDatePicker(view, true, fromDate);
                break;

            case R.id.report_generate_to_date_edit_text:
                showDatePicker(view, false, toDate);
                break;

            case R.id.report_generate_button:
                // The from date must be strictly earlier than the to date, including the time of
                // day each Calendar holds, so an equal or later from date shows the ordering
                // error.
                boolean fromBeforeTo = fromDate.before(toDate);
                boolean checkDurationValid = false;
                if (fromBeforeTo) {
                    long diff = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
                    // Conversion truncates to whole days, e.g. 365 days and 23 hours counts as 365
                    // and passes, while 366 days shows the one-year error.
                    diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    if (diff <= 365) {
                        checkDurationValid = true;
                    } else {
                        binding.errorTextView
                                .setText(R.string.string_error_report_generate_duration_between_year);
                    }
                } else {
                    binding.errorTextView
                            .setText(R.string.string_error_report_generate_to_greater_than_from_date);
                }
                if (checkDurationValid) {
                    binding.errorTextView.setText("");
                    // The next screen gets the text of the date fields, not the Calendar values,
                    // so the formatted display is what it receives.
                    if (reportIndex == 1001) {
                        Intent intent = new Intent(this, OrderReportActivity.class);
                        intent.putExtra("report_from_date", binding.fromDateEdit.getText().toString());
                        intent.putExtra("report_to_date", binding.toDateEdit.getText().toString());
                        startActivity(intent);
                    } else if (reportIndex == 1002) {
                        Intent intent = new Intent(this, SalesReportActivity.class);
                        intent.putExtra("report_from_date", binding.fromDateEdit.getText().toString());
                        intent.putExtra("report_to_date", binding.toDateEdit.getText().toString());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Opens a date picker that starts at the given Calendar's date and, on confirmation, updates
     * both the tapped field's text and the matching Calendar.
     */
    private void showDatePicker(View view, final boolean isFromDate, Calendar date) {
        final EditText editText = (EditText) view;
        DatePickerDialog datePickerDialog
                = new DatePickerDialog(this, 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        editText.setText(DateFormatUtils.formatDayMonthYear(dayOfMonth, monthOfYear + 1, year));
                        Calendar calendar = isFromDate ? fromDate : toDate;
                        // Only year, month and day change, so the time of day already in the
                        // Calendar is kept for the later ordering check.
                        calendar.set(year, monthOfYear, dayOfMonth);
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
