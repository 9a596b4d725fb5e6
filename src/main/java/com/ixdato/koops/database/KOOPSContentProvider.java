/*
 * Serves the app's local SQLite tables through Android's ContentProvider API. A static UriMatcher
 * turns each registered path under the in.koops.bbm.cust.provider authority into an int code.
 * insert, bulkInsert, query, update, delete and getType each switch on that code to pick a table
 * or hand-built SQL. insert upserts one row by its id column through insertOrUpdate, which falls
 * back to update. bulkInsert binds many rows into a model class's precompiled statement inside one
 * transaction. query reads paging, sorting and filter choices from URI query parameters and from
 * SettingPrefs, and the database comes from the KoopsDbHelper made in onCreate.
 */
package com.ixdato.koops.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.activity.ActivityType;
import com.ixdato.koops.model.firstsync.Attribute;
import com.ixdato.koops.model.firstsync.AttributeOption;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.firstsync.Company;
import com.ixdato.koops.model.firstsync.CompanySettings;
import com.ixdato.koops.model.firstsync.Product;
import com.ixdato.koops.model.firstsync.ProductCategory;
import com.ixdato.koops.model.firstsync.ProductDescription;
import com.ixdato.koops.model.firstsync.ProductImage;
import com.ixdato.koops.model.firstsync.ProductToUnit;
import com.ixdato.koops.model.firstsync.ProductUnit;
import com.ixdato.koops.model.firstsync.Transport;
import com.ixdato.koops.model.firstsync.User;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.news.News;
import com.ixdato.koops.model.news.NewsAttachment;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.model.order.OrderLog;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.model.payment.PaymentType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KOOPSContentProvider extends ContentProvider {

    public static final Uri tablesUri = Uri.parse("content://in.koops.bbm.cust.provider/tables");
    public static final Uri companyUri = Uri.parse("content://in.koops.bbm.cust.provider/company");
    public static final Uri userUri = Uri.parse("content://in.koops.bbm.cust.provider/user");
    public static final Uri productUri = Uri.parse("content://in.koops.bbm.cust.provider/product");
    public static final Uri productCategoryUri = Uri.parse("content://in.koops.bbm.cust.provider/product_category");
    public static final Uri productImageUri = Uri.parse("content://in.koops.bbm.cust.provider/product_image");
    public static final Uri productDescriptionUri = Uri.parse("content://in.koops.bbm.cust.provider/product_description");
    public static final Uri productUnitUri = Uri.parse("content://in.koops.bbm.cust.provider/product_unit");
    public static final Uri orderTabUri = Uri.parse("content://in.koops.bbm.cust.provider/ordertab");
    public static final Uri orderProductUri = Uri.parse("content://in.koops.bbm.cust.provider/order_product");
    public static final Uri orderLogUri = Uri.parse("content://in.koops.bbm.cust.provider/order_log");
    public static final Uri orderDeliveryUri = Uri.parse("content://in.koops.bbm.cust.provider/order_delivery");
    public static final Uri orderDeliveryProductUri = Uri.parse("content://in.koops.bbm.cust.provider/order_delivery_product");
    public static final Uri attributeUri = Uri.parse("content://in.koops.bbm.cust.provider/attribute");
    public static final Uri attributeOptionUri = Uri.parse("content://in.koops.bbm.cust.provider/attribute_option");
    public static final Uri attributeValueUri = Uri.parse("content://in.koops.bbm.cust.provider/attribute_value");
    public static final Uri newsUri = Uri.parse("content://in.koops.bbm.cust.provider/news");
    public static final Uri newsAttachmentUri = Uri.parse("content://in.koops.bbm.cust.provider/news_attachment");
    public static final Uri messageUri = Uri.parse("content://in.koops.bbm.cust.provider/message");
    public static final Uri notificationMessagesUri = Uri.parse("content://in.koops.bbm.cust.provider//notificationMessages");
    public static final Uri activityUri = Uri.parse("content://in.koops.bbm.cust.provider//activity");
    public static final Uri activityTypeUri = Uri.parse("content://in.koops.bbm.cust.provider//activity_type");
    public static final Uri doneActivityUri = Uri.parse("content://in.koops.bbm.cust.provider//doneActivity");
    public static final Uri tableRecordUri = Uri.parse("content://in.koops.bbm.cust.provider//tableRecord");
    public static final Uri paymentTypeUri = Uri.parse("content://in.koops.bbm.cust.provider/payment_type");
    public static final Uri paymentCollectionUri = Uri.parse("content://in.koops.bbm.cust.provider/payment_collection");
    public static final Uri notSyncPaymentCollectionUri = Uri.parse("content://in.koops.bbm.cust.provider/notSyncPaymentCollection");
    public static final Uri productToUnitUri = Uri.parse("content://in.koops.bbm.cust.provider/product_to_unit");

    public static final Uri messageAllUri = Uri.parse("content://in.koops.bbm.cust.provider/message/*");

    public static final Uri companySettingsUri = Uri.parse("content://in.koops.bbm.cust.provider//company_settings");
    public static final Uri transportUri = Uri.parse("content://in.koops.bbm.cust.provider//transport");

    public static final Uri accountMessageUri = Uri.parse("content://in.koops.bbm.cust.provider//accountMessage");

    /**
     * Paths that name no table of their own. query answers them with computed or filtered results:
     * a single MIN(id) row, rows selected by the caller, attribute filters, or a lookup in a table
     * named by a parameter.
     */
    public static final Uri minIdOrderUri = Uri.parse("content://in.koops.bbm.cust.provider/minIdOrder");
    public static final Uri minIdNewsUri = Uri.parse("content://in.koops.bbm.cust.provider/minIdNews");
    public static final Uri notSyncOrderUri = Uri.parse("content://in.koops.bbm.cust.provider/notSyncOrder");
    public static final Uri notSyncOrderProductUri = Uri.parse("content://in.koops.bbm.cust.provider/notSyncOrderProduct");
    public static final Uri notSyncAttributeUri = Uri.parse("content://in.koops.bbm.cust.provider/notSyncAttribute");
    public static final Uri filterAttributeUri = Uri.parse("content://in.koops.bbm.cust.provider/filterAttribute");
    public static final Uri filterAttributeOptionUri = Uri.parse("content://in.koops.bbm.cust.provider/filterAttributeOption");
    public static final Uri sourceUri = Uri.parse("content://in.koops.bbm.cust.provider//source");

    /**
     * Built once in the static block and read by every dispatching method. match returns
     * UriMatcher.NO_MATCH for an unregistered path. That value falls to the default branch where a
     * switch has one. Otherwise it skips every case, and the method returns its initial value:
     * null from insert and query, 0 from bulkInsert.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Match codes. The switches only need the values to be distinct, not ordered: ORDER_TAB_ID is
     * 13 while ORDER_TAB_AMOUNT is 12, and the numbering jumps from 44 to 50. A new path needs an
     * unused value here, an addURI line in the static block, and a case in every method that
     * should accept it.
     */
    private static final int PRODUCT = 1;
    private static final int PRODUCT_ID = 2;
    private static final int PRODUCT_CATEGORY = 3;
    private static final int PRODUCT_CATEGORY_ID = 4;
    private static final int PRODUCT_IMAGE = 5;
    private static final int PRODUCT_IMAGE_ID = 6;
    private static final int PRODUCT_UNIT = 7;
    private static final int PRODUCT_UNIT_ID = 8;
    private static final int PRODUCT_DESCRIPTION = 9;
    private static final int PRODUCT_DESCRIPTION_ID = 10;
    private static final int ORDER_TAB = 11;
    private static final int ORDER_TAB_ID = 13;
    private static final int ORDER_TAB_AMOUNT = 12;
    private static final int MIN_ID_ORDER_TAB = 24;
    private static final int ORDER_PRODUCT = 14;
    private static final int ORDER_PRODUCT_ID = 15;
    private static final int ORDER_LOG = 16;
    private static final int ORDER_LOG_ID = 17;
    private static final int ORDER_DELIVERY = 18;
    private static final int ORDER_DELIVERY_ID = 19;
    private static final int ORDER_DELIVERY_PRODUCT = 20;
    private static final int ORDER_DELIVERY_PRODUCT_ID = 21;
    private static final int TABLES = 22;
    private static final int TABLES_ID = 23;
    private static final int ATTRIBUTE = 25;
    private static final int ATTRIBUTE_ID = 26;
    private static final int ATTRIBUTE_OPTION = 27;
    private static final int ATTRIBUTE_OPTION_ID = 28;
    private static final int ATTRIBUTE_VALUE = 29;
    private static final int ATTRIBUTE_VALUE_ID = 30;
    private static final int NEWS = 31;
    private static final int NEWS_ID = 32;
    private static final int NEWS_ATTACHMENT = 33;
    private static final int NEWS_ATTACHMENT_ID = 34;
    private static final int MIN_ID_NEWS = 35;
    private static final int NOT_SYNC_ORDER = 36;
    private static final int NOT_SYNC_ORDER_PRODUCT = 37;
    private static final int NOT_SYNC_ATTRIBUTE_VALUES = 38;
    private static final int COMPANY = 39;
    private static final int COMPANY_ID = 40;
    private static final int USER = 41;
    private static final int USER_ID = 42;
    private static final int FILTER_ATTRIBUTE = 43;
    private static final int FILTER_ATTRIBUTE_OPTION = 44;
    private static final int TABLES_ROW_COUNT = 50;
    private static final int SOURCE = 51;
    private static final int MESSAGE = 52;
    private static final int MESSAGE_ID = 53;
    private static final int ACCOUNT_MESSAGE = 54;
    private static final int NOTIFICATION_MESSAGES = 55;
    private static final int COMPANY_SETTINGS = 56;
    private static final int COMPANY_SETTINGS_ID = 57;
    private static final int TRANSPORT = 58;
    private static final int TRANSPORT_ID = 59;
    private static final int ACTIVITY = 60;
    private static final int ACTIVITY_ID = 61;
    private static final int ACTIVITY_TYPE = 62;
    private static final int ACTIVITY_TYPE_ID = 63;
    private static final int DONE_ACTIVITY = 64;
    /**
     * Code for the tableRecord path. Its mixed-case name is used as is in the query switch.
     */
    private static final int TableRecord = 65;
    private static final int PAYMENT_TYPE = 66;
    private static final int PAYMENT_TYPE_ID = 67;
    private static final int PAYMENT_COLLECTION = 68;
    private static final int PAYMENT_COLLECTION_ID = 69;
    private static final int NOT_SYNC_PAYMENT_COLLECTION = 70;
    private static final int PRODUCT_TO_UNIT = 71;
    private static final int PRODUCT_TO_UNIT_ID = 72;

    /**
     * Assigned in onCreate. Each data method asks it for a SQLiteDatabase, readable for query and
     * writable for the write methods, so it must be set before any of them runs.
     */
    KoopsDbHelper dbHelper;
    /**
     * Row count for the LIMIT clauses of the PRODUCT, NEWS and ACCOUNT_MESSAGE queries. query
     * reloads it from SettingPrefs.getLimit at the start of each call.
     */
    private int pageSize;

    /**
     * Upsert used by insert. It first tries insertOrThrow. Only when SQLite reports a constraint
     * violation does it update the existing row through this provider's own update method,
     * matching uniqueKey against that key's value in values. The uri must therefore resolve in
     * update to the same table as tableName. The result is an SQLite rowid. Example: product id 42
     * is already stored at rowid 7; the insert fails, update changes 1 row where id='42', the
     * SELECT returns 7, and 7 is returned.
     */
    private long insertOrUpdate(SQLiteDatabase db, Uri uri,
                                String tableName, ContentValues values, String uniqueKey) throws SQLException {
        long id = 0;
        try {
            // insertOrThrow raises an exception on a conflict instead of returning -1. The
            // SQLiteConstraintException subtype is what sends control to the update fallback;
            // other SQLExceptions leave the method directly.
            id = db.insertOrThrow(tableName, null, values);
        } catch (SQLiteConstraintException e) {
            // row already exists: update it by its unique key instead
            int updatedRecordCount = update(uri, values, uniqueKey + "=?",
                    new String[] {values.getAsString(uniqueKey)});
            // When no row carries this key value, the update changes nothing. The conflict came
            // from something the update cannot resolve, so the original exception is rethrown and
            // the caller sees the real constraint error.
            if (updatedRecordCount == 0) {
                throw e;
            }
            // Looks up the rowid of the row just updated so insert can build a URI for it.
            // longForQuery returns the first column of the first row. Because the update above
            // changed at least one row with this key value, a row exists to return.
            id = DatabaseUtils.longForQuery(db, "SELECT rowid FROM " + tableName
                    + " WHERE " + uniqueKey + "=?", new String[] {values.getAsString(uniqueKey)});
        }
        return id;
    }
    /**
     * Batch load for many rows of one table. Each supported URI compiles one statement from its
     * model class, binds every ContentValues row in turn, executes it, and does all of this inside
     * one transaction. If any row throws, setTransactionSuccessful is skipped, endTransaction
     * rolls the whole batch back, and the exception propagates. On success the result is
     * values.length. An empty array commits nothing and returns 0. A URI without a case here,
     * including every *_ID path, returns 0 without touching the database.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int insertCount = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The match code decides which model's statement and which binding layout is used. Paths
        // such as TABLES, NEWS_ID or filterAttribute have no case and fall through the switch
        // untouched.
        int match = uriMatcher.match(uri);
        switch (match) {
            // id fills parameters 1 and 2, so the statement from Company.getBulkInsertQuery must
            // have those two placeholders first. id and utp are bound with bindString and no null
            // check. bindString rejects null, so a company row missing either one aborts and rolls
            // back the batch. Parameters 3 to 12 become NULL when their key is absent.
            case COMPANY:
                try {
                    // The transaction is opened before the statement is compiled, so compilation
                    // and every row's execution share it. Grouping the rows this way also avoids
                    // one commit per row.
                    db.beginTransaction();
                    // The SQL text comes from the model class. Its placeholder order must match
                    // the bind indexes used below; that pairing is the contract between each case
                    // and its getBulkInsertQuery.
                    SQLiteStatement statement = db
                            .compileStatement(Company.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        // Resets the previous row's bindings, so a parameter this row does not
                        // bind cannot carry a value over from the row before.
                        statement.clearBindings();

                        // column 1
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("name") != null)
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("address") != null)
                            statement.bindString(4, value.getAsString("address"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("pincode") != null)
                            statement.bindString(5, value.getAsString("pincode"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("phone") != null)
                            statement.bindString(6, value.getAsString("phone"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("email") != null)
                            statement.bindString(7, value.getAsString("email"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("website") != null)
                            statement.bindString(8, value.getAsString("website"));
                        else
                            statement.bindNull(8);

                        if (value.getAsString("city") != null)
                            statement.bindString(9, value.getAsString("city"));
                        else
                            statement.bindNull(9);

                        if (value.getAsString("state") != null)
                            statement.bindString(10, value.getAsString("state"));
                        else
                            statement.bindNull(10);

                        if (value.getAsString("country") != null)
                            statement.bindString(11, value.getAsString("country"));
                        else
                            statement.bindNull(11);

                        if (value.getAsString("logo_url") != null)
                            statement.bindString(12, value.getAsString("logo_url"));
                        else
                            statement.bindNull(12);

                        statement.bindString(13,value.getAsString("utp"));
                        // Runs the compiled statement once for this row. The same statement object
                        // is reused for the next row rather than compiled again.
                        statement.execute();
                    }
                    // Marks success only after the loop. One failing row leaves the transaction
                    // unmarked, and endTransaction then discards every row of the batch, not only
                    // the rows after the failure.
                    db.setTransactionSuccessful();
                    // Counts the rows passed in, not rows changed, so a statement that skips or
                    // replaces rows still reports the full array length.
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    // Rethrowing lets the caller see the conflict; the finally block still ends
                    // the transaction before the exception leaves the method.
                    throw e;
                } finally {
                    // endTransaction runs on every exit path. It commits when the transaction was
                    // marked successful and rolls back otherwise. Without it the connection would
                    // stay inside an open transaction.
                    db.endTransaction();
                }
                break;

            // Seven parameters, with id in the first two. id, status and utp are required because
            // bindString rejects null. name, email and image become NULL when absent. The user
            // names stored here are what the message, activity, payment and attribute queries join
            // in as sender, assignee, creator or foreign value names.
            case USER:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(User.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();

                        // column 1
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("name") != null)
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("email") != null)
                            statement.bindString(4, value.getAsString("email"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("image") != null)
                            statement.bindString(5, value.getAsString("image"));
                        else
                            statement.bindNull(5);

                        statement.bindString(6, value.getAsString("status"));

                        statement.bindString(7, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Twenty parameters. The required text values are id, rate, discount, offer_discount,
            // is_purchasable, is_saleable, utp, status and is_new; if any is missing, bindString
            // throws and the batch rolls back. bundle_quantity, stock and default_unit_id are read
            // with getAsDouble and bound as REAL, so each must be numeric or absent.
            case PRODUCT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(Product.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();

                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));
                        // column 3
                        if (value.getAsString("product_category_id") != null)
                            statement.bindString(3,
                                    value.getAsString("product_category_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("product_unit_id") != null)
                            statement.bindString(4,
                                    value.getAsString("product_unit_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("name") != null)
                            statement.bindString(5, value.getAsString("name"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("code") != null)
                            statement.bindString(6, value.getAsString("code"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("priority") != null)
                            statement.bindString(7,
                                    value.getAsString("priority"));
                        else
                            statement.bindNull(7);

                        // Prices and discounts are bound as text, so their stored form depends on
                        // the column type chosen in the statement's table. PRODUCT_ID returns
                        // rate, discount and offer_discount exactly as stored.
                        statement.bindString(8, value.getAsString("rate"));
                        statement.bindString(9, value.getAsString("discount"));
                        statement.bindString(10,
                                value.getAsString("offer_discount"));
                        statement.bindString(11,
                                value.getAsString("is_purchasable"));
                        statement.bindString(12, value.getAsString("is_saleable"));
                        if (value.getAsString("itp") != null)
                            statement.bindString(13, value.getAsString("itp"));
                        else
                            statement.bindNull(13);

                        statement.bindString(14, value.getAsString("utp"));
                        statement.bindString(15, value.getAsString("status"));
                        statement.bindString(16, value.getAsString("is_new"));

                        if (value.getAsString("tax") != null)
                            statement.bindString(17, value.getAsString("tax"));
                        else
                            statement.bindNull(17);

                        // Tests the raw value rather than getAsString before binding a double. A
                        // present value that getAsDouble cannot convert yields null, and unboxing
                        // that null for bindDouble throws NullPointerException, ending the batch.
                        if (value.get("bundle_quantity") != null)
                            statement.bindDouble(18, value.getAsDouble("bundle_quantity"));
                        else
                            statement.bindNull(18);

                        // stock follows the same numeric rule and is among the columns the
                        // PRODUCT_ID detail query returns.
                        if (value.get("stock") != null)
                            statement.bindDouble(19, value.getAsDouble("stock"));
                        else
                            statement.bindNull(19);

                        // default_unit_id is stored as a number. The PRODUCT_ID query joins
                        // product_unit on pu.id = p.default_unit_id to name the product's unit,
                        // while the list query joins on product_unit_id instead.
                        if (value.get("default_unit_id") != null)
                            statement.bindDouble(20, value.getAsDouble("default_unit_id"));
                        else
                            statement.bindNull(20);

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // is_saleable, is_purchasable, utp and status are required; name, itp and priority may
            // be missing and become NULL. utp is parameter 7 and status 8, the reverse of
            // PRODUCT's order, so ProductCategory.getBulkInsertQuery must list its placeholders in
            // that order. The NULL-able priority, itp, utp and name feed the category ordering
            // modes in the PRODUCT query.
            case PRODUCT_CATEGORY:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(ProductCategory.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("name") != null)
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);

                        statement.bindString(4, value.getAsString("is_saleable"));
                        statement
                                .bindString(5, value.getAsString("is_purchasable"));

                        if (value.getAsString("itp") != null)
                            statement.bindString(6, value.getAsString("itp"));
                        else
                            statement.bindNull(6);

                        statement.bindString(7, value.getAsString("utp"));
                        statement.bindString(8, value.getAsString("status"));
                        if (value.getAsString("priority") != null)
                            statement.bindString(9,
                                    value.getAsString("priority"));
                        else
                            statement.bindNull(9);
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // is_default, utp and status are required; product_id and url may be NULL. is_default
            // is the value the product and order queries compare with 1 to choose a product's
            // picture.
            case PRODUCT_IMAGE:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(ProductImage.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();

                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("product_id") != null)
                            statement.bindString(3,
                                    value.getAsString("product_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("url") != null)
                            statement.bindString(4, value.getAsString("url"));
                        else
                            statement.bindNull(4);

                        // is_default is required text. The PRODUCT query only attaches an image
                        // whose is_default equals 1, so any other stored value leaves that image
                        // out of the list.
                        statement.bindString(5, value.getAsString("is_default"));
                        statement.bindString(6, value.getAsString("utp"));
                        statement.bindString(7, value.getAsString("status"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // utp and status are required; name and decimal_point may be NULL. decimal_point and
            // name are read back by the ORDER_PRODUCT, ORDER_DELIVERY_PRODUCT and PRODUCT_TO_UNIT
            // queries.
            case PRODUCT_UNIT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(ProductUnit.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("name") != null)
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("decimal_point") != null)
                            statement.bindString(4,
                                    value.getAsString("decimal_point"));
                        else
                            statement.bindNull(4);

                        statement.bindString(5, value.getAsString("utp"));
                        statement.bindString(6, value.getAsString("status"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // status is parameter 6 and utp is 7 here; both are required. product_id, title and
            // description may be NULL.
            case PRODUCT_DESCRIPTION:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(ProductDescription.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("product_id") != null)
                            statement.bindString(3,
                                    value.getAsString("product_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("title") != null)
                            statement.bindString(4, value.getAsString("title"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("description") != null)
                            statement.bindString(5,
                                    value.getAsString("description"));
                        else
                            statement.bindNull(5);

                        statement.bindString(6, value.getAsString("status"));
                        statement.bindString(7, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // status and utp are required; title, text, to_date, created_by and itp may be NULL. A
            // NULL to_date keeps the item visible in the NEWS query, which drops only active rows
            // whose to_date sorts before the current time text.
            case NEWS:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(News.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("title") != null)
                            statement.bindString(3, value.getAsString("title"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("text") != null)
                            statement.bindString(4, value.getAsString("text"));
                        else
                            statement.bindNull(4);
                        // to_date is stored as given. The NEWS query compares it as text with a
                        // yyyy-MM-dd HH:mm:ss timestamp, so only values in that layout compare
                        // correctly in time.
                        if (value.getAsString("to_date") != null)
                            statement.bindString(5,
                                    value.getAsString("to_date"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("created_by") != null)
                            statement.bindString(6,
                                    value.getAsString("created_by"));
                        else
                            statement.bindNull(6);

                        statement.bindString(7, value.getAsString("status"));

                        if (value.getAsString("itp") != null)
                            statement.bindString(8, value.getAsString("itp"));
                        else
                            statement.bindNull(8);

                        statement.bindString(9, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            case NEWS_ATTACHMENT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(NewsAttachment.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("news_id") != null)
                            statement.bindString(3,
                                    value.getAsString("news_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("date") != null)
                            statement.bindString(4, value.getAsString("date"));
                        else
                            statement.bindNull(4);
                        if (value.getAsString("name") != null)
                            statement.bindString(5, value.getAsString("name"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("url") != null)
                            statement.bindString(6, value.getAsString("url"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("type") != null)
                            statement.bindString(7, value.getAsString("type"));
                        else
                            statement.bindNull(7);

                        statement.bindString(8, value.getAsString("status"));
                        statement.bindString(9, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Ten parameters. order_status and utp are required; date, account_id, serial_no,
            // created_by, tnc and mitp may be NULL. No status column is bound in this statement.
            case ORDER_TAB:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(Order.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("date") != null)
                            statement.bindString(3, value.getAsString("date"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("account_id") != null)
                            statement.bindString(4,
                                    value.getAsString("account_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("serial_no") != null)
                            statement.bindString(5,
                                    value.getAsString("serial_no"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("created_by") != null)
                            statement.bindString(6,
                                    value.getAsString("created_by"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("tnc") != null)
                            statement.bindString(7, value.getAsString("tnc"));
                        else
                            statement.bindNull(7);

                        // order_status is bound without a null check, so every order row passed to
                        // bulkInsert must carry it.
                        statement.bindString(8, value.getAsString("order_status"));
                        statement.bindString(9, value.getAsString("utp"));
                        if (value.getAsString("mitp") != null)
                            statement.bindString(10,
                                    value.getAsString("mitp"));
                        else
                            statement.bindNull(10);
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Nineteen parameters. quantity, rate, discount, status, tax, tax_amount,
            // amount_with_tax, amount_without_tax and utp are required, so a row missing any
            // amount aborts the batch. remark, unit_id, the display_* fields and mitp may be NULL.
            // amount_with_tax is what the ORDER_TAB query sums into each order's amount.
            case ORDER_PRODUCT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(OrderProduct.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("order_id") != null)
                            statement.bindString(3,
                                    value.getAsString("order_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("product_id") != null)
                            statement.bindString(4,
                                    value.getAsString("product_id"));
                        else
                            statement.bindNull(4);

                        // The quantity and money values from here to parameter 12 are bound as
                        // text with no null check.
                        statement.bindString(5, value.getAsString("quantity"));
                        statement.bindString(6, value.getAsString("rate"));
                        statement.bindString(7, value.getAsString("discount"));
                        statement.bindString(8, value.getAsString("status"));
                        statement.bindString(9, value.getAsString("tax"));
                        statement.bindString(10, value.getAsString("tax_amount"));
                        statement.bindString(11,
                                value.getAsString("amount_with_tax"));
                        statement.bindString(12,
                                value.getAsString("amount_without_tax"));
                        if (value.getAsString("remark") != null)
                            statement.bindString(13,
                                    value.getAsString("remark"));
                        else
                            statement.bindNull(13);

                        if (value.getAsString("unit_id") != null)
                            statement.bindString(14,
                                    value.getAsString("unit_id"));
                        else
                            statement.bindNull(14);

                        if (value.getAsString("display_unit_id") != null)
                            statement.bindString(15,
                                    value.getAsString("display_unit_id"));
                        else
                            statement.bindNull(15);

                        if (value.getAsString("display_quantity") != null)
                            statement.bindString(16,
                                    value.getAsString("display_quantity"));
                        else
                            statement.bindNull(16);

                        if (value.getAsString("display_rate") != null)
                            statement.bindString(17,
                                    value.getAsString("display_rate"));
                        else
                            statement.bindNull(17);

                        statement.bindString(18, value.getAsString("utp"));
                        if (value.getAsString("mitp") != null)
                            statement.bindString(19,
                                    value.getAsString("mitp"));
                        else
                            statement.bindNull(19);
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // The only statement here that binds the id once: id is parameter 1 and order_id
            // starts at 2, giving twelve parameters in all. Only id and utp are required; every
            // other log field may be NULL.
            case ORDER_LOG:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(OrderLog.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));

                        // column 2
                        if (value.getAsString("order_id") != null)
                            statement.bindString(2,
                                    value.getAsString("order_id"));
                        else
                            statement.bindNull(2);

                        if (value.getAsString("date") != null)
                            statement.bindString(3, value.getAsString("date"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("log_type") != null)
                            statement.bindString(4,
                                    value.getAsString("log_type"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("log") != null)
                            statement.bindString(5, value.getAsString("log"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("comment") != null)
                            statement.bindString(6,
                                    value.getAsString("comment"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("comment_by") != null)
                            statement.bindString(7,
                                    value.getAsString("comment_by"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("created_by") != null)
                            statement.bindString(8,
                                    value.getAsString("created_by"));
                        else
                            statement.bindNull(8);

                        if (value.getAsString("device_id") != null)
                            statement.bindString(9,
                                    value.getAsString("device_id"));
                        else
                            statement.bindNull(9);

                        if (value.getAsString("itp") != null)
                            statement.bindString(10, value.getAsString("itp"));
                        else
                            statement.bindNull(10);

                        statement.bindString(11, value.getAsString("utp"));
                        if (value.getAsString("mitp") != null)
                            statement.bindString(12,
                                    value.getAsString("mitp"));
                        else
                            statement.bindNull(12);
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Thirteen parameters. code, transport_id and created_by are tested with
            // TextUtils.isEmpty, so an empty string is stored as NULL as well as a missing value.
            // The other optional fields keep an empty string as is. status and utp are required.
            case ORDER_DELIVERY:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(OrderDelivery.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (!TextUtils.isEmpty(value.getAsString("code")))
                            statement.bindString(3, value.getAsString("code"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("order_id") != null)
                            statement.bindString(4,
                                    value.getAsString("order_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("serial_no") != null)
                            statement.bindString(5,
                                    value.getAsString("serial_no"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("date") != null)
                            statement.bindString(6,
                                    value.getAsString("date"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("invoice_no") != null)
                            statement.bindString(7,
                                    value.getAsString("invoice_no"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("invoice_date") != null)
                            statement.bindString(8,
                                    value.getAsString("invoice_date"));
                        else
                            statement.bindNull(8);

                        // A blank transport_id becomes NULL. The ORDER_DELIVERY query's left join
                        // to transport then finds nothing and reports transport_name as NULL.
                        if (!TextUtils.isEmpty(value.getAsString("transport_id")))
                            statement.bindString(9, value.getAsString("transport_id"));
                        else
                            statement.bindNull(9);

                        if (!TextUtils.isEmpty(value.getAsString("created_by")))
                            statement.bindString(10, value.getAsString("created_by"));
                        else
                            statement.bindNull(10);

                        statement.bindString(11, value.getAsString("status"));

                        if (value.getAsString("tnc") != null)
                            statement.bindString(12, value.getAsString("tnc"));
                        else
                            statement.bindNull(12);

                        statement.bindString(13, value.getAsString("utp"));

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Nineteen parameters. quantity through amount_without_tax, utp and status are
            // required. unit_id, display_unit_id, display_quantity, display_rate and
            // conversation_rate may be NULL. quantity and amount_with_tax are what the
            // ORDER_DELIVERY query adds up into total_qty and total_rate.
            case ORDER_DELIVERY_PRODUCT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(OrderDeliveryProduct.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("order_id") != null)
                            statement.bindString(3,
                                    value.getAsString("order_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("order_delivery_id") != null)
                            statement.bindString(4,
                                    value.getAsString("order_delivery_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("product_id") != null)
                            statement.bindString(5,
                                    value.getAsString("product_id"));
                        else
                            statement.bindNull(5);

                        statement.bindString(6, value.getAsString("quantity"));
                        statement.bindString(7, value.getAsString("rate"));
                        statement.bindString(8, value.getAsString("discount"));
                        statement.bindString(9, value.getAsString("tax"));
                        statement.bindString(10, value.getAsString("tax_amount"));
                        statement.bindString(11,
                                value.getAsString("amount_with_tax"));
                        statement.bindString(12,
                                value.getAsString("amount_without_tax"));
                        if (value.getAsString("unit_id") != null)
                            statement.bindString(13,
                                    value.getAsString("unit_id"));
                        else
                            statement.bindNull(13);

                        if (value.getAsString("display_unit_id") != null)
                            statement.bindString(14,
                                    value.getAsString("display_unit_id"));
                        else
                            statement.bindNull(14);

                        if (value.getAsString("display_quantity") != null)
                            statement.bindString(15,
                                    value.getAsString("display_quantity"));
                        else
                            statement.bindNull(15);

                        if (value.getAsString("display_rate") != null)
                            statement.bindString(16,
                                    value.getAsString("display_rate"));
                        else
                            statement.bindNull(16);

                        // conversation_rate is the key name this case reads and binds at parameter
                        // 17; the PRODUCT_TO_UNIT case reads a key of the same name.
                        if (value.getAsString("conversation_rate") != null)
                            statement.bindString(17,
                                    value.getAsString("conversation_rate"));
                        else
                            statement.bindNull(17);

                        statement.bindString(18, value.getAsString("utp"));

                        statement.bindString(19, value.getAsString("status"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Eleven parameters. type, status and utp are required; name, module, source, section,
            // is_required and priority may be NULL.
            case ATTRIBUTE:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(Attribute.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("name") != null)
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("module") != null)
                            statement.bindString(4, value.getAsString("module"));
                        else
                            statement.bindNull(4);

                        // type is required text. FILTER_ATTRIBUTE only offers attributes whose
                        // type is checkbox, dropdown, multi_select or radio, and whose source is
                        // NULL.
                        statement.bindString(5, value.getAsString("type"));

                        if (value.getAsString("source") != null)
                            statement.bindString(6, value.getAsString("source"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("section") != null)
                            statement.bindString(7, value.getAsString("section"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("is_required") != null)
                            statement.bindString(8, value.getAsString("is_required"));
                        else
                            statement.bindNull(8);

                        if (value.getAsString("priority") != null)
                            statement.bindString(9, value.getAsString("priority"));
                        else
                            statement.bindNull(9);

                        statement.bindString(10, value.getAsString("status"));
                        statement.bindString(11, value.getAsString("utp"));

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // status and utp are required; attribute_id and name may be NULL.
            case ATTRIBUTE_OPTION:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(AttributeOption.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("attribute_id") != null)
                            statement.bindString(3, value.getAsString("attribute_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("name") != null)
                            statement.bindString(4, value.getAsString("name"));
                        else
                            statement.bindNull(4);

                        statement.bindString(5, value.getAsString("status"));
                        statement.bindString(6, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Nine parameters. status and utp are required; reference_id, attribute_id,
            // attribute_option_id, foreign_id and value may be NULL. The ATTRIBUTE_VALUE query
            // resolves foreign_id to a name from the table named by the attribute's source.
            case ATTRIBUTE_VALUE:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(AttributeValue.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("reference_id") != null)
                            statement.bindString(3, value.getAsString("reference_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("attribute_id") != null)
                            statement.bindString(4, value.getAsString("attribute_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("attribute_option_id") != null)
                            statement.bindString(5, value.getAsString("attribute_option_id"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("foreign_id") != null)
                            statement.bindString(6, value.getAsString("foreign_id"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("value") != null)
                            statement.bindString(7, value.getAsString("value"));
                        else
                            statement.bindNull(7);

                        statement.bindString(8, value.getAsString("status"));
                        statement.bindString(9, value.getAsString("utp"));

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Five parameters: id twice, name (may be NULL), then the required status and utp.
            case PAYMENT_TYPE:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(PaymentType.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("name") != null)
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);
                        statement.bindString(4, value.getAsString("status"));
                        statement.bindString(5, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Thirteen parameters. status and utp are the required ones; every other field, amount
            // included, may be NULL. account_id and _account_id are separate columns with separate
            // keys.
            case PAYMENT_COLLECTION:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(PaymentCollection.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("account_id") != null)
                            statement.bindString(3, value.getAsString("account_id"));
                        else
                            statement.bindNull(3);

                        // _account_id is read from its own key, distinct from account_id. The
                        // PAYMENT_COLLECTION query selects both columns.
                        if (value.getAsString("_account_id") != null)
                            statement.bindString(4, value.getAsString("_account_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("serial_no") != null)
                            statement.bindString(5, value.getAsString("serial_no"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("payment_type_id") != null)
                            statement.bindString(6, value.getAsString("payment_type_id"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("amount") != null)
                            statement.bindString(7, value.getAsString("amount"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("date") != null)
                            statement.bindString(8, value.getAsString("date"));
                        else
                            statement.bindNull(8);

                        if (value.getAsString("created_by") != null)
                            statement.bindString(9, value.getAsString("created_by"));
                        else
                            statement.bindNull(9);

                        if (value.getAsString("tnc") != null)
                            statement.bindString(10, value.getAsString("tnc"));
                        else
                            statement.bindNull(10);

                        statement.bindString(11, value.getAsString("status"));

                        if (value.getAsString("description") != null)
                            statement.bindString(12, value.getAsString("description"));
                        else
                            statement.bindNull(12);

                        statement.bindString(13, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Thirteen parameters. Besides id and utp, every field may be absent. is_read is the
            // only value here bound as an integer.
            case MESSAGE:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(Message.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("message") != null)
                            statement.bindString(3, value.getAsString("message"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("date") != null)
                            statement.bindString(4, value.getAsString("date"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("sender_type") != null)
                            statement.bindString(5, value.getAsString("sender_type"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("sender_id") != null)
                            statement.bindString(6, value.getAsString("sender_id"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("receiver_type") != null)
                            statement.bindString(7, value.getAsString("receiver_type"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("receiver_id") != null)
                            statement.bindString(8, value.getAsString("receiver_id"));
                        else
                            statement.bindNull(8);

                        if (value.getAsString("attachment_name") != null)
                            statement.bindString(9, value.getAsString("attachment_name"));
                        else
                            statement.bindNull(9);

                        if (value.getAsString("attachment_url") != null)
                            statement.bindString(10, value.getAsString("attachment_url"));
                        else
                            statement.bindNull(10);

                        // is_read defaults to 0 when absent, so a new message counts as unread in
                        // the ACCOUNT_MESSAGE and NOTIFICATION_MESSAGES queries unless the row
                        // says otherwise. A present value must convert with getAsLong; otherwise
                        // the null result fails on unboxing.
                        statement.bindLong(11,
                                value.getAsString("is_read") != null ? value.getAsLong("is_read") : 0L);
                        statement.bindString(12, value.getAsString("utp"));

                        if (value.getAsString("mitp") != null)
                            statement.bindString(13, value.getAsString("mitp"));
                        else
                            statement.bindNull(13);
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

                // Twelve parameters. Each setting is optional text; only id and utp are required.
                // Several of these names (newest_first, show_categorywise,
                // product_category_priority) are also the names of the PRODUCT query parameters
                // that shape its ORDER BY.
                case COMPANY_SETTINGS:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(CompanySettings.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        // column 3
                        if (value.getAsString("customer_discount_status") != null)
                            statement.bindString(3, value.getAsString("customer_discount_status"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("show_categorywise") != null)
                            statement.bindString(4, value.getAsString("show_categorywise"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("newest_first") != null)
                            statement.bindString(5, value.getAsString("newest_first"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("product_priority") != null)
                            statement.bindString(6, value.getAsString("product_priority"));
                        else
                            statement.bindNull(6);

                        if (value.getAsString("product_category_priority") != null)
                            statement.bindString(7, value.getAsString("product_category_priority"));
                        else
                            statement.bindNull(7);

                        if (value.getAsString("count_bundle_quantity") != null)
                            statement.bindString(8, value.getAsString("count_bundle_quantity"));
                        else
                            statement.bindNull(8);

                        if (value.getAsString("order_product_remark") != null)
                            statement.bindString(9, value.getAsString("order_product_remark"));
                        else
                            statement.bindNull(9);

                        if (value.getAsString("decimal_currency_code") != null)
                            statement.bindString(10, value.getAsString("decimal_currency_code"));
                        else
                            statement.bindNull(10);

                        if (value.getAsString("enable_multi_unit") != null)
                            statement.bindString(11, value.getAsString("enable_multi_unit"));
                        else
                            statement.bindNull(11);

                        statement.bindString(12, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // id is read with getAsInteger and bound as an integer, so it must be present and
            // numeric; a null from getAsInteger fails on unboxing. Every other field, utp
            // included, goes through TextUtils.isEmpty, so empty or missing text becomes NULL and
            // none of those fields is required.
            case TRANSPORT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(Transport.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        // The same integer id fills both leading parameters, matching the other
                        // statements' layout of id at 1 and 2.
                        statement.bindLong(1, value.getAsInteger("id"));
                        statement.bindLong(2, value.getAsInteger("id"));

                        // isEmpty binds NULL for both a missing and an empty name, so the two
                        // cannot be told apart after loading.
                        if (!TextUtils.isEmpty(value.getAsString("name")))
                            statement.bindString(3, value.getAsString("name"));
                        else
                            statement.bindNull(3);

                        if (!TextUtils.isEmpty(value.getAsString("email")))
                            statement.bindString(4, value.getAsString("email"));
                        else
                            statement.bindNull(4);

                        if (!TextUtils.isEmpty(value.getAsString("address")))
                            statement.bindString(5, value.getAsString("address"));
                        else
                            statement.bindNull(5);

                        if (!TextUtils.isEmpty(value.getAsString("area_id")))
                            statement.bindString(6, value.getAsString("area_id"));
                        else
                            statement.bindNull(6);

                        if (!TextUtils.isEmpty(value.getAsString("pincode")))
                            statement.bindString(7, value.getAsString("pincode"));
                        else
                            statement.bindNull(7);

                        if (!TextUtils.isEmpty(value.getAsString("phone")))
                            statement.bindString(8, value.getAsString("phone"));
                        else
                            statement.bindNull(8);

                        if (!TextUtils.isEmpty(value.getAsString("mobile")))
                            statement.bindString(9, value.getAsString("mobile"));
                        else
                            statement.bindNull(9);

                        if (!TextUtils.isEmpty(value.getAsString("status")))
                            statement.bindString(10, value.getAsString("status"));
                        else
                            statement.bindNull(10);

                        if (!TextUtils.isEmpty(value.getAsString("utp")))
                            statement.bindString(11, value.getAsString("utp"));
                        else
                            statement.bindNull(11);

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Nineteen parameters. id is an integer as in TRANSPORT, and every text field binds
            // NULL when empty. status is the one other field bound as an integer.
            case ACTIVITY:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(Activity.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindLong(1, value.getAsInteger("id"));
                        statement.bindLong(2, value.getAsInteger("id"));

                        // The test here is written empty-first, unlike the earlier cases, but the
                        // effect is the same: null or empty text binds NULL.
                        if (TextUtils.isEmpty(value.getAsString("module")))
                            statement.bindNull(3);
                        else
                            statement.bindString(3, value.getAsString("module"));

                        if (TextUtils.isEmpty(value.getAsString("module_id")))
                            statement.bindNull(4);
                        else
                            statement.bindString(4, value.getAsString("module_id"));

                        if (TextUtils.isEmpty(value.getAsString("reference")))
                            statement.bindNull(5);
                        else
                            statement.bindString(5, value.getAsString("reference"));

                        if (TextUtils.isEmpty(value.getAsString("reference_id")))
                            statement.bindNull(6);
                        else
                            statement.bindString(6, value.getAsString("reference_id"));

                        if (TextUtils.isEmpty(value.getAsString("activity_type_id")))
                            statement.bindNull(7);
                        else
                            statement.bindString(7, value.getAsString("activity_type_id"));

                        if (TextUtils.isEmpty(value.getAsString("activity")))
                            statement.bindNull(8);
                        else
                            statement.bindString(8, value.getAsString("activity"));

                        if (TextUtils.isEmpty(value.getAsString("due_date")))
                            statement.bindNull(9);
                        else
                            statement.bindString(9, value.getAsString("due_date"));

                        if (TextUtils.isEmpty(value.getAsString("alert")))
                            statement.bindNull(10);
                        else
                            statement.bindString(10, value.getAsString("alert"));

                        if (TextUtils.isEmpty(value.getAsString("assigned_to")))
                            statement.bindNull(11);
                        else
                            statement.bindString(11, value.getAsString("assigned_to"));

                        if (TextUtils.isEmpty(value.getAsString("created_by")))
                            statement.bindNull(12);
                        else
                            statement.bindString(12, value.getAsString("created_by"));

                        if (TextUtils.isEmpty(value.getAsString("note")))
                            statement.bindNull(13);
                        else
                            statement.bindString(13, value.getAsString("note"));

                        if (TextUtils.isEmpty(value.getAsString("detail")))
                            statement.bindNull(14);
                        else
                            statement.bindString(14, value.getAsString("detail"));

                        if (TextUtils.isEmpty(value.getAsString("done_status")))
                            statement.bindNull(15);
                        else
                            statement.bindString(15, value.getAsString("done_status"));

                        if (TextUtils.isEmpty(value.getAsString("done_date")))
                            statement.bindNull(16);
                        else
                            statement.bindString(16, value.getAsString("done_date"));

                        if (TextUtils.isEmpty(value.getAsString("done_by")))
                            statement.bindNull(17);
                        else
                            statement.bindString(17, value.getAsString("done_by"));

                        // A non-empty status is converted with getAsInteger and bound with
                        // bindLong. A value that does not parse as an integer gives null and
                        // throws on unboxing, rolling back the batch.
                        if (TextUtils.isEmpty(value.getAsString("status")))
                            statement.bindNull(18);
                        else
                            statement.bindLong(18, value.getAsInteger("status"));

                        if (TextUtils.isEmpty(value.getAsString("utp")))
                            statement.bindNull(19);
                        else
                            statement.bindString(19, value.getAsString("utp"));

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Eight parameters. The id is bound as text, while a non-empty status is bound as an
            // integer. name, type, activity_template, is_default and utp become NULL when empty.
            case ACTIVITY_TYPE:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(ActivityType.getBulkInsertQuery());

                    for (ContentValues value : values) {
                        statement.clearBindings();
                        // Unlike ACTIVITY and TRANSPORT, the id stays text here, so a non-numeric
                        // id is stored without a conversion error.
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        if (TextUtils.isEmpty(value.getAsString("name")))
                            statement.bindNull(3);
                        else
                            statement.bindString(3, value.getAsString("name"));

                        if (TextUtils.isEmpty(value.getAsString("type")))
                            statement.bindNull(4);
                        else
                            statement.bindString(4, value.getAsString("type"));

                        if (TextUtils.isEmpty(value.getAsString("activity_template")))
                            statement.bindNull(5);
                        else
                            statement.bindString(5, value.getAsString("activity_template"));

                        if (TextUtils.isEmpty(value.getAsString("is_default")))
                            statement.bindNull(6);
                        else
                            statement.bindString(6, value.getAsString("is_default"));

                        if (TextUtils.isEmpty(value.getAsString("status")))
                            statement.bindNull(7);
                        else
                            statement.bindLong(7, value.getAsInteger("status"));

                        if (TextUtils.isEmpty(value.getAsString("utp")))
                            statement.bindNull(8);
                        else
                            statement.bindString(8, value.getAsString("utp"));

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();

                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;
            // Eight parameters. status and utp are required; product_id, unit_id,
            // conversation_rate and is_basic may be NULL. The PRODUCT_TO_UNIT query uses is_basic
            // to keep only basic units when multi units are off, and to list the basic unit first.
            case PRODUCT_TO_UNIT:
                try {
                    db.beginTransaction();
                    SQLiteStatement statement = db
                            .compileStatement(ProductToUnit.getBulkInsertQuery());
                    for (ContentValues value : values) {
                        statement.clearBindings();
                        statement.bindString(1, value.getAsString("id"));
                        statement.bindString(2, value.getAsString("id"));

                        if (value.getAsString("product_id") != null)
                            statement.bindString(3, value.getAsString("product_id"));
                        else
                            statement.bindNull(3);

                        if (value.getAsString("unit_id") != null)
                            statement.bindString(4, value.getAsString("unit_id"));
                        else
                            statement.bindNull(4);

                        if (value.getAsString("conversation_rate") != null)
                            statement.bindString(5, value.getAsString("conversation_rate"));
                        else
                            statement.bindNull(5);

                        if (value.getAsString("is_basic") != null)
                            statement.bindString(6, value.getAsString("is_basic"));
                        else
                            statement.bindNull(6);

                        statement.bindString(7, value.getAsString("status"));
                        statement.bindString(8, value.getAsString("utp"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    insertCount = values.length;
                    statement.close();
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;
        }

        // Still 0 when the URI matched no case or the array was empty.
        return insertCount;
    }

    /**
     * Resolves the URI to a table, narrows *_ID URIs to one local _id, deletes with the caller's
     * selection and arguments, and notifies observers of that URI. A collection URI with a null
     * selection removes every row of its table. Paths not listed, including ORDER_TAB and the
     * other order tables, COMPANY, USER, NEWS_ID and most *_ID paths, throw
     * IllegalArgumentException.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        String idSelection;
        // The match code decides both the table and whether the path segment becomes part of the
        // condition.
        int match = uriMatcher.match(uri);
        switch (match) {

            case PRODUCT:
                tableName = "product";
                break;
            case PRODUCT_ID:
                // The last path segment is placed in the condition as the _id value. For product/5
                // with selection status=1, the clause becomes _id=5 AND status=1, and with no
                // selection it is _id=5 alone.
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                // Replacing selection makes the db.delete call apply both the id and the caller's
                // condition. selectionArgs still line up, because the id adds no ? placeholder.
                selection = idSelection;
                tableName = "product";
                break;
            case PRODUCT_CATEGORY:
                tableName = "product_category";
                break;
            case PRODUCT_CATEGORY_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "product_category";
                break;
            case PRODUCT_IMAGE:
                tableName = "product_image";
                break;
            case PRODUCT_IMAGE_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "product_image";
                break;

            case PRODUCT_UNIT:
                tableName = "product_unit";
                break;
            case PRODUCT_UNIT_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "product_unit";
                break;

            case PRODUCT_DESCRIPTION:
                tableName = "product_description";
                break;
            case PRODUCT_DESCRIPTION_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "product_description";
                break;

            case NEWS:
                tableName = "news";
                break;
            case NEWS_ATTACHMENT:
                tableName = "news_attachment";
                break;

            case ATTRIBUTE:
                tableName = "attribute";
                break;
            case ATTRIBUTE_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "attribute";
                break;
            case ATTRIBUTE_OPTION:
                tableName = "attribute_option";
                break;
            case ATTRIBUTE_OPTION_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "attribute_option";
                break;
            case ATTRIBUTE_VALUE:
                tableName = "attribute_value";
                break;
            case ATTRIBUTE_VALUE_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "attribute_value";
                break;

            case MESSAGE:
                tableName = "message";
                break;
            case COMPANY_SETTINGS:
                tableName = "company_settings";
                break;
            case TRANSPORT:
                tableName = "transport";
                break;
            case ACTIVITY:
                tableName = "activity";
                break;
            case ACTIVITY_TYPE:
                tableName = "activity_type";
                break;
            case PAYMENT_TYPE:
                tableName = "payment_type";
                break;
            case PAYMENT_TYPE_ID:
                idSelection = "_id=" + uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection))
                    idSelection += " AND " + selection;
                selection = idSelection;
                tableName = "payment_type";
                break;
            case PAYMENT_COLLECTION:
                tableName = "payment_collection";
                break;
            // These item paths are matched but rejected with the same exception as unmatched ones.
            case ACTIVITY_TYPE_ID:
            case PAYMENT_COLLECTION_ID:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            case PRODUCT_TO_UNIT:
                tableName = "product_to_unit";
                break;
            // NO_MATCH and any code without a case end here. Because each case either assigns
            // tableName or throws, the compiler accepts tableName as definitely assigned at the
            // delete call, even with cases after this default.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            case COMPANY_SETTINGS_ID:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Returns the number of rows removed, 0 when nothing matched.
        count = db.delete(tableName, selection, selectionArgs);

        // The notice goes to observers registered on this URI. Passing null as the observer means
        // no observer is left out.
        if (count != -1)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Reports a MIME type in the vnd.android.cursor.dir/ form for a table path and the
     * vnd.android.cursor.item/ form for table/<segment>. The suffix after the slash is the table
     * name.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case PRODUCT:
                return "vnd.android.cursor.dir/product";
            case PRODUCT_ID:
                return "vnd.android.cursor.item/product";
            case PRODUCT_CATEGORY:
                return "vnd.android.cursor.dir/product_category";
            case PRODUCT_CATEGORY_ID:
                return "vnd.android.cursor.item/product_category";
            case PRODUCT_IMAGE:
                return "vnd.android.cursor.dir/product_image";
            case PRODUCT_IMAGE_ID:
                return "vnd.android.cursor.item/product_image";
            case PRODUCT_UNIT:
                return "vnd.android.cursor.dir/product_unit";
            case PRODUCT_UNIT_ID:
                return "vnd.android.cursor.item/product_unit";
            case PRODUCT_DESCRIPTION:
                return "vnd.android.cursor.dir/product_description";
            case PRODUCT_DESCRIPTION_ID:
                return "vnd.android.cursor.item/product_description";
            case ORDER_TAB:
                return "vnd.android.cursor.dir/ordertab";
            case ORDER_TAB_ID:
                return "vnd.android.cursor.item/ordertab";
            case ORDER_PRODUCT:
                return "vnd.android.cursor.dir/order_product";
            case ORDER_PRODUCT_ID:
                return "vnd.android.cursor.item/order_product";
            case ORDER_LOG:
                return "vnd.android.cursor.dir/order_log";
            case ORDER_LOG_ID:
                return "vnd.android.cursor.item/order_log";
            case ORDER_DELIVERY:
                return "vnd.android.cursor.dir/order_delivery";
            case ORDER_DELIVERY_ID:
                return "vnd.android.cursor.item/order_delivery";
            case ORDER_DELIVERY_PRODUCT:
                return "vnd.android.cursor.dir/order_delivery_product";
            case ORDER_DELIVERY_PRODUCT_ID:
                return "vnd.android.cursor.item/order_delivery_product";
            case TABLES:
                return "vnd.android.cursor.dir/tables";
            case TABLES_ID:
                return "vnd.android.cursor.item/tables";
            case ATTRIBUTE:
                return "vnd.android.cursor.dir/attribute";
            case ATTRIBUTE_ID:
                return "vnd.android.cursor.item/attribute";
            case ATTRIBUTE_OPTION:
                return "vnd.android.cursor.dir/attribute_option";
            case ATTRIBUTE_OPTION_ID:
                return "vnd.android.cursor.item/attribute_option";
            case ATTRIBUTE_VALUE:
                return "vnd.android.cursor.dir/attribute_value";
            case ATTRIBUTE_VALUE_ID:
                return "vnd.android.cursor.item/attribute_value";
            case NEWS:
                return "vnd.android.cursor.dir/news";
            case NEWS_ID:
                return "vnd.android.cursor.item/news";
            case NEWS_ATTACHMENT:
                return "vnd.android.cursor.dir/news_attachment";
            case NEWS_ATTACHMENT_ID:
                return "vnd.android.cursor.item/news_attachment";
            case COMPANY:
                return "vnd.android.cursor.dir/company";
            case COMPANY_ID:
                return "vnd.android.cursor.item/company";
            case USER:
                return "vnd.android.cursor.dir/user";
            case USER_ID:
                return "vnd.android.cursor.item/user";
            case MESSAGE:
                return "vnd.android.cursor.dir/message";
            case MESSAGE_ID:
                return "vnd.android.cursor.item/message";
            case COMPANY_SETTINGS:
                return "vnd.android.cursor.dir/company_settings";
            case COMPANY_SETTINGS_ID:
                return "vnd.android.cursor.item/company_settings";
            case TRANSPORT:
                return "vnd.android.cursor.dir/transport";
            case TRANSPORT_ID:
                return "vnd.android.cursor.item/transport";
            case ACTIVITY:
                return "vnd.android.cursor.dir/activity";
            case ACTIVITY_ID:
                return "vnd.android.cursor.item/activity";
            case ACTIVITY_TYPE:
                return "vnd.android.cursor.dir/activity_type";
            case ACTIVITY_TYPE_ID:
                return "vnd.android.cursor.item/activity_type";
            case PAYMENT_TYPE:
                return "vnd.android.cursor.dir/payment_type";
            case PAYMENT_TYPE_ID:
                return "vnd.android.cursor.item/payment_type";
            case PAYMENT_COLLECTION:
                return "vnd.android.cursor.dir/payment_collection";
            case PAYMENT_COLLECTION_ID:
                return "vnd.android.cursor.item/payment_collection";
            case PRODUCT_TO_UNIT:
                return "vnd.android.cursor.dir/product_to_unit";
            case PRODUCT_TO_UNIT_ID:
                return "vnd.android.cursor.item/product_to_unit";
            // Computed paths such as filterAttribute, source, minIdOrder, amount, accountMessage
            // and tableRecord have no entry and throw here.
            default:
                throw new UnsupportedOperationException("URI " + uri
                        + " is not supported.");
        }
    }

    /**
     * Single-row upsert. Each listed URI passes its table name and the key column id to
     * insertOrUpdate; when a positive rowid comes back, it returns that table's base URI with the
     * rowid appended. A SQLiteConstraintException that insertOrUpdate rethrows is caught here, so
     * the caller receives null instead of an exception. Unmatched URIs, TABLES and every *_ID path
     * also return null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        Uri resultUri = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {

            case PRODUCT:
                try {
                    // uri is passed on because the conflict fallback inside insertOrUpdate calls
                    // update, which maps PRODUCT back to the product table.
                    id = insertOrUpdate(db, uri, "product", values, "id");
                    if (id > 0) {
                        resultUri = productUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PRODUCT_CATEGORY:
                try {
                    id = insertOrUpdate(db, uri, "product_category", values,
                            "id");
                    if (id > 0) {
                        resultUri = productCategoryUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PRODUCT_IMAGE:
                try {
                    id = insertOrUpdate(db, uri, "product_image", values, "id");
                    if (id > 0) {
                        resultUri = productImageUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PRODUCT_UNIT:
                try {
                    id = insertOrUpdate(db, uri, "product_unit", values, "id");
                    if (id > 0) {
                        resultUri = productUnitUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PRODUCT_DESCRIPTION:
                try {
                    id = insertOrUpdate(db, uri, "product_description", values,
                            "id");
                    if (id > 0) {
                        resultUri = productDescriptionUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ORDER_TAB:
                try {
                    // Orders use the same id-keyed upsert. A conflicting row with an existing id
                    // is updated in place, and the URI carries its rowid.
                    id = insertOrUpdate(db, uri, "ordertab", values, "id");
                    if (id > 0) {
                        resultUri = orderTabUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ORDER_PRODUCT:
                try {
                    id = insertOrUpdate(db, uri, "order_product", values, "id");
                    if (id > 0) {
                        resultUri = orderProductUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ORDER_LOG:
                try {
                    id = insertOrUpdate(db, uri, "order_log", values, "id");
                    if (id > 0) {
                        resultUri = orderLogUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ORDER_DELIVERY:
                try {
                    id = insertOrUpdate(db, uri, "order_delivery", values, "id");
                    if (id > 0) {
                        resultUri = orderDeliveryUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ORDER_DELIVERY_PRODUCT:
                try {
                    id = insertOrUpdate(db, uri, "order_delivery_product", values, "id");
                    if (id > 0) {
                        resultUri = orderDeliveryProductUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ATTRIBUTE:
                try {
                    id = insertOrUpdate(db, uri, "attribute", values, "id");
                    if (id > 0) {
                        resultUri = attributeUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ATTRIBUTE_OPTION:
                try {
                    id = insertOrUpdate(db, uri, "attribute_option", values, "id");
                    if (id > 0) {
                        resultUri = attributeOptionUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ATTRIBUTE_VALUE:
                try {
                    id = insertOrUpdate(db, uri, "attribute_value", values, "id");
                    if (id > 0) {
                        resultUri = attributeValueUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case NEWS:
                try {
                    id = insertOrUpdate(db, uri, "news", values, "id");
                    if (id > 0) {
                        resultUri = newsUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case NEWS_ATTACHMENT:
                try {
                    id = insertOrUpdate(db, uri, "news_attachment", values, "id");
                    if (id > 0) {
                        resultUri = newsAttachmentUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case COMPANY:
                try {
                    id = insertOrUpdate(db, uri, "company", values, "id");
                    if (id > 0) {
                        resultUri = companyUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case USER:
                try {
                    id = insertOrUpdate(db, uri, "user", values, "id");
                    if (id > 0) {
                        resultUri = userUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case MESSAGE:
                try {
                    // The returned URI has the form message/<rowid>, which query's MESSAGE_ID case
                    // and getType accept.
                    id = insertOrUpdate(db, uri, "message", values, "id");
                    if (id > 0) {
                        resultUri = messageUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case COMPANY_SETTINGS:
                try {
                    id = insertOrUpdate(db, uri, "company_settings", values, "id");
                    if (id > 0) {
                        resultUri = companySettingsUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case TRANSPORT:
                try {
                    id = insertOrUpdate(db, uri, "transport", values, "id");
                    if (id > 0) {
                        resultUri = transportUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ACTIVITY:
                try {
                    id = insertOrUpdate(db, uri, "activity", values, "id");
                    if (id > 0) {
                        resultUri = activityUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case ACTIVITY_TYPE:
                try {
                    id = insertOrUpdate(db, uri, "activity_type", values, "id");
                    if (id > 0) {
                        resultUri = activityTypeUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PAYMENT_TYPE:
                try {
                    id = insertOrUpdate(db, uri, "payment_type", values, "id");
                    if (id > 0) {
                        resultUri = paymentTypeUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PAYMENT_COLLECTION:
                try {
                    id = insertOrUpdate(db, uri, "payment_collection", values, "id");
                    if (id > 0) {
                        resultUri = paymentCollectionUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;

            case PRODUCT_TO_UNIT:
                try {
                    id = insertOrUpdate(db, uri, "product_to_unit", values, "id");
                    if (id > 0) {
                        resultUri = productToUnitUri.buildUpon()
                                .appendPath(String.valueOf(id)).build();
                    }
                } catch (SQLiteConstraintException e) {
                    new StringBuilder("Inserting/Updating Error")
                            .append(e.getLocalizedMessage());
                }
                break;
        }

        // null signals a caught constraint failure, a non-positive rowid, or a URI this method
        // does not handle.
        return resultUri;
    }

    /**
     * Runs when the platform creates the provider. It only constructs the helper; the database
     * itself is obtained later, when the data methods call getWritableDatabase or
     * getReadableDatabase. Returning true reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = new KoopsDbHelper(context);
        return true;
    }

    /**
     * Dispatches on the match code to one of two shapes. One is a SQLiteQueryBuilder over a single
     * table, which honours the caller's projection, selection and arguments, and often sortOrder.
     * The other is a rawQuery assembled from selection text and URI query parameters, where
     * projection and usually selectionArgs play no part. A URI that matches nothing, or a
     * registered code with no case here (NEWS_ID, USER_ID and other item paths), gets a null
     * cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // SettingPrefs is read on every call, so a changed page size applies to the next page
        // request without recreating the provider.
        pageSize = SettingPrefs.getLimit(getContext());
        // The returned cursor keeps using this database, so closing the cursor is the caller's
        // job.
        SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            // Builds one SELECT over product, with its category, unit and default image joined,
            // plus a WHERE from status, search words and optional filters, an ORDER BY chosen from
            // four parameters, and a LIMIT page. product_sql, where and limit are declared in this
            // case but stay in scope for later cases of the switch. That is why PRODUCT_ID and
            // NEWS assign them without declaring them, and why moving these declarations would
            // break those cases.
            case PRODUCT:
                // Boolean.valueOf is true only for the text true, ignoring case. A missing or
                // other value gives false, which selects the unfiltered query below.
                boolean isFiltered = Boolean.valueOf(uri.getQueryParameter("isFiltered"));
                String product_sql;

                String orderBy = "";
                // Each ordering parameter becomes an empty string when missing or empty, so the
                // equals calls and String switches below never see null; a switch on a null String
                // throws NullPointerException.
                String newestFirst = TextUtils.isEmpty(uri.getQueryParameter("newest_first")) ? "" : uri.getQueryParameter("newest_first");
                String showCategorywise = TextUtils.isEmpty(uri.getQueryParameter("show_categorywise")) ? "" : uri.getQueryParameter("show_categorywise");
                String productCategoryPriority = TextUtils.isEmpty(uri.getQueryParameter("product_category_priority")) ? "" : uri.getQueryParameter("product_category_priority");
                String productPriority = TextUtils.isEmpty(uri.getQueryParameter("priority")) ? "" : uri.getQueryParameter("priority");
                String newestFirstQuery = "";
                String productCategoryPriorityQuery = "";
                String productPriorityQuery = "";

                StringBuilder sqlSearchNames = new StringBuilder();
                StringBuilder sqlSearchCodes = new StringBuilder();
                // The selection is free search text, not SQL. It is split on single spaces, and
                // every word must occur in the name, or every word in the code. For red shirt, the
                // names part becomes p.name LIKE '%red%' AND p.name LIKE '%shirt%'. Two spaces in
                // a row produce an empty word, giving LIKE '%%', which any non-null value matches.
                if (!TextUtils.isEmpty(selection)) {
                    String[] tokens = selection.split(" ");
                    for (String token : tokens) {
                        // quotes are doubled so the token stays inside the SQL string literal
                        sqlSearchNames.append("p.name LIKE ").append("'%")
                                .append(token.trim().replace("'", "''")).append("%'").append(" AND ");
                        sqlSearchCodes.append("p.code LIKE ").append("'%")
                                .append(token.trim().replace("'", "''")).append("%'").append(" AND ");
                    }
                    // lastIndexOf finds the separator appended after the final word, so the
                    // trailing AND is cut while the inner ones stay: ...'%red%' AND p.name LIKE
                    // '%shirt%' AND becomes ...'%red%' AND p.name LIKE '%shirt%'.
                    sqlSearchNames.delete(sqlSearchNames.lastIndexOf(" AND "), sqlSearchNames.length()); // remove last AND
                    sqlSearchCodes.delete(sqlSearchCodes.lastIndexOf(" AND "), sqlSearchCodes.length()); // remove last AND
                }

                // Paging uses the LIMIT offset,count form. offset=20 with pageSize 10 gives LIMIT
                // 20,10, which is rows 21 to 30 of the ordered result. The offset parameter's text
                // is inserted as given.
                String limit = " LIMIT " + uri.getQueryParameter("offset") + ","
                        + pageSize;
                // Only products with status 0 are listed. With search words, the condition (code
                // words OR name words) is added, so a product matches when all words hit its code
                // or all hit its name.
                String where = " WHERE p.status=0 ";
                if (!TextUtils.isEmpty(selection)){
                    where += " AND (" + sqlSearchCodes + " OR " + sqlSearchNames + ")";
                }

                // newest_first=1 sorts rows with a larger is_new value first. When set, it is
                // always the leading ORDER BY term.
                if (newestFirst.equals("1"))
                    newestFirstQuery = " p.is_new DESC ";

                // Category ordering applies only with show_categorywise=1, and an unknown
                // product_category_priority leaves it empty. In each mode the leading X IS NULL
                // term is 0 or 1 and sorts ascending. That places products with no category, or
                // with no category priority or name, after the others; ids, timestamps or names
                // order the rest.
                if (showCategorywise.equals("1")) {
                    switch (productCategoryPriority) {
                        case "last_inserted_first":
                            productCategoryPriorityQuery = "pc.id IS NULL, pc.itp DESC, pc.id DESC";
                            break;
                        case "last_updated_first":
                            productCategoryPriorityQuery = "pc.id IS NULL, pc.utp DESC, pc.id DESC";
                            break;
                        case "custom":
                            productCategoryPriorityQuery = "pc.priority IS NULL, pc.priority";
                            break;
                        case "a_to_z":
                            productCategoryPriorityQuery = "pc.name IS NULL, LOWER(pc.name)";
                            break;
                        case "z_to_a":
                            productCategoryPriorityQuery = "pc.name IS NULL, LOWER(pc.name) DESC";
                            break;
                    }
                }

                // Product ordering works whether or not categories are shown. In custom mode,
                // p.priority IS NULL pushes products without a priority last, and a_to_z and
                // z_to_a compare names case-insensitively through LOWER. An unrecognised value
                // leaves this part empty.
                if (!TextUtils.isEmpty(productPriority)) {
                    switch (productPriority) {
                        case "custom":
                            productPriorityQuery = " p.priority IS NULL, p.priority";
                            break;
                        case "last_inserted_first":
                            productPriorityQuery = " p.itp DESC, p.id DESC ";
                            break;
                        case "last_updated_first":
                            productPriorityQuery = " p.utp DESC, p.id DESC ";
                            break;
                        case "a_to_z":
                            productPriorityQuery = " LOWER(p.name)";
                            break;
                        case "z_to_a":
                            productPriorityQuery = " LOWER(p.name) DESC ";
                            break;
                    }
                }

                // With no ordering term set, the list falls back to case-insensitive name order.
                // Otherwise the terms join in the fixed order newest, category, product, with a
                // comma only when an earlier term is present. Example: newest_first=0,
                // show_categorywise=1 with a_to_z, and priority=custom give ORDER BY pc.name IS
                // NULL, LOWER(pc.name), p.priority IS NULL, p.priority.
                if (TextUtils.isEmpty(newestFirstQuery) && TextUtils.isEmpty(productCategoryPriorityQuery) && TextUtils.isEmpty(productPriorityQuery)) {
                    orderBy += " ORDER BY " + " LOWER(p.name)";
                } else {
                    orderBy += " ORDER BY " + newestFirstQuery +
                            (TextUtils.isEmpty(productCategoryPriorityQuery) ? "" : (TextUtils.isEmpty(newestFirstQuery) ? productCategoryPriorityQuery : ", " + productCategoryPriorityQuery)) +
                            (TextUtils.isEmpty(productPriorityQuery) ? "" : (TextUtils.isEmpty(newestFirstQuery) && TextUtils.isEmpty(productCategoryPriorityQuery) ? productPriorityQuery : ", " + productPriorityQuery));
                }

                // Filter mode appends fragments that the caller has already written as SQL: a
                // price condition, a category condition and attribute joins with grouping. All of
                // them are added to the same where string before the statement is assembled.
                if (isFiltered) {
                    // price_filter is wrapped in parentheses before being ANDed, so an OR inside
                    // it stays grouped, e.g. (p.rate >= 10 OR p.discount > 0).
                    String priceFilterCondition = uri.getQueryParameter("price_filter");
                    if (!TextUtils.isEmpty(priceFilterCondition))
                        where += " AND (" + priceFilterCondition + ") ";

                    // product_category is appended with no separator, so its text must bring its
                    // own leading space and AND, e.g. " AND p.product_category_id=3".
                    if (uri.getQueryParameter("product_category") != null)
                        where += uri.getQueryParameter("product_category");

                    String optional_inner_join = "";
                    String join = "";
                    String optional_group_by_having = "";
                    String attributeJoin = uri.getQueryParameter("attribute_join");
                    // Attribute filter. Products are inner-joined to their attribute values, plus
                    // any condition attribute_join supplies, and to attributes of the product
                    // module. They are then grouped per product and kept only when GROUP_CONCAT of
                    // the distinct matching attribute ids equals attribute_group_by_having. A
                    // product whose values cover attributes 3 and 7 yields a list such as 3,7, so
                    // the parameter must be that full list written as an SQL literal.
                    if (!TextUtils.isEmpty(attributeJoin)) {
                        optional_inner_join += " INNER JOIN attribute_value av " +
                                " ON av.reference_id = p.id" + attributeJoin;
                        join += " INNER JOIN attribute a " +
                                " ON a.id = av.attribute_id " +
                                " AND a.module = 'product'";
                        // Grouping by p._id folds the one-row-per-attribute-value rows from the
                        // inner join back to one row per product before ORDER BY and LIMIT apply.
                        optional_group_by_having += " GROUP BY p._id" +
                                " HAVING GROUP_CONCAT(DISTINCT av.attribute_id)" +
                                " = " + uri.getQueryParameter("attribute_group_by_having");
                        new StringBuilder(">>>>  :").append(optional_inner_join).append(attributeJoin)
                                .append(join);
                    }
                    // The image join carries is_default=1 in its ON clause rather than in WHERE,
                    // so products without a default image still appear with url NULL. Attribute
                    // joins come after the LEFT JOINs and before WHERE, and GROUP BY follows
                    // WHERE, in the clause order SQL requires.
                    product_sql = new StringBuilder().append("SELECT p.*,pi.url url,pu.name unit")
                            .append(" FROM product p ")
                            .append(" LEFT JOIN product_category pc ON pc.id=p.product_category_id")
                            .append(" LEFT JOIN product_unit pu ON pu.id=p.product_unit_id")
                            .append(" LEFT JOIN product_image pi ON pi.product_id=p.id AND is_default=1")
                            .append(optional_inner_join)
                            .append(attributeJoin)
                            .append(join)
                            .append(where)
                            .append(optional_group_by_having)
                            .toString();
                } else {
                    // Unfiltered variant: the same columns and joins, limited by status and the
                    // search words only.
                    product_sql = "SELECT p.*,pi.url url,pu.name unit"
                            + " FROM product p "
                            + " LEFT JOIN product_category pc ON pc.id=p.product_category_id"
                            + " LEFT JOIN product_unit pu ON pu.id=p.product_unit_id"
                            + " LEFT JOIN product_image pi ON pi.product_id=p.id AND is_default=1"
                            + where;
                }

                // ORDER BY and LIMIT are appended last in both variants, after any GROUP BY, as
                // SQL requires.
                product_sql += orderBy + limit;
                // No bind arguments are passed. Every value is already inside the SQL text, and
                // neither projection nor selectionArgs is used by this case.
                cursor = mDatabase.rawQuery(product_sql, null);
                break;

            case PRODUCT_ID:
                long productId = ContentUris.parseId(uri);
                product_sql = "SELECT p.code, p.name, p.rate, p.discount, p.offer_discount, p.is_new, p.stock, pu.name AS product_unit FROM product p"
                        + " LEFT JOIN product_unit pu ON pu.id = p.default_unit_id"
                        + " WHERE p.id=" + (int) productId + " AND p.status = 0 ";

                cursor = mDatabase.rawQuery(product_sql, null);
                break;

            // Plain table read. projection, selection, selectionArgs and sortOrder pass straight
            // to SQLiteQueryBuilder, and no status filter is added.
            case PRODUCT_CATEGORY:
                SQLiteQueryBuilder productCategoryQuery = new SQLiteQueryBuilder();
                productCategoryQuery.setTables("product_category");
                cursor = productCategoryQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // The *_ID cases of this shape parse the last segment as a long, cast it to int, and
            // restrict rows to the local _id column with appendWhere, which SQLiteQueryBuilder
            // ANDs with the caller's selection.
            case PRODUCT_CATEGORY_ID:
                int productCategoryId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder productCategoryIdQuery = new SQLiteQueryBuilder();
                productCategoryIdQuery.setTables("product_category");
                // appendWhere adds the text without quoting. The value is an int from parseId, so
                // only digits and an optional minus sign reach the SQL.
                productCategoryIdQuery.appendWhere("_id="
                        + productCategoryId);
                cursor = productCategoryIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRODUCT_IMAGE:
                SQLiteQueryBuilder productImageQuery = new SQLiteQueryBuilder();
                productImageQuery.setTables("product_image");
                cursor = productImageQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRODUCT_IMAGE_ID:
                int productImageId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder productImageIdQuery = new SQLiteQueryBuilder();
                productImageIdQuery.setTables("product_image");
                productImageIdQuery.appendWhere("_id=" + productImageId);
                cursor = productImageIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRODUCT_UNIT:
                SQLiteQueryBuilder productUnitQuery = new SQLiteQueryBuilder();
                productUnitQuery.setTables("product_unit");
                cursor = productUnitQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRODUCT_UNIT_ID:
                int productUnitId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder productUnitIdQuery = new SQLiteQueryBuilder();
                productUnitIdQuery.setTables("product_unit");
                productUnitIdQuery.appendWhere("_id=" + productUnitId);
                cursor = productUnitIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRODUCT_DESCRIPTION:
                SQLiteQueryBuilder productDescriptionQuery = new SQLiteQueryBuilder();
                productDescriptionQuery.setTables("product_description");
                cursor = productDescriptionQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case PRODUCT_DESCRIPTION_ID:
                int productDescriptionId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder productDescriptionIdQuery = new SQLiteQueryBuilder();
                productDescriptionIdQuery.setTables("product_description");
                productDescriptionIdQuery.appendWhere("_id="
                        + productDescriptionId);
                cursor = productDescriptionIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Lists orders, each with amount, the SUM of amount_with_tax over its joined lines,
            // and order_delivery_count, the number of distinct active deliveries holding an active
            // line for that order. A line attaches by the order's id, or, when the order has no
            // id, by the order's local _id stored in op.m_order_id. GROUP BY o._id keeps one row
            // per order.
            case ORDER_TAB:
                // A non-null selection is search text matched inside o.id with LIKE, with quotes
                // doubled; 12 keeps orders whose id contains 12, such as 12, 120 or 312. ORDER BY
                // -o.id sorts larger ids first, and since SQLite puts NULL before numbers in
                // ascending order, orders without an id come first, newest _id first: ids 5, 9 and
                // NULL come out as NULL, 9, 5.
                String order_tab_sql = "SELECT o.*, SUM(amount_with_tax) as amount,  (SELECT COUNT( DISTINCT od.id) FROM order_delivery od JOIN order_delivery_product odp ON od.id = odp.order_delivery_id AND o.id = odp.order_id AND odp.status=0 WHERE od.status=0) AS order_delivery_count FROM ordertab o " +
                        " LEFT JOIN order_product op " +
                        " ON o.id=op.order_id OR " +
                        " (o.id IS NULL AND o._id=op.m_order_id)" +
                        ((selection != null) ? " WHERE o.id LIKE '%" + selection.replace("'", "''") + "%'" : "") +
                        " GROUP BY o._id ORDER BY -o.id, _id DESC ";

                // selectionArgs are bound only to ? placeholders in the SQL; the text built here
                // has none of its own.
                cursor = mDatabase.rawQuery(order_tab_sql, selectionArgs);
                break;

            // Returns rate, quantity and discount of the order lines that match selection, leaving
            // any arithmetic to the caller. null is passed instead of selectionArgs, so the
            // selection must carry its values inline rather than as ? placeholders. projection and
            // sortOrder are not used.
            case ORDER_TAB_AMOUNT:
                SQLiteQueryBuilder orderTabAmountQuery = new SQLiteQueryBuilder();
                orderTabAmountQuery.setTables("order_product");
                cursor = orderTabAmountQuery
                        .query(mDatabase,
                                new String[]{"rate", "quantity",
                                        "discount"}, selection, null,
                                null, null, null);
                break;

            // Same _id lookup shape as the product item cases, against ordertab.
            case ORDER_TAB_ID:
                int orderTabId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder orderTabIdQuery = new SQLiteQueryBuilder();
                orderTabIdQuery.setTables("ordertab");
                orderTabIdQuery.appendWhere("_id=" + orderTabId);
                cursor = orderTabIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Active lines of one order, with product name, unit data and default image.
            // column_name picks which order_product column must equal the id parameter:
            // column_name=order_id with id=15 gives op.order_id = 15. The inner join to product
            // drops lines whose product is not stored locally, and lines with a NULL product_id
            // are excluded explicitly.
            case ORDER_PRODUCT:
                String order_product_id = uri.getQueryParameter("id");
                // The display name puts the code in brackets when one exists: code A1 and name
                // Soap give [A1] Soap, and no code gives just Soap. The image comes from a scalar
                // subquery, so several default images still leave one row per line.
                String order_product_sql = "SELECT op.*, CASE WHEN p.code IS NOT NULL THEN '[' || p.code || '] ' || p.name ELSE p.name END AS name, pu.decimal_point, pu.name AS display_unit_name," +
                        "(SELECT iu.url FROM product_image iu WHERE iu.is_default =1 AND iu.product_id = P.id) AS url FROM order_product op  " +
                        "INNER JOIN product p ON op.product_id = p.id " +
                        "LEFT JOIN product_unit pu ON op.display_unit_id = pu.id " +
                        "WHERE op.status = 0 AND  op.product_id IS NOT NULL AND  op." +
                        uri.getQueryParameter("column_name") +
                        " = " + order_product_id;

                // All values are part of the SQL text, so rawQuery gets no arguments.
                cursor = mDatabase.rawQuery(order_product_sql, null);
                break;

            case ORDER_PRODUCT_ID:
                int orderProductId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder orderProductIdQuery = new SQLiteQueryBuilder();
                orderProductIdQuery.setTables("order_product");
                orderProductIdQuery.appendWhere("_id=" + orderProductId);
                cursor = orderProductIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case ORDER_LOG:
                SQLiteQueryBuilder orderLogQuery = new SQLiteQueryBuilder();
                orderLogQuery.setTables("order_log");
                cursor = orderLogQuery.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            case ORDER_LOG_ID:
                int orderLogId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder orderLogIdQuery = new SQLiteQueryBuilder();
                orderLogIdQuery.setTables("order_log");
                orderLogIdQuery.appendWhere("_id=" + orderLogId);
                cursor = orderLogIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // One row per active delivery of the order named by the order_id parameter. total_qty
            // and total_rate add up that delivery's active lines for this order. The inner join
            // drops deliveries with no such lines, and transport_name is NULL when no transport
            // row matches.
            case ORDER_DELIVERY:
                // Integer.parseInt runs while the string is built, so a missing or non-integer
                // order_id throws NumberFormatException before any SQL is executed.
                String order_delivery_sql = "SELECT od.id, od.code, od.serial_no, od.tnc, od.date, od.invoice_no, od.invoice_date, sum(odp.quantity) as total_qty, sum(amount_with_tax) as total_rate, t.name as transport_name" +
                        " FROM order_delivery od " +
                        " JOIN order_delivery_product odp " +
                        " ON odp.order_delivery_id = od.id AND odp.order_id = " + Integer.parseInt(uri.getQueryParameter("order_id")) + " AND odp.status = 0" +
                        " LEFT JOIN transport t " +
                        " ON t.id = od.transport_id" +
                        " WHERE od.status = 0" +
                        " GROUP BY od.id";

                cursor = mDatabase.rawQuery(order_delivery_sql, null);
                break;

            case ORDER_DELIVERY_ID:
                int orderDeliveryId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder orderDeliveryIdQuery = new SQLiteQueryBuilder();
                orderDeliveryIdQuery.setTables("order_delivery");
                orderDeliveryIdQuery.appendWhere("_id=" + orderDeliveryId);
                cursor = orderDeliveryIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Active lines of one delivery within one order, both ids taken from query parameters.
            // name and url come from correlated subqueries on product and product_image, so a line
            // whose product is missing still appears, with a NULL name. The name uses the same
            // [code] name form as ORDER_PRODUCT.
            case ORDER_DELIVERY_PRODUCT:
                String order_delivery_product_sql = "SELECT odp.*, pu.decimal_point, pu.name AS display_unit_name, " +
                        " (SELECT CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS name FROM product WHERE id = odp.product_id) AS name, " +
                        "(SELECT url FROM product_image WHERE product_id = odp.product_id AND is_default = 1) AS url" +
                        " FROM order_delivery_product odp " +
                        " LEFT JOIN product_unit pu ON odp.display_unit_id = pu.id" +
                        " WHERE odp.status = 0 AND order_delivery_id = " + uri.getQueryParameter("order_delivery_id") + " AND odp.order_id = " + uri.getQueryParameter("order_id");

                cursor = mDatabase.rawQuery(order_delivery_product_sql, null);
                break;

            case ORDER_DELIVERY_PRODUCT_ID:
                int orderProductDeliveryId = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder orderProductDeliveryIdQuery = new SQLiteQueryBuilder();
                orderProductDeliveryIdQuery.setTables("order_delivery_product");
                orderProductDeliveryIdQuery.appendWhere("_id=" + orderProductDeliveryId);
                cursor = orderProductDeliveryIdQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Plain read of the tables table with the caller's arguments.
            case TABLES:
                SQLiteQueryBuilder tablesQuery = new SQLiteQueryBuilder();
                tablesQuery.setTables("tables");
                cursor = tablesQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Returns active attributes only, since status=0 is ANDed with the caller's selection,
            // in ascending priority. The caller's sortOrder is ignored.
            case ATTRIBUTE:
                SQLiteQueryBuilder attributeQuery = new SQLiteQueryBuilder();
                attributeQuery.setTables("attribute");
                attributeQuery.appendWhere("status=0");
                cursor = attributeQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, "priority");
                break;

            // attribute_id is placed after IN exactly as given, so it must be a parenthesised list
            // such as (4,9). Only options with status 0 are returned, and projection and selection
            // are not used.
            case ATTRIBUTE_OPTION:
                String attribute_option_sql = "SELECT * FROM attribute_option WHERE attribute_id IN " + uri.getQueryParameter("attribute_id") + " AND status = 0";
                cursor = mDatabase.rawQuery(attribute_option_sql, null);
                break;

            // Attributes that can act as filters: choice types (checkbox, dropdown, multi_select,
            // radio) with no source, status 0, and the module given as a parameter, which is
            // placed inside quotes. They come highest priority first, the reverse of ATTRIBUTE's
            // ascending order.
            case FILTER_ATTRIBUTE:
                String filter_attribute_sql = "SELECT * FROM attribute WHERE type IN ('checkbox','dropdown','multi_select','radio') AND source IS NULL " +
                        " AND module = '" + uri.getQueryParameter("module") + "'" +
                        " AND status=0 ORDER BY priority DESC";
                cursor = mDatabase.rawQuery(filter_attribute_sql, null);
                break;

            // Plain attribute_option read. Unlike ATTRIBUTE_OPTION, it adds no status filter and
            // uses the caller's selection and sortOrder.
            case FILTER_ATTRIBUTE_OPTION:
                SQLiteQueryBuilder filterAttributeOptionQuery = new SQLiteQueryBuilder();
                filterAttributeOptionQuery.setTables("attribute_option");
                cursor = filterAttributeOptionQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;


            // One row per attribute that has values for the record whose column_name column equals
            // reference_id. Only active attributes of the given module are included, ordered by
            // attribute priority. foreign_value resolves each foreign_id to a name in user,
            // product or product_category, depending on the attribute's source, and concatenates
            // the names. attribute_option joins the chosen option names with a comma and a space,
            // e.g. Red, Blue.
            case ATTRIBUTE_VALUE:
                String reference_id = uri.getQueryParameter("reference_id");
                // id, _url and attribute_value are bare columns under GROUP BY av.attribute_id, so
                // SQLite takes each of them from one row of the group rather than combining them.
                String attribute_value_sql = "SELECT av.id, a.name, a.section, a.source, a.type, av._url, " +
                        "( CASE WHEN av.foreign_id IS NOT NULL " +
                        "THEN GROUP_CONCAT( CASE WHEN a.source = 'user' THEN (SELECT name FROM user WHERE id = av.foreign_id) " +
                        "WHEN a.source = 'product' THEN (SELECT name FROM product WHERE id = av.foreign_id) " +
                        "WHEN a.source = 'product_category' THEN (SELECT name FROM product_category WHERE id = av.foreign_id) " +
                        "ELSE NULL END)" +
                        " ELSE NULL END) AS foreign_value, " +
                        " GROUP_CONCAT (ao.name, ', ') AS attribute_option, av.value AS 'attribute_value'" +
                        " FROM attribute_value AS av" +
                        " JOIN attribute a ON a.id = av.attribute_id" +
                        " LEFT JOIN attribute_option ao ON ao.id = av.attribute_option_id" +
                        " WHERE av." + uri.getQueryParameter("column_name") + " = " + reference_id +
                        " AND a.module = '" + uri.getQueryParameter("module") + "'" +
                        " AND a.status = 0" +
                        " GROUP BY av.attribute_id" +
                        " ORDER BY a.priority";

                cursor = mDatabase.rawQuery(attribute_value_sql, null);
                break;

            // Active news whose to_date is not before the current time, or is NULL, most recently
            // updated first, one page from offset. The caller's sortOrder is overwritten, and
            // projection and selection are not used.
            case NEWS:
                String news_sql = " SELECT * " +
                        " FROM news";
                sortOrder = " ORDER BY utp DESC ";
                // Locale.ENGLISH keeps the digits ASCII, and the yyyy-MM-dd HH:mm:ss layout sorts
                // as text in time order, which the string comparison with to_date relies on. The
                // device's default time zone applies.
                String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                where = " WHERE status = 0 AND (to_date>='" + today + "' OR to_date IS NULL)";
                // where and limit are the variables declared in the PRODUCT case, reassigned here.
                limit = " LIMIT " + uri.getQueryParameter("offset") + ","
                        + pageSize;

                // Clause order is WHERE, ORDER BY, LIMIT. The leading spaces in each fragment keep
                // the SQL words apart when the pieces are joined.
                news_sql = news_sql + where + sortOrder + limit;
                cursor = mDatabase.rawQuery(news_sql, null);
                break;

            case NEWS_ATTACHMENT:
                SQLiteQueryBuilder newsAttachmentQuery = new SQLiteQueryBuilder();
                newsAttachmentQuery.setTables("news_attachment");
                cursor = newsAttachmentQuery.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // An aggregate with no GROUP BY returns exactly one row: the smallest id in ordertab,
            // or NULL when the table is empty or holds no ids, since MIN skips NULLs.
            case MIN_ID_ORDER_TAB:
                SQLiteQueryBuilder minIdOfOrderQuery = new SQLiteQueryBuilder();
                minIdOfOrderQuery.setTables("ordertab");
                cursor = minIdOfOrderQuery.query(mDatabase, new String[]{"MIN(id) AS id"},
                        null, null, null, null, null);
                break;

            // The same single-row MIN(id), taken over news.
            case MIN_ID_NEWS:
                SQLiteQueryBuilder minIdOfNewsQuery = new SQLiteQueryBuilder();
                minIdOfNewsQuery.setTables("news");
                cursor = minIdOfNewsQuery.query(mDatabase, new String[]{"MIN(id) AS id"},
                        null, null, null, null, null);
                break;

            // No condition of its own is added: which orders count is decided entirely by the
            // caller's selection and arguments.
            case NOT_SYNC_ORDER:
                SQLiteQueryBuilder notSyncOrderQuery = new SQLiteQueryBuilder();
                notSyncOrderQuery.setTables("ordertab");
                cursor = notSyncOrderQuery.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            // Like NOT_SYNC_ORDER, this reads order_product with only the caller's selection.
            case NOT_SYNC_ORDER_PRODUCT:
                SQLiteQueryBuilder notSyncOrderProductQuery = new SQLiteQueryBuilder();
                notSyncOrderProductQuery.setTables("order_product");
                cursor = notSyncOrderProductQuery.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            // Reads attribute_value with only the caller's selection, arguments and sort.
            case NOT_SYNC_ATTRIBUTE_VALUES:
                SQLiteQueryBuilder notSyncAttributeQuery = new SQLiteQueryBuilder();
                notSyncAttributeQuery.setTables("attribute_value");
                cursor = notSyncAttributeQuery.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            // Plain company read; sortOrder is ignored.
            case COMPANY:
                SQLiteQueryBuilder company_sql = new SQLiteQueryBuilder();
                company_sql.setTables("company");
                cursor = company_sql.query(mDatabase, projection, selection,
                        selectionArgs, null, null, null);
                break;

            case TABLES_ROW_COUNT:
                String tableName = uri.getQueryParameter("name");
                cursor = mDatabase.rawQuery(
                        "SELECT _id FROM "
                                + tableName
                                + " WHERE id = " + uri.getQueryParameter("id"), null);
                break;

            // Word search in a table named by the name parameter. Each word of the selection must
            // appear in that table's name column: ab cd gives name LIKE '%ab%' AND name LIKE
            // '%cd%'. An empty selection passes an empty where, which SQLiteQueryBuilder treats as
            // no filter.
            case SOURCE:
                StringBuilder source_sql_search = new StringBuilder();
                if (!TextUtils.isEmpty(selection)) {
                    String[] tokens = selection.split(" ");
                    for (String token : tokens) {
                        // quotes are doubled so the token stays inside the SQL string literal
                        source_sql_search.append("name LIKE ").append("'%")
                                .append(token.trim().replace("'", "''")).append("%'").append(" AND ");
                    }
                    // Cuts the AND left after the last word, as in the product search.
                    source_sql_search.delete(source_sql_search.lastIndexOf(" AND "), source_sql_search.length()); // remove last AND
                }
                // The FROM table is whatever the name parameter says, so one path can search any
                // table; with a non-empty selection, that table needs a name column.
                String sourceName = uri.getQueryParameter("name");
                SQLiteQueryBuilder sourceQuery = new SQLiteQueryBuilder();
                sourceQuery.setTables(sourceName);
                cursor = sourceQuery.query(mDatabase, projection, TextUtils.isEmpty(selection) ? "" : source_sql_search.toString(),
                        selectionArgs, null, null, "'' " + sortOrder);
                break;

            // Plain message read; sortOrder is ignored here.
            case MESSAGE:
                SQLiteQueryBuilder messageQuery = new SQLiteQueryBuilder();
                messageQuery.setTables("message");
                cursor = messageQuery.query(mDatabase, projection, selection,
                        selectionArgs, null, null, null);
                break;

            // The last path segment is not read. Rows are chosen only by the caller's selection,
            // as in MESSAGE, but sortOrder is honoured.
            case MESSAGE_ID:
                SQLiteQueryBuilder messageIdQuery = new SQLiteQueryBuilder();
                messageIdQuery.setTables("message");
                cursor = messageIdQuery.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            // Two modes, chosen by the new_message parameter. With false, it pages back through
            // history: pageSize messages older than a given position, newest first. Any other
            // value returns every unread message in utp, then id, order. Both modes join the
            // sender's name and image only when sender_type is user.
            case ACCOUNT_MESSAGE:
                String message_sql;
                // equals is called on the parameter value itself, so a request without new_message
                // throws NullPointerException. Only the exact lowercase text false selects paging.
                if (uri.getQueryParameter("new_message").equals("false")) {
                    String date = uri.getQueryParameter("date");
                    String _id = uri.getQueryParameter("_id");
                    String id = uri.getQueryParameter("id");
                    String pastMessagesCondition = "";

                    // Position condition: messages dated before date, or dated exactly date with a
                    // smaller id and/or _id. For a date d and id 50 it reads WHERE msg.date < 'd'
                    // OR (msg.date = 'd' AND msg.id < 50). Without a date there is no condition,
                    // and the page starts at the newest message.
                    if (!TextUtils.isEmpty(date)) {
                        pastMessagesCondition = "WHERE msg.date < '" + date + "'";
                        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(_id)) {
                            pastMessagesCondition += " OR (msg.date = '" + date + "'";
                            pastMessagesCondition += (!TextUtils.isEmpty(id)) ? " AND msg.id < " + id : "";
                            pastMessagesCondition += (!TextUtils.isEmpty(_id)) ? " AND msg._id < " + _id : "";
                            pastMessagesCondition += ")";
                        }
                    }
                    // The sort is date descending, then -msg.id, which puts higher ids first and
                    // NULL ids ahead of them within a date, then _id descending. Rows without an
                    // id are therefore ordered by local insertion.
                    message_sql = "SELECT msg.*, user.name, user.image" +
                            " FROM message msg " +
                            " LEFT JOIN user user " +
                            " ON msg.sender_id = user.id AND msg.sender_type = 'user' " +
                            pastMessagesCondition +
                            " ORDER BY msg.date DESC, -msg.id, msg._id DESC LIMIT " + pageSize;

                } else {
                    // Unread mode has no LIMIT, so it returns every message with is_read = 0.
                    message_sql = "SELECT msg.*, user.name, user.image" +
                            " FROM message msg " +
                            " LEFT JOIN user user " +
                            " ON msg.sender_id = user.id AND msg.sender_type = 'user' " +
                            " WHERE is_read = 0" +
                            " ORDER BY msg.utp, msg.id";
                }
                cursor = mDatabase.rawQuery(message_sql, null);
                break;

            // Unread messages, newest local _id first, with the sender's name as acc.name. The
            // inner join drops unread messages whose sender_id has no user row. This join does not
            // check sender_type.
            case NOTIFICATION_MESSAGES:
                String notificationMessagesSql = " SELECT msg._id, msg.message, msg.attachment_name, acc.name" +
                        " FROM message msg" +
                        " JOIN user acc " +
                        " ON acc.id = msg.sender_id" +
                        " WHERE msg.is_read = 0" +
                        " ORDER BY msg._id DESC ";
                cursor = mDatabase.rawQuery(notificationMessagesSql, null);
                break;

            // Plain company_settings read; sortOrder is ignored.
            case COMPANY_SETTINGS:
                SQLiteQueryBuilder company_settings_sql = new SQLiteQueryBuilder();
                company_settings_sql.setTables("company_settings");
                cursor = company_settings_sql.query(mDatabase, projection, selection,
                        selectionArgs, null, null, null);
                break;

            // Plain transport read; sortOrder is ignored.
            case TRANSPORT:
                SQLiteQueryBuilder transport_sql = new SQLiteQueryBuilder();
                transport_sql.setTables("transport");
                cursor = transport_sql.query(mDatabase, projection, selection, selectionArgs, null, null, null);
                break;

            // _id lookup in transport. Unlike most item cases, it ignores sortOrder.
            case TRANSPORT_ID:
                int transport_id = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder transport_id_query = new SQLiteQueryBuilder();
                transport_id_query.setTables("transport");
                transport_id_query.appendWhere("_id=" + transport_id);
                cursor = transport_id_query.query(mDatabase, projection,
                        selection, selectionArgs, null, null, null);
                break;

            // Plain activity read with the caller's arguments and sort.
            case ACTIVITY:
                SQLiteQueryBuilder activity_query = new SQLiteQueryBuilder();
                activity_query.setTables("activity");
                cursor = activity_query.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            // Same _id lookup shape, against activity.
            case ACTIVITY_ID:
                int activity_id = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder activity_id_query = new SQLiteQueryBuilder();
                activity_id_query.setTables("activity");
                activity_id_query.appendWhere("_id=" + activity_id);
                cursor = activity_id_query.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Plain activity_type read with the caller's arguments and sort.
            case ACTIVITY_TYPE:
                SQLiteQueryBuilder activity_type_query = new SQLiteQueryBuilder();
                activity_type_query.setTables("activity_type");
                cursor = activity_type_query.query(mDatabase, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            // Same _id lookup shape, against activity_type.
            case ACTIVITY_TYPE_ID:
                int activity_type_id = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder activity_type_id_query = new SQLiteQueryBuilder();
                activity_type_id_query.setTables("activity_type");
                activity_type_id_query.appendWhere("_id=" + activity_type_id);
                cursor = activity_type_id_query.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            // Completed, active activities of one record, newest done_date first. The module
            // parameter must equal a.module or a.reference, and the column named by column_name
            // must equal module_id. module_name is the serial_no text when the activity has a
            // module_id, and Unsynced otherwise. at supplies the name of the activity_type row
            // whose id is the activity_type_id parameter; u and user supply the assignee and
            // finisher names.
            case DONE_ACTIVITY:
                String module = uri.getQueryParameter("module");
                String module_id = uri.getQueryParameter("module_id");
                String column_name = uri.getQueryParameter("column_name");
                String activity_type = uri.getQueryParameter("activity_type_id");
                String serial_no = uri.getQueryParameter("serial_no");
                // module, and serial_no, go inside quotes. activity_type_id, column_name and
                // module_id are placed bare, so module_id and activity_type_id must be SQL values
                // such as numbers.
                String sqlQry = new StringBuilder()
                        .append("SELECT a.*, at.name AS activity_type, u.name AS user, user.name AS done_by, CASE WHEN a.module_id IS NOT NULL ")
                        .append(" THEN '").append(serial_no).append("' ELSE 'Unsynced' END AS module_name FROM activity a")
                        .append(" LEFT JOIN activity_type at ON at.id = ").append(activity_type)
                        .append(" LEFT JOIN user u ON u.id = a.assigned_to")
                        .append(" LEFT JOIN user user ON user.id = a.done_by")
                        .append(" WHERE (a.module = ").append("'").append(module).append("'")
                        .append(" OR a.reference=").append("'").append(module).append("'")
                        .append(") AND a.done_status = 1 AND a.status = 0")
                        .append(" AND a.").append(column_name).append(" = ").append(module_id)
                        .append(" ORDER BY a.done_date DESC ").toString();
                cursor = mDatabase.rawQuery(sqlQry, null);
                break;

            // Generic read of the table named by the tables parameter, with the caller's
            // projection, selection, arguments and sort.
            case TableRecord:
                String table_name = uri.getQueryParameter("tables");
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(table_name);
                cursor = queryBuilder.query(mDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;

            // Active payment types only; status = 0 is ANDed with the caller's selection, and
            // sortOrder is ignored.
            case PAYMENT_TYPE:
                SQLiteQueryBuilder payment_type = new SQLiteQueryBuilder();
                payment_type.setTables("payment_type");
                payment_type.appendWhere("status = 0");
                cursor = payment_type.query(mDatabase, projection,
                        selection, selectionArgs, null, null, null);
                break;

            // Rows that have neither an id nor a utp value. The caller's selection and arguments
            // are not used.
            case NOT_SYNC_PAYMENT_COLLECTION:
                String not_sync_payment_collection_sql = "SELECT pc.* FROM payment_collection pc " +
                        " WHERE pc.id IS NULL AND pc.utp IS NULL ";
                cursor = mDatabase.rawQuery(not_sync_payment_collection_sql, null);
                break;

            // Collections with their payment type name and creator name. The inner join drops rows
            // without a matching payment type. With both base_id and base_column empty there is no
            // WHERE; otherwise the clause is pc.<base_column>=<base_id>, e.g.
            // base_column=account_id with base_id=8 gives WHERE pc.account_id=8. ORDER BY -pc.id
            // puts rows without an id first, then higher ids.
            case PAYMENT_COLLECTION:
                String id_payment_collection = uri.getQueryParameter("base_id");
                String payment_column = uri.getQueryParameter("base_column");
                // The column list is fixed, and create_by is the user name joined through
                // created_by; projection is not used.
                String payment_collection_sql = "SELECT pc._id, pc.id, pc.amount, pc.date, pc.status, pc.description, pc.account_id, pc._account_id, pc.serial_no, pc.tnc, pt.name AS payment_type_name, u.name AS create_by FROM payment_collection pc " +
                        " INNER JOIN payment_type pt ON pt.id = pc.payment_type_id" +
                        " LEFT JOIN user u ON u.id = pc.created_by" +
                        (TextUtils.isEmpty(id_payment_collection) && TextUtils.isEmpty(payment_column) ? "" : (" WHERE pc." + payment_column + "=" + id_payment_collection)) +
                        " ORDER BY -pc.id";

                cursor = mDatabase.rawQuery(payment_collection_sql, null);
                break;

            // Active unit links for the products in product_id, with each unit's name and
            // decimal_point. product_id goes after IN and so must be a list such as (4,9).
            // multi_unit_enable=true returns all active units; any other value keeps only rows
            // with is_basic = 1. Rows are grouped by product, with the basic unit first.
            case PRODUCT_TO_UNIT:
                String product_id = uri.getQueryParameter("product_id");
                // The inner join to product_unit with pu.status = 0 also drops links whose unit is
                // inactive or missing.
                String product_to_unit_sql = "SELECT ptu.*, pu.name, pu.decimal_point FROM product_to_unit ptu" +
                        " JOIN product_unit pu ON ptu.unit_id = pu.id AND pu.status = 0" +
                        " WHERE ptu.status = 0" +
                        (Boolean.parseBoolean(uri.getQueryParameter("multi_unit_enable")) ? "" : " AND ptu.is_basic = 1") +
                        " AND ptu.product_id IN " + product_id +
                        " ORDER BY ptu.product_id, ptu.is_basic desc";

                cursor = mDatabase.rawQuery(product_to_unit_sql, null);
                break;
            // Same _id lookup shape, against product_to_unit.
            case PRODUCT_TO_UNIT_ID:
                int product_to_unit_id = (int) ContentUris.parseId(uri);
                SQLiteQueryBuilder product_to_unit_id_query = new SQLiteQueryBuilder();
                product_to_unit_id_query.setTables("product_to_unit");
                product_to_unit_id_query.appendWhere("_id=" + product_to_unit_id);
                cursor = product_to_unit_id_query.query(mDatabase, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

        }

        // null when no case matched.
        return cursor;
    }

    /**
     * Maps a collection URI to its table and runs db.update with the caller's values, selection
     * and arguments; a null selection updates every row. *_ID paths and computed paths throw
     * UnsupportedOperationException. insertOrUpdate calls this method for its conflict fallback,
     * so a URI that insert accepts needs a case here too, or its conflict path throws.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        // Only collection paths are listed. A row is chosen by the caller's selection, never by a
        // path segment.
        switch (uriMatcher.match(uri)) {
            case PRODUCT:
                tableName = "product";
                break;
            case PRODUCT_CATEGORY:
                tableName = "product_category";
                break;
            case PRODUCT_IMAGE:
                tableName = "product_image";
                break;
            case PRODUCT_UNIT:
                tableName = "product_unit";
                break;
            case PRODUCT_DESCRIPTION:
                tableName = "product_description";
                break;
            case ORDER_TAB:
                tableName = "ordertab";
                break;
            case ORDER_PRODUCT:
                tableName = "order_product";
                break;
            case ORDER_LOG:
                tableName = "order_log";
                break;
            case ORDER_DELIVERY:
                tableName = "order_delivery";
                break;
            case ORDER_DELIVERY_PRODUCT:
                tableName = "order_delivery_product";
                break;
            case TABLES:
                tableName = "tables";
                break;
            case ATTRIBUTE:
                tableName = "attribute";
                break;
            case ATTRIBUTE_OPTION:
                tableName = "attribute_option";
                break;
            case ATTRIBUTE_VALUE:
                tableName = "attribute_value";
                break;
            case NEWS:
                tableName = "news";
                break;

            case NEWS_ATTACHMENT:
                tableName = "news_attachment";
                break;

            case COMPANY:
                tableName = "company";
                break;

            case USER:
                tableName = "user";
                break;
            case MESSAGE:
                tableName = "message";
                break;
            case COMPANY_SETTINGS:
                tableName = "company_settings";
                break;
            case TRANSPORT:
                tableName = "transport";
                break;
            case ACTIVITY:
                tableName = "activity";
                break;
            case ACTIVITY_TYPE:
                tableName = "activity_type";
                break;
            case PAYMENT_TYPE:
                tableName = "payment_type";
                break;
            case PAYMENT_COLLECTION:
                tableName = "payment_collection";
                break;
            case PRODUCT_TO_UNIT:
                tableName = "product_to_unit";
                break;
            // NO_MATCH and every unlisted code, item paths included, end here.
            default:
                throw new UnsupportedOperationException("URI: " + uri
                        + " not supported.");
        }

        // Returns the number of rows changed. insertOrUpdate reads 0 as no existing row with that
        // key.
        int updateCount = db.update(tableName, values, selection, selectionArgs);
        return updateCount;
    }

    static {
        // Runs once, when the class loads. NO_MATCH is the code for the bare root, and match
        // returns it for any path not registered below. A * matches any text in a single segment,
        // so product/abc reaches PRODUCT_ID, and the case that handles it decides whether the
        // segment can be parsed.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Each registration uses the same authority string as the Uri constants above; a URI with
        // any other authority yields NO_MATCH.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "tables", TABLES);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "tables/*", TABLES_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "user", USER);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "user/*", USER_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "company", COMPANY);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "company/*", COMPANY_ID);

        // UriMatcher compares path segments only. Query parameters such as offset, isFiltered or
        // newest_first travel with the URI under the same code and are read inside query.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product", PRODUCT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product/*", PRODUCT_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_category",
                PRODUCT_CATEGORY);
        uriMatcher.addURI("in.koops.bbm.cust.provider",
                "product_category/*", PRODUCT_CATEGORY_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider",
                "product_description", PRODUCT_DESCRIPTION);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_description/*",
                PRODUCT_DESCRIPTION_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_image",
                PRODUCT_IMAGE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_image/*",
                PRODUCT_IMAGE_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_unit",
                PRODUCT_UNIT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_unit/*",
                PRODUCT_UNIT_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "ordertab", ORDER_TAB);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "ordertab/*",
                ORDER_TAB_ID);
        // The path is amount on its own, not a sub-path of ordertab, and none of the Uri constants
        // above spells it, so this URI has to be built from the authority plus amount.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "amount",
                ORDER_TAB_AMOUNT);
        // minIdOrder and minIdNews have no item form; both lead to the single-row MIN(id) queries.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "minIdOrder",
                MIN_ID_ORDER_TAB);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_product",
                ORDER_PRODUCT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_product/*",
                ORDER_PRODUCT_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_log", ORDER_LOG);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_log/*",
                ORDER_LOG_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_delivery",
                ORDER_DELIVERY);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_delivery/*",
                ORDER_DELIVERY_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_delivery_product",
                ORDER_DELIVERY_PRODUCT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "order_delivery_product/*",
                ORDER_DELIVERY_PRODUCT_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "attribute",
                ATTRIBUTE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "attribute/*",
                ATTRIBUTE_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "attribute_option",
                ATTRIBUTE_OPTION);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "attribute_option/*",
                ATTRIBUTE_OPTION_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "attribute_value",
                ATTRIBUTE_VALUE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "attribute_value/*",
                ATTRIBUTE_VALUE_ID);

        // filterAttribute and filterAttributeOption are read-only: insert returns null for them,
        // and update, delete and getType throw.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "filterAttribute",
                FILTER_ATTRIBUTE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "filterAttributeOption",
                FILTER_ATTRIBUTE_OPTION);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "news", NEWS);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "news/*", NEWS_ID);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "minIdNews", MIN_ID_NEWS);

        // Only the bare source path is registered; the table to search and the search words come
        // from the query string and the selection.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "source", SOURCE);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "news_attachment",
                NEWS_ATTACHMENT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "news_attachment/*",
                NEWS_ATTACHMENT_ID);
        // These paths read ordertab, order_product and attribute_value but are handled only by
        // query; update and delete through them throw.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "notSyncOrder",
                NOT_SYNC_ORDER);
        uriMatcher.addURI("in.koops.bbm.cust.provider",
                "notSyncOrderProduct", NOT_SYNC_ORDER_PRODUCT);
        uriMatcher.addURI("in.koops.bbm.cust.provider",
                "notSyncAttribute", NOT_SYNC_ATTRIBUTE_VALUES);

        // message/<segment> reaches MESSAGE_ID in query and getType; delete and update throw for
        // it, and insert returns null.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "message", MESSAGE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "message/*", MESSAGE_ID);

        // accountMessage and notificationMessages read the message table through fixed SQL. They
        // have no MIME type, so getType throws for them.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "accountMessage", ACCOUNT_MESSAGE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "notificationMessages", NOTIFICATION_MESSAGES);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "company_settings", COMPANY_SETTINGS);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "company_settings/*", COMPANY_SETTINGS_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "transport", TRANSPORT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "transport/*", TRANSPORT_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "activity", ACTIVITY);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "activity/*", ACTIVITY_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "activity_type", ACTIVITY_TYPE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "activity_type/*", ACTIVITY_TYPE_ID);

        // doneActivity and tableRecord take all their inputs from query parameters, so neither has
        // an item pattern.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "doneActivity", DONE_ACTIVITY);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "tableRecord", TableRecord);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "payment_type", PAYMENT_TYPE);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "payment_type/*", PAYMENT_TYPE_ID);

        uriMatcher.addURI("in.koops.bbm.cust.provider", "payment_collection", PAYMENT_COLLECTION);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "payment_collection/*", PAYMENT_COLLECTION_ID);

        // Only the collection form exists for this path, and only query handles it.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "notSyncPaymentCollection", NOT_SYNC_PAYMENT_COLLECTION);

        // product_to_unit is registered with both forms; its item form is read through the _id
        // lookup in query.
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_to_unit", PRODUCT_TO_UNIT);
        uriMatcher.addURI("in.koops.bbm.cust.provider", "product_to_unit/*", PRODUCT_TO_UNIT_ID);
    }
}
