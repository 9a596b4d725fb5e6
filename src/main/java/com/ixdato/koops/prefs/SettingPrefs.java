/*
 * Holds app-wide sync and state settings in the private SETTING_PREF file, and each read goes
 * straight to that file. The server-pending flags for orders, news, messages and payments read
 * true until they are cleared, so a fresh or cleared file makes each kind look pending. Other
 * flags read false when absent, the first-sync flag reads true, the limit reads 30 and the last
 * sync time reads the current clock. Most writes commit synchronously; setFirstSyncPending uses
 * apply.
 */
package com.ixdato.koops.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingPrefs {

    public static String unreadMessage = "is_unread_message";
    private static String serverPaymentKey = "has_server_payment";
    private static String resyncPaymentKey = "resync_payment_history";
    private static String bundleQuantityKey = "count_bundle_quantity";
    private static String currencyDecimalKey = "currency_decimal_code";
    /**
     * Name of the settings preference file
     */
    private static final String SETTING_PREF_KEY = "SETTING_PREF";

    /**
     * Key for set limit in syncs
     */
    private static final String LIMIT_KEY = "limit";

    /**
     * FirstSync pending key: true until the first sync completes
     */
    private static final String FIRST_SYNC_KEY = "is_first_sync_done";

    /**
     * Log enabled key
     */
    private static final String IS_LOG_ENABLED = "log_enable";

    /**
     * Check if server has pending order
     */
    private static final String HAS_SERVER_ORDER = "has_server_order";

    /**
     * Check if server has pending news
     */
    private static final String HAS_SERVER_NEWS = "has_server_news";

    /**
     * Check if server has pending message
     */
    private static final String HAS_SERVER_MESSAGE = "has_server_message";

    /**
     * Last Sync Time
     */
    private static final String LAST_SYNC_TIME = "last_sync_time";

    /**
     * Is Read
     */
    private static final String IS_READ = "is_read";

    /**
     * When no time was ever stored this returns the current time, so on a fresh file now minus
     * this value is close to zero.
     */
    public static long getLastSyncTime(Context context) {
        return (context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(LAST_SYNC_TIME)) ? context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getLong(LAST_SYNC_TIME, System.currentTimeMillis()) : System.currentTimeMillis();
    }

    /**
     * The default in getLastSyncTime is System.currentTimeMillis, so a stored value needs the same
     * epoch-millisecond scale to compare with it.
     */
    public static void setLastSyncTime(Context context, long time) {
        edit(context).putLong(LAST_SYNC_TIME, time).commit();
    }

    public static void setCurrencyDecimalCode(Context context, String code) {
        edit(context).putString(currencyDecimalKey, code).commit();
    }

    /**
     * apply writes in the background, while the other setters here commit before they return.
     */
    public static void setFirstSyncPending(Context context, boolean isPending) {
        edit(context).putBoolean(FIRST_SYNC_KEY, isPending).apply();
    }

    /**
     * A missing key gives 30; a stored value is returned as it is, including zero or a negative
     * number.
     */
    public static int getLimit(Context context) {
        return (context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(LIMIT_KEY)) ? context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getInt(LIMIT_KEY, 30) : 30;
    }

    public static void setRead(Context context, boolean isTrue) {
        edit(context).putBoolean(IS_READ, isTrue).commit();
    }

    public static void setBundleQuantityCounted(Context context, boolean isCounted) {
        edit(context).putBoolean(bundleQuantityKey, isCounted).commit();
    }

    /**
     * Defaults to true, so a missing or cleared file means the first sync has not finished.
     */
    public static boolean isFirstSyncPending(Context context) {
        return context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(FIRST_SYNC_KEY, true);
    }

    public static void setLogEnabled(Context context, boolean isEnabled) {
        edit(context).putBoolean(IS_LOG_ENABLED, isEnabled).commit();
    }

    /**
     * True when the key is missing or stored as true. Within this class only clearServerOrder
     * writes false, and clear removes the key, so this reads true again.
     */
    public static boolean hasServerOrder(Context context) {
        return (!context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(HAS_SERVER_ORDER)) || context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(HAS_SERVER_ORDER, true);
    }

    public static void clearServerOrder(Context context) {
        edit(context).putBoolean(HAS_SERVER_ORDER, false).commit();
    }

    /**
     * Same true-by-default rule as hasServerOrder, for news.
     */
    public static boolean hasServerNews(Context context) {
        return (!context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(HAS_SERVER_NEWS)) || context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(HAS_SERVER_NEWS, true);
    }

    public static void clearServerNews(Context context) {
        edit(context).putBoolean(HAS_SERVER_NEWS, false).commit();
    }

    /**
     * Reads false when the key is missing, and true only after setRead(true).
     */
    public static boolean isRead(Context context) {
        return (context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(IS_READ)) && context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(IS_READ, false);
    }

    public static void clearServerMessage(Context context) {
        edit(context).putBoolean(HAS_SERVER_MESSAGE, false).commit();
    }

    public static boolean hasServerMessage(Context context) {
        return (!context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(HAS_SERVER_MESSAGE)) || context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(HAS_SERVER_MESSAGE, true);
    }

    /**
     * Same true-by-default rule as hasServerOrder, using the has_server_payment key.
     */
    public static boolean hasServerPayment(Context context) {
        return (!context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(serverPaymentKey)) || context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(serverPaymentKey, true);
    }

    public static void clearServerPayment(Context context) {
        edit(context).putBoolean(serverPaymentKey, false).commit();
    }

    public static boolean isResyncPaymentHistory(Context context) {
        return (context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(resyncPaymentKey)) && context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(resyncPaymentKey, false);
    }

    /**
     * Reads false unless setBundleQuantityCounted(true) stored true.
     */
    public static boolean isBundleQuantityCounted(Context context) {
        return (context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(bundleQuantityKey)) && context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(bundleQuantityKey, false);
    }

    /**
     * A missing key gives an empty string, not null.
     */
    public static String getCurrencyDecimalCode(Context context) {
        return (context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).contains(currencyDecimalKey)) ? context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getString(currencyDecimalKey, "") : "";
    }

    public static boolean isLogEnabled(Context context) {
        return context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).getBoolean(IS_LOG_ENABLED, false);
    }

    /**
     * Removes every key, so each getter returns to its default: first sync pending, every server
     * flag true, limit 30, last sync time now, and the read, log and bundle flags false.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = edit(context);
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(SETTING_PREF_KEY, Context.MODE_PRIVATE).edit();
    }
}
