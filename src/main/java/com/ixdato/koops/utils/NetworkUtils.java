/*
 * Offers a static check for an active Wi-Fi or mobile connection, which SalesReportActivity calls
 * before its requests, and as a broadcast receiver starts a full sync when a broadcast arrives
 * while connected. onReceive also requires a stored auth token and an existing local database,
 * records the sync time, and passes the listed tables' status as JSON to the sync adapter.
 */
package com.ixdato.koops.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.database.KoopsDbHelper;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.sync.SyncTableNames;

public class NetworkUtils extends BroadcastReceiver {
    private boolean connected;

    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // Only Wi-Fi and mobile networks count; another active type such as Ethernet returns
            // false, as does having no active network.
            return (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
                    activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = isConnected(context);
        new StringBuilder("Connection Available : ").append(connected);
        if (connected) {
            String authToken = AccountAuthenticator.getUserData(context, "authtoken");
            // Sync only when logged in and the local database is present
            if (!TextUtils.isEmpty(authToken) &&
                    KoopsDbHelper.exists2(context)) {
                // The sync time is recorded before the sync is requested.
                SettingPrefs.setLastSyncTime(context, System.currentTimeMillis());
                String tableName[] = SyncTableNames.tableNames;
                if (NetworkUtils.isConnected(context)) {
                    String syncJsonObject = SyncDataHandler.getTableStatus(context, tableName).toString();
                    DataSyncAdapter.requestExpeditedSyncLocalFirst(context, syncJsonObject, "all");
                }
            }
        }
    }
}
