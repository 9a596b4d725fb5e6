/*
 * Remembers the last username and a remember-me flag in a private SharedPreferences file, and each
 * change is committed synchronously before the method returns.
 */
package com.ixdato.koops.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class RememberUserPrefs {

    private static final String REMEMBER_USER_PREFERENCE = "remember_user";

    private static final String USERNAME_KEY = "username";

    private static final String PASSWORD_KEY = "password";

    private static final String IS_CHECK_KEY = "is_check";

    public static void saveCredentials(Context context, String username) {
        SharedPreferences.Editor editor = edit(context);
        editor.putString(USERNAME_KEY, username);
        // The password is not kept in plain text; one that an earlier version kept is removed.
        editor.remove(PASSWORD_KEY);
        // is_check is set true on every save; only clear removes it, together with the username.
        editor.putBoolean(IS_CHECK_KEY, true);
        editor.commit();
    }

    public static void clear(Context context) {
        SharedPreferences.Editor editor = edit(context);
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(REMEMBER_USER_PREFERENCE, Context.MODE_PRIVATE).edit();
    }
}
