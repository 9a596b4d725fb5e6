/*
 * Maps one JSON company record from Gson into SQLite: the exposed fields are read by name, and the
 * static methods give the table schema and a bulk upsert. The row keeps a local _id next to the
 * server's unique id. The bulk statement is bound by position, while getContentValues builds a
 * keyed map for single-row writes.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One company row (the seller's contact details, shown by ContactUsActivity). Not the login
 * answer's model.user.Company.
 */
public class Company {

    public static final String TABLE_COMPANY = "company";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("pincode")
    private String pincode;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("logo_url")
    private String logoUrl;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_COMPANY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, name TEXT, address TEXT, pincode TEXT, " +
                "phone TEXT, email TEXT, website TEXT, city TEXT, state TEXT, country TEXT, logo_url TEXT, utp TIMESTAMP)";
    }

    /**
     * Thirteen binds in order: id for the _id lookup, then id, name, address, pincode, phone,
     * email, website, city, state, country, logo_url, utp.
     */
    public static String getBulkInsertQuery() {
        // The first bind goes to the sub-select, so the same server id is bound twice. If id 7
        // already has _id 3, the REPLACE rewrites the row under _id 3; if no such row exists, the
        // sub-select gives NULL and AUTOINCREMENT picks a new _id.
        return "INSERT OR REPLACE INTO " + TABLE_COMPANY + "(_id,id,name,address,pincode,phone,email,website,city,state,country,logo_url,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_COMPANY + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * _id is left out, so an insert with these values gets a fresh local key. Any null field is
     * stored as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("address", address);
        cv.put("pincode", pincode);
        cv.put("phone", phone);
        cv.put("email", email);
        cv.put("website", website);
        cv.put("city", city);
        cv.put("state", state);
        cv.put("country", country);
        cv.put("logo_url", logoUrl);
        cv.put("utp", utp);
        return cv;
    }
}
