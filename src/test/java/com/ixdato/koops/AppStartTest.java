/*
 * Walks the start-up chain by taking the intent each screen starts and launching that activity by
 * hand, since Robolectric only records started intents. waitFor drives the main looper while the
 * sign-in, the first sync and the server calls finish in the background. The steps must run in
 * this order, because each follow takes the next intent queued by the screen before it.
 */
package com.ixdato.koops;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.ixdato.koops.ui.FirstSyncActivity;
import com.ixdato.koops.ui.LoginActivity;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import in.koops.bbm.cust.R;

import static org.junit.Assert.assertEquals;

/**
 * The app's start as a new user meets it (the README's start command): the launcher activity, the
 * account manager's sign-in, the first sync and the home screen with each drawer section, saving a
 * picture of each screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTest {

    private <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        // getNextStartedActivity removes the intent it returns, and checking its target first
        // makes a wrong route fail here, at the screen that took it.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void newUserStartsTheApp() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        saveScreen(splash.get(), "01-splash");
        // shadowNext only peeks, so the intent stays queued for follow to take.
        waitFor("the splash's routing", () -> shadowNext(splash.get()));

        LoginActivity login = follow(splash.get(), LoginActivity.class);
        saveScreen(login, "02-login");
        typeLogin(login, EMAIL, PASSWORD);
        waitFor("sign-in", login::isFinishing);

        // After sign-in it is the splash screen that starts the first sync and finishes, so the
        // next intent is read from the splash screen, not from the login screen.
        waitFor("first sync to open", splash.get()::isFinishing);
        FirstSyncActivity firstSync = follow(splash.get(), FirstSyncActivity.class);
        saveScreen(firstSync, "03-first-sync");
        waitFor("first sync", firstSync::isFinishing);

        NavigationActivity home = follow(firstSync, NavigationActivity.class);
        waitFor("orders", () -> home.getSupportFragmentManager().findFragmentById(R.id.nav_content_frame) != null);
        saveScreen(home, "04-orders");
        NavigationView drawer = home.findViewById(R.id.nav_view);
        int[] sections = {R.id.nav_news, R.id.nav_report, R.id.nav_payment_collection, R.id.nav_message, R.id.nav_settings};
        String[] names = {"05-news", "06-reports", "07-payment-collections", "08-messages", "09-settings"};
        for (int i = 0; i < sections.length; i++) {
            home.onNavigationItemSelected(drawer.getMenu().findItem(sections[i]));
            // A fixed 1.5 s wait, with the looper kept running, gives each section time to load
            // before its picture is taken.
            long until = System.currentTimeMillis() + 1500;
            waitFor("the section and its server calls", () -> System.currentTimeMillis() > until);
            saveScreen(home, names[i]);
        }
    }

    private static boolean shadowNext(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null;
    }
}
