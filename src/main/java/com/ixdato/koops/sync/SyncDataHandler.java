/*
 * Sends and applies the app's incremental sync state through the content provider. getTableStatus
 * reads the per-table tracking rows (name, last_id, utp) into a JSON array that sendTables and
 * sendTablesWithCallback pass to DataSyncAdapter.requestExpeditedSync when the device is online.
 * saveSyncResponse applies a server response: it stores the profile in UserPrefs, bulk-inserts
 * each non-empty entity list into its provider URI and raises news, message and activity
 * notifications. It then writes each returned table's new last_id and utp back to the tracking
 * rows, so the next status call reports them. Last, it either requests a follow-up sync, forces a
 * product re-sync after a price-group change, or posts "synced". The price-group-changed flag in
 * UserPrefs is set early in saveSyncResponse and read only at its end, possibly in a later call.
 */
package com.ixdato.koops.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.activity.ActivityType;
import com.ixdato.koops.model.firstsync.Attribute;
import com.ixdato.koops.model.firstsync.AttributeOption;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.firstsync.Company;
import com.ixdato.koops.model.firstsync.CompanySettings;
import com.ixdato.koops.model.firstsync.Data;
import com.ixdato.koops.model.firstsync.Product;
import com.ixdato.koops.model.firstsync.ProductCategory;
import com.ixdato.koops.model.firstsync.ProductDescription;
import com.ixdato.koops.model.firstsync.ProductImage;
import com.ixdato.koops.model.firstsync.ProductToUnit;
import com.ixdato.koops.model.firstsync.ProductUnit;
import com.ixdato.koops.model.firstsync.Table;
import com.ixdato.koops.model.firstsync.Transport;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.news.News;
import com.ixdato.koops.model.news.NewsAttachment;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.model.payment.PaymentType;
import com.ixdato.koops.model.reponse.TableResponse;
import com.ixdato.koops.model.user.Profile;
import com.ixdato.koops.utils.NetworkUtils;
import com.ixdato.koops.utils.NotificationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no state; everything it shares between calls lives in the content
 * provider's tracking table and in UserPrefs and SettingPrefs.
 */
public final class SyncDataHandler {

    /**
     * Returns one JSON object per matching tracking row, with keys name, last_id and utp. Null
     * tables means no selection, so every tracking row is returned. A null cursor gives an empty
     * array.
     */
    public static JSONArray getTableStatus(Context context, String[] tables) {

        JSONArray bundleArray = new JSONArray();

        String selection = null;

        if (tables != null) {
            StringBuilder whereClause = new StringBuilder();
            for (String table : tables) {
                // Each name is written into the selection as a quoted literal and followed by " OR
                // ", giving a chain of name='x' terms.
                whereClause.append("name".concat("='" + table + "'"));
                whereClause.append(" OR ");
            }
            // Cutting the last three characters removes "OR " but keeps the space before it: for
            // tables {"a","b"} the clause "name='a' OR name='b' OR " becomes "name='a' OR name='b'
            // ", and the trailing space does no harm in SQL.
            if (whereClause.length() > 0)
                whereClause = new StringBuilder(whereClause.substring(0, whereClause.length() - 3));
            selection = whereClause.toString();
        }

        Cursor cursor = context.getContentResolver().query(KOOPSContentProvider.tablesUri, null, selection, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    obj.put("last_id", cursor.getInt(cursor.getColumnIndex("last_id")));
                    // A null utp becomes "", so every object in the array carries a string utp.
                    obj.put("utp", cursor.isNull(cursor.getColumnIndex("utp")) ? "" : cursor.getString(cursor.getColumnIndex("utp")));
                    bundleArray.put(obj);
                }
            } else {
                // The finally block still runs on this return, but with a null cursor it has
                // nothing to close.
                return new JSONArray();
            }
        } catch (JSONException e) {
            // A JSON failure ends the loop early; the rows collected so far are still returned
            // below.
            System.out.println("JSON EXCEPTION  " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        System.out.println("Array to Send : " + bundleArray);
        return bundleArray;
    }

    /**
     * data must be non-null, and every list getter on Data, as well as getTables, is dereferenced
     * without a null check, so each must return a list, possibly empty. isNotify false skips the
     * whole follow-up stage at the end, including price-group handling, so a set flag stays
     * pending.
     */
    public static void saveSyncResponse(final Context context, final TableResponse data, boolean isNotify) {
        Data cData = data.getData();
        if (cData != null) {

            //for update profile
            List<Profile> profiles = cData.getProfile();
            // Only the first profile is used; an empty list leaves the stored account and the
            // price-group flag untouched.
            if (profiles.size() > 0) {
                Integer oldPriceId = null;
                Profile profile = UserPrefs.getProfile(context);
                if (profile != null) {
                    oldPriceId = profile.getPriceGroupId();
                }
                Integer newPriceId = profiles.get(0).getPriceGroupId();
                // Null-safe comparison of price groups. An old value of 3 and a new value of 5 set
                // the flag. Old 3 and new null also set it, because newPriceId is null and
                // oldPriceId is not. Null and null leave it unchanged. The flag is only ever set
                // here, never cleared.
                if (newPriceId == null ? oldPriceId != null : !newPriceId.equals(oldPriceId)) {
                    UserPrefs.setPriceGroupChanged(context, true);
                }
                // The stored account is replaced by the server copy only after the old price group
                // has been read from it above.
                UserPrefs.setAccount(context, new Gson().toJson(profiles.get(0)));
                EventBus.getDefault().post("profile_update");
            }

            //For Company
            if (cData.getCompany().size() > 0) {
                ArrayList<Company> companies = cData.getCompany();
                ContentValues[] values = new ContentValues[companies.size()];
                for (int i = 0; i < companies.size(); i++) {
                    values[i] = companies.get(i).getContentValues();
                }

                // Every entity list below follows this pattern: convert each item with
                // getContentValues into one array and hand it to a single bulkInsert on that
                // entity's URI.
                context.getContentResolver().bulkInsert(KOOPSContentProvider.companyUri, values);
            }

            //for order
            if (cData.getOrder().size() > 0) {
                ArrayList<Order> orders = cData.getOrder();
                ContentValues[] values = new ContentValues[orders.size()];
                for (int i = 0; i < orders.size(); i++) {
                    values[i] = orders.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.orderTabUri, values);
                // Order data explicitly notifies observers of its URI here; order products,
                // deliveries and most other lists get no notifyChange call in this method.
                context.getContentResolver().notifyChange(KOOPSContentProvider.orderTabUri, null);
            }

            //for order product
            if (cData.getOrderProduct().size() > 0) {
                ArrayList<OrderProduct> orderProducts = cData.getOrderProduct();
                ContentValues[] values = new ContentValues[orderProducts.size()];
                for (int i = 0; i < orderProducts.size(); i++) {
                    values[i] = orderProducts.get(i).getContentValues();
                }

                context.getContentResolver().bulkInsert(KOOPSContentProvider.orderProductUri, values);
            }
            //for order delivery
            if (cData.getOrderDelivery().size() > 0) {
                ArrayList<OrderDelivery> orderDeliveries = cData.getOrderDelivery();
                ContentValues[] values = new ContentValues[orderDeliveries.size()];
                for (int i = 0; i < orderDeliveries.size(); i++) {
                    values[i] = orderDeliveries.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.orderDeliveryUri, values);
            }

            //for order delivery product
            if (cData.getOrderDeliveryProduct().size() > 0) {
                ArrayList<OrderDeliveryProduct> orderDeliveryProducts = cData.getOrderDeliveryProduct();
                ContentValues[] values = new ContentValues[orderDeliveryProducts.size()];
                for (int i = 0; i < orderDeliveryProducts.size(); i++) {
                    values[i] = orderDeliveryProducts.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.orderDeliveryProductUri, values);
            }

            //for product
            if (cData.getProduct().size() > 0) {
                ArrayList<Product> products = cData.getProduct();
                ContentValues[] values = new ContentValues[products.size()];
                for (int i = 0; i < products.size(); i++) {
                    values[i] = products.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.productUri, values);
            }

            //for product categories
            if (cData.getProductCategory().size() > 0) {
                ArrayList<ProductCategory> productCategories = cData.getProductCategory();
                ContentValues[] values = new ContentValues[productCategories.size()];
                for (int i = 0; i < productCategories.size(); i++) {
                    values[i] = productCategories.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.productCategoryUri, values);
            }

            //for product description
            if (cData.getProductDescription().size() > 0) {
                ArrayList<ProductDescription> productDescriptions = cData.getProductDescription();
                ContentValues[] values = new ContentValues[productDescriptions.size()];
                for (int i = 0; i < productDescriptions.size(); i++) {
                    values[i] = productDescriptions.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.productDescriptionUri, values);
            }

            //for product images
            if (cData.getProductImages().size() > 0) {
                ArrayList<ProductImage> productImages = cData.getProductImages();
                ContentValues[] values = new ContentValues[productImages.size()];
                for (int i = 0; i < productImages.size(); i++) {
                    values[i] = productImages.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.productImageUri, values);
            }

            //for product unit
            if (cData.getProductUnit().size() > 0) {
                ArrayList<ProductUnit> productUnits = cData.getProductUnit();
                ContentValues[] values = new ContentValues[productUnits.size()];
                for (int i = 0; i < productUnits.size(); i++) {
                    values[i] = productUnits.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.productUnitUri, values);
            }

            //for product to unit
            if (cData.getProductToUnit().size() > 0) {
                ArrayList<ProductToUnit> productToUnits = cData.getProductToUnit();
                ContentValues[] values = new ContentValues[productToUnits.size()];
                for (int i = 0; i < productToUnits.size(); i++) {
                    values[i] = productToUnits.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.productToUnitUri, values);
            }

            //for news and notify user
            if (cData.getNews().size() > 0) {
                ContentValues[] values = new ContentValues[cData.getNews().size()];
                // Locale.ENGLISH keeps parsing of the numeric date pattern independent of the
                // device locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // calendar is reused for each news item; currentCalendar is taken once, so every
                // item in this batch is compared with the same moment.
                Calendar calendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();
                for (int i = 0; i < cData.getNews().size(); i++) {
                    try {
                        News news = cData.getNews().get(i);
                        // The values are taken before the date is parsed, so a news item whose
                        // to-date fails to parse is still inserted; only its notification is
                        // skipped.
                        values[i] = news.getContentValues();

                        //notify the user unless the news has already expired
                        if (!TextUtils.isEmpty(news.getToDate())) {
                            calendar.setTime(format.parse(news.getToDate()));
                            // Compares by year, then day of year, ignoring the time of day. A
                            // to-date earlier in the current year, or in any earlier year,
                            // suppresses the notification. A to-date earlier today still counts as
                            // not expired and notifies.
                            if (!(calendar.get(Calendar.YEAR) < currentCalendar.get(Calendar.YEAR)
                                    || calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                                    && calendar.get(Calendar.DAY_OF_YEAR) < currentCalendar.get(Calendar.DAY_OF_YEAR))) {
                                NotificationHelper.showNewsNotification(context, news.getTitle());
                            }
                        } else {
                            // A news item without a to-date always notifies.
                            NotificationHelper.showNewsNotification(context, news.getTitle());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.newsUri, values);
                context.getContentResolver().notifyChange(KOOPSContentProvider.newsUri, null);
            }

            //for news attachment
            if (cData.getNewsAttachments().size() > 0) {
                ArrayList<NewsAttachment> newsAttachments = cData.getNewsAttachments();
                ContentValues[] values = new ContentValues[newsAttachments.size()];
                for (int i = 0; i < newsAttachments.size(); i++) {
                    values[i] = newsAttachments.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.newsAttachmentUri, values);
            }

            if (cData.getMessage().size() > 0){
                ArrayList<Message> messages = cData.getMessage();
                ContentValues[] values = new ContentValues[messages.size()];
                for (int i = 0; i<messages.size(); i++){
                    values[i] = messages.get(i).getContentValues();
                }
                // The read flag is set and one message notification is shown for the whole batch,
                // however many messages arrived.
                SettingPrefs.setRead(context,true);
                context.getContentResolver().bulkInsert(KOOPSContentProvider.messageUri,values);
                NotificationHelper.showMessageNotification(context);
                context.getContentResolver().notifyChange(KOOPSContentProvider.messageUri,null);
            }

            //For Attribute
            if (cData.getAttribute().size() > 0) {
                ArrayList<Attribute> attributes = cData.getAttribute();
                ContentValues[] values = new ContentValues[attributes.size()];
                for (int i = 0; i < attributes.size(); i++) {
                    values[i] = attributes.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.attributeUri, values);
            }
            //For Attribute option
            if (cData.getAttributeOption().size() > 0) {
                ArrayList<AttributeOption> attributeOptions = cData.getAttributeOption();
                ContentValues[] values = new ContentValues[attributeOptions.size()];
                for (int i = 0; i < attributeOptions.size(); i++) {
                    values[i] = attributeOptions.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.attributeOptionUri, values);
            }
            //For Attribute value
            if (cData.getAttributeValue().size() > 0) {
                ArrayList<AttributeValue> attributeValues = cData.getAttributeValue();
                ContentValues[] values = new ContentValues[attributeValues.size()];
                for (int i = 0; i < attributeValues.size(); i++) {
                    values[i] = attributeValues.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.attributeValueUri, values);
            }

            //For Company settings
            if (cData.getCompanySetting().size() > 0) {
                ArrayList<CompanySettings> settingsArrayList = cData.getCompanySetting();
                ContentValues value;
                // Settings are inserted one row at a time, and the preferences are rewritten for
                // each row, so with several settings the last row's values end up in SettingPrefs.
                for (int i = 0; i < settingsArrayList.size(); i++) {
                    CompanySettings setting = settingsArrayList.get(i);
                    value = setting.getContentValues();
                    context.getContentResolver().insert(KOOPSContentProvider.companySettingsUri, value);
                    // Bundle quantities count only when the value is exactly 1; null, 0 or 2 all
                    // store false.
                    SettingPrefs.setBundleQuantityCounted(context, setting.getCountBundleQuantity() != null && setting.getCountBundleQuantity() == 1);
                    SettingPrefs.setCurrencyDecimalCode(context, setting.getCurrencyDecimalCode());
                }
                context.getContentResolver().notifyChange(KOOPSContentProvider.companySettingsUri, null);
            }

            //For Transport
            if (cData.getTransport().size() > 0) {
                ArrayList<Transport> transports = cData.getTransport();
                ContentValues[] values = new ContentValues[transports.size()];
                for (int i = 0; i < transports.size(); i++) {
                    values[i] = transports.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.transportUri, values);
            }

            //for Activity Type
            if (cData.getActivityType().size() > 0) {
                ArrayList<ActivityType> activityTypes = cData.getActivityType();
                ContentValues[] values = new ContentValues[activityTypes.size()];
                for (int i = 0; i < activityTypes.size(); i++) {
                    values[i] = activityTypes.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.activityTypeUri, values);
            }

            //for Payment Type
            if (cData.getPaymentTypeList().size() > 0) {
                ArrayList<PaymentType> paymentTypes = cData.getPaymentTypeList();
                ContentValues[] values = new ContentValues[paymentTypes.size()];
                for (int i = 0; i < paymentTypes.size(); i++) {
                    values[i] = paymentTypes.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.paymentTypeUri, values);
                context.getContentResolver().notifyChange(KOOPSContentProvider.paymentTypeUri, null);
            }

            //for Payment Collection
            if (cData.getPaymentCollectionList().size() > 0) {
                ArrayList<PaymentCollection> paymentCollections = cData.getPaymentCollectionList();
                ContentValues[] values = new ContentValues[paymentCollections.size()];
                for (int i = 0; i < paymentCollections.size(); i++) {
                    values[i] = paymentCollections.get(i).getContentValues();
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.paymentCollectionUri, values);
                context.getContentResolver().notifyChange(KOOPSContentProvider.paymentCollectionUri, null);
            }

            //for activity record
            if (cData.getActivity().size() > 0) {
                ArrayList<Activity> activities = cData.getActivity();
                ContentValues[] values = new ContentValues[activities.size()];
                for (int i = 0; i < activities.size(); i++) {
                    values[i] = activities.get(i).getContentValues();
                    //check whether the activity record already exists, notify the user if not
                    Uri.Builder builder = KOOPSContentProvider.tableRecordUri.buildUpon();
                    String[] projection = new String[1];
                    projection[0] = BaseColumns._ID;
                    builder.appendQueryParameter("tables", "activity");
                    // Queries the record URI with tables=activity, asking only for _ID where id
                    // equals this activity's id; an empty or null result means the activity is new
                    // on this device.
                    Cursor cursor = context.getContentResolver().query(builder.build(), projection, "id".concat(" = ").concat(activities.get(i).getId() + ""), null, null);
                    if (cursor == null || cursor.getCount() == 0) {
                        //now notify user
                        if (activities.get(i).getModule().equals("order")) {
                            NotificationHelper.showOrderNotification(context, activities.get(i), false);
                        } else if (activities.get(i).getModule().equals("payment_collection")) {
                            //payment collection
                            NotificationHelper.showPaymentCollectionNotification(context, activities.get(i), false);
                        }
                    }
                    // The cursor is closed on each iteration, so only one lookup cursor is open at
                    // a time during the loop.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                context.getContentResolver().bulkInsert(KOOPSContentProvider.activityUri, values);
                context.getContentResolver().notifyChange(KOOPSContentProvider.activityUri, null);

            }

        }

        //loop for update last id and utp of tables (databases)
        ArrayList<Table> tables = data.getTables();
        // Runs even when the response carried no data, so the tracking rows still advance.
        for (int i = 0; i < tables.size(); i++) {
            Table table = tables.get(i);

            ContentValues values = new ContentValues();
            values.put("utp", table.getUtp());
            values.put("last_id", table.getLastId());
            // Each tracking row is matched by table name, and its utp and last_id are replaced
            // with the server's values; getTableStatus will report them on the next request.
            context.getContentResolver().update(KOOPSContentProvider.tablesUri, values, "name".concat("=?"), new String[]{table.getName()});

            System.out.println("UTP Updated of : " + table.getName());

        }

        // The follow-up stage runs only when the caller asks for it.
        if (isNotify) {
            //request a sync for the tables listed by the server
            if (data.getFlag() && data.getNTables().size() > 0) {
                List<TableResponse.NTable> ntables = data.getNTables();
                // The TypeToken keeps the generic list type, so Gson serialises every NTable
                // element with its own fields.
                String mTableObject = new Gson().toJson(ntables, new TypeToken<ArrayList<TableResponse.NTable>>() {
                }.getType());
                DataSyncAdapter.requestExpeditedSync(context, mTableObject, null);
            } else {
                //Whether price group is changed or not
                if (UserPrefs.isPriceGroupChanged(context)) {
                    //If changed, update last id, utp, min_id and min_utp of product table into null
                    ContentValues values = new ContentValues();
                    // Nulling all four cursor columns of the product row makes the product table
                    // look never synced, so products are fetched from the start under the new
                    // price group.
                    values.putNull("last_id");
                    values.putNull("utp");
                    values.putNull("min_id");
                    values.putNull("min_utp");
                    context.getContentResolver().update(KOOPSContentProvider.tablesUri, values, "name".concat(" = ").concat("'product'"), null);

                    // The flag is cleared before the connectivity check, so when offline no
                    // request is made now. The nulled cursors stay, and a later getTableStatus
                    // reports the product utp as "".
                    UserPrefs.setPriceGroupChanged(context, false);

                    if (NetworkUtils.isConnected((context))) {

                        // The payload is built by hand with empty last_id and utp rather than read
                        // back through getTableStatus. Only the product table is requested.
                        JSONArray bundleArray = new JSONArray();
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("name", "product");
                            obj.put("last_id", "");
                            obj.put("utp", "");
                            bundleArray.put(obj);
                            DataSyncAdapter.requestExpeditedSync(context, bundleArray.toString(), null);
                        } catch (JSONException e) {
                            System.out.println("ReceiveDataFromServer : " + e.getLocalizedMessage());
                        }
                    }
                } else {
                    //notify data is synced to all app
                    EventBus.getDefault().post("synced");
                }
            }
        }
    }

    /**
     * Sends the status of the named tables, or of every table when tables is null, with a callback
     * string passed through to DataSyncAdapter. When offline nothing is sent and nothing is
     * queued.
     */
    public static void sendTablesWithCallback(Context context, String[] tables, String callback) {
        if (NetworkUtils.isConnected((context))) {

            JSONArray bundleArray = getTableStatus(context, tables);
            DataSyncAdapter.requestExpeditedSync(context, bundleArray.toString(), callback);
        }
    }

    /**
     * Same as sendTablesWithCallback, with no callback.
     */
    public static void sendTables(Context context, String[] tables) {
        if (NetworkUtils.isConnected((context))) {
            JSONArray bundleArray = getTableStatus(context, tables);
            DataSyncAdapter.requestExpeditedSync(context, bundleArray.toString(), null);
        }
    }
}
