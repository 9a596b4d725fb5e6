/*
 * Stands in for Robolectric's AccountManager in getAuthTokenByFeatures, running the app's
 * AccountAuthenticator directly on the calling thread. The first account of the type gets its
 * token through getAuthToken; with no account, addAccount is asked instead. If the authenticator's
 * bundle holds an intent and the caller gave an activity, that screen is started and the call
 * finishes later, when the screen answers through the AccountAuthenticatorResponse. Otherwise the
 * bundle finishes the call at once. Either way Future keeps the result and posts the caller's
 * callback to its handler's looper.
 */
package com.ixdato.koops;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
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
 * account when there is none, starts the login screen the authenticator hands back and, when that
 * screen answers, hands the new account's token to the caller.
 */
@Implements(AccountManager.class)
public class SystemAccountManager extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType, String[] features,
            Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // Only the first account of the type is used, and an empty array leads to adding an
        // account.
        Account[] accounts = getAccountsByType(accountType);
        // A new authenticator is built for each call, bound to the application context.
        AccountAuthenticator authenticator = new AccountAuthenticator(RuntimeEnvironment.getApplication());
        // The callback runs on the caller's handler's looper, or on the main looper when no
        // handler was given.
        Handler callbackHandler = new Handler(handler == null ? Looper.getMainLooper() : handler.getLooper());
        Future future = new Future();
        AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                // The login screen added the account: its token goes back to the caller.
                Account[] added = getAccountsByType(accountType);
                // If the screen's answer added no account, that answer is passed on as it is;
                // otherwise the new first account's token is fetched directly, with no response
                // object.
                future.finish(added.length == 0 ? value : authenticator.getAuthToken(null, added[0], authTokenType, getAuthTokenOptions), callback, callbackHandler);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An error finishes with a null result, which the future reports as cancelled.
                future.finish(null, callback, callbackHandler);
            }
        });
        Bundle result = accounts.length == 0
                ? authenticator.addAccount(response, accountType, authTokenType, features, addAccountOptions)
                : authenticator.getAuthToken(response, accounts[0], authTokenType, getAuthTokenOptions);
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        // Without an activity the bundle holding the intent is handed back as the result, so the
        // caller can start the screen itself.
        if (intent != null && activity != null) {
            // The login screen answers through the response when it is done.
            activity.startActivity(intent);
        } else {
            future.finish(result, callback, callbackHandler);
        }
        // When a login screen was started, the future is returned unfinished and completes only
        // when that screen answers.
        return future;
    }

    /**
     * A finished future with a null result counts as cancelled, and getResult() then throws.
     */
    private static final class Future implements AccountManagerFuture<Bundle> {
        private Bundle result;
        private boolean done;

        /**
         * The result and done flag are set before the callback is posted, so the callback sees a
         * finished future.
         */
        void finish(Bundle value, AccountManagerCallback<Bundle> callback, Handler handler) {
            result = value;
            done = true;
            if (callback != null) {
                handler.post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Cancelling is not supported and always reports failure.
            return false;
        }

        @Override
        public boolean isCancelled() {
            return done && result == null;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public Bundle getResult() throws OperationCanceledException {
            // getResult() does not block: called before finish() the result is still null, so it
            // throws just as it does after an error.
            if (result == null) {
                throw new OperationCanceledException();
            }
            return result;
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException {
            // The timeout is ignored and the call behaves exactly like getResult().
            return getResult();
        }
    }
}
