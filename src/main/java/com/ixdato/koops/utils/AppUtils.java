/*
 * Helpers for file handling, connectivity prompts, logout and the maintenance/force-update flow.
 * getFileExtension yields the lowercase key that getMimeType, isImageExtension and
 * getFileIconResource match case-sensitively, and openFile uses that MIME type to build a view
 * intent. logoutUser always ends in a local AccountAuthenticator logout; deactivateDevice and
 * handleForceUpdate call it first. handleForceUpdate writes the parsed payload into
 * MaintenancePrefs and then calls openMaintenanceScreen, which acts only while isAppInForeground
 * reports this package in a foreground process.
 */
package com.ixdato.koops.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.model.firstsync.forceupdate.ForceUpdate;
import com.ixdato.koops.model.logout.Logout;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.MaintenancePrefs;
import com.ixdato.koops.ui.MaintenanceActivity;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class AppUtils {

    /**
     * Returns the lowercase text after the last dot, so "Report.PDF" gives "pdf" and "a.tar.gz"
     * gives "gz"; null, empty, dotless names and names ending in a dot all give "".
     */
    public static String getFileExtension(String name) {
        String extension = "";
        if (!TextUtils.isEmpty(name))
            if (name.contains(".")) {
                int i = name.lastIndexOf(".");
                extension = name.substring(i + 1).toLowerCase();
            }

        return extension;
    }

    /**
     * Does nothing when the app is not in the foreground, so a maintenance response handled in the
     * background opens no screen.
     */
    public static void openMaintenanceScreen(Context context) {
        // if application in foreground
        if (AppUtils.isAppInForeground(context)) {

            // close the current activity
            if (context instanceof Activity)
                ((Activity) context).finish();

            // open maintenance activity in a fresh task
            Intent intent = new Intent(context, MaintenanceActivity.class);
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes every
            // activity left in the task, so back cannot return past the maintenance screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void showNoInternetSnackbar(final Context context, View view) {
        // The action opens Wi-Fi settings, with NEW_TASK because the context need not be an
        // Activity; if no settings screen exists, a toast asks the user to turn on Wi-Fi or mobile
        // data.
        Snackbar.make(view, context.getString(R.string.error_no_internet_connection), Snackbar.LENGTH_LONG).setAction(R.string.string_login_internet_settings, new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, R.string.string_turnon_wifi_or_mobile, Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }

    /**
     * The extension should come from getFileExtension, because getMimeType matches lowercase keys
     * only; any failure inside the try, including no app able to view the file, ends in a toast.
     */
    public static void openFile(Context context, File file, String extension) {

        // find out mime type for the file
        String mimeType = getMimeType(extension);

        try {
            // create intent to open file
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // for below android Nougat
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), mimeType);
            } else {
                // for Android Nougat
                // grant temporary permission for intent to read from file
                Uri uri = FileProvider.getUriForFile(context, "in.koops.customer.fileprovider", file);
                intent.setDataAndType(uri, mimeType);
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // start the activity for opening the file
            context.startActivity(intent);
        } catch (Exception ex) {
            new StringBuilder("Error : ").append(ex.getLocalizedMessage());
            Toast.makeText(context, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Get mime type for the given extension
     */
    private static String getMimeType(String extension) {
        // Unlisted extensions leave the type null, so the intent carries no MIME type; a null
        // extension throws NullPointerException in the string switch, and because openFile calls
        // this before its try block, that exception reaches the caller.
        String type = null;

        switch (extension) {
            case "pdf":
                type = "application/pdf";
                break;
            case "doc":
            case "docx":
                type = "application/*";
                break;
            case "xls":
            case "xlsx":
                type = "application/vnd.ms-excel";
                break;
            case "ppt":
            case "pptx":
                type = "application/vnd.ms-powerpoint";
                break;
            case "txt":
                type = "text/plain";
                break;
            case "jpg":
            case "jpeg":
            case "png":
            case "bmp":
            case "svg":
            case "gif":
                type = "image/*";
                break;
            case "mp3":
                type = "audio/*";
                break;
            case "zip":
                type = "application/zip";
                break;
            case "mp4":
                type = "video/mp4";
                break;
            case "rar":
            case "csv":
            case "rtf":
            case "tar":
                type = "*/*";
                break;
        }

        return type;
    }

    /**
     * The local logout runs in every case, whether the server call succeeds, fails or is skipped
     * offline; when online it happens later, in the callback, after this method has returned.
     */
    public static void logoutUser(final Context context, final boolean deleteDevice) {

        // if internet connected
        if (NetworkUtils.isConnected(context)) {
            // Logout user
            RetrofitProvider.createApi(context).logout().enqueue(new Callback<Logout>() {
                @Override
                public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                    AccountAuthenticator.logout(context, deleteDevice);
                }

                @Override
                public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                    // logout user from phone
                    AccountAuthenticator.logout(context, deleteDevice);
                }
            });
        } else {
            // logout user from phone
            AccountAuthenticator.logout(context, deleteDevice);
        }
    }

    /**
     * Logs out with deleteDevice set to true and finishes the Activity immediately, so the server
     * logout and local cleanup may still be pending when the toast appears.
     */
    public static void deactivateDevice(final Context context) {

        // logout user
        AppUtils.logoutUser(context, true);

        // close activity if given
        if (context instanceof Activity)
            ((Activity) context).finish();

        // Posting to the main looper lets this method be called from a background thread and still
        // show the toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.string_deactive_device_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Check whether given extension is image or not
     */
    public static boolean isImageExtension(String ext) {
        return ext.equals("gif") || ext.equals("jpg")
                || ext.equals("jpeg") || ext.equals("png")
                || ext.equals("bmp") || ext.equals("svg");
    }

    /**
     * Get resource for file
     */
    public static int getFileIconResource(String ext) {
        // Image extensions have no case here and fall to ic_no_image; a null extension throws in
        // the switch.
        int res;
        switch (ext) {
            case "pdf":
                res = R.drawable.ic_pdf;
                break;
            case "doc":
            case "docx":
                res = R.drawable.ic_word;
                break;
            case "xls":
            case "xlsx":
                res = R.drawable.ic_excel;
                break;
            case "ppt":
            case "pptx":
                res = R.drawable.ic_ppt;
                break;
            case "txt":
                res = R.drawable.ic_txt;
                break;
            case "zip":
            case "rar":
                res = R.drawable.news_attachment_zip;
                break;
            case "mp3":
                res = R.drawable.news_attachment_audio;
                break;
            case "mp4":
                res = R.drawable.news_attachment_video;
                break;
            case "csv":
            case "rtf":
            case "tar":
                res = R.drawable.news_attachment_other;
                break;
            default:
                res = R.drawable.ic_no_image;
                break;
        }
        return res;
    }

    /**
     * Check whether application is in background/foreground
     */
    public static boolean isAppInForeground(Context context) {
        // Reports true if any process with IMPORTANCE_FOREGROUND lists this app's package name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handle Force Update menu
     */
    @SuppressWarnings("ConstantConditions")
    public static void handleForceUpdate(final Context context, final ResponseBody body, final boolean inShutdown) {

        // Order matters here: logout is started asynchronously first, the body is decoded with the
        // API's own Retrofit converter, and the result is stored before the screen opens so the
        // maintenance screen reads fresh preferences.
        AppUtils.logoutUser(context, false);

        Retrofit retrofit = RetrofitProvider.buildRetrofit(context, false);

        Converter<ResponseBody, ForceUpdate> errorConverter = retrofit.responseBodyConverter(
                ForceUpdate.class, new Annotation[0]);

        try {
            // The body is read once by this conversion; it is re-serialised with Gson because
            // MaintenancePrefs stores it as a string.
            ForceUpdate forceUpdate = errorConverter.convert(body);
            String forceUpdateStr = new Gson().toJson(forceUpdate, ForceUpdate.class);

            // clear all the maintenance pref
            MaintenancePrefs.clear(context);

            // save force update values to maintenance pref
            MaintenancePrefs.markUpdateRequired(context);
            MaintenancePrefs.setForceUpdate(context, forceUpdateStr);
            MaintenancePrefs.setShutdown(context, inShutdown);

            openMaintenanceScreen(context);

        } catch (IOException ex) {
            // Logout has already been started above, so a body that cannot be decoded still leaves
            // the user logged out, but no preference is written and no screen opens.
            Toast.makeText(context, context.getString(R.string.error_something_problem), Toast.LENGTH_SHORT).show();
        }
    }
}
