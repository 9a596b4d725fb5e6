package com.ixdato.koops;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixdato.koops.auth.AccountAuthenticator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.TimeUnit;

/**
 * What Android's account manager service does for getAuthTokenByFeatures, which Robolectric leaves
 * unimplemented: it asks the app's authenticator for the token of the type's account, or to add an
 * account when there is none, and starts the login screen the authenticator hands back.
 */
@Implements(AccountManager.class)
public class SystemAccountManager extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType, String[] features,
            Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = getAccountsByType(accountType);
        AccountAuthenticator authenticator = new AccountAuthenticator(RuntimeEnvironment.getApplication());
        Bundle result = accounts.length == 0
                ? authenticator.addAccount(null, accountType, authTokenType, features, addAccountOptions)
                : authenticator.getAuthToken(null, accounts[0], authTokenType, getAuthTokenOptions);
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        Future future = new Future(result);
        if (intent != null && activity != null) {
            // The login screen answers the caller when it is done; until then nothing comes back.
            activity.startActivity(intent);
        } else if (callback != null) {
            new Handler(handler == null ? Looper.getMainLooper() : handler.getLooper()).post(() -> callback.run(future));
        }
        return future;
    }

    private static final class Future implements AccountManagerFuture<Bundle> {
        private final Bundle result;

        Future(Bundle result) {
            this.result = result;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public Bundle getResult() {
            return result;
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) {
            return result;
        }
    }
}
