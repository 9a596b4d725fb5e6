package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user row (company staff), joined for message senders, payment creators and activity
 * assignees. Not the login answer's model.user.User.
 */
public class User {

    public static final String TABLE_USER = "user";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_USER + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, name TEXT, email TEXT, image TEXT, " +
                "status INTEGER, utp TIMESTAMP)";
    }

    /**
     * Seven binds in order: id for the _id lookup, then id, name, email, image, status, utp.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_USER + "(_id,id,name,email,image,status,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_USER + " WHERE id = ?),?,?,?,?,?,?)";
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("email", email);
        cv.put("image", image);
        cv.put("status", status);
        cv.put("utp", utp);
        return cv;
    }
}
