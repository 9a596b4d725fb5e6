package com.ixdato.koops.model.news;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a news item. name is the file name shown and saved locally, url the server
 * file name.
 */
public class NewsAttachment {

    public static final String TABLE_NEWS_ATTACHMENT = "news_attachment";

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("news_id")
    @Expose
    private Integer newsId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("utp")
    @Expose
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_NEWS_ATTACHMENT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, news_id INTEGER, " +
                "date TIMESTAMP, name TEXT, url TEXT, type TEXT, status INTEGER, utp TIMESTAMP)";
    }

    /**
     * Nine binds in order: id for the _id lookup, then id, news_id, date, name, url, type, status,
     * utp.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_NEWS_ATTACHMENT + "(_id,id,news_id,date,name,url,type,status,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_NEWS_ATTACHMENT + " WHERE id = ?),?,?,?,?,?,?,?,?)";
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("news_id", newsId);
        cv.put("date", date);
        cv.put("name", name);
        cv.put("url", url);
        cv.put("type", type);
        cv.put("status", status);
        cv.put("utp", utp);
        return cv;
    }
}
