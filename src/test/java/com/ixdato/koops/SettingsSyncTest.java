/*
 * Robolectric tests for the settings section, changing the password, the contact screen, resetting
 * the app, signing out, manual Sync now and the background sync that starts when the connection
 * returns, all run against the StubServer held in `server`. Most tests call open() or
 * signInAndSync() first, so every case starts signed in with a finished first sync. They then
 * drive screens by clicking view ids, and they poll with waitFor because the app finishes its work
 * on other threads. next() and syncNow() pass control from one screen to the one it started. After
 * each test, restartServer() swaps in a fresh server on the same port, so a test that changes
 * server state does not affect the next.
 */
package com.ixdato.koops;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.ui.ChangePasswordActivity;
import com.ixdato.koops.ui.ContactUsActivity;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.SyncActivity;

import in.koops.bbm.cust.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-25, 28-30: settings, password, contact, sign-out, Sync now, sync adapter, tokens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsSyncTest extends AppTest {

    /** The seed data again (one test changes the password, one stops the server). */
    @After
    public void restartServer() throws Exception {
        // The port is reused so that server.url() stays the same and anything already holding the
        // old address reaches the new server.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        // A newly started server brings back the seed rows, undoing a changed password, an edited
        // account row or a stopped server.
        server = StubServer.start(port);
        // The seed rows' utp is this second: a first sync within it would get them again.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
    }

    /**
     * Signs in, runs the first sync, opens the home screen and picks drawer item `item`, returning
     * the home screen once that section is ready.
     */
    private NavigationActivity open(int item) {
        signInAndSync();
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
        // The Sync now item starts SyncActivity instead of showing a section, so there is no view
        // to wait for; any other item waits until the settings section's sign-out row exists.
        waitFor("the section", () -> item == R.id.nav_sync_now || home.findViewById(R.id.setting_logout) != null);
        return home;
    }

    /**
     * Builds the screen that `from` last started, using that intent so its extras reach the new
     * screen; `from` must have started one.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    /**
     * The wait ends as soon as any toast exists, so a second call in one test gets the newest text
     * only if an earlier wait (such as one for sign-out) let that toast appear first.
     */
    private static String toast() {
        waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Account account() {
        return AccountAuthenticator.getAccount(context);
    }

    /**
     * Robolectric's record of sync requests for this account and authority; syncRequests counts
     * the requests and syncExtras holds the extras of the last one.
     */
    private ShadowContentResolver.Status status() {
        return ShadowContentResolver.getStatus(account(), AUTHORITY);
    }

    /** A message as MessageFragment writes it, not yet sent. */
    private void unsentMessage() {
        // The row gets no id, and count("message", "id IS NULL") is how the tests later check that
        // it was sent, because a sent row no longer matches.
        ContentValues v = new ContentValues();
        v.put("message", "Hello");
        v.put("sender_type", "account");
        v.put("sender_id", 21);
        context.getContentResolver().insert(KOOPSContentProvider.messageUri, v);
    }

    /**
     * Both finish and retry mark the end of a run, so this returns after success and after failure
     * alike.
     */
    private SyncActivity syncNow(NavigationActivity home) {
        SyncActivity sync = next(home, SyncActivity.class);
        waitFor("the sync's end", () -> sync.findViewById(R.id.sync_finish_button).isShown() || sync.findViewById(R.id.sync_retry_button).isShown());
        return sync;
    }

    /** Fills the four fields, submits, and checks the error shown under field errorField. */
    private static void submit(ChangePasswordActivity a, int errorField, int error, String... values) {
        // The ids follow the order of `values`: e-mail, old password, new password, confirmation,
        // so four values must be passed.
        int[] ids = {R.id.change_pass_email_edit_text, R.id.change_pass_oldpassword_edit_text,
                R.id.change_pass_newpassword_edit_text, R.id.change_pass_confirmpassword_edit_text};
        for (int i = 0; i < ids.length; i++) {
            a.<EditText>findViewById(ids[i]).setText(values[i]);
        }
        click(a, R.id.change_pass_button);
        // An error of 0 skips the field check, for cases where the server's answer is checked
        // through a toast instead.
        if (error != 0) {
            // The error is read from the TextInputLayout two parents above the EditText, which is
            // where the layout shows it.
            assertEquals(a.getString(error), ((TextInputLayout) a.findViewById(ids[errorField]).getParent().getParent()).getError());
        }
    }

    @Test
    public void changePasswordChecksThenSignsOut() throws Exception {
        NavigationActivity home = open(R.id.nav_settings);
        click(home, R.id.setting_change_password);
        ChangePasswordActivity a = next(home, ChangePasswordActivity.class);
        assertEquals(EMAIL, text(a, R.id.change_pass_email_edit_text));
        // "buyer" has no domain, so the e-mail check fails before any other field is looked at.
        submit(a, 0, R.string.error_invalid_email, "buyer", PASSWORD, "new1", "new1");
        submit(a, 1, R.string.error_field_required, EMAIL, "", "new1", "new1");
        submit(a, 3, R.string.error_password_not_match, EMAIL, PASSWORD, "new1", "new2");
        // A wrong old password passes every local check, so only the server can refuse it, and
        // that refusal arrives as a toast.
        submit(a, 0, 0, EMAIL, "wrong-password", "new1", "new1");
        assertEquals("The old password is incorrect.", toast());
        // With the right old password the change goes through and the app signs out;
        // restartServer() puts the seed password back afterwards.
        submit(a, 0, 0, EMAIL, PASSWORD, "new1", "new1");
        waitFor("sign-out", () -> account() == null);
        assertEquals("Password changed. Please sign in again.", toast());
    }

    @Test
    public void contactUsShowsTheCompany() throws Exception {
        NavigationActivity home = open(R.id.nav_settings);
        click(home, R.id.setting_contact_us);
        ContactUsActivity a = next(home, ContactUsActivity.class);
        ImageView logo = a.findViewById(R.id.company_logo);
        // Picasso wraps the image it loaded in its own drawable class, so that class name shows
        // the logo came from the server and not from the layout.
        waitFor("the logo", () -> logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals("Koops Distributors", text(a, R.id.company_name));
        assertEquals("12 Market Road\nPune-411001, Maharashtra ( IN )", text(a, R.id.company_address));
        click(a, R.id.company_phone);
        Intent dial = shadowOf(context).getNextStartedActivity();
        // Joining the action and the data allows one assertion to check both the dial action and
        // the tel: number.
        assertEquals(Intent.ACTION_DIAL + " tel://+91 20 5550 1234", dial.getAction() + " " + dial.getData());
        click(a, R.id.company_email);
        // The e-mail tap starts a chooser, and the send intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(context).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sales@koops.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(a, R.id.company_website);
        assertEquals("http://koops.example", shadowOf(context).getNextStartedActivity().getDataString());
    }

    @Test
    public void resetAppAndLogout() throws Exception {
        NavigationActivity home = open(R.id.nav_settings);
        click(home, R.id.setting_reset_app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Off a device there is no "pm" command: ResetAppListener's IOException branch.
        assertEquals("Unable to reset app, please try again", toast());
        // The progress bar is hidden again once the reset has failed.
        assertFalse(home.findViewById(R.id.setting_progress_bar).isShown());
        waitFor("the order history read", () -> !SettingPrefs.hasServerOrder(context));
        click(home, R.id.setting_logout);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and keeps the account, which the second tap on the
        // sign-out row below confirms.
        dialog.findViewById(R.id.logout_no).performClick();
        assertFalse(dialog.isShowing());
        click(home, R.id.setting_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes).performClick();
        assertEquals(context.getString(R.string.string_logout_success_message), toast());
        waitFor("sign-out", () -> account() == null);
        // Signed in again, the customer's history comes back.
        signInAndSync();
        RecyclerView orders = Robolectric.buildActivity(NavigationActivity.class).setup().get().findViewById(R.id.order_list_recycler_view);
        assertTrue(OrdersTest.rows(orders, 4).contains("#SO1001"));
    }

    @Test
    public void syncNowSendsAndPulls() throws Exception {
        NavigationActivity home = open(R.id.nav_sync_now);
        unsentMessage();
        // Products pulled again from the start: five rows take two rounds of the stand-in's four.
        ContentValues marker = new ContentValues();
        // Clearing last_id and utp in the product row of the sync registry makes the next sync
        // fetch products from the first one again.
        marker.putNull("last_id");
        marker.putNull("utp");
        context.getContentResolver().update(KOOPSContentProvider.tablesUri, marker, "name = 'product'", null);
        // Deleting the local products means the count below shows only what this sync fetched.
        context.getContentResolver().delete(KOOPSContentProvider.productUri, null, null);
        SyncActivity sync = syncNow(home);
        saveScreen(sync, "settings-sync-done");
        assertEquals(context.getString(R.string.string_sync_sync_success), text(sync, R.id.sync_success_or_fail_message));
        assertEquals(0, count("message", "id IS NULL"));
        // Five products are more than one sync page of four, so this count proves that a second
        // page was fetched.
        assertEquals(5, count("product", null));
        click(sync, R.id.sync_finish_button);
        // The finish button restarts the app through the splash screen.
        assertEquals("com.ixdato.koops.ui.SplashScreenActivity", nextStarted(sync).getComponent().getClassName());
    }

    @Test
    public void syncNowPullsProductsAgainAfterAPriceGroupChange() throws Exception {
        NavigationActivity home = open(R.id.nav_sync_now);
        // Moves the customer to price group 2 on the server; the sync must notice the profile
        // change and fetch products again, since the local table was just emptied.
        serverAccount().addProperty("price_group_id", 2);
        context.getContentResolver().delete(KOOPSContentProvider.productUri, null, null);
        SyncActivity sync = syncNow(home);
        assertEquals(context.getString(R.string.string_sync_sync_success), text(sync, R.id.sync_success_or_fail_message));
        assertEquals(5, count("product", null));
        // The local profile takes the server's new price group.
        assertEquals(2, (int) UserPrefs.getProfile(context).getPriceGroupId());
    }

    /** The stand-in server's account row of the signed-in customer, read through its package-private store. */
    @SuppressWarnings("unchecked")
    private static JsonObject serverAccount() throws ReflectiveOperationException {
        // Reads the server's private field "st" and then that object's field "t", a map from table
        // name to rows; the first "account" row is returned live, so edits change the server's
        // answers until restartServer() runs.
        Field st = StubServer.class.getDeclaredField("st");
        st.setAccessible(true);
        Object store = st.get(server);
        Field tables = store.getClass().getDeclaredField("t");
        tables.setAccessible(true);
        return ((Map<String, List<JsonObject>>) tables.get(store)).get("account").get(0);
    }

    @Test
    public void syncNowOfflineRetryAndErrorLog() throws Exception {
        NavigationActivity home = open(R.id.nav_sync_now);
        // The current network is saved so it can be put back after the offline part.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the app treats the device as offline and does not contact the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        SyncActivity sync = syncNow(home);
        TextView status = sync.findViewById(R.id.sync_success_or_fail_message);
        assertTrue(status.isShown() && status.getText().equals(context.getString(R.string.error_no_internet_connection)));
        shadowOf(cm).setActiveNetworkInfo(network);
        // Back online but with the server stopped, the retry fails on the connection, not on the
        // offline check.
        server.stop();
        click(sync, R.id.sync_retry_button);
        waitFor("the failure", () -> sync.findViewById(R.id.sync_retry_button).isShown());
        saveScreen(sync, "settings-sync-error");
        assertEquals(context.getString(R.string.string_sync_sync_error), status.getText().toString());
        ViewGroup root = (ViewGroup) status.getParent();
        // The view right after the status message is the control that opens the error log dialog.
        root.getChildAt(root.indexOfChild(status) + 1).performClick();
        ViewGroup log = ShadowDialog.getLatestDialog().findViewById(R.id.custom);
        // The dialog's custom frame holds a WebView, and the log loaded into it starts with the
        // connection failure.
        assertTrue(shadowOf((WebView) log.getChildAt(0)).getLastLoadData().data.startsWith("Failed to connect"));
        click(sync, R.id.sync_exit_button);
        // Exit closes the sync screen without restarting the app.
        assertTrue(sync.isFinishing());
    }

    @Test
    public void connectionReturnSyncsLocalFirstInRounds() throws Exception {
        signInAndSync();
        // Withdrawn later in the system settings: requests go on with an empty device id.
        shadowOf(context).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        unsentMessage();
        // As SyncDataHandler records a changed price group: products are pulled again from the start.
        UserPrefs.setPriceGroupChanged(context, true);
        context.getContentResolver().delete(KOOPSContentProvider.productUri, null, null);
        // The connectivity broadcast makes the app request one sync with local_data_sync_first
        // set, before any sync has run.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("a local-first sync", () -> status().syncRequests == 1 && status().syncExtras.getBoolean("local_data_sync_first"));
        // Each runRequestedSync() runs one requested round; a round with more to fetch requests
        // the next, so syncRequests rises by one per round until the last page.
        runRequestedSync();
        // Round one sends the unsent message, pulls the other tables and asks for products, which
        // is the second request.
        waitFor("round 1: push, pull, product request", () -> count("message", "id IS NULL") == 0 && status().syncRequests == 2);
        runRequestedSync();
        waitFor("round 2: a page", () -> count("product", null) == 4 && status().syncRequests == 3);
        runRequestedSync();
        // Five products make two pages of at most four, and the last page requests no further
        // round, so the count stays at three.
        waitFor("round 3: the last page", () -> count("product", null) == 5);
        assertEquals(3, status().syncRequests);
        assertEquals(context.getString(R.string.string_help_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenRefreshedOrSignsOut() throws Exception {
        NavigationActivity home = open(R.id.nav_sync_now);
        AccountManager am = AccountManager.get(context);
        // Replaces the stored token with one the server will not accept.
        am.setUserData(account(), "authtoken", "expired");
        // The sync still finishes because the app gets a new token with the refresh token, as the
        // changed token value below shows.
        assertTrue(syncNow(home).findViewById(R.id.sync_finish_button).isShown());
        assertNotEquals("expired", AccountAuthenticator.getUserData(context, "authtoken"));
        am.setUserData(account(), "authtoken", "expired");
        // With the refresh token refused as well, a sync started by a new SyncActivity can only
        // end by signing out.
        am.setUserData(account(), "refresh_token", "revoked");
        Robolectric.buildActivity(SyncActivity.class).setup();
        waitFor("sign-out", () -> account() == null);
    }
}
