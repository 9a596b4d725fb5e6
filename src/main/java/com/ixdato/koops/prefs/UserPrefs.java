/*
 * Keeps the signed-in account as a JSON string plus a few loose values (price-group flag, GCM id,
 * file tenant) in the private USER_PREF file. The derived getters each parse the account JSON
 * again through getProfile. When nothing is stored they fall back to 0, 0.0 or an empty string.
 * Every write commits synchronously.
 */
package com.ixdato.koops.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixdato.koops.model.user.Profile;

/**
 * Stores the user's account profile and related values in saved preference
 */
public final class UserPrefs {

    /**
     * Key for saved user preference
     */
    private static final String USER_PREF_KEY = "USER_PREF";

    /**
     * Key for account saved
     */
    private static final String ACCOUNT_KEY = "account";

    /**
     * Key for price group
     */
    private static final String PRICE_GROUP_KEY = "is_price_group_changed";

    /**
     * Key for GCM
     */
    private static final String GCM_KEY = "gcm_id";

    /**
     * Key for file tenant
     */
    private static final String FILE_TENANT_KEY = "file_tenant";

    /**
     * Returns null when no account is stored; otherwise Gson parses the stored string on every
     * call, so each derived getter pays for its own parse.
     */
    public static Profile getProfile(Context context) {
        return (context.getSharedPreferences(USER_PREF_KEY, Context.MODE_PRIVATE).contains(ACCOUNT_KEY)) ? new Gson().fromJson(context.getSharedPreferences(USER_PREF_KEY, Context.MODE_PRIVATE).getString(ACCOUNT_KEY, ""), Profile.class) : null;
    }

    /**
     * Stores the string unchanged; it is parsed only later by getProfile, so it has to be JSON
     * that Gson can map onto Profile.
     */
    public static void setAccount(Context context, String account) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(ACCOUNT_KEY, account);
        editor.commit();
    }

    public static void setPriceGroupChanged(Context context, boolean isChanged) {
        SharedPreferences.Editor editor = edit(context);
        editor.putBoolean(PRICE_GROUP_KEY, isChanged);
        editor.commit();
    }

    /**
     * Returns 0 when no profile is stored.
     */
    public static int getAccountId(Context context) {
        Profile account = getProfile(context);
        return (account != null) ? account.getAccountId() : 0;
    }

    public static void setGcmId(Context context, String gcm) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(GCM_KEY, gcm);
        editor.commit();
    }

    public static String getEmail(Context context) {
        Profile account = getProfile(context);
        return (account != null) ? account.getEmail() : "";
    }

    public static void setFileTenant(Context context, String tenant) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(FILE_TENANT_KEY, tenant);
        editor.commit();
    }

    public static String getName(Context context) {
        Profile account = getProfile(context);
        return (account != null) ? account.getName() : "";
    }

    /**
     * Returns 0.0 when no profile is stored.
     */
    public static double getOutstandingAmount(Context context) {
        Profile account = getProfile(context);
        return (account != null) ? account.getOutstandingAmount() : 0d;
    }

    /**
     * Null when unset, unlike getFileTenant, which gives an empty string.
     */
    public static String getGcmId(Context context) {
        return context.getSharedPreferences(USER_PREF_KEY, Context.MODE_PRIVATE).getString(GCM_KEY, null);
    }

    public static String getFileTenant(Context context) {
        return context.getSharedPreferences(USER_PREF_KEY, Context.MODE_PRIVATE).getString(FILE_TENANT_KEY, "");
    }

    /**
     * The result is boxed, and it is 0 when no profile is stored.
     */
    public static Integer getLevel(Context context) {
        Profile account = getProfile(context);
        return (account != null) ? account.getLevel() : Integer.valueOf(0);
    }

    /**
     * False until setPriceGroupChanged(true) stores otherwise.
     */
    public static boolean isPriceGroupChanged(Context context) {
        return context.getSharedPreferences(USER_PREF_KEY, Context.MODE_PRIVATE).getBoolean(PRICE_GROUP_KEY, false);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(USER_PREF_KEY, Context.MODE_PRIVATE).edit();
    }
}
