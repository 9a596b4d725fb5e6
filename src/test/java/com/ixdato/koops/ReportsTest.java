/*
 * Robolectric tests that reach each report from the navigation drawer and compare the shown rows
 * with fixed expected strings. openReport opens the report list and taps a row, and generate also
 * passes through the date screen with its default range. rows waits until the list has finished
 * laying out, then flattens each row with text, which joins the visible TextViews of a row, each
 * followed by one space. day and shown give dates relative to today in dd-MM-yyyy, so bill dates
 * and date extras can be checked whatever day the test runs.
 */
package com.ixdato.koops;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.report.OrderReportActivity;
import com.ixdato.koops.ui.report.OutstandingReportActivity;
import com.ixdato.koops.ui.report.PendingReportActivity;
import com.ixdato.koops.ui.report.ReportGenerateActivity;
import com.ixdato.koops.ui.report.SalesReportActivity;

import in.koops.bbm.cust.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16–19: the reports list, the order and sales reports, the pending and outstanding reports. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest extends AppTest {
    /**
     * The order report list id, shared by the order report test's many calls to rows.
     */
    private static final int ORDERS = R.id.order_report_recycler_view;

    /** Signs in, opens Reports from the drawer, taps the row and opens the screen it starts. */
    private Activity openReport(int row, Class<? extends Activity> expected) {
        signInAndSync();
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // performIdentifierAction runs the Reports drawer entry as if it had been selected.
        nav.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_report, 0);
        waitFor("the report list", () -> nav.findViewById(R.id.report_list_recycler_view) != null);
        // The list has four rows. The tests use index 0 for orders, 1 for sales, 2 for pending and
        // 3 for outstanding.
        rows(nav, R.id.report_list_recycler_view, 4);
        ((RecyclerView) nav.findViewById(R.id.report_list_recycler_view)).getChildAt(row).performClick();
        return opened(nav, expected);
    }

    private static Activity opened(Activity from, Class<? extends Activity> expected) {
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Presses Generate on the date screen (the default last 30 days) and opens the report. */
    private Activity generate(int row, Class<? extends Activity> report) {
        Activity dates = openReport(row, ReportGenerateActivity.class);
        // Generate is pressed without touching the dates, so the report covers the default last 30
        // days.
        dates.findViewById(R.id.report_generate_button).performClick();
        return opened(dates, report);
    }

    /** The shown text of each row of the list, once the server's answer is laid out. */
    private static String rows(Activity screen, int list, int count) {
        RecyclerView view = screen.findViewById(list);
        // All three conditions are needed: item count alone does not mean the children are bound,
        // and a pending layout could still change them before getChildAt reads them.
        waitFor("rows", () -> view.getAdapter().getItemCount() == count && view.getChildCount() == count && !view.isLayoutRequested());
        String all = "";
        for (int i = 0; i < count; i++) all += text(view.getChildAt(i)) + "\n";
        return all;
    }

    private static String text(View view) {
        // A view that is not VISIBLE adds nothing, and its children are not visited either.
        if (view.getVisibility() != View.VISIBLE) return "";
        // The space after each text is where the trailing spaces and spacing in the expected
        // strings come from.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String all = "";
        // Children are read depth-first in order. A view that is neither a TextView nor a
        // ViewGroup adds an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all += text(((ViewGroup) view).getChildAt(i));
        return all;
    }

    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        // A negative offset goes back in time, and Calendar.add rolls over month and year ends,
        // for example 35 days before early February lands in December of the year before.
        day.add(Calendar.DAY_OF_YEAR, offset);
        return day;
    }

    private static String shown(int offset) {
        return new SimpleDateFormat("dd-MM-yyyy").format(day(offset).getTime());
    }

    @Test
    public void orderReportShowsTheLast30DaysRowsAndTotalSortsAndSearches() {
        Activity report = generate(0, OrderReportActivity.class);
        assertEquals("Gel Pen Blue Qty:  74 Pcs ₹ 829.54 \nNotebook A5 Qty:  10 Pcs ₹ 357.00 \n"
                + "Detergent Powder Qty:  7.50 Kg ₹ 672.60 \nFloor Cleaner 1L Qty:  5 Pcs ₹ 708.00 \n",
                rows(report, ORDERS, 4));
        // The total is the sum of the four rows: 829.54 + 357.00 + 672.60 + 708.00 = 2567.14.
        assertEquals("Total ₹ 2567.14 ", text(report.findViewById(R.id.order_report_total_amount_view)));
        shadowOf(report).clickMenuItem(R.id.menu_order_report_sort_by_amount);
        assertEquals("Gel Pen Blue,Floor Cleaner 1L,Detergent Powder,Notebook A5,",
                rows(report, ORDERS, 4).replaceAll(" Qty.*\n", ","));
        shadowOf(report).clickMenuItem(R.id.menu_order_report_sort_by_quantity);
        // By quantity the order is 74, 10, 7.50, 5, largest first.
        assertEquals("Gel Pen Blue,Notebook A5,Detergent Powder,Floor Cleaner 1L,",
                rows(report, ORDERS, 4).replaceAll(" Qty.*\n", ","));
        SearchView search = (SearchView) report.<Toolbar>findViewById(R.id.toolbar).getMenu()
                .findItem(R.id.menu_order_report_search).getActionView();
        // Submitting "$!" is rejected with the same toast the product search uses.
        search.setQuery("$!", true);
        assertEquals("Special Characters not Allowed", ShadowToast.getTextOfLatestToast());
        search.setQuery("note", true);
        assertEquals("Notebook A5 Qty:  10 Pcs ₹ 357.00 \n", rows(report, ORDERS, 1));
        search.setQuery("$!", true);
        // Closing the search view while the rejected query is still there must restore all four
        // rows.
        search.setIconified(true);
        assertEquals("closing the search shows all rows again", 4, rows(report, ORDERS, 4).split("\n").length);
    }

    @Test
    public void salesReportShowsTheLast30DaysDispatchedRowsAndTotal() {
        Activity report = generate(1, SalesReportActivity.class);
        assertEquals("Gel Pen Blue Qty:  50 Pcs ₹ 560.50 \nFloor Cleaner 1L Qty:  3 Pcs ₹ 424.80 \n",
                rows(report, R.id.sales_report_recycler_view, 2));
        // 560.50 + 424.80 = 985.30, the total of the two dispatched rows.
        assertEquals("Total ₹ 985.30 ", text(report.findViewById(R.id.sales_report_total_amount_view)));
    }

    @Test
    public void pendingReportShowsOrderedDispatchedAndPendingQuantities() {
        Activity report = openReport(2, PendingReportActivity.class);
        // Rows are sorted by name, and pending is ordered minus dispatched, for example 74 − 50 =
        // 24 for the gel pens. Detergent keeps two decimals because it is sold in kilograms.
        assertEquals("Detergent Powder Ordered 7.50 Dispatched 0.00 Pending 7.50 \n"
                + "Floor Cleaner 1L Ordered 5 Dispatched 3 Pending 2 \n"
                + "Gel Pen Blue Ordered 74 Dispatched 50 Pending 24 \n"
                + "Notebook A5 Ordered 10 Dispatched 0 Pending 10 \n", rows(report, R.id.pending_report_recycler_view, 4));
    }

    @Test
    public void outstandingReportShowsCompanyTotalAndBillsWithOverdueDays() {
        Activity report = openReport(3, OutstandingReportActivity.class);
        // The company total is the sum of pending amounts, 314.00 + 985.30 = 1299.30. INV501 is
        // due 20 days ago and shows 20, while INV502, due in 10 days, shows 0.
        assertEquals("Koops Distributors ₹ 1299.30 \n"
                + "Bill no. INV501 20 ( " + shown(-20) + " ) Bill date " + shown(-35) + " Bill amount ₹ 1314.00 Pending ₹ 314.00 \n"
                + "Bill no. INV502 0 ( " + shown(10) + " ) Bill date " + shown(-5) + " Bill amount ₹ 985.30 Pending ₹ 985.30 \n",
                rows(report, R.id.outstanding_report_recycler_view, 3));
    }

    /** Picks the date offset days from today in the field's date picker, then presses Generate. */
    private static void pickAndGenerate(Activity dates, int field, int offset) {
        dates.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = day(offset);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picked date reach the field before Generate reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dates.findViewById(R.id.report_generate_button).performClick();
    }

    @Test
    public void dateRangeMustRunForwardsAndSpanAtMostAYear() {
        Activity dates = Robolectric.buildActivity(ReportGenerateActivity.class,
                new Intent(context, ReportGenerateActivity.class).putExtra("report_index", 1002)).setup().get();
        TextView error = dates.findViewById(R.id.report_generate_report_error_text_view);
        // A to-date 40 days back falls before the default from-date 30 days back, so the range is
        // rejected.
        pickAndGenerate(dates, R.id.report_generate_to_date_edit_text, -40);
        assertEquals(context.getString(R.string.string_error_report_generate_to_greater_than_from_date), error.getText().toString());
        pickAndGenerate(dates, R.id.report_generate_to_date_edit_text, 0);
        // With the to-date set to today the range is valid and the sales report is started.
        assertEquals(SalesReportActivity.class.getName(), nextStarted(dates).getComponent().getClassName());
        // From 367 days back to today is more than a year, so the range is rejected and nothing is
        // started.
        pickAndGenerate(dates, R.id.report_generate_from_date_edit_text, -367);
        assertEquals(context.getString(R.string.string_error_report_generate_duration_between_year), error.getText().toString());
        assertNull(nextStarted(dates));
        // 365 days back is accepted. Both dates are passed on as dd-MM-yyyy strings, and the error
        // text is cleared.
        pickAndGenerate(dates, R.id.report_generate_from_date_edit_text, -365);
        Intent next = nextStarted(dates);
        assertEquals(shown(-365), next.getStringExtra("report_from_date"));
        assertEquals(shown(0), next.getStringExtra("report_to_date"));
        assertEquals("", error.getText().toString());
    }
}
