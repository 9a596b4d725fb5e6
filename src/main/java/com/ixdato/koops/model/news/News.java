package com.ixdato.koops.model.news;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news row. to_date NULL means the news never expires.
 */
public class News {

    public static final String TABLE_NEWS = "news";

    /**
     * Columns of the news table in table order; NewsFragment.copyCursorRows adds values in this
     * same order.
     */
    public static final String[] NEWS_COLUMN = {"_id", "id", "title", "text", "to_date", "created_by", "status", "itp", "utp"};

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("to_date")
    @Expose
    private String toDate;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("itp")
    @Expose
    private String itp;
    @SerializedName("utp")
    @Expose
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_NEWS + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, title TEXT, text TEXT, " +
                "to_date TIMESTAMP, created_by TEXT, status INTEGER, itp TIMESTAMP, utp TIMESTAMP)";
    }

    /**
     * Nine binds in order: id for the _id lookup, then id, title, text, to_date, created_by, status,
     * itp, utp.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_NEWS + "(_id,id,title,text,to_date,created_by,status,itp,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_NEWS + " WHERE id = ?),?,?,?,?,?,?,?,?)";
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("title", title);
        cv.put("text", text);
        cv.put("to_date", toDate);
        cv.put("created_by", createdBy);
        cv.put("status", status);
        cv.put("itp", itp);
        cv.put("utp", utp);
        return cv;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }
}
