/*
 * Creates and resets the app's SQLite database file through Android's SQLiteOpenHelper. On first
 * open, onCreate runs each model class's create statement and then seeds the tables table with one
 * row per listed table name, leaving last_id and utp null. reset works through the in-process
 * content provider: it deletes the database file and swaps in a fresh helper, so the next open
 * rebuilds the schema through onCreate. exists2 checks for the file without opening it, because
 * opening would create it. A version bump runs onUpgrade, which clears the SettingPrefs file.
 */
package com.ixdato.koops.database;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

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
import com.ixdato.koops.model.firstsync.Table;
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
import com.ixdato.koops.prefs.SettingPrefs;

import java.io.File;

public class KoopsDbHelper extends SQLiteOpenHelper {

    /**
     * Kept so onUpgrade can reach SharedPreferences through SettingPrefs.clear.
     */
    private Context context;

    /**
     * Package-private, so helpers are built only inside this package, for example by reset. The 2
     * is the schema version: a missing file goes through onCreate, while an older file runs
     * onUpgrade on its next open.
     */
    KoopsDbHelper(Context context) {
        super(context, "koopsbbmcust.db", null, 2);
        this.context = context;
    }

    public static boolean exists2(final Context context) {
        try {
            // getDatabasePath only builds the path, and exists checks the file without opening
            // SQLite, so this call never creates the database; any exception counts as no
            // database.
            final File databasePath = context.getDatabasePath("koopsbbmcust.db");
            return databasePath.exists();
        } catch (Exception ex) {
            return false;
        }
    }

    public static void reset(Context context) {
        // getLocalContentProvider returns the provider object only when it runs in this process,
        // and the cast relies on this authority belonging to KOOPSContentProvider.
        ContentProviderClient cpc = context.getContentResolver().acquireContentProviderClient("in.koops.bbm.cust.provider");
        assert cpc != null;
        KOOPSContentProvider koopsContentProvider = (KOOPSContentProvider) cpc.getLocalContentProvider();
        assert koopsContentProvider != null;
        // Nothing is deleted while the provider has no helper; otherwise the file goes and a new
        // helper takes the old one's place, so the provider's next open finds no file and runs
        // onCreate.
        if (koopsContentProvider.dbHelper != null) {
            koopsContentProvider.getContext().deleteDatabase("koopsbbmcust.db");
            koopsContentProvider.dbHelper = new KoopsDbHelper(koopsContentProvider.getContext());
        }
        // close exists from API 24; older releases free the client with release instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cpc.close();
        } else {
            cpc.release();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement here throws, no
        // partial schema is kept and the next open runs onCreate again.
        db.execSQL(Table.getCreateQuery());
        db.execSQL(Company.getCreateQuery());
        db.execSQL(User.getCreateQuery());
        db.execSQL(Product.getCreateQuery());
        db.execSQL(ProductCategory.getCreateQuery());
        db.execSQL(ProductUnit.getCreateQuery());
        db.execSQL(ProductImage.getCreateQuery());
        db.execSQL(ProductDescription.getCreateQuery());
        db.execSQL(Order.getCreateQuery());
        db.execSQL(OrderProduct.getCreateQuery());
        db.execSQL(OrderLog.getCreateQuery());
        db.execSQL(OrderDelivery.getCreateQuery());
        db.execSQL(OrderDeliveryProduct.getCreateQuery());
        db.execSQL(Attribute.getCreateQuery());
        db.execSQL(AttributeOption.getCreateQuery());
        db.execSQL(AttributeValue.getCreateQuery());
        db.execSQL(News.getCreateQuery());
        db.execSQL(NewsAttachment.getCreateQuery());
        db.execSQL(Message.getCreateQuery());
        db.execSQL(CompanySettings.getCreateQuery());
        db.execSQL(Transport.getCreateQuery());
        db.execSQL(ActivityType.getCreateQuery());
        db.execSQL(Activity.getCreateQuery());
        db.execSQL(PaymentCollection.getCreateQuery());
        db.execSQL(PaymentType.getCreateQuery());
        db.execSQL(ProductToUnit.getCreateQuery());

        // Table Inserts
        for (String tableName : new String[]{
                "ordertab",
                "order_product",
                "order_log",
                "order_delivery",
                "order_delivery_product",
                "product_category",
                "product_image",
                "product",
                "product_unit",
                "product_description",
                "attribute",
                "attribute_option",
                "attribute_value",
                "news",
                "news_attachment",
                "user",
                "company",
                "company_settings",
                "account",
                "profile",
                "message",
                "transport",
                "activity_type",
                "activity",
                "payment_collection",
                "payment_type",
                "product_to_unit"
        }) {
            // The name list is kept apart from the create calls above, so a new name must be added
            // here to get a row, with last_id and utp starting null.
            ContentValues tableValues = new ContentValues();
            tableValues.put("name", tableName);
            tableValues.putNull("last_id");
            tableValues.putNull("utp");
            // utp is the null-column hack, which applies only to empty values; name is always set,
            // so it has no effect here. insert returns -1 on failure instead of throwing.
            db.insert("tables", "utp", tableValues);
            Log.i("DbHelper", tableName + " INSERTED....");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the SettingPrefs file is cleared here, which returns its getters to their defaults;
        // for example, isFirstSyncPending reads true again.
        Log.w(KoopsDbHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        SettingPrefs.clear(context);
    }
}
