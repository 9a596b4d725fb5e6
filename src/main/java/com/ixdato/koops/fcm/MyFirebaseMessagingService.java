/*
 * Reacts to Firebase Cloud Messaging pushes by refreshing local tables or switching logging, and
 * keeps the device's push token. onMessageReceived acts only when the message carries data, the
 * account holds a non-empty "authtoken" and KoopsDbHelper.exists2 returns true. A "table" key maps
 * one changed server table to the group of local tables passed to SyncDataHandler.sendTables,
 * throttled against the last sync time from SettingPrefs. Without a "table" key, a
 * "system_log_enabled" key sets the logging flag. onNewToken stores each new token through
 * UserPrefs.
 */
package com.ixdato.koops.fcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.database.KoopsDbHelper;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.utils.AppUtils;

import java.util.Map;

/**
 * Runs as a Firebase messaging service, so both overrides are called by the Firebase library
 * rather than by app code.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // The application context is used for all preference, account and sync calls below, not
        // the service instance.
        Context context = getApplicationContext();

        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && !TextUtils.isEmpty(AccountAuthenticator.getUserData(context, "authtoken")) && KoopsDbHelper.exists2(context)) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            Map<String, String> dataMap = remoteMessage.getData();
            // "table" wins over "system_log_enabled": when both keys are present, only the table
            // branch runs.
            if (dataMap.containsKey("table")){
                String tableName = remoteMessage.getData().get("table");

                long currentMillis = System.currentTimeMillis();
                // Adds a 50,000 ms grace window to the stored last sync time; with a last sync at
                // 1,000,000 ms the threshold is 1,050,000, so a push at 1,030,000 is ignored and
                // one at 1,060,000 triggers a sync.
                long lastSyncTime = SettingPrefs.getLastSyncTime(getApplicationContext()) + (50*1000);                // Sync Invalidation delay time

                new StringBuilder("Current Milis :").append(currentMillis).append(" : ").append(lastSyncTime);
                // Pushes that fall inside the window are discarded, not queued; nothing here
                // updates the last sync time.
                if (currentMillis > lastSyncTime){

                    String[] syncTables = null;

                    // Local tables to sync again for each changed server table
                    switch (tableName){
                        case "ordertab":
                            syncTables = new String[]{"ordertab", "order_product", "order_log", "attribute_value",
                                    "order_delivery", "order_delivery_product", "activity"};
                            break;
                        case "news":
                            syncTables = new String[]{"news", "news_attachment"};
                            break;
                        case "product":
                            syncTables = new String[]{"product", "product_image", "product_description", "attribute_value",
                                    "product_category", "product_to_unit"};
                            break;
                        case "attribute":
                            syncTables = new String[]{"attribute", "attribute_option"};
                            break;
                        case "product_unit":
                            syncTables = new String[]{"product_unit", "attribute_option"};
                            break;
                        case "company":
                            syncTables = new String[]{"company", "company_settings"};
                            break;
                        case "account":
                            syncTables = new String[]{"account", "profile"};
                            break;
                        case "message":
                            syncTables = new String[]{"message"};
                            break;
                        // "device" deactivates the device and leaves syncTables null, so no table
                        // sync follows.
                        case "device":
                            AppUtils.deactivateDevice(getApplicationContext());
                            break;
                        case "user":
                            syncTables = new String[]{"user"};
                            break;
                        case "transport":
                            syncTables = new String[]{"transport"};
                            break;
                        case "activity":
                            syncTables = new String[]{"activity_type", "activity"};
                            break;
                        case "payment_collection":
                            syncTables = new String[]{"payment_type", "payment_collection", "attribute_value", "activity"};
                            break;
                        default:
                            break;
                    }

                    // Guards the null left by the "device" and default cases.
                    if (syncTables != null) {
                        SyncDataHandler.sendTables(getApplicationContext(), syncTables);
                    }
                }


            }else if (dataMap.containsKey("system_log_enabled")){
                try {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other text, or a missing value, gives false.
                    String logEnable = dataMap.get("system_log_enabled");
                    boolean result = Boolean.parseBoolean(logEnable);
                    SettingPrefs.setLogEnabled(context,result);
                } catch (Exception e){
                    SettingPrefs.setLogEnabled(context, false);
                }
            }
        }
    }

    /**
     * Called by Firebase whenever the registration token changes; the token is saved under
     * UserPrefs' GCM id so later calls can read the current one.
     */
    @Override
    public final void onNewToken(String s) {
        super.onNewToken(s);
        UserPrefs.setGcmId(this,s);
    }
}
