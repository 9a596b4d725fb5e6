package com.ixdato.koops;

import android.database.Cursor;

import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.ui.LoginActivity;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.SplashScreenActivity;

import in.koops.bbm.cust.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 2 and 4: the launcher's start, signing in and the first sync. */
public class StartTest extends AppTest {

    @Test
    public void splashCreatesTheDatabaseOnItsFirstQuery() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        try (Cursor tables = context.getContentResolver().query(KOOPSContentProvider.tablesUri, null, null, null, null)) {
            assertTrue("the sync registry is seeded", tables.getCount() > 20);
        }
    }

    @Test
    public void signInAndFirstSyncReachTheHomeScreen() throws Exception {
        signInAndSync();
        assertEquals(EMAIL, AccountAuthenticator.getUserData(context, "email"));
        assertTrue("first sync fills the products", count("product", null) > 0);
        assertTrue(count("payment_type", null) > 0);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor("routing", () -> splash.get().isFinishing());
        assertEquals(NavigationActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyEmailDoNotSignIn() {
        LoginActivity login = openLogin().get();
        typeLogin(login, "", PASSWORD);
        assertNotNull(login.<android.support.design.widget.TextInputLayout>findViewById(R.id.login_email_text_input_layout).getError());
        typeLogin(login, EMAIL, "wrong-password");
        waitFor("the server's answer", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNull(AccountAuthenticator.getAccount(context));
    }
}
