/*
 * Drives the signed-in app through Robolectric to check news, messages, push handling and
 * notifications. Each test builds a NavigationActivity, picks a drawer section through open, and
 * waits in list until that section's rows are laid out and its loaders have finished. The screen
 * field holds the current home, so a later open destroys it before building another, and only a
 * test's first open signs in. The download tests click attachment views, wait for the file on disk
 * and check the viewer intent. They then insert a row whose name or URL starts with ../ and check
 * that nothing is written outside the attachment folder.
 */
package com.ixdato.koops;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.fcm.MyFirebaseMessagingService;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.OrderAllDetailsActivity;
import com.ixdato.koops.ui.payment.PaymentCollectionDetailActivity;
import com.ixdato.koops.utils.AppInfo;

import in.koops.bbm.cust.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.ixdato.koops.database.KOOPSContentProvider.*;
import static com.ixdato.koops.utils.NotificationHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20, 21, 31 and 32: news, messages, push messages and notifications. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsMessagesTest extends AppTest {
    /**
     * Null until a test's first open or its own build. open reads it to tell a later call, which
     * must tear the old home down, from the first call, which must sign in.
     */
    private ActivityController<NavigationActivity> screen;

    /** Signs in once; a new home screen shows its orders, then the drawer item's section and its list. */
    private RecyclerView open(int item, int list, int rows) throws Exception {
        // sCache is static, so get(null) reads the one shared map. Emptying it makes the next URI
        // lookup build its paths again for this test's context.
        Field folders = FileProvider.class.getDeclaredField("sCache"); // it keeps a former test's folders
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // Pausing, stopping and destroying in that order ends the old home the way the system
        // would, so two homes never load at once.
        if (screen != null) screen.pause().stop().destroy();
        else signInAndSync();
        screen = Robolectric.buildActivity(NavigationActivity.class).setup();
        // Drops the intents started so far, so a later nextStarted sees only those started from
        // this screen on.
        shadowOf(context).clearNextStartedActivities();
        // Waits for the home's first order row before switching sections, so the order load has
        // finished before the section starts its own load.
        list(screen.get(), R.id.order_list_recycler_view, 1);
        screen.get().<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
        return list(screen.get(), list, rows);
    }

    /** The list once it shows the rows and its section loads no more pages. */
    private static RecyclerView list(NavigationActivity home, int id, int rows) {
        // The condition needs at least the given rows, no pending layout and no running loader in
        // the fragment inside nav_content_frame.
        waitFor(rows + " rows", () -> {
            RecyclerView list = home.findViewById(id);
            return list != null && list.getAdapter().getItemCount() >= rows && !list.isLayoutRequested()
                    && !LoaderManager.getInstance(home.getSupportFragmentManager().findFragmentById(R.id.nav_content_frame)).hasRunningLoaders();
        });
        // The view is looked up again because the lambda's local variable is out of scope here.
        return home.findViewById(id);
    }

    /**
     * Depth-first search that adds root first if it matches, then the matches under each child in
     * order. A view that is not a ViewGroup ends the loop at once.
     */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    private static View shown(View root, int id) {
        // isShown also requires every ancestor to be visible. If no match is shown, get() throws
        // NoSuchElementException and the test fails.
        return all(root, id).stream().filter(View::isShown).findFirst().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        // Reads key, value pairs and stores each value as a string, so values("id", 799) yields id
        // = "799". An odd number of arguments throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    private static void assertOpens(Intent open, String path) {
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The path is passed with its spaces already written as %20, as in
        // News%20Attachment/brochure.pdf, and is appended after the provider authority and its
        // files root.
        assertEquals("content://in.koops.customer.fileprovider/files/" + path, open.getData().toString());
    }

    @Test
    public void newsAttachmentsDownloadOnlyIntoTheirFolderOpenAndGo() throws Exception {
        // The first screen is closed while its news fetch runs; its answer must not reach it.
        signInAndSync();
        // Setting screen here makes the open below tear this home down rather than sign in again.
        // stepUntilProgress leaves the news fetch in flight.
        screen = Robolectric.buildActivity(NavigationActivity.class).setup();
        screen.get().<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_news, 0);
        stepUntilProgress(R.string.string_progress_title_getting_news_data);
        View row = open(R.id.nav_news, R.id.news_recycler_view, 2).getChildAt(0);
        assertEquals("Festival offer", text(row.findViewById(R.id.news_row_title)));
        // The second download view in the row belongs to the brochure. Its parent also holds that
        // attachment's image and pause views.
        View brochure = (View) all(row, R.id.sub_news_attachment_download).get(1).getParent();
        File pdf = new File(AppInfo.getFolderPath(context, "News Attachment"), "brochure.pdf");
        brochure.findViewById(R.id.sub_news_attachment_download).performClick();
        // A non-empty file, rather than one that merely exists, shows that the download wrote its
        // data.
        waitFor("the download", () -> pdf.length() > 0);
        brochure.findViewById(R.id.sub_news_attachment_image_view).performClick();
        assertOpens(nextStarted(screen.get()), "News%20Attachment/brochure.pdf");
        // After the pause view is clicked, the downloaded file is expected to be gone.
        brochure.findViewById(R.id.sub_news_attachment_pause).performClick();
        assertFalse(pdf.exists());

        // Joined to the folder path, the name ../x.pdf points one level up. The URL reuses the
        // brochure's file name, which does download.
        context.getContentResolver().insert(newsAttachmentUri, values("id", 799, "news_id", 702, "name", "../x.pdf", "url", "brochure.pdf", "status", 0));
        View download = shown(open(R.id.nav_news, R.id.news_recycler_view, 2).getChildAt(1), R.id.sub_news_attachment_download);
        download.performClick();
        waitFor("the refusal", download::isShown);
        // The refused download leaves its view showing and writes no x.pdf to the app's external
        // files root.
        assertFalse(new File(context.getExternalFilesDir(null), "x.pdf").exists());
    }

    @Test
    public void messageHistoryTextAndDocumentSentNextSyncButNoEmptyMessage() throws Exception {
        RecyclerView messages = open(R.id.nav_message, R.id.message_recycler_view, 3);
        NavigationActivity home = screen.get();
        // Opening the section must mark its three stored messages as read.
        assertEquals(3, count("message", "id IN (601, 602, 603) AND is_read = 1"));
        assertEquals("Here it is.", text(shown(messages, R.id.row_message_receiver_message)));
        TextView input = home.findViewById(R.id.message_message_text_view);
        View send = home.findViewById(R.id.message_send_button);
        // A message of spaces only must store nothing, so no row without a server id may appear.
        input.setText("   ");
        send.performClick();
        assertEquals(0, count("message", "id IS NULL"));
        // Padded text is accepted and saved locally without an id until the next sync.
        input.setText(" Send the invoice. ");
        send.performClick();
        File doc = new File(context.getCacheDir(), "quote.pdf");
        Files.write(doc.toPath(), "%PDF".getBytes());
        home.findViewById(R.id.message_attachment_button).performClick();
        home.findViewById(R.id.message_activity_attachment_file).performClick();
        // Robolectric does not run the document picker, so its request is answered here with
        // RESULT_OK and a SELECTED_DOCS list holding the file's path.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(doc.getPath()))));
        // The text and the document give two unsent rows.
        assertEquals(2, count("message", "id IS NULL"));
        runRequestedSync();
        // The server names a file it received under attachment_url.
        waitFor("the server's ids", () -> count("message", "id IS NULL") == 0 && count("message", "attachment_url = _attachment_url") == 1);
    }

    @Test
    public void receivedAttachmentDownloadsOnlyIntoItsFolderAndOpens() throws Exception {
        RecyclerView messages = open(R.id.nav_message, R.id.message_recycler_view, 3);
        shown(messages, R.id.row_message_receiver_download_image_view).performClick();
        File pdf = new File(AppInfo.getFolderPath(context, "Message Attachment"), "pricelist.pdf");
        // Also waits for the list to stop laying out and animating, so the click below reaches a
        // settled row.
        waitFor("the download", () -> pdf.length() > 0 && !messages.isLayoutRequested() && !messages.isAnimating());
        shown(messages, R.id.row_message_receiver_image_layout).performClick();
        assertOpens(nextStarted(screen.get()), "Message%20Attachment/pricelist.pdf");

        // This message names x.pdf, but its URL climbs out of the folder with ../ to
        // pricelist.pdf.
        context.getContentResolver().insert(messageUri, values("id", 699, "date", "2030-01-01 10:00:00", "sender_type", "user",
                "sender_id", 2, "attachment_name", "x.pdf", "attachment_url", "../pricelist.pdf"));
        // There are four rows now, and the test takes the first child as the inserted message.
        View row = open(R.id.nav_message, R.id.message_recycler_view, 4).getChildAt(0);
        shown(row, R.id.row_message_receiver_download_image_view).performClick();
        // The refusal shows a snackbar whose text contains failed. It is searched for from the
        // row's root view.
        waitFor("the refusal", () -> all(row.getRootView(), R.id.snackbar_text).stream().anyMatch(view -> text(view).contains("failed")));
        assertFalse(new File(context.getExternalFilesDir(null), "pricelist.pdf").exists());
    }

    private static RemoteMessage push(String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        // Wraps one data pair in a RemoteMessage, the way the service receives a push.
        return new RemoteMessage(data);
    }

    @Test
    public void pushesStoreTheTokenSwitchLoggingSyncTablesAndDeactivate() throws Exception {
        signInAndSync();
        // The service is created through Robolectric so that its create step runs. Its callbacks
        // are then called directly, as a push would call them.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-2");
        assertEquals("token-2", UserPrefs.getGcmId(context));
        service.onMessageReceived(push("system_log_enabled", "true"));
        assertTrue(SettingPrefs.isLogEnabled(context));
        // The server has news the app has not seen:
        context.getContentResolver().update(tablesUri, values("last_id", 0, "utp", ""), "name IN ('news', 'news_attachment')", null);
        service.onMessageReceived(push("table", "news"));
        runRequestedSync();
        // Three news rows and two attachments show that the tables reset above were fetched again
        // in full.
        waitFor("the news", () -> count("news", null) == 3 && count("news_attachment", null) == 2);
        service.onMessageReceived(push("table", "device"));
        // A device push ends with the account removed.
        waitFor("the sign-out", () -> AccountAuthenticator.getAccount(context) == null);
    }

    private void tap(String text, Class<?> screen, String extra, int value) throws Exception {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Takes the first notification and cancels all of them, so the next call finds only the
        // one posted after this.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        assertEquals("KoopsCust", shown.getChannelId());
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent starts its activity, and the shadow context records that
        // start.
        shown.contentIntent.send();
        Intent tap = shadowOf(context).getNextStartedActivity();
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails unless 0 is expected.
        assertEquals(value, tap.getIntExtra(extra, 0));
    }

    private static com.ixdato.koops.model.activity.Activity activity(String json) {
        // Gson reads these lenient literals, with bare names and single quotes. detail stays a
        // string that itself holds JSON.
        return new Gson().fromJson(json, com.ixdato.koops.model.activity.Activity.class);
    }

    @Test
    public void notificationsOpenTheirScreens() throws Exception {
        open(R.id.nav_payment_collection, R.id.payment_collection_list_recycler_view, 3);
        // :module_name becomes #SO1002, and :order_status takes Open from detail.
        showOrderNotification(context, activity("{id:1,module_id:1002,activity:'Order :module_name is :order_status.',detail:'{\"order_status\":\"Open\"}'}"), false);
        tap("Order #SO1002 is Open.", OrderAllDetailsActivity.class, "id", 1002);
        // When detail holds both status and order_status, the text takes order_status, which is
        // Closed.
        showOrderNotification(context, activity("{id:3,module_id:1002,activity:'Order :module_name is :order_status.',detail:'{\"status\":\"x\",\"order_status\":\"Closed\"}'}"), false);
        tap("Order #SO1002 is Closed.", OrderAllDetailsActivity.class, "id", 1002);
        // For a payment, :module_name becomes #PC302 and :status takes approved.
        showPaymentCollectionNotification(context, activity("{id:2,module_id:302,activity:'Payment :module_name :status',detail:'{\"status\":\"approved\"}'}"), false);
        tap("Payment #PC302 approved", PaymentCollectionDetailActivity.class, "id", 302);
        showNewsNotification(context, "Festival offer");
        tap(context.getString(R.string.notification_news_message), NavigationActivity.class, "navItemId", R.id.nav_news);
        // An unread message from sender 2 shows as Sales Desk : Sent.
        context.getContentResolver().insert(messageUri, values("message", "Sent.", "date", "2030-01-01 10:00:00", "sender_type", "user", "sender_id", 2, "is_read", 0));
        showMessageNotification(context);
        tap("Sales Desk : Sent.", NavigationActivity.class, "navItemId", R.id.nav_message);
        // Seven more unread messages make eight in all, but the inbox style keeps only seven.
        for (int i = 1; i <= 7; i++)
            context.getContentResolver().insert(messageUri, values("message", "m" + i, "date", "2030-01-01 10:00:00", "sender_type", "user", "sender_id", 2, "is_read", 0));
        showMessageNotification(context);
        CharSequence[] inbox = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0)
                .extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // The first entry is m7 and the seventh is m1, so the oldest, Sent., drops out.
        assertEquals("the seven newest, newest first", "Sales Desk : m7|Sales Desk : m1", inbox[0] + "|" + inbox[6]);
    }
}
