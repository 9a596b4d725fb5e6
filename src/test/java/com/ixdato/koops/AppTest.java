package com.ixdato.koops;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.sync.SyncService;
import com.ixdato.koops.ui.FirstSyncActivity;
import com.ixdato.koops.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import in.koops.bbm.cust.R;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, doing what Android itself would:
 * the account manager's add-account step, granted permissions and the sync manager running a
 * requested sync through SyncService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemAccountManager.class)
public abstract class AppTest {
    protected static final String EMAIL = "buyer@example.com";
    protected static final String PASSWORD = "secret123";
    protected static final String AUTHORITY = "in.koops.bbm.cust.provider";

    protected static StubServer server;
    protected Application context;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit hands its callbacks to the main thread only on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        server = StubServer.start(0);
        System.setProperty("koops.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpAndroid() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(context)).addAuthenticator(AccountAuthenticator.ACCOUNT_TYPE);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, its clock going on, and waits up to 20 s for the app's background work. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a task at a time until the progress dialog with that message shows, its request under way. */
    protected void stepUntilProgress(int message) {
        String text = context.getString(message);
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && text.equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()))) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** The login screen as the authenticator's add-account step opens it. */
    protected ActivityController<LoginActivity> openLogin() {
        Bundle result = new AccountAuthenticator(context).addAccount(null,
                AccountAuthenticator.ACCOUNT_TYPE, AccountAuthenticator.AUTH_TOKEN_TYPE, null, new Bundle());
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /** Types the credentials into the login screen and presses its button. */
    protected static void typeLogin(LoginActivity activity, String email, String password) {
        activity.<android.widget.EditText>findViewById(R.id.login_email_edit_text).setText(email);
        activity.<android.widget.EditText>findViewById(R.id.login_password_edit_text).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /** Signs the seeded customer in and runs the first sync, as a new user's first start does. */
    protected void signInAndSync() {
        signInAndSync(EMAIL);
    }

    protected void signInAndSync(String email) {
        LoginActivity login = openLogin().get();
        typeLogin(login, email, PASSWORD);
        waitFor("sign-in", () -> AccountAuthenticator.getAccount(context) != null);
        ActivityController<FirstSyncActivity> firstSync = Robolectric.buildActivity(FirstSyncActivity.class).setup();
        waitFor("first sync", () -> !SettingPrefs.isFirstSyncPending(context));
        firstSync.pause().stop().destroy();
    }

    /** What the sync manager does with the last requested sync: binds SyncService and starts it. */
    protected void runRequestedSync() throws Exception {
        Bundle extras = ShadowContentResolver.getStatus(AccountAuthenticator.getAccount(context), AUTHORITY).syncExtras;
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent()));
        final boolean[] finished = {false};
        // The sync manager calls in as the system; the adapter ignores other callers.
        ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished[0] = true;
            }
        }, AUTHORITY, AccountAuthenticator.getAccount(context), extras);
        ShadowBinder.setCallingUid(android.os.Process.myUid());
        waitFor("sync to run", () -> finished[0]);
    }

    /** The activity that the given one started last. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Saves what the window shows as target/screens/NAME.png. */
    protected static void saveScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Rows of a table in the app's database. */
    protected long count(String table, String where) {
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                context.getDatabasePath("koopsbbmcust.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY)) {
            return android.database.DatabaseUtils.queryNumEntries(db, table, where);
        }
    }
}
