/*
 * Maps one payment type between the server's JSON and the local payment_type table. Gson fills the
 * fields, getCreateQuery defines the table, and getContentValues or the bulk insert statement
 * writes a row keyed by the server id.
 */
package com.ixdato.koops.model.payment;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment type row; the provider lists the rows with status 0.
 */
public class PaymentType {

    public static final String TABLE_PAYMENT_TYPE = "payment_type";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PAYMENT_TYPE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, name TEXT, status INTEGER, utp TIMESTAMP)";
    }

    /**
     * Five binds in order: id for the _id lookup, then id, name, status, utp.
     */
    public static String getBulkInsertQuery() {
        // The subquery finds the local _id of a row with the same server id, so INSERT OR REPLACE
        // overwrites that row under its old _id. A new id gets NULL there, and SQLite then assigns
        // a fresh _id.
        return "INSERT OR REPLACE INTO " + TABLE_PAYMENT_TYPE + "(_id,id,name,status,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_PAYMENT_TYPE + " WHERE id = ?),?,?,?,?)";
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("status", status);
        cv.put("utp", utp);
        return cv;
    }
}
