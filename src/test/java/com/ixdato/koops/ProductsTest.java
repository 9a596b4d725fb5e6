/*
 * Robolectric tests that sign in, sync and then drive the product screens: searching, paging,
 * filtering, the detail and image preview, cart changes, confirming an order and uploading it.
 * Each next screen is built by hand from the intent the previous one started, and a screen's
 * result is handed back with receiveResult. openProducts waits for the five synced products, and
 * names reads them from the adapter's cursor. row scrolls a product into view and returns its
 * bound row, and checkout fills a fixed cart and returns the confirm screen that the rest of the
 * order tests work on.
 */
package com.ixdato.koops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdato.koops.adapter.ProductAdapter;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.prefs.OrderPrefs;
import com.ixdato.koops.ui.ConfirmOrderActivity;
import com.ixdato.koops.ui.FilterActivity;
import com.ixdato.koops.ui.ProductDetailActivity;
import com.ixdato.koops.ui.ProductImagePreviewActivity;
import com.ixdato.koops.ui.ProductListActivity;
import com.ixdato.koops.utils.filepicker.FilePickerActivity;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.Status;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (product filter), 8, 9, 10 and the upload of a placed order (28). */
public class ProductsTest extends AppTest {

    /** Signs in, syncs and opens the product list as the orders FAB does. */
    private ProductListActivity openProducts() {
        // Later steps call row, names and checkout on this list, so they all assume this
        // signed-in, synced state.
        signInAndSync();
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // The fixture has five products, and several tests below compare against this count.
        waitFor("products", () -> names(list).size() == 5);
        return list;
    }

    private static ArrayList<String> names(ProductListActivity list) {
        ArrayList<String> names = new ArrayList<>();
        // Names come from the adapter's cursor rather than from views, so rows that are not laid
        // out are still counted.
        Cursor cursor = ((ProductAdapter) rows(list).getAdapter()).cursor;
        // The loop ends when moveToPosition moves past the last row. A null cursor stops it at
        // once and gives an empty list, which the empty-state check later relies on.
        for (int i = 0; cursor != null && cursor.moveToPosition(i); i++) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        return names;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.product_list_recycler_view);
    }

    private static View row(ProductListActivity list, String name) {
        // The name must be in the list, since indexOf gives -1 for an absent one.
        int i = names(list).indexOf(name);
        // findViewHolderForAdapterPosition only returns a holder for a row that is laid out, so
        // the row is scrolled into view first.
        rows(list).scrollToPosition(i);
        waitFor("row " + name, () -> true);
        return rows(list).findViewHolderForAdapterPosition(i).itemView;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitively on any TextView whose text contains the
        // string, so the first match in traversal order wins. Nothing found throws.
        return found.get(0);
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        // The text usually sits in a plain TextView inside a clickable row or group header, so the
        // loop climbs until it reaches a view that takes the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor("tap", () -> true);
    }

    private static void clickMenu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        waitFor("menu", () -> true);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Puts 2 gel pens (tax 18%) and 1 notebook (5%) into the cart and opens the confirm screen. */
    private ConfirmOrderActivity checkout(ProductListActivity list) {
        // Each press of plus adds one unit, so Gel Pen Blue ends with 2 and Notebook A5 with 1.
        for (String name : new String[]{"Gel Pen Blue", "Gel Pen Blue", "Notebook A5"}) {
            row(list, name).findViewById(R.id.row_product_plus).performClick();
        }
        clickMenu(list, R.id.menu_product_done);
        // The done menu must start the confirm screen, which is checked before that screen is
        // built from the same intent.
        Intent confirm = nextStarted(list);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        return Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
    }

    @Test
    public void listShowsProductsAndSearchWaitsAndStripsSpecialCharacters() {
        ProductListActivity list = openProducts();
        // The list shows 34.00 for the notebook, the same amount the detail screen shows as its
        // price after discounts, not the 40.00 original.
        assertTrue(text(row(list, "Notebook A5"), R.id.row_product_rate).contains("34.00"));
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_product_search).getActionView();
        search.setQuery("Gel!", false);
        // After only 500 ms the search must not have been applied yet, so the list still holds all
        // five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("not before the pause", 5, names(list).size());
        // The '!' is stripped and "Gel" is searched, which leaves only Gel Pen Blue.
        waitFor("search", () -> names(list).equals(Arrays.asList("Gel Pen Blue")));
        // "!!" is empty once stripped, so a toast is shown and the full list comes back instead of
        // a filtered one.
        search.setQuery("!!", false);
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Special Characters not Allowed", ShadowToast.getTextOfLatestToast());
        waitFor("full list", () -> names(list).size() == 5);
        search.setQuery("zzz", false);
        waitFor("empty state", () -> names(list).size() == 0);
        assertTrue(withText(root(list), list.getString(R.string.error_message_product_not_found)).isShown());
    }

    @Test
    public void pagesAreAppendedAndTheFabSwitchesToTwoColumns() {
        signInAndSync();
        // A page limit of 2 makes five products load as pages of 2, 2 and 1.
        context.getSharedPreferences("SETTING_PREF", Context.MODE_PRIVATE).edit().putInt("limit", 2).commit();
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // Two pages, 4 rows, are expected before any scrolling.
        waitFor("two pages", () -> names(list).size() == 4);
        // Scrolling to index 3, the last loaded row, brings in the third page holding the fifth
        // product.
        rows(list).scrollToPosition(3);
        waitFor("the last page", () -> names(list).size() == 5);
        ImageView fab = list.findViewById(R.id.product_list_fab_button);
        int before = centre(fab);
        fab.performClick();
        assertEquals(2, ((StaggeredGridLayoutManager) rows(list).getLayoutManager()).getSpanCount());
        // The layout change is also checked through the FAB icon, by comparing the colour of its
        // centre pixel before and after the click.
        assertNotEquals("the icon's colour tells the states apart", before, centre(fab));
    }

    private static int centre(ImageView image) {
        Bitmap icon = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void filterByAttributeThenByCategoryAndPrice() {
        ProductListActivity list = openProducts();
        FilterActivity filter = openFilter(list);
        // Opening the Colour group and picking Red should leave only Notebook A5.
        tap(root(filter), "Colour");
        tap(root(filter), "Red");
        applyFilter(list, filter);
        waitFor("red products", () -> names(list).equals(Arrays.asList("Notebook A5")));
        filter = openFilter(list);
        tap(root(filter), "Colour");
        tap(root(filter), "Red");
        tap(root(filter), filter.getString(R.string.string_filter_category_title));
        tap(root(filter), "Cleaning");
        // Opening the amount group shows the minimum price field, which is typed into directly.
        tap(root(filter), filter.getString(R.string.string_filter_amount_title));
        ((TextView) filter.findViewById(R.id.filter_minimum_price)).setText("100");
        applyFilter(list, filter);
        // Red, Cleaning and a minimum of 100 together are expected to leave only Floor Cleaner 1L.
        waitFor("cleaning over 100", () -> names(list).equals(Arrays.asList("Floor Cleaner 1L")));
    }

    private static FilterActivity openFilter(ProductListActivity list) {
        clickMenu(list, R.id.menu_product_filter);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, nextStarted(list)).setup().get();
        waitFor("groups", () -> true);
        return filter;
    }

    private static void applyFilter(ProductListActivity list, FilterActivity filter) {
        filter.findViewById(R.id.filter_apply_button).performClick();
        // The filter's own starting intent stands in for the request, and its result code and data
        // are delivered to the list as if the filter screen had finished.
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void detailShowsPriceAfterDiscountsAndStockAndOpensThePreview() {
        ProductListActivity list = openProducts();
        tap(row(list, "Notebook A5"), "Notebook A5");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, nextStarted(list)).setup().get();
        // Final 34.00 against original 40.00 shows the discount is applied on the detail screen
        // too.
        assertTrue(text(root(detail), R.id.sub_product_detail_prod_final_amount).contains("34.00"));
        assertTrue(text(root(detail), R.id.sub_product_detail_prod_original_amount).contains("40.00"));
        assertTrue(text(root(detail), R.id.sub_product_detail_stock).contains("200"));
        ViewPager pager = detail.findViewById(R.id.product_detail_viewpager);
        // The notebook has two image rows, so the pager shows two pages, and so does the preview
        // opened from it.
        assertEquals(2, pager.getAdapter().getCount());
        pager.findViewById(R.id.product_detail_image_view).performClick();
        ProductImagePreviewActivity images = Robolectric.buildActivity(ProductImagePreviewActivity.class, nextStarted(detail)).setup().get();
        assertEquals(2, ((ViewPager) images.findViewById(R.id.image_preview_view_pager)).getAdapter().getCount());
        ContentValues noUrl = new ContentValues();
        noUrl.putNull("url");
        // Clearing the url on every image row of product 12 and rebuilding the detail screen from
        // the same intent checks how rows without a url are treated.
        context.getContentResolver().update(KOOPSContentProvider.productImageUri, noUrl, "product_id = 12", null);
        detail = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        assertEquals("image rows without a url leave the placeholder", 1,
                ((ViewPager) detail.findViewById(R.id.product_detail_viewpager)).getAdapter().getCount());
    }

    @Test
    public void cartChangesAreKeptWhenTheListPauses() {
        signInAndSync();
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class).setup();
        waitFor("products", () -> names(controller.get()).size() == 5);
        row(controller.get(), "Gel Pen Blue").findViewById(R.id.row_product_plus).performClick();
        // Pausing alone must write the cart to OrderPrefs, without pressing done, so one product
        // is stored.
        controller.pause();
        assertEquals(1, OrderPrefs.getProducts(context).size());
    }

    @Test
    public void aCommaLocaleKeepsKilosInTheCartAndPlacesTheOrder() {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma. It is restored in finally so later
        // tests keep the old default.
        Locale.setDefault(Locale.GERMANY);
        try {
            ProductListActivity list = openProducts();
            View detergent = row(list, "Detergent Powder");
            ((TextView) detergent.findViewById(R.id.row_product_quantity)).setText("1.5");
            detergent.findViewById(R.id.row_product_plus).performClick();
            // 1.5 plus one unit gives 2.5, and the field still shows a dot under the comma locale.
            assertEquals("2.5", text(detergent, R.id.row_product_quantity));
            ConfirmOrderActivity confirm = checkout(list);
            clickMenu(confirm, R.id.menu_confirm_order);
            // A row with a null id has not been uploaded yet, and its stored display_quantity must
            // be 2.5, not a value cut at the comma.
            assertEquals(1, count("order_product", "id IS NULL AND product_id = 14 AND display_quantity = 2.5"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void cartInBoxesTotalsPerTaxRateAndRemovingAnItem() {
        ProductListActivity list = openProducts();
        ((Spinner) row(list, "Gel Pen Blue").findViewById(R.id.row_product_unit_spinner)).setSelection(1);
        ConfirmOrderActivity confirm = checkout(list);
        ViewGroup taxes = confirm.findViewById(R.id.confirm_order_product_tax_view);
        // The cart holds items at two tax rates, 18% and 5%, so there is one tax row for each.
        assertEquals(2, taxes.getChildCount());
        assertTrue(text(root(confirm), R.id.confirm_order_final_amount_text_view).contains("304.74"));
        RecyclerView products = confirm.findViewById(R.id.confirm_order_product_list);
        waitFor("rows", () -> products.getChildCount() == 2);
        // Deleting the first row leaves one product and so one tax rate, and the tax view shrinks
        // to one child.
        products.getChildAt(0).findViewById(R.id.sub_confirm_delete_button).performClick();
        waitFor("removed", () -> products.getAdapter().getItemCount() == 1);
        assertEquals(1, taxes.getChildCount());
    }

    @Test
    public void placingAnOrderWithAPhotoWritesItAndTheSyncUploadsIt() throws Exception {
        ConfirmOrderActivity confirm = checkout(openProducts());
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/po.png");
        photo.getParentFile().mkdirs();
        // An empty file in DCIM gives the file picker exactly one entry to choose.
        new FileOutputStream(photo).close();
        tap(root(confirm), "PO Copy");
        ShadowDialog.getLatestDialog().findViewById(R.id.image_attachment_layout).performClick();
        Intent pick = nextStarted(confirm);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        // The picker's list is the second child of its container.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(1);
        waitFor("the files", () -> files.getCount() == 1);
        files.performItemClick(null, 0, 0);
        shadowOf(picker).clickMenuItem(R.id.menu_file_picker_done);
        // The pick intent and RESULT_OK hand the chosen file back to the confirm screen as the
        // attachment.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        clickMenu(confirm, R.id.menu_confirm_order);
        // Before the sync, every new row is local (null id): the pending order, its two products,
        // the attachment value with a _url, and an edited activity row for the order module.
        assertEquals(1, count("ordertab", "id IS NULL AND order_status = 'pending'"));
        assertEquals(2, count("order_product", "id IS NULL"));
        assertEquals(1, count("attribute_value", "attribute_id = 3 AND _url IS NOT NULL"));
        assertEquals(1, count("activity", "is_edited = 1 AND module = 'order'"));
        // After the sync, server ids and serial numbers must be filled in and every edited flag
        // cleared.
        runRequestedSync();
        waitFor("server ids", () -> count("ordertab", "id IS NULL OR serial_no IS NULL") == 0);
        assertEquals(0, count("order_product", "id IS NULL"));
        assertEquals(0, count("attribute_value", "id IS NULL"));
        assertEquals(0, count("activity", "is_edited = 1"));
    }

    @Test
    public void requiredAndEmailAttributesBlockPlacingTheOrder() {
        ProductListActivity list = openProducts();
        // Ref No is required, Contact Email is optional but checked for format, and Gift Wrap is a
        // multi-select.
        addOrderAttribute(91, "Ref No", "single_line_text", 1);
        addOrderAttribute(92, "Contact Email", "email", 0);
        // Ids long enough that attribute and option ids joined as digits pass the int range.
        addOrderAttribute(30001, "Gift Wrap", "multi_select", 0);
        ContentValues option = new ContentValues();
        option.put("id", 40001);
        option.put("attribute_id", 30001);
        option.put("name", "Ribbon");
        option.put("status", 0);
        // Ribbon is the only option of attribute 30001, so it is the first item in the choice
        // dialog.
        context.getContentResolver().insert(KOOPSContentProvider.attributeOptionUri, option);
        ConfirmOrderActivity confirm = checkout(list);
        View root = root(confirm);
        // Each attribute's container uses the attribute id as its view id.
        waitFor("the attributes", () -> root.findViewById(30001) != null);
        // The attribute's row: its title, then the spinner.
        ((ViewGroup) ((ViewGroup) root.findViewById(30001)).getChildAt(0)).getChildAt(1).performClick();
        AlertDialog wrap = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = wrap.findViewById(R.id.alertSearchListView);
        // Clicking the first item's view selects Ribbon before OK is pressed.
        options.getAdapter().getView(0, null, options).performClick();
        wrap.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the choice", () -> true);
        clickMenu(confirm, R.id.menu_confirm_order);
        // The first attempt fails on the empty required Ref No.
        assertTrue(withText(root, "Ref No Required").isShown());
        ((TextView) root.findViewWithTag(91)).setText("PO-7");
        ((TextView) root.findViewWithTag(92)).setText("buyer@");
        clickMenu(confirm, R.id.menu_confirm_order);
        assertTrue(withText(root, confirm.getString(R.string.error_invalid_email)).isShown());
        assertEquals(0, count("ordertab", "id IS NULL"));
        ((TextView) root.findViewWithTag(92)).setText("buyer@example.com");
        // With a valid email the order is written, along with one value row for each attribute
        // filled in.
        clickMenu(confirm, R.id.menu_confirm_order);
        assertEquals(1, count("ordertab", "id IS NULL"));
        assertEquals(1, count("attribute_value", "attribute_id = 91 AND value = 'PO-7' AND m_reference_id IS NOT NULL"));
        assertEquals(1, count("attribute_value", "attribute_id = 30001 AND attribute_option_id = 40001"));
    }

    private void addOrderAttribute(int id, String name, String type, int required) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("module", "order");
        values.put("type", type);
        values.put("section", "Order Details");
        values.put("is_required", required);
        values.put("status", 0);
        context.getContentResolver().insert(KOOPSContentProvider.attributeUri, values);
    }

    @Test
    public void anOrderPlacedOfflineIsUploadedWhenOnlineAgain() throws Exception {
        ConfirmOrderActivity confirm = checkout(openProducts());
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Clearing the active network makes the app see the device as offline. The old info is
        // kept to restore it later.
        shadowOf(manager).setActiveNetworkInfo(null);
        Status status = ShadowContentResolver.getStatus(AccountAuthenticator.getAccount(context), AUTHORITY);
        // The sync request count for the account is read before placing the order so it can be
        // compared after.
        int requests = status.syncRequests;
        clickMenu(confirm, R.id.menu_confirm_order);
        assertEquals(1, count("ordertab", "id IS NULL"));
        // Placing the order offline must still store it locally but must not request a sync.
        assertEquals("no sync offline", requests, status.syncRequests);
        shadowOf(manager).setActiveNetworkInfo(online);
        // Restoring the network and sending the connectivity broadcast should lead to a sync being
        // requested, which runRequestedSync then runs.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("broadcast", () -> true);
        runRequestedSync();
        waitFor("upload", () -> count("ordertab", "id IS NULL") + count("order_product", "id IS NULL") == 0);
    }
}
