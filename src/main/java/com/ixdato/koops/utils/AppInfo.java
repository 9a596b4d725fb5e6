package com.ixdato.koops.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * App and device facts sent to the server, and the folders attachments are saved in.
 */
public final class AppInfo {

    /**
     * The installed versionName, sent as app_version on every request.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * One folder per name under the app's external files dir, created when missing. The path
     * ends in a separator because callers append file names to it.
     */
    public static String getFolderPath(Context context, String folderName) {
        File folder = new File(context.getExternalFilesDir(null), folderName);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    public static String getDirectoryPath(Context context, String folderName) {
        return getFolderPath(context, folderName);
    }
}
