/*
 * Handles Retrofit responses for the app's API calls. HTTP error codes are mapped to app-wide
 * actions, and 200 bodies are passed to the subclass through onSuccess. A 401 starts a token
 * refresh: the refresh token and user details are read from the first account of the app's type in
 * AccountManager and sent to loginWithRefreshToken. The new tokens are then written back to the
 * account, and the original call is cloned and re-enqueued with this same callback. A static flag
 * shared by every instance lets only one refresh run at a time, so other 401s arriving meanwhile
 * go to onError. A refresh that fails or is rejected logs the user out.
 */
package com.ixdato.koops.network;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.model.user.User;
import com.ixdato.koops.permission.PermissionChecker;
import com.ixdato.koops.utils.AppUtils;

import in.koops.bbm.cust.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AuthAwareCallback<T> implements Callback<T> {

    /**
     * Kept so the request can be sent again after a token refresh. A Retrofit Call can be executed
     * only once, so the retry uses a clone of it.
     */
    private final Call<T> call;
    private final Context context;
    private int retryCount = 0;

    /**
     * Static, so it is shared by every callback in the process. It is reset to false on each exit
     * path of a refresh; if it stayed true, every later 401 would go to onError.
     */
    private static boolean refreshInProgress = false;

    @CallSuper
    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
    }

    protected AuthAwareCallback(Context context, Call<T> call) {
        this.context = context;
        this.call = call;
    }

    /**
     * Called only for HTTP 200. Other 2xx codes reach neither this method nor onError.
     */
    public abstract void onSuccess(T body);

    @SuppressWarnings("WeakerAccess")
    public void onError(@NonNull Call<T> call, @NonNull Response<T> response) {
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull final Response<T> response) {
        if (!response.isSuccessful()) {
            // 503 and 505 both pass the error body to the force-update handler and differ only in
            // the boolean. 400 logs out, and 402, 403 and 406 deactivate the device.
            switch (response.code()) {
                case 503:
                    AppUtils.handleForceUpdate(context, response.errorBody(), true);
                    break;
                case 505:
                    AppUtils.handleForceUpdate(context, response.errorBody(), false);
                    break;
                case 400:
                    AppUtils.logoutUser(context, true);
                    break;
                case 401:
                    if (!refreshInProgress) {
                        // Set before any work, so that a 401 on another callback during this
                        // refresh goes to onError instead of starting a second refresh.
                        refreshInProgress = true;
                        //refresh the token
                        PermissionChecker helper = new PermissionChecker(context);
                        // Without GET_ACCOUNTS the refresh is dropped with a hint toast. There is
                        // no retry, no logout and no onError.
                        if (helper.lacksPermission(Manifest.permission.GET_ACCOUNTS)) {
                            refreshInProgress = false;
                            Toast.makeText(context, context.getString(R.string.string_help_text), Toast.LENGTH_SHORT).show();
                        } else {
                            final AccountManager manager = AccountManager.get(context);
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                                refreshInProgress = false;
                                return;
                            }
                            // Only the first account of this type is used. With none, the user is
                            // logged out.
                            final Account[] accounts = manager.getAccountsByType("in.koops.bbm.cust");
                            if (accounts.length > 0) {
                                final Account account = accounts[0];
                                String oldRefreshToken = manager.getUserData(account, "refresh_token");
                                String oldUserId = manager.getUserData(account, "user_id");
                                String oldEmail = manager.getUserData(account, "email");
                                String oldAccountId = manager.getUserData(account, "account_id");
                                String deviceName = Build.MODEL;
                                String appVersion = AppInfo.getAppVersion(context);

                                RetrofitInterfaces refresh = RetrofitProvider.createApi(context, true);
                                // grant_type is "refresh_token" and db_version is "2"; the stored
                                // email is sent in the username field.
                                refresh.loginWithRefreshToken(
                                        oldRefreshToken,
                                        oldUserId,
                                        oldEmail,
                                        "refresh_token",
                                        "YOUR_CLIENT_ID",
                                        "YOUR_CLIENT_SECRET",
                                        deviceName,
                                        appVersion,
                                        "2"
                                ).enqueue(new Callback<User>() {
                                    @Override
                                    public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                                        // Only a 200 counts as success. Any other status,
                                        // including other 2xx codes, logs the user out.
                                        if (response.isSuccessful() && response.code() == 200) {
                                            //noinspection ConstantConditions
                                            User user = response.body();
                                            assert user != null;
                                            // The access token is stored both as user data and as
                                            // the account's "Full access" auth token. The refresh
                                            // token is replaced, so the next refresh sends the new
                                            // one.
                                            manager.setUserData(account, "authtoken", user.getAccessToken());
                                            manager.setAuthToken(account, "Full access", user.getAccessToken());
                                            manager.setUserData(account, "refresh_token", user.getRefreshToken());
                                            refreshInProgress = false;
                                            // retry the original request once with the new token
                                            if (retryCount++ <= 0) {
                                                // retryCount starts at 0 and is shared with the
                                                // retried clone, since the clone uses this callback.
                                                // On the first refresh, 0 <= 0 passes and the count
                                                // becomes 1. If the retry gets a 401 again, a
                                                // refresh can still run, but 1 <= 0 fails, so the
                                                // call is not sent a third time.
                                                AuthAwareCallback.this.call.clone().enqueue(AuthAwareCallback.this);
                                            }
                                        } else {
                                            refreshInProgress = false;
                                            AppUtils.logoutUser(context, true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                                        refreshInProgress = false;
                                        AppUtils.logoutUser(context, true);
                                    }
                                });
                            } else {
                                refreshInProgress = false;
                                AppUtils.logoutUser(context, true);
                            }
                        }
                    } else {
                        onError(call, response);
                    }
                    break;

                case 406:
                case 402:
                case 403:
                    AppUtils.deactivateDevice(context);
                    break;
                default:
                    onError(call, response);
            }
        } else {
            if (response.code() == 200) {
                onSuccess(response.body());
            }

        }
    }
}
