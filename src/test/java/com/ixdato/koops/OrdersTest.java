/*
 * Checks the order list, its search and filter, an order's detail tabs and a dispatch, by driving
 * Robolectric activities and reading the text they show. text flattens a view tree into its
 * visible text, and rows waits until a list has bound enough rows and returns that text. click,
 * opened and tab move between screens, and PaymentsTest imports them as well. Most tests start
 * from orders, which signs in and waits for four order rows. shot saves an image of a screen after
 * a second of idle time.
 */
package com.ixdato.koops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdato.koops.ui.DispatchProductListActivity;
import com.ixdato.koops.ui.FilterActivity;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.OrderAllDetailsActivity;
import com.ixdato.koops.ui.ProductListActivity;
import com.ixdato.koops.ui.report.OutstandingReportActivity;

import in.koops.bbm.cust.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.ixdato.koops.PaymentsTest.choose;
import static com.ixdato.koops.PaymentsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 (order filter), 11 and 12: the order list, its search and filter, an order's tabs, a dispatch. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest extends AppTest {
    /**
     * The ViewPager that holds an order's tabs: the order at 0, its dispatches at 1 and its
     * activity at 2.
     */
    private static final int PAGER = R.id.order_all_details_view_pager;

    static String text(View v) {
        // A view that is not VISIBLE adds nothing, and neither does anything under it.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView adds its text and a space. Two neighbouring views showing #SO1004 and
        // cancelled read "#SO1004 cancelled ", which a contains check can match.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder all = new StringBuilder();
        // A group adds its children's text in child order. Any other view adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            all.append(text(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** The text of a list once it shows at least that many rows, laid out. */
    static String rows(RecyclerView list, int atLeast) {
        // Also needs one child per item, so every item must be bound at once, and no pending
        // layout. A null adapter keeps the condition false.
        waitFor(atLeast + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast
                && list.getChildCount() == list.getAdapter().getItemCount() && !list.isLayoutRequested());
        return text(list);
    }

    static void click(RecyclerView list, String row) {
        // Every child whose text contains the string gets clicked, not only the first, so the
        // string should match just one row.
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i)).contains(row)) list.getChildAt(i).performClick();
    }

    static void shot(Activity screen, String name) throws Exception {
        // Advances the main looper by one second, so posted work settles before the image is
        // taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        saveScreen(screen, name);
    }

    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        // Takes the next started intent, checks its target, and starts that activity from the same
        // intent, extras included.
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static View tab(Activity details, int pager, int index) {
        ViewPager view = details.findViewById(pager);
        waitFor("the tabs", () -> view.getAdapter() != null && view.getAdapter().getCount() > index);
        view.setCurrentItem(index);
        // Returns the fragment at the same position in the fragment manager's list. This relies on
        // that list holding the pages in page order.
        return ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(index).getView();
    }

    private RecyclerView orders() {
        signInAndSync();
        RecyclerView list = Robolectric.buildActivity(NavigationActivity.class).setup().get().findViewById(R.id.order_list_recycler_view);
        rows(list, 4);
        return list;
    }

    @Test
    public void homeListsTheServerHistoryWithBannerAndAddButton() throws Exception {
        RecyclerView list = orders();
        assertTrue(text(list), text(list).contains("#SO1004 cancelled") && text(list).contains("#SO1001 pending") && text(list).contains("1941.10"));
        // Eight product lines and a tables row with min_id 1001 show that the history was stored,
        // not only shown.
        assertEquals(8, count("order_product", null));
        assertEquals(1, count("tables", "name='ordertab' AND min_id=1001"));
        Activity home = (Activity) list.getContext();
        shot(home, "ord-list");
        home.findViewById(R.id.order_list_outstanding_amount).performClick();
        // Tapping the outstanding amount opens the outstanding report, and the add button opens
        // the product list.
        assertEquals(OutstandingReportActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.order_list_add_new_button).performClick();
        assertEquals(ProductListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void closingTheHomeScreenWhileAFullHistoryPageLoads() throws Exception {
        signInAndSync();
        // Two orders make a full page here, as thirty do by default.
        context.getSharedPreferences("SETTING_PREF", Context.MODE_PRIVATE).edit().putInt("limit", 2).commit();
        ActivityController<NavigationActivity> closed = Robolectric.buildActivity(NavigationActivity.class).setup();
        // Advances until the order fetch shows its progress title, so the page request is in
        // flight when the screen closes.
        stepUntilProgress(R.string.string_progress_title_getting_order_data);
        closed.pause().stop().destroy();
        Thread.sleep(1000); // the stand-in server's answer comes meanwhile
        // Drains the main looper, so callbacks aimed at the destroyed screen run before a fresh
        // home is built. That home must still reach two rows.
        shadowOf(Looper.getMainLooper()).idle();
        rows(Robolectric.buildActivity(NavigationActivity.class).setup().get().findViewById(R.id.order_list_recycler_view), 2);
    }

    @Test
    public void aCustomerWithoutOrdersSeesTheEmptyState() {
        signInAndSync("new@example.com");
        TextView empty = Robolectric.buildActivity(NavigationActivity.class).setup().get().findViewById(R.id.empty_text_view);
        waitFor("the empty state", empty::isShown);
        assertEquals(context.getString(R.string.string_order_not_found), empty.getText().toString());
    }

    @Test
    public void searchByOrderNumberFollowsItsRules() {
        RecyclerView list = orders();
        Activity home = (Activity) list.getContext();
        // The search helper submits an empty query directly, and the app answers with the
        // nothing-to-search toast.
        search(home, R.id.menu_all_order_search, "");
        assertEquals(home.getString(R.string.string_order_list_nothing_to_search), ShadowToast.getTextOfLatestToast());
        search(home, R.id.menu_all_order_search, "#/-");
        assertEquals(home.getString(R.string.string_order_list_invalid_order_number), ShadowToast.getTextOfLatestToast());
        // Lower case with a hyphen still finds SO1002, and only that order.
        search(home, R.id.menu_all_order_search, "so-1002");
        String found = rows(list, 1);
        assertTrue(found, found.contains("#SO1002") && !found.contains("#SO1001"));
    }

    @Test
    public void filterByStatusAndAmountThenTheOrderFromTheServer() throws Exception {
        RecyclerView list = orders();
        Activity home = (Activity) list.getContext();
        shadowOf(home).clickMenuItem(R.id.menu_all_order_filter);
        // Peeked, not taken, so opened can still consume it while the request is kept for
        // receiveResult.
        Intent request = shadowOf(home).peekNextStartedActivity();
        FilterActivity filter = opened(home, FilterActivity.class);
        choose(filter, "Order status", "Pending", "Open");
        choose(filter, "Amount");
        filter.<TextView>findViewById(R.id.filter_minimum_price).setText("1000");
        filter.findViewById(R.id.filter_apply_button).performClick();
        // Robolectric does not return a finished activity's result, so the home is handed
        // RESULT_OK for its own request here.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent());
        String found = rows(list, 1);
        assertTrue(found, found.contains("#SO1002") && !found.contains("#SO1001") && !found.contains("#SO1003"));
        list.getChildAt(0).performClick();
        // The extra filter_status is expected to be true for a row that came from the server
        // filter.
        assertTrue("opened from the server", shadowOf(home).peekNextStartedActivity().getBooleanExtra("filter_status", false));
        OrderAllDetailsActivity details = opened(home, OrderAllDetailsActivity.class);
        String order = text(tab(details, PAGER, 0));
        assertTrue(order, order.contains("Floor Cleaner") && order.contains("Deliver before noon"));
        RecyclerView dispatches = tab(details, PAGER, 1).findViewById(R.id.order_dispatch_recyclerview);
        assertTrue(rows(dispatches, 1).contains("DC502"));
        assertTrue(text(tab(details, PAGER, 2)).contains("SO1002 dispatched"));
        dispatches.getChildAt(0).performClick();
        DispatchProductListActivity dispatch = opened(details, DispatchProductListActivity.class);
        String shown = text(dispatch.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Gel Pen Blue") && shown.contains("INV502"));
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // occurrences. Text holding the plate once splits into two parts, which gives 1.
        assertEquals("the dispatch's attribute, once", 1, shown.split("MH12AB1234", -1).length - 1);
        shot(dispatch, "ord-dispatch-server");
    }

    @Test
    public void localOrderShowsItsTabsAndDispatchedProducts() throws Exception {
        RecyclerView list = orders();
        click(list, "SO1003");
        OrderAllDetailsActivity details = opened((Activity) list.getContext(), OrderAllDetailsActivity.class);
        String order = text(tab(details, PAGER, 0));
        assertTrue(order, order.contains("Salted Peanuts") && order.contains("Goods once dispatched"));
        shot(details, "ord-details-local");
        RecyclerView dispatches = tab(details, PAGER, 1).findViewById(R.id.order_dispatch_recyclerview);
        assertTrue(rows(dispatches, 1).contains("DC501"));
        assertTrue(text(tab(details, PAGER, 2)).contains("Closed"));
        View orderTab = tab(details, PAGER, 0);
        RecyclerView lines = orderTab.findViewById(R.id.order_detail_product_container);
        String total = text(orderTab.findViewById(R.id.order_detail_total_amount));
        // Rebinds the product lines, so the check below shows that the total is not changed by
        // binding again.
        lines.getAdapter().notifyDataSetChanged();
        rows(lines, 1);
        assertEquals("rebinding keeps the total", total, text(orderTab.findViewById(R.id.order_detail_total_amount)));
        dispatches.getChildAt(0).performClick();
        assertTrue(text(opened(details, DispatchProductListActivity.class).getWindow().getDecorView()).contains("[NB05] Notebook A5"));
    }

    @Test
    public void anOrderFromTheServerKeepsItsTabsWhenTheScreenIsRecreated() {
        signInAndSync();
        Intent intent = new Intent(context, OrderAllDetailsActivity.class).putExtra("filter_status", true).putExtra("id", 1002);
        ActivityController<OrderAllDetailsActivity> controller = Robolectric.buildActivity(OrderAllDetailsActivity.class, intent).setup();
        tab(controller.get(), PAGER, 2);
        // recreate rebuilds the activity from its saved state, and all three tabs must come back.
        OrderAllDetailsActivity details = controller.recreate().get();
        assertTrue(text(tab(details, PAGER, 0)).contains("Floor Cleaner"));
        assertTrue(rows(tab(details, PAGER, 1).findViewById(R.id.order_dispatch_recyclerview), 1).contains("DC502"));
        assertTrue(text(tab(details, PAGER, 2)).contains("SO1002 dispatched"));
    }

    @Test
    public void notificationOpensAnOrderNotYetLocalOnItsActivityTab() {
        signInAndSync();
        Intent intent = new Intent(context, OrderAllDetailsActivity.class).putExtra("is_notification", true)
                .putExtra("id", 1002).putExtra("serial_no", "SO1002").putExtra("date", "01-01-2026");
        OrderAllDetailsActivity details = Robolectric.buildActivity(OrderAllDetailsActivity.class, intent).setup().get();
        // Opened from a notification, the order is resynced until its three product lines are in
        // the database.
        waitFor("the resync", () -> count("order_product", "order_id=1002") == 3);
        ViewPager pager = details.findViewById(PAGER);
        waitFor("the tabs", () -> pager.getAdapter() != null);
        // A notification opens on the activity tab, at index 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(text(tab(details, PAGER, 0)).contains("Detergent Powder"));
    }
}
