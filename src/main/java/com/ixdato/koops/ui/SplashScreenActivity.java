/*
 * Shows a splash layout, makes one query on the tables content provider, and then waits 3 seconds
 * before deciding where to send the user. A maintenance shutdown flag sends the user to the
 * maintenance screen. Otherwise a sticky low-storage broadcast sends them to the storage error
 * screen. Failing both, AccountManager is asked for an auth token for the account type, and the
 * result opens either the first-sync screen or the navigation screen. The delayed runnable is
 * posted through the handler field, so onDestroy can cancel it if the activity goes away first.
 */
package com.ixdato.koops.ui;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.prefs.MaintenancePrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.utils.AppUtils;

import in.koops.bbm.cust.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashScreenActivity extends AppCompatActivity {

    private Context appContext;

    /**
     * Held as a field only so onDestroy can remove the delayed routing runnable posted in
     * onCreate.
     */
    private Handler handler;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font handling apply to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        appContext = getApplicationContext();

        //initialize database
        final Cursor tables = appContext.getContentResolver().query(KOOPSContentProvider.tablesUri, new String[]{"min_id"}, "min_id=1", null, null);
        // Only the provider call matters here, since the cursor's rows are never read. It is
        // closed at once so it isn't held open during the 3-second wait.
        if (tables != null) {
            tables.close();
        }

        handler = new Handler();
        // Runs on the main thread after 3000 ms. The checks run in a fixed order: maintenance
        // first, then storage, then the account token.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (MaintenancePrefs.isShutdown(appContext)) {
                    AppUtils.openMaintenanceScreen(SplashScreenActivity.this);
                } else {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                    // With a null receiver, registerReceiver registers nothing and just returns
                    // the current sticky intent for the action. A non-null result means the
                    // low-storage condition is in effect.
                    Intent storageLowIntent = registerReceiver(null, filter);
                    if (storageLowIntent != null) {
                        // Finishing before starting the next screen removes the splash from the
                        // back stack, so Back from the error screen does not return here.
                        finish();
                        Intent deviceStorageError = new Intent(SplashScreenActivity.this, DeviceStorageErrorActivity.class);
                        deviceStorageError.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(deviceStorageError);
                    } else {
                        AccountManager accountManager = AccountManager.get(SplashScreenActivity.this);
                        // Passing the activity lets AccountManager run the add-account or sign-in
                        // UI when no matching account exists. With a null handler, the callback
                        // runs on the main thread, so the UI calls inside it are allowed.
                        accountManager.getAuthTokenByFeatures("in.koops.bbm.cust", "Full access", null, SplashScreenActivity.this, null, null, new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                try {
                                    // getResult throws if the request was cancelled or the
                                    // authenticator failed. Any such exception lands in the catch
                                    // below.
                                    Bundle bundle = future.getResult();

                                    String accessToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                                    if (accessToken != null) {

                                        new StringBuilder("First Sync Required : ").append(SettingPrefs.isFirstSyncPending(appContext));

                                        // The pending first-sync preference is the only thing that
                                        // chooses between FirstSyncActivity and NavigationActivity
                                        // once a token is present.
                                        if (SettingPrefs.isFirstSyncPending(appContext)) {
                                            finish();
                                            Intent firstSync = new Intent(SplashScreenActivity.this, FirstSyncActivity.class);
                                            firstSync.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(firstSync);
                                            // Zero animations are used only on the first-sync
                                            // path, so that screen appears without a transition.
                                            overridePendingTransition(0, 0);
                                        } else {
                                            finish();
                                            Intent login = new Intent(SplashScreenActivity.this, NavigationActivity.class);
                                            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(login);
                                        }
                                    } else {
                                        // A missing token shows a toast and neither finishes nor
                                        // navigates, so the splash stays on screen.
                                        Toast.makeText(appContext, R.string.string_error_clear_data, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // On any failure the splash closes and the first-sync flag is
                                    // set. A later launch that gets a token will therefore go
                                    // through FirstSyncActivity.
                                    finish();
                                    SettingPrefs.setFirstSyncPending(appContext, true);
                                }
                            }
                        }, null);
                    }
                }

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clears the pending delayed runnable if the activity is destroyed within 3 seconds,
            // so no routing or startActivity runs after it is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
