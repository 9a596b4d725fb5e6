/*
 * Holds one order log entry as read from or written to JSON through Gson, and describes the local
 * SQLite table order_log that stores it. The static strings serve as both JSON keys and column
 * names, so getCreateQuery, getBulkInsertQuery and getContentValues all draw on the same names,
 * and renaming a constant changes the JSON key and the column together. The table from
 * getCreateQuery must exist before either write form is used. orderDate and CreatedByName appear
 * only in JSON: they have no column and are never put into ContentValues.
 */
package com.ixdato.koops.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderLog {
    public static final String TABLE_ORDER_LOG = "order_log";

    public static final String OL_ORDER_ID = "order_id";
    public static final String OL_DATE = "date";
    public static final String OL_LOG_TYPE = "log_type";
    public static final String OL_LOG = "log";
    public static final String OL_COMMENT = "comment";
    public static final String OL_COMMENT_BY = "comment_by";
    public static final String OL_CREATED_BY = "created_by";
    public static final String OL_DEVICE_ID = "device_id";
    public static final String OL_ITP = "itp";
    public static final String OL_UTP = "utp";
    public static final String OL_MITP = "mitp";

    /**
     * Projection for queries on order_log: the local _id, the JSON id, then every column constant
     * in table order, 13 names in all.
     */
    public static String[] ORDER_LOG_COLUMNS = {"_id", "id", OL_ORDER_ID, OL_DATE, OL_LOG_TYPE,
            OL_LOG, OL_COMMENT, OL_COMMENT_BY, OL_CREATED_BY, OL_DEVICE_ID, OL_ITP, OL_UTP, OL_MITP};

    /**
     * Bound to the UNIQUE id column, which is separate from the local autoincrement _id; no field
     * here holds _id.
     */
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = OL_ORDER_ID)
    @Expose
    private Integer orderId;
    /**
     * Read from the JSON key order_date only; no column or ContentValues entry carries it, so it
     * is not kept once the entry is saved to the table.
     */
    @SerializedName(value = "order_date")
    @Expose
    private String orderDate;
    @SerializedName(value = OL_DATE)
    @Expose
    private String date;
    @SerializedName(value = OL_LOG_TYPE)
    @Expose
    private String logType;
    @SerializedName(value = OL_LOG)
    @Expose
    private String log;
    @SerializedName(value = OL_COMMENT)
    @Expose
    private String comment;
    @SerializedName(value = OL_COMMENT_BY)
    @Expose
    private String commentBy;
    /**
     * Kept as a String although its column is declared INTEGER; SQLite's column affinity stores
     * numeric-looking text as an integer.
     */
    @SerializedName(value = OL_CREATED_BY)
    @Expose
    private String createdBy;
    /**
     * Like orderDate, this comes only from JSON and has no column.
     */
    @SerializedName(value = "created_by_name")
    @Expose
    private String CreatedByName;
    @SerializedName(value = OL_DEVICE_ID)
    @Expose
    private String deviceId;
    @SerializedName(value = OL_ITP)
    @Expose
    private String itp;
    @SerializedName(value = OL_UTP)
    @Expose
    private String utp;
    @SerializedName(value = OL_MITP)
    @Expose
    private String mitp;

    public static String getCreateQuery() {

        // The mitp default of the current local time applies only when an insert leaves that
        // column out; both write forms in this class name it, so a null mitp is stored as NULL
        // rather than as the timestamp.
        return "CREATE TABLE " + TABLE_ORDER_LOG + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + "id" + " INTEGER UNIQUE, "
                + OL_ORDER_ID + " INTEGER, "
                + OL_DATE + " TIMESTAMP, "
                + OL_LOG_TYPE + " TEXT, "
                + OL_LOG + " TEXT, "
                + OL_COMMENT + " TEXT, "
                + OL_COMMENT_BY + " TEXT, "
                + OL_CREATED_BY + " INTEGER, "
                + OL_DEVICE_ID + " TEXT, "
                + OL_ITP + " TIMESTAMP, "
                + OL_UTP + " TIMESTAMP, "
                + OL_MITP + " TIMESTAMP DEFAULT (datetime('now','localtime')) "
                + ")";
    }

    public static String getBulkInsertQuery() {

        // Plain INSERT with twelve placeholders bound in column order, starting at id; _id is left
        // out so SQLite assigns it. Because id is UNIQUE, inserting an entry whose id is already
        // stored raises a constraint error instead of replacing the row.
        return "INSERT INTO " + TABLE_ORDER_LOG + "("
                + "id" + ","
                + OL_ORDER_ID + ","
                + OL_DATE + ","
                + OL_LOG_TYPE + ","
                + OL_LOG + ","
                + OL_COMMENT + ","
                + OL_COMMENT_BY + ","
                + OL_CREATED_BY + ","
                + OL_DEVICE_ID + ","
                + OL_ITP + ","
                + OL_UTP + ","
                + OL_MITP + ")"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";

    }

    public String getComment() {
        return comment;
    }

    public String getCommentBy() {
        return commentBy;
    }

    public ContentValues getContentValues() {

        // Fills the same twelve columns as getBulkInsertQuery, keyed by column name, for
        // ContentValues-based insert and update calls; null fields are put as explicit nulls, so
        // on an update they overwrite whatever was stored.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(OL_ORDER_ID, orderId);
        values.put(OL_DATE, date);
        values.put(OL_LOG_TYPE, logType);
        values.put(OL_LOG, log);
        values.put(OL_COMMENT, comment);
        values.put(OL_COMMENT_BY, commentBy);
        values.put(OL_CREATED_BY, createdBy);
        values.put(OL_DEVICE_ID, deviceId);
        values.put(OL_ITP, itp);
        values.put(OL_UTP, utp);
        values.put(OL_MITP, mitp);
        return values;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getId() {
        return id;
    }

    public String getItp() {
        return itp;
    }

    public String getLog() {
        return log;
    }

    public String getLogType() {
        return logType;
    }

    public String getMitp() {
        return mitp;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getUtp() {
        return utp;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentBy(String commentBy) {
        this.commentBy = commentBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedByName(String createdByName) {
        this.CreatedByName = createdByName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
