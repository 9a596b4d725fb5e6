/*
 * Builds and posts status-bar notifications for new chat messages, order events, news items and
 * payment collections. Message notifications summarise rows read from the app's content provider.
 * Order and payment notifications look up a serial number by the activity's module id, then turn
 * the activity's template text into a content line by filling placeholders from its JSON detail.
 * Each show method wraps a launch intent for the matching screen in a PendingIntent and posts the
 * result. On API 26 and above every show method first registers the shared channel through
 * createNotificationChannel2, since its builder is bound to that channel id. The only shared
 * mutable state is the news id counter.
 */
package com.ixdato.koops.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.activity.ActivityReferenceData;
import com.ixdato.koops.ui.NavigationActivity;
import com.ixdato.koops.ui.OrderAllDetailsActivity;
import com.ixdato.koops.ui.payment.PaymentCollectionDetailActivity;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHelper {

    /**
     * Request code and notification id for news. It is pre-incremented on each call, so the first
     * news item uses 1001 and each later one a new id, letting news notifications stack instead of
     * replacing each other. Being static, it starts again at 1000 when the process restarts.
     */
    private static int newsNotificationId = 1000;

    /**
     * Summarises every row of the notification-messages table in one notification. A single row
     * shows its sender and text directly, and several rows show a count with an inbox list.
     * Nothing is posted when the query returns a null cursor or no rows.
     */
    public static void showMessageNotification(Context context) {
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        // Null projection, selection and sort ask the provider for all columns of all rows in its
        // default order.
        Cursor cursor = context.getContentResolver().query(KOOPSContentProvider.notificationMessagesUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                Intent notificationIntent = new Intent(context, NavigationActivity.class);
                notificationIntent.putExtra("navItemId", R.id.nav_message);
                // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing NavigationActivity
                // instead of stacking a new copy, with navItemId carrying the message menu item
                // id.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_ONE_SHOT lets this pending intent be sent only once.
                PendingIntent intent = PendingIntent.getActivity(context, 0,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT);

                final NotificationCompat.Builder mBuilder;
                // On API 26+ a notification needs a channel to appear, so the channel is
                // registered before the builder that names it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel2(context);
                    mBuilder = new NotificationCompat.Builder(context, "KoopsCust");
                } else {
                    mBuilder = new NotificationCompat.Builder(context);
                }
                mBuilder.setContentIntent(intent);
                mBuilder.setContentTitle(context.getString(R.string.app_name)).setAutoCancel(true).setSmallIcon(R.drawable.notification_message)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setColor(
                        ContextCompat.getColor(context, R.color.colorAccent));
                String contentMessage;
                // With one row the text is name : message, falling back to attachment_name when
                // message is SQL NULL. For example, name 'X' with a null message and attachment
                // 'a.pdf' gives 'X : a.pdf'.
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    contentMessage = cursor.getString(cursor.getColumnIndex("name"));
                    contentMessage += " : " + (
                            !cursor.isNull(cursor.getColumnIndex(
                                    "message")) ?
                                    cursor.getString(cursor.getColumnIndex(
                                            "message")) :
                                    cursor.getString(cursor.getColumnIndex(
                                            "attachment_name")));
                } else {
                    // The count is prepended directly to the resource text, so 3 rows give '3'
                    // followed by that string.
                    contentMessage = cursor.getCount() +
                            context.getString(R.string.string_notification_message_new_messages);
                    // InboxStyle attaches itself to mBuilder, so the lines and summary added below
                    // end up in the built notification.
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(mBuilder);
                    // At most the seven newest messages are listed, newest first
                    int messagePos = cursor.getCount() > 7 ? cursor.getCount() - (cursor.getCount() - 7) :
                            cursor.getCount();
                    // messagePos is min(count, 7). For 10 rows it is 10 - 3 = 7. Rows come newest
                    // first, so the walk starts at the first row and moves on over seven rows.
                    cursor.moveToFirst();
                    // listed counts the lines already added. The do-while adds the current row
                    // first, then stops once messagePos lines are in or the cursor runs out.
                    int listed = 0;
                    do {
                        String line = cursor.getString(cursor.getColumnIndex("name"));
                        line += " : " + (
                                !cursor.isNull(cursor.getColumnIndex(
                                        "message")) ?
                                        cursor.getString(cursor.getColumnIndex(
                                                "message")) :
                                        cursor.getString(cursor.getColumnIndex(
                                                "attachment_name")));
                        inboxStyle.addLine(line);
                    } while (++listed < messagePos && cursor.moveToNext());

                    // Only rows beyond the seventh are counted in the summary, so 10 rows format
                    // the resource with 3. The same text is used as the ticker.
                    if (cursor.getCount() > 7) {
                        String summary = String.format(Locale.getDefault(), context.getString(
                                R.string.string_notification_unread_mesages), cursor.getCount() - 7);
                        inboxStyle.setSummaryText(summary);
                        mBuilder.setTicker(summary);
                    }
                }
                // For several messages the collapsed text is the count line, and the inbox lines
                // show when the notification is expanded.
                mBuilder.setContentText(contentMessage);
                final Notification notification = mBuilder.build();
                // The fixed id -1 makes each call replace the previous message notification rather
                // than add another.
                NotificationManagerCompat.from(context).notify(-1, notification);
            }
            // The cursor is closed whether or not anything was posted.
            cursor.close();
        }
    }

    /**
     * Posts a notification for an order activity. With isOrderBooked the text is the booked
     * message for the order's serial number. Otherwise it is the activity's template with
     * placeholders filled from its JSON detail. Tapping opens the order detail screen for the
     * order id.
     */
    public static void showOrderNotification(Context context, Activity orderActivity,
                                             boolean isOrderBooked) {
        Uri uri = KOOPSContentProvider.tableRecordUri;
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("tables", "ordertab");
        uri = uriBuilder.build();
        String[] projection = new String[]{"serial_no"};

        // The module id is the order row's id and is concatenated as a number, e.g. id=42.
        // serialNo stays empty when no row matches.
        String selection = "id=" + orderActivity.getModuleId();
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                sortOrder);

        int orderId = orderActivity.getModuleId();
        String serialNo = "";
        if (cursor != null && cursor.moveToFirst()) {
            serialNo = cursor.getString(cursor.getColumnIndex("serial_no"));
        }
        // This close is separate from the read so that a cursor with no rows is still closed.
        if (cursor != null) {
            cursor.close();
        }

        String content;
        if (isOrderBooked) {
            content = context.getString(R.string.string_order_booked_successfully, serialNo);
        } else {
            // Fetch and parse data for activity then build content message
            SparseArray<List<ActivityReferenceData>> activityArraySparse = new SparseArray<>();
            // Empty or null detail skips parsing, so no list is stored and only :module_name and
            // :reference_name get filled below.
            if (!TextUtils.isEmpty(orderActivity.getDetail())) {
                try {
                    JSONObject jsonObject = new JSONObject(orderActivity.getDetail());
                    Iterator<String> keys = jsonObject.keys();
                    List<ActivityReferenceData> activityReferenceDataArrayList = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // String.valueOf renders numbers and booleans as their text and JSON null
                        // as 'null'.
                        String value = String.valueOf(jsonObject.get(key));

                        ActivityReferenceData activityReferenceData = new ActivityReferenceData();
                        activityReferenceData.setActivityMobileId(orderActivity.getId());
                        // Only status, order_status and order_dispatch get a type and name; any
                        // other key leaves the entry with neither set.
                        switch (key) {
                            case "status":
                                activityReferenceData.setActivityDetailType("status");
                                activityReferenceData.setActivityDetailName(value);
                                break;
                            case "order_status":
                                activityReferenceData.
                                        setActivityDetailType("order_status");
                                activityReferenceData.setActivityDetailName(value);
                                break;
                            case "order_dispatch":
                                activityReferenceData.
                                        setActivityDetailType("order_dispatch");
                                activityReferenceData.setActivityDetailName(value);
                                break;
                            default:
                                break;
                        }
                        // Every key adds an entry, including keys outside the switch, so the list
                        // size, and with it the number of replacement passes below, equals the
                        // number of detail keys.
                        activityReferenceDataArrayList.add(activityReferenceData);
                    }
                    // The list is stored only after the whole object is read, so a JSONException
                    // stores nothing and the lookup below returns null.
                    activityArraySparse.put(orderActivity.getId(), activityReferenceDataArrayList);
                } catch (JSONException e) {
                    new StringBuilder("JSON Exception : ").append(e.getLocalizedMessage());
                }
            }
            // Parse activity string
            String activity = orderActivity.getActivity();
            // Both names become the serial with a # prefix, so serial 'SO-7' turns ':module_name'
            // into '#SO-7'. With no serial found it becomes just '#'.
            if (activity.contains(":module_name")) {
                activity = activity.replace(":module_name",
                        "#".concat(serialNo));
            }
            if (activity.contains(":reference_name")) {
                activity = activity.replace(":reference_name", "#".concat(serialNo));
            }

            List<ActivityReferenceData> activityReferenceDataList =
                    activityArraySparse.get(orderActivity.getId());
            if (activityReferenceDataList != null) {
                // Each placeholder takes the name of the entry with the matching detail type.
                // Each pass fills at most one placeholder kind, checked in the order
                // :order_status, :order_dispatch, :status. A missing entry or one with an empty
                // or unset name replaces its placeholder with "". Since replace() removes every
                // occurrence, the next pass goes to the next placeholder kind still present.
                for (int i = 0; i < activityReferenceDataList.size(); i++) {
                    if (activity.contains(":order_status")) {
                        activity = activity.replace(":order_status",
                                findDetailName(activityReferenceDataList, "order_status"));
                    } else if (activity.contains(":order_dispatch")) {
                        activity = activity.replace(":order_dispatch",
                                findDetailName(activityReferenceDataList, "order_dispatch"));
                    } else if (activity.contains(":status")) {
                        activity = activity.replace(":status",
                                findDetailName(activityReferenceDataList, "status"));
                    }
                }
            }

            content = activity;
        }

        // These extras identify the order for OrderAllDetailsActivity: id is the module id, and
        // date is the activity's done date in display form.
        Intent notificationIntent = new Intent(context, OrderAllDetailsActivity.class);
        notificationIntent.putExtra("is_notification", true);
        notificationIntent.putExtra("id", orderId);
        notificationIntent.putExtra("serial_no", serialNo);
        notificationIntent.putExtra("date",
                DateFormatUtils.toDisplayDate(orderActivity.getDoneDate()));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using orderId as the request code keeps each order's PendingIntent distinct, since
        // PendingIntent matching ignores extras.
        PendingIntent intent = PendingIntent.getActivity(context, orderId,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        final NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2(context);
            mBuilder = new NotificationCompat.Builder(context, "KoopsCust");
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setContentIntent(intent);
        // The title is the order resource formatted with the serial number, and the timestamp is
        // the moment of posting.
        mBuilder.setContentTitle(String.format(context.getString(R.string.
                notification_string_order_content), serialNo)).setContentText(content).setTicker(content).setWhen(System.
                currentTimeMillis()).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Icon and color follow the kind of order event named in the content
        if (content.contains("generated.") ||
                content.contains("booked successfully")) {
            mBuilder.setSmallIcon(R.drawable.notification_order_new);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.order_new));
        } else if (content.contains("updated.")) {
            mBuilder.setSmallIcon(R.drawable.notification_order_edit);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.order_pending));
        } else if (content.contains("generated for Order") ||
                content.contains("updated for Order") ||
                content.contains("deleted for Order")) {
            mBuilder.setSmallIcon(R.drawable.notification_order_dispatch);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.holo_blue_bright));
        } else if (content.contains("open")) {
            mBuilder.setSmallIcon(R.drawable.notification_order_open);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.order_in_process));
        } else if (content.contains("closed")) {
            mBuilder.setSmallIcon(R.drawable.notification_order_close);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.order_close));
        } else if (content.contains("cancelled")) {
            mBuilder.setSmallIcon(R.drawable.notification_order_cancel);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.order_cancel));
        } else {
            // When no phrase matches, the launcher icon is used and no color is set.
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        NotificationManager notificationManager = getNotificationManager(context);
        // The notification id is the activity id, so a later notification for the same activity
        // replaces this one.
        notificationManager.notify(orderActivity.getId(), mBuilder.build());
    }

    /**
     * Posts one notification per news item, titled with the given title. Tapping opens the
     * navigation screen on the news menu item.
     */
    public static void showNewsNotification(Context context, String title) {
        Intent notificationIntent = new Intent(context, NavigationActivity.class);
        notificationIntent.putExtra("navItemId", R.id.nav_news);
        // Because the request code is new on each call, FLAG_UPDATE_CURRENT never meets an earlier
        // intent, and each news item keeps its own pending intent.
        PendingIntent intent = PendingIntent.getActivity(context, ++newsNotificationId,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2(context);
            mBuilder = new NotificationCompat.Builder(context, "KoopsCust");
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setContentIntent(intent);
        mBuilder.setSmallIcon(R.drawable.notification_news).setContentTitle(title).setContentText(
                context.getString(R.string.notification_news_message)).setTicker(title).
                setWhen(System.currentTimeMillis()).setAutoCancel(true).
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        NotificationManager notificationManager = getNotificationManager(context);
        // The counter value was already advanced above, so the notification id matches the request
        // code of this call.
        notificationManager.notify(newsNotificationId, mBuilder.build());
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the name of the first non-null entry whose type equals the given type and whose name
     * is non-empty. Entries with an unset type never match, because equals on a null argument
     * returns false. type must not be null.
     */
    private static String findDetailName(List<ActivityReferenceData> list, String type) {
        for (ActivityReferenceData data : list) {
            if (data != null && type.equals(data.getActivityDetailType())
                    && !TextUtils.isEmpty(data.getActivityDetailName())) {
                return data.getActivityDetailName();
            }
        }
        return "";
    }

    /**
     * Posts a notification for a payment collection activity. It works like showOrderNotification,
     * but only :module_name and :status are filled and tapping opens the payment collection detail
     * screen.
     */
    public static void showPaymentCollectionNotification(Context context,
                                                         Activity paymentCollectionActivity,
                                                         boolean isPaymentCollectionGenerated) {
        Uri uri = KOOPSContentProvider.tableRecordUri;
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("tables", "payment_collection");
        uri = uriBuilder.build();
        String[] projection = new String[]{"serial_no"};

        // The module id selects the payment_collection row whose serial_no is read below. serialNo
        // stays empty when no row matches.
        String selection = "id=" + paymentCollectionActivity.getModuleId();
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                sortOrder);

        int paymentCollectionId = paymentCollectionActivity.getModuleId();
        String serialNo = "";
        if (cursor != null && cursor.moveToFirst()) {
            serialNo = cursor.getString(cursor.getColumnIndex("serial_no"));
        }
        if (cursor != null) {
            cursor.close();
        }

        String content;
        if (isPaymentCollectionGenerated) {
            // For a newly generated payment collection the text comes from a resource formatted
            // with the serial number, and the activity template is not used.
            content = context.getString(R.string.string_payment_collection_generated, serialNo);
        } else {
            // Fetch and parse data for activity then build content message
            SparseArray<List<ActivityReferenceData>> activityArraySparse = new SparseArray<>();
            // Here only the status key gets a type and name, so other keys add entries that
            // findDetailName never matches.
            if (!TextUtils.isEmpty(paymentCollectionActivity.getDetail())) {
                try {
                    JSONObject jsonObject = new JSONObject(paymentCollectionActivity.getDetail());
                    Iterator<String> keys = jsonObject.keys();
                    List<ActivityReferenceData> activityReferenceDataArrayList = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = String.valueOf(jsonObject.get(key));

                        ActivityReferenceData activityReferenceData = new ActivityReferenceData();
                        activityReferenceData.setActivityMobileId(paymentCollectionActivity.getId());
                        switch (key) {
                            case "status":
                                activityReferenceData.setActivityDetailType("status");
                                activityReferenceData.setActivityDetailName(value);
                                break;
                            default:
                                break;
                        }
                        // Every key adds an entry, so any non-empty detail gives at least one pass
                        // over the template below.
                        activityReferenceDataArrayList.add(activityReferenceData);
                    }
                    activityArraySparse.put(paymentCollectionActivity.getId(), activityReferenceDataArrayList);
                } catch (JSONException e) {
                    new StringBuilder("JSON Exception : ").append(e.getLocalizedMessage());
                }
            }
            // Parse activity string
            String activity = paymentCollectionActivity.getActivity();
            // Only :module_name is filled here; this method has no :reference_name step.
            if (activity.contains(":module_name")) {
                activity = activity.replace(":module_name",
                        "#".concat(serialNo));
            }
            List<ActivityReferenceData> activityReferenceDataList =
                    activityArraySparse.get(paymentCollectionActivity.getId());
            if (activityReferenceDataList != null) {
                for (int i = 0; i < activityReferenceDataList.size(); i++) {
                    // The first pass fills :status with the name of the status entry. After that
                    // no :status remains, so later passes change nothing.
                    if (activity.contains(":status")) {
                        activity = activity.replace(":status",
                                findDetailName(activityReferenceDataList, "status"));
                    }
                }
            }

            content = activity;
        }

        Intent notificationIntent = new Intent(context, PaymentCollectionDetailActivity.class);
        notificationIntent.putExtra("is_notification", true);
        notificationIntent.putExtra("id", paymentCollectionId);
        notificationIntent.putExtra("serial_no", serialNo);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The payment id as request code keeps each payment's PendingIntent distinct.
        PendingIntent intent = PendingIntent.getActivity(context, paymentCollectionId,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        final NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2(context);
            mBuilder = new NotificationCompat.Builder(context, "KoopsCust");
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setContentIntent(intent);
        mBuilder.setContentTitle(String.format(context.getString(R.string.
                notification_string_payment_collection_content), serialNo)).setContentText(content).setTicker(content).setWhen(System.
                currentTimeMillis()).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The icon and color are fixed, whatever the content text says.
        mBuilder.setSmallIcon(R.drawable.notification_payment_collection);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        NotificationManager notificationManager = getNotificationManager(context);
        // The activity id is the notification id, so a repeat notification for the same activity
        // replaces the earlier one.
        notificationManager.notify(paymentCollectionActivity.getId(), mBuilder.build());
    }

    /**
     * Registers the shared channel id 'KoopsCust' that every builder uses on API 26+. It runs
     * before each notification; creating a channel whose id already exists does not fail and keeps
     * any importance the user has changed.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel2(Context context) {
        NotificationChannel channel = new NotificationChannel("KoopsCust", "KoopsCust", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.app_name));
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(context, R.color.colorAccent));
        // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its content
        // there.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = getNotificationManager(context);
        notificationManager.createNotificationChannel(channel);
    }
}
