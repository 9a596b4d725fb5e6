/*
 * Keeps maintenance state, a force-update version string, an update-required flag and a shutdown
 * flag, in one private SharedPreferences file. Every write goes through edit and commits
 * synchronously, so the value is on disk when the setter returns.
 */
package com.ixdato.koops.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class MaintenancePrefs {

    private static final String MAINTENANCE_PREFERENCE_KEY = "MaintenancePreference";

    private static final String FORCE_UPDATE_KEY = "force_update";

    private static final String IS_REQUIRED_UPDATE = "is_required_update";

    private static final String IS_SHUTDOWN = "is_shutdown_or_subscription_expired";

    /**
     * Stores whatever version string is given; getForceUpdate returns null until this has been
     * called.
     */
    public static void setForceUpdate(Context context, String version) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(FORCE_UPDATE_KEY, version);
        editor.commit();
    }

    public static String getForceUpdate(Context context) {
        return context.getSharedPreferences(MAINTENANCE_PREFERENCE_KEY, Context.MODE_PRIVATE).getString(FORCE_UPDATE_KEY, null);
    }

    public static void markUpdateRequired(Context context) {
        SharedPreferences.Editor editor = edit(context);
        editor.putBoolean(IS_REQUIRED_UPDATE, true);
        editor.commit();
    }

    public static void setShutdown(Context context, boolean is_shutdown) {
        SharedPreferences.Editor editor = edit(context);
        editor.putBoolean(IS_SHUTDOWN, is_shutdown);
        editor.commit();
    }

    /**
     * A missing key reads as false, so only an explicit setShutdown(true) makes this return true.
     */
    public static boolean isShutdown(Context context) {
        return context.getSharedPreferences(MAINTENANCE_PREFERENCE_KEY, Context.MODE_PRIVATE).contains(IS_SHUTDOWN) && context.getSharedPreferences(MAINTENANCE_PREFERENCE_KEY, Context.MODE_PRIVATE).getBoolean(IS_SHUTDOWN, false);
    }

    /**
     * Removes every key in this file, so afterwards getForceUpdate returns null and isShutdown
     * returns false.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = edit(context);
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(MAINTENANCE_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
    }
}
