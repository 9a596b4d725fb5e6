/*
 * Checks payment collections end to end: the list and a local detail, search, the server filter
 * and the detail it opens, and adding a payment with its checks and its sync. payments signs in,
 * opens the section from the drawer and waits for three rows, and the tests read the screens with
 * the helpers imported from OrdersTest. search and choose are used by OrdersTest too. search
 * submits a toolbar query and calls the listener itself for an empty one. choose opens a filter
 * group and ticks options by their text.
 */
package com.ixdato.koops;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdato.koops.ui.FilterActivity;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.payment.AddPaymentCollectionActivity;
import com.ixdato.koops.ui.payment.PaymentCollectionDetailActivity;

import in.koops.bbm.cust.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.ixdato.koops.OrdersTest.click;
import static com.ixdato.koops.OrdersTest.opened;
import static com.ixdato.koops.OrdersTest.rows;
import static com.ixdato.koops.OrdersTest.shot;
import static com.ixdato.koops.OrdersTest.tab;
import static com.ixdato.koops.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13, 14, 15 and 7 (payment filter): payment collections of a level-0 customer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentsTest extends AppTest {
    /**
     * The ViewPager in a payment's detail. Tab 0 holds the payment's fields.
     */
    private static final int PAGER = R.id.payment_collection_detail_view_pager;

    /** Signs in and opens Payment collection from the drawer: its list shows the server's history. */
    private NavigationActivity payments() {
        signInAndSync();
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer item must be visible to this customer before it is used.
        assertTrue(drawer.getMenu().findItem(R.id.nav_payment_collection).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_payment_collection, 0);
        // The list belongs to the section's fragment, so it is null until that fragment's view
        // exists.
        waitFor("the payment list", () -> list(home) != null);
        rows(list(home), 3);
        return home;
    }

    /** Types and submits a query in the toolbar's search field (which never submits an empty one itself). */
    static void search(Activity screen, int item, String query) {
        SearchView view = (SearchView) screen.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(item).getActionView();
        // Passing true submits the query at once.
        view.setQuery(query, true);
        // For an empty query, the private mOnQueryChangeListener is read by reflection and its
        // submit is called directly.
        if (query.isEmpty()) ReflectionHelpers.<SearchView.OnQueryTextListener>getField(view, "mOnQueryChangeListener").onQueryTextSubmit(query);
    }

    /** Opens a filter group and ticks the named options. */
    static void choose(FilterActivity filter, String group, String... options) {
        RecyclerView left = filter.findViewById(R.id.filter_left_recycler_view), right = filter.findViewById(R.id.filter_right_recycler_view);
        waitFor("the groups", () -> left.getChildCount() > 0);
        click(left, group);
        // Waits for the option list to finish laying out the chosen group's options.
        waitFor("the options", () -> !right.isLayoutRequested());
        for (int i = 0; i < right.getChildCount(); i++)
            for (String option : options)
                if (text(right.getChildAt(i)).trim().equals(option)) ((ViewGroup) right.getChildAt(i)).getChildAt(0).performClick();
    }

    private static RecyclerView list(Activity home) {
        // Looked up on every call, since the fragment creates the list only after the section
        // opens.
        return home.findViewById(R.id.payment_collection_list_recycler_view);
    }

    @Test
    public void listShowsTheHistoryAndARowOpensItsLocalDetail() throws Exception {
        NavigationActivity home = payments();
        String shown = text(list(home));
        assertTrue(shown, shown.contains("#PC301 Confirmed") && shown.contains("#PC302 Pending") && shown.contains("#PC303 Cancelled"));
        // Exactly one attribute value with attribute_id 5 is stored from the history.
        assertEquals(1, count("attribute_value", "attribute_id=5"));
        shot(home, "pay-list");
        click(list(home), "PC301");
        PaymentCollectionDetailActivity detail = opened(home, PaymentCollectionDetailActivity.class);
        String page = text(tab(detail, PAGER, 0));
        assertTrue(page, page.contains("1000.00") && page.contains("Cheque") && page.contains("Confirmed") && page.contains("CHQ445566"));
        shot(detail, "pay-detail-local");
        assertTrue(text(tab(detail, PAGER, 1)).contains("Confirmed"));
    }

    @Test
    public void searchByPaymentNumberFollowsItsRules() {
        NavigationActivity home = payments();
        search(home, R.id.menu_all_payment_search, "");
        // The payment search uses the same nothing-to-search message as the order list.
        assertEquals(home.getString(R.string.string_order_list_nothing_to_search), ShadowToast.getTextOfLatestToast());
        search(home, R.id.menu_all_payment_search, "#$%");
        assertEquals(home.getString(R.string.string_payment_list_invalid_payment_collection_no), ShadowToast.getTextOfLatestToast());
        search(home, R.id.menu_all_payment_search, "PC302");
        String found = rows(list(home), 1);
        assertTrue(found, found.contains("#PC302") && !found.contains("#PC301"));
    }

    @Test
    public void filterByPaymentTypeAsksTheServerAndOpensTheDetailFromIt() throws Exception {
        NavigationActivity home = payments();
        shadowOf(home).clickMenuItem(R.id.menu_payment_filter);
        Intent request = shadowOf(home).peekNextStartedActivity();
        FilterActivity filter = opened(home, FilterActivity.class);
        choose(filter, "Payment type", "Cheque");
        filter.findViewById(R.id.filter_apply_button).performClick();
        // Robolectric does not return the filter's result, so the home is handed it here.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent());
        String found = rows(list(home), 1);
        assertTrue(found, found.contains("#PC301") && !found.contains("#PC302"));
        list(home).getChildAt(0).performClick();
        assertTrue("opened from the server", shadowOf(home).peekNextStartedActivity().getBooleanExtra("filter_status", false));
        PaymentCollectionDetailActivity detail = opened(home, PaymentCollectionDetailActivity.class);
        String page = text(tab(detail, PAGER, 0));
        assertTrue(page, page.contains("Part payment for INV501") && page.contains("CHQ445566") && page.contains("realisation"));
        shot(detail, "pay-detail-server");
        assertTrue(text(tab(detail, PAGER, 1)).contains("PC301"));
    }

    @Test
    public void addPaymentChecksTheAmountThenSavesAndSyncsIt() throws Exception {
        NavigationActivity home = payments();
        home.findViewById(R.id.payment_collection_list_add_new_button).performClick();
        AddPaymentCollectionActivity add = opened(home, AddPaymentCollectionActivity.class);
        TextInputLayout amount = add.findViewById(R.id.pc_til_amount);
        add.findViewById(R.id.pc_add_payment).performClick();
        // Submitting with no amount marks the amount field as required.
        assertEquals(add.getString(R.string.error_field_required), amount.getError());
        add.<TextView>findViewById(R.id.pc_amount_edit_text).setText(".");
        add.findViewById(R.id.pc_add_payment).performClick();
        // A lone dot counts as a zero amount and is refused.
        assertEquals(add.getString(R.string.error_invalid_amount_can_not_zero), amount.getError());
        add.<TextView>findViewById(R.id.pc_amount_edit_text).setText("150.50");
        add.<TextView>findViewById(R.id.pc_description_edit_text).setText("Paid at the counter");
        shot(add, "pay-add");
        add.findViewById(R.id.pc_add_payment).performClick();
        assertEquals(add.getString(R.string.string_add_payment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Saved locally without an id, with amount 150.5 and payment type 1, together with one
        // unsynced activity row.
        assertEquals(1, count("payment_collection", "id IS NULL AND amount=150.5 AND payment_type_id=1"));
        assertEquals(1, count("activity", "module='payment_collection' AND id IS NULL"));
        waitFor("the new row", () -> text(list(home)).contains("Not Synced"));
        runRequestedSync();
        // After the sync, the row carries a server id above the history's 303 and a utp value.
        waitFor("saveData's answer", () -> count("payment_collection", "id > 303 AND amount=150.5 AND utp IS NOT NULL") == 1);
        assertEquals(0, count("activity", "id IS NULL"));
    }

    @Test
    public void addPaymentWithoutAPaymentTypeIsRefused() {
        signInAndSync();
        // Deletes every payment type straight from the app's database file. The try-with-resources
        // closes the database before the screen opens.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("koopsbbmcust.db").getPath(), null, 0)) {
            db.delete("payment_type", null, null);
        }
        AddPaymentCollectionActivity add = Robolectric.buildActivity(AddPaymentCollectionActivity.class).setup().get();
        add.<TextView>findViewById(R.id.pc_amount_edit_text).setText("75");
        add.findViewById(R.id.pc_add_payment).performClick();
        waitFor("the snackbar", () -> true);
        assertTrue(text(add.getWindow().getDecorView()).contains(add.getString(R.string.string_payment_collection_payment_type_required)));
        // No payment may be saved while there is no payment type.
        assertEquals(0, count("payment_collection", "amount=75"));
        add.<TextView>findViewById(R.id.pc_amount_edit_text).setText("");
        add.findViewById(R.id.pc_add_payment).performClick();
        // Clearing the amount and submitting again must show the required error, so the checks run
        // on each submit. String.valueOf turns the CharSequence into a String so it can equal the
        // resource text.
        assertEquals("a later submit is checked again", add.getString(R.string.error_field_required),
                String.valueOf(add.<TextInputLayout>findViewById(R.id.pc_til_amount).getError()));
    }
}
