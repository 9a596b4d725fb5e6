package com.ixdato.koops.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionChecker {

    private final Context context;

    /**
     * List of the permissions the application requires.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Every permission check runs against this context, so either an activity or an application
     * context may be passed.
     */
    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Check whether the current context (application or activity) is missing the specified permission.
     *
     * @param permission the permission to check
     * @return <code>true</code> if the permission is missing from the context, <code>false</code>
     * otherwise.
     */
    public boolean lacksPermission(String permission) {
        // Only an exact PERMISSION_DENIED result counts as missing; any other return value is
        // treated as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns <code>true</code> if the application is missing any of the given
     * permissions. Otherwise, <code>false</code> is returned.
     */
    public final boolean lacksAnyPermission(String... permissions) {
        // Stops at the first missing permission. With no arguments the loop never runs and nothing
        // is reported missing.
        for (final String permission : permissions) {
            if (lacksPermission(permission)) {
                // At least this permission is missing
                return true;
            }
        }

        // All permissions are granted
        return false;
    }
}
