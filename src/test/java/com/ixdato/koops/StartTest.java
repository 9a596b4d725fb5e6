/*
 * Robolectric tests for the launch and sign-in path. They cover the splash screen's routing
 * (login, first sync, home, maintenance and storage error), sign-in checks and permissions, the
 * forgot-password dialog, the first sync in rounds and when offline, the home drawer and the
 * device error screen. splashRoute() empties Robolectric's app-wide list of started screens,
 * builds the splash screen and returns the intent it starts, so each route is read in isolation.
 * Tests that need the network switched off use setOnline(null), then restore the saved NetworkInfo
 * when the test carries on online. Server answers come from the StubServer in AppTest, so tests
 * wait with waitFor for their asynchronous results.
 */
package com.ixdato.koops;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdato.koops.attribute.MessageFragment;
import com.ixdato.koops.attribute.NewsFragment;
import com.ixdato.koops.attribute.OrderListFragment;
import com.ixdato.koops.attribute.PaymentCollectionListFragment;
import com.ixdato.koops.attribute.ReportListFragment;
import com.ixdato.koops.attribute.SettingsFragment;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.permission.PermissionChecker;
import com.ixdato.koops.permission.PermissionsActivity;
import com.ixdato.koops.prefs.MaintenancePrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.ui.DeviceErrorActivity;
import com.ixdato.koops.ui.DeviceStorageErrorActivity;
import com.ixdato.koops.ui.FirstSyncActivity;
import com.ixdato.koops.ui.LoginActivity;
import com.ixdato.koops.ui.MaintenanceActivity;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.SplashScreenActivity;
import com.ixdato.koops.utils.AppUtils;

import in.koops.bbm.cust.R;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5, 26, 27: the launcher's routes, signing in, the first sync, the home screen and the error screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    /** Starts the splash screen and returns the screen it routes to. */
    private Intent splashRoute() {
        // The loop body is empty on purpose: each call removes one entry, and the loop stops when
        // the list is empty.
        while (shadowOf(context).getNextStartedActivity() != null) {
            // Robolectric keeps one list of started screens for the whole app: older starts are not the splash's.
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash routes asynchronously, so the started intent is peeked until it appears and
        // only then taken.
        waitFor("routing", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return nextStarted(splash);
    }

    /**
     * Checks that the intent targets `expected` before building the screen from it, so a wrong
     * route fails with a clear message.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Object from, int id) {
        // Only an Activity or a Dialog can be passed; anything else fails the cast.
        View view = from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id);
        // A TextInputLayout yields its error through String.valueOf, so a field with no error
        // reads as "null", which the login test relies on.
        return view instanceof TextInputLayout ? String.valueOf(((TextInputLayout) view).getError()) : ((TextView) view).getText().toString();
    }

    private void setOnline(NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void splashCreatesTheDatabaseOnItsFirstQuery() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Building the splash screen is enough to create the database, whose sync registry is
        // seeded with more than 20 table rows.
        try (Cursor tables = context.getContentResolver().query(KOOPSContentProvider.tablesUri, null, null, null, null)) {
            assertTrue("the sync registry is seeded", tables.getCount() > 20);
        }
    }

    @Test
    public void signInThenStartAgainRunsTheFirstSyncInTwoRoundsThenOpensHome() {
        typeLogin(openLogin().get(), EMAIL, PASSWORD);
        waitFor("sign-in", () -> AccountAuthenticator.getAccount(context) != null);
        assertEquals(EMAIL, AccountAuthenticator.getUserData(context, "email"));
        // Signed in with the first sync still pending, the splash routes to FirstSyncActivity.
        FirstSyncActivity firstSync = open(splashRoute(), FirstSyncActivity.class);
        waitFor("first sync", firstSync::isFinishing);
        assertEquals(NavigationActivity.class.getName(), nextStarted(firstSync).getComponent().getClassName());
        // The seed's sync page is 4 rows: the fifth product and the fifth and sixth images come in round two.
        assertEquals(5, count("product", null));
        assertEquals(6, count("product_image", null));
        assertEquals(3, count("payment_type", null));
        // The currency code is stored as the server sends it.
        assertEquals("&#8377;", SettingPrefs.getCurrencyDecimalCode(context));
        assertEquals(1, count("company_settings", "enable_multi_unit=1"));
        // Once the first sync is done, a later launch goes straight to the home screen.
        assertEquals(NavigationActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsShowsTheServersErrorAndRemembersTheUser() {
        LoginActivity login = openLogin().get();
        typeLogin(login, "", PASSWORD);
        // The e-mail is checked first: an empty one gets the required-field error.
        assertEquals(login.getString(R.string.error_field_required), text(login, R.id.login_email_text_input_layout));
        typeLogin(login, "buyer@", PASSWORD);
        assertEquals(login.getString(R.string.error_invalid_email), text(login, R.id.login_email_text_input_layout));
        typeLogin(login, EMAIL, "");
        assertEquals(login.getString(R.string.error_field_required), text(login, R.id.login_password_text_input_layout));
        // With a valid e-mail and an empty password, the e-mail's earlier error has been cleared.
        assertEquals("null", text(login, R.id.login_email_text_input_layout));
        // Remember me is ticked before the refused attempt, so the e-mail is saved even though
        // sign-in failed.
        login.findViewById(R.id.login_remember_me_check_box).performClick();
        typeLogin(login, EMAIL, "wrong-password");
        waitFor("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The user credentials were incorrect.", ShadowToast.getTextOfLatestToast());
        // After the server refuses, the login form is shown again for another try.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertNull(AccountAuthenticator.getAccount(context));
        LoginActivity again = openLogin().get();
        assertEquals(EMAIL, text(again, R.id.login_email_edit_text));
        // Only the e-mail is remembered: the password field opens empty and no "password" key is
        // stored.
        assertEquals("", text(again, R.id.login_password_edit_text));
        assertFalse(context.getSharedPreferences("remember_user", Context.MODE_PRIVATE).contains("password"));
    }

    @Test
    public void loginAsksForMissingPermissionsAndGoesOnOnceGranted() {
        // With the permission denied, login first starts PermissionsActivity for a result and
        // signs in only after that answers.
        shadowOf(context).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = openLogin().get();
        typeLogin(login, EMAIL, PASSWORD);
        // The request for the permissions screen is taken from the login screen's
        // started-for-result list.
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        PermissionsActivity permissions = open(ask, PermissionsActivity.class);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The zero-filled result array holds PERMISSION_GRANTED, which is 0, in every slot,
        // matching the grant just made.
        permissions.onRequestPermissionsResult(0, PermissionChecker.REQUIRED_PERMISSIONS, new int[3]);
        assertTrue(permissions.isFinishing());
        // The permissions screen's result code is passed back to the login screen, which then
        // continues signing in.
        shadowOf(login).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        waitFor("sign-in", () -> AccountAuthenticator.getAccount(context) != null);
    }

    @Test
    public void forgotPasswordDialogChecksTheAddressAndShowsTheServersAnswer() throws Exception {
        LoginActivity login = openLogin().get();
        login.findViewById(R.id.forgot_password_textview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.forgot_email_edit_text);
        View send = dialog.findViewById(R.id.forgot_send_mail_button);
        // With an empty address the dialog shows the required-field error without asking the
        // server.
        send.performClick();
        assertEquals(login.getString(R.string.error_field_required), text(dialog, R.id.forgot_email_text_input_layout));
        email.setText("nobody");
        send.performClick();
        assertEquals(login.getString(R.string.error_invalid_email), text(dialog, R.id.forgot_email_text_input_layout));
        email.setText("nobody@example.com");
        send.performClick();
        TextView message = dialog.findViewById(R.id.forgot_message_textview);
        waitFor("the server's refusal", () -> message.getText().length() > 0);
        // An unknown address passes the local check, so the refusal comes from the server and is
        // shown in red.
        assertEquals("No customer account uses this e-mail address.", message.getText().toString());
        assertEquals(login.getColor(R.color.holo_red_dark), message.getCurrentTextColor());
        dialog.findViewById(R.id.forgot_ok_button).performClick();
        // OK after a failure returns the dialog to the address input for another try.
        assertEquals("OK after a failure asks again", View.VISIBLE, dialog.findViewById(R.id.forgot_password_input_layout).getVisibility());
        email.setText(EMAIL);
        send.performClick();
        waitFor("the server's answer", () -> message.getText().toString().startsWith("A password reset link"));
        assertEquals(login.getColor(R.color.holo_green_dark), message.getCurrentTextColor());
        // OK after a success closes the dialog.
        dialog.findViewById(R.id.forgot_ok_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstSyncOfflineOffersARetryThatSyncsOnceOnline() throws Exception {
        typeLogin(openLogin().get(), EMAIL, PASSWORD);
        waitFor("sign-in", () -> AccountAuthenticator.getAccount(context) != null);
        // The network is saved so the retry below can go back online.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setOnline(null);
        FirstSyncActivity firstSync = Robolectric.buildActivity(FirstSyncActivity.class).setup().get();
        View retry = firstSync.findViewById(R.id.network_view);
        // Offline, the first sync shows its retry layout instead of syncing.
        waitFor("the retry layout", () -> retry.getVisibility() == View.VISIBLE);
        saveScreen(firstSync, "start-first-sync-retry");
        // The first sync stays marked as pending, so it is still owed.
        assertTrue(SettingPrefs.isFirstSyncPending(context));
        setOnline(network);
        // Once online, the layout's Sync now button runs the first sync through to the home
        // screen.
        firstSync.findViewById(R.id.network_sync_now).performClick();
        waitFor("first sync", firstSync::isFinishing);
        assertEquals(NavigationActivity.class.getName(), nextStarted(firstSync).getComponent().getClassName());
        assertEquals(5, count("product", null));
    }

    @Test
    public void drawerShowsTheUserAndOpensEachSectionAndBackReturnsToOrders() throws Exception {
        signInAndSync();
        // Offline, so no section's server answer arrives after it has been left.
        setOnline(null);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("Ravi Sharma", text(drawer.getHeaderView(0), R.id.header_user_name_text_view));
        assertEquals(EMAIL, text(drawer.getHeaderView(0), R.id.header_user_email_text_view));
        // A level 0 profile shows the payment collection item.
        assertTrue("level 0 collects payments", drawer.getMenu().findItem(R.id.nav_payment_collection).isVisible());
        assertFalse("sign-out is in Settings", drawer.getMenu().findItem(R.id.nav_logout).isVisible());
        int[] items = {R.id.nav_news, R.id.nav_report, R.id.nav_payment_collection, R.id.nav_message, R.id.nav_settings};
        Class<?>[] sections = {NewsFragment.class, ReportListFragment.class, PaymentCollectionListFragment.class, MessageFragment.class, SettingsFragment.class};
        // Each drawer item is opened in turn, waiting each time until the content frame holds the
        // expected fragment.
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Class<?> section = sections[i];
            waitFor(section.getSimpleName(), () -> section.isInstance(shown(home)));
        }
        // Back from any other section returns to the order list, and back from the order list
        // finishes the home screen.
        home.onBackPressed();
        waitFor("orders", () -> shown(home) instanceof OrderListFragment);
        home.onBackPressed();
        assertTrue("back from orders leaves", home.isFinishing());
        // The stored profile is re-serialised with Gson, its level changed from 0 to 1 by text
        // replacement, and a "profile_update" event is posted so the drawer hides payment
        // collection.
        UserPrefs.setAccount(context, new com.google.gson.Gson().toJson(UserPrefs.getProfile(context)).replace("\"level\":0", "\"level\":1"));
        EventBus.getDefault().post("profile_update");
        assertFalse(drawer.getMenu().findItem(R.id.nav_payment_collection).isVisible());
    }

    private static Fragment shown(NavigationActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_content_frame);
    }

    /**
     * Drawer header views are Views, so calls with them pick this overload instead of the
     * Activity/Dialog one.
     */
    private static String text(View from, int id) {
        return ((TextView) from.findViewById(id)).getText().toString();
    }

    @Test
    public void forceUpdateSignsOutShowsTheMaintenanceScreenAndOnlyAShutdownHoldsTheSplash() throws Exception {
        signInAndSync();
        // The server's answer that puts the app into maintenance, with a heading, a description
        // and a store link.
        String answer = "{\"result\":\"maintenance\",\"heading\":\"Under maintenance\",\"description\":\"Back at noon.\",\"link\":\"market://details\"}";
        AppUtils.handleForceUpdate(context, ResponseBody.create(MediaType.parse("application/json"), answer), true);
        // Handling the maintenance answer signs the user out, leaving no auth header.
        waitFor("sign-out", () -> TextUtils.isEmpty(AccountAuthenticator.getAuthHeader(context)));
        MaintenanceActivity maintenance = open(shadowOf(context).getNextStartedActivity(), MaintenanceActivity.class);
        saveScreen(maintenance, "start-maintenance");
        assertEquals("Under maintenance", text(maintenance, R.id.maintenance_heading_text_view));
        assertEquals("Back at noon.", text(maintenance, R.id.maintenance_description_text_view));
        assertEquals(View.VISIBLE, maintenance.findViewById(R.id.maintenance_link_button).getVisibility());
        // While the shutdown holds, the splash routes to the maintenance screen.
        assertEquals(MaintenanceActivity.class.getName(), splashRoute().getComponent().getClassName());
        maintenance.findViewById(R.id.maintenance_retry_button).performClick();
        // The seed server answers the retry with an all-clear, so the screen closes, restarts the
        // splash and clears the shutdown flag.
        waitFor("the server's all-clear", maintenance::isFinishing);
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(maintenance).getComponent().getClassName());
        assertFalse(MaintenancePrefs.isShutdown(context));
        // The same answer without its link, passed with false this time, opens a maintenance
        // screen that hides the link button.
        AppUtils.handleForceUpdate(context, ResponseBody.create(MediaType.parse("application/json"), answer.replace(",\"link\":\"market://details\"", "")), false);
        maintenance = open(shadowOf(context).getNextStartedActivity(), MaintenanceActivity.class);
        assertEquals(View.GONE, maintenance.findViewById(R.id.maintenance_link_button).getVisibility());
        // An update request does not hold the splash: the signed-out user signs in again and keeps the data.
        LoginActivity login = open(splashRoute(), LoginActivity.class);
        typeLogin(login, EMAIL, PASSWORD);
        waitFor("sign-in", login::isFinishing);
        // After signing in again the splash goes straight home, and the five synced products are
        // still there.
        assertEquals(NavigationActivity.class.getName(), splashRoute().getComponent().getClassName());
        assertEquals(5, count("product", null));
    }

    @Test
    public void lowStorageRoutesTheSplashToItsErrorScreen() throws Exception {
        // A sticky low-storage broadcast is still there when the splash checks for it, so the
        // splash routes to the storage error screen.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        DeviceStorageErrorActivity storage = open(splashRoute(), DeviceStorageErrorActivity.class);
        saveScreen(storage, "start-storage-error");
        storage.findViewById(R.id.device_storage_error_exit_btn).performClick();
        assertTrue(storage.isFinishing());
    }

    @Test
    public void deviceErrorScreenShowsTheServersReason() throws Exception {
        // pending_device gets its own heading, and any other reason gets the general device error.
        String[][] answers = {{"pending_device", "Your device is new. Ask the company to approve it."}, {"device_blocked", "Blocked."}};
        for (String[] answer : answers) {
            Intent intent = new Intent(context, DeviceErrorActivity.class).putExtra("error", answer[0]).putExtra("errorDescription", answer[1]);
            DeviceErrorActivity error = Robolectric.buildActivity(DeviceErrorActivity.class, intent).setup().get();
            saveScreen(error, "start-device-error-" + answer[0]);
            assertEquals(error.getString(answer[0].equals("pending_device") ? R.string.error_pending_device : R.string.error_device), text(error, R.id.error));
            // The description is shown with each full stop turned into a line break.
            assertEquals(answer[1].replace('.', '\n'), text(error, R.id.error_description));
            error.findViewById(R.id.back_button).performClick();
            assertTrue(error.isFinishing());
        }
    }
}
