/*
 * Maps one product category between the sync JSON and the SQLite table "product_category",
 * following the same scheme as the product rows. Gson fills the fields, and getCreateQuery builds
 * the schema. getBulkInsertQuery builds an upsert keyed on the server id, and getContentValues
 * gives the same columns as name-value pairs.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductCategory {

    public static final String TABLE_PRODUCT_CATEGORY = "product_category";
    public static final String PRODUCT_CAT_SALEABLE = "is_saleable";
    public static final String PRODUCT_CAT_PURCHASABLE = "is_purchasable";
    public static final String PRODUCT_CAT_NAME = "name";
    public static final String PRODUCT_CAT_PRIORITY = "priority";
    /**
     * Private, unlike the other column-name constants, so only this class can refer to the "id"
     * column through it.
     */
    private static final String PRODUCT_CAT_ID = "id";

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "itp")
    private String itp;

    @Expose
    @SerializedName(value = "utp")
    private String utp;

    @Expose
    @SerializedName(value = "status")
    private Integer status;

    @Expose
    @SerializedName(value = "priority")
    private Integer priority;

    @Expose
    @SerializedName(value = "is_purchasable")
    private Integer isPurchasable;

    @Expose
    @SerializedName(value = "is_saleable")
    private Integer isSaleable;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsPurchasable(Integer isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public void setIsSaleable(Integer isSaleable) {
        this.isSaleable = isSaleable;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * Fails if the table already exists, because there is no IF NOT EXISTS. The UNIQUE id keeps
     * one row per server id.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT_CATEGORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + PRODUCT_CAT_ID + " INTEGER UNIQUE, " + PRODUCT_CAT_NAME + " TEXT, " + PRODUCT_CAT_SALEABLE + " INTEGER, " + PRODUCT_CAT_PURCHASABLE + " INTEGER, itp TIMESTAMP, utp TIMESTAMP, status INTEGER, " + PRODUCT_CAT_PRIORITY + " INTEGER )";    }

    /**
     * The first placeholder is the server id, used to find the existing _id so that a replaced row
     * keeps its key; if none is found, the NULL lets SQLite assign a new one. The other eight
     * placeholders bind, in order, id, name, is_saleable, is_purchasable, itp, utp, status and
     * priority.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT_CATEGORY + "(_id," + PRODUCT_CAT_ID + "," + PRODUCT_CAT_NAME + "," + PRODUCT_CAT_SALEABLE + "," + PRODUCT_CAT_PURCHASABLE + ",itp,utp,status," + PRODUCT_CAT_PRIORITY + ") VALUES ((SELECT _id FROM " + TABLE_PRODUCT_CATEGORY + " WHERE " + PRODUCT_CAT_ID + " = ?),?,?,?,?,?,?,?,?);";
    }


    /**
     * Unlike Product, nothing is defaulted here, so null fields are passed through as they are.
     * The entry order differs from the bulk-insert column order, which does no harm because
     * ContentValues is keyed by column name.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_CAT_ID, id);
        values.put(PRODUCT_CAT_NAME, name);
        values.put(PRODUCT_CAT_PRIORITY, priority);
        values.put(PRODUCT_CAT_SALEABLE, isSaleable);
        values.put(PRODUCT_CAT_PURCHASABLE, isPurchasable);
        values.put("itp", itp);
        values.put("utp", utp);
        values.put("status", status);
        return values;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsPurchasable() {
        return isPurchasable;
    }

    public Integer getIsSaleable() {
        return isSaleable;
    }

    public String getItp() {
        return itp;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }
}
