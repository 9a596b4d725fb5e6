package com.ixdato.koops.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.ui.LoginActivity;
import com.ixdato.koops.ui.SplashScreenActivity;
import com.ixdato.koops.utils.AppUtils;

/**
 * Authenticator for the account type in.koops.bbm.cust with the token type "Full access". The
 * token and the user data are written by LoginActivity.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public static final String ACCOUNT_TYPE = "in.koops.bbm.cust";
    public static final String AUTH_TOKEN_TYPE = "Full access";

    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        return loginIntent(response, accountType, authTokenType);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    /**
     * Returns the stored token, or the login screen when there is none.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        String authToken = AccountManager.get(context).peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(authToken)) {
            return loginIntent(response, account.type, authTokenType);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private Bundle loginIntent(AccountAuthenticatorResponse response, String accountType, String authTokenType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * The first account of this type, or null when there is none.
     */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * The account's user data for key; "" when there is no account.
     */
    public static String getUserData(Context context, String key) {
        Account account = getAccount(context);
        return account == null ? "" : AccountManager.get(context).getUserData(account, key);
    }

    /**
     * "token_type authtoken", or "" when signed out; never null, because OkHttp rejects a null
     * header value.
     */
    public static String getAuthHeader(Context context) {
        String authToken = getUserData(context, "authtoken");
        return TextUtils.isEmpty(authToken) ? "" : getUserData(context, "token_type") + " " + authToken;
    }

    /**
     * Drops the token, so the next getAuthTokenByFeatures opens LoginActivity. With deleteDevice
     * the account, its periodic sync and the sync settings are removed too, so the next sign-in
     * starts as a new user's does, and, while the app is in front, the
     * splash screen starts over (without it the caller, force update, shows its own screen).
     */
    public static void logout(Context context, boolean deleteDevice) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(context);
        if (account != null) {
            accountManager.invalidateAuthToken(ACCOUNT_TYPE, accountManager.peekAuthToken(account, AUTH_TOKEN_TYPE));
            accountManager.setUserData(account, "authtoken", null);
            if (deleteDevice) {
                DataSyncAdapter.cancelPeriodicSync(context);
                accountManager.removeAccount(account, null, null);
                SettingPrefs.clear(context);
            }
        }
        if (deleteDevice && AppUtils.isAppInForeground(context)) {
            Intent intent = new Intent(context, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
