/*
 * Describes the local "activity_type" SQLite table and carries one row of it as a Gson model.
 * getCreateQuery and getBulkInsertQuery give the schema and an upsert keyed on the server id, and
 * getContentValues supplies the column values for one row.
 */
package com.ixdato.koops.model.activity;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityType {

    // Activity Type Table
    public static final String TABLE_ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_TYPE = "type";
    public static final String ACTIVITY_TYPE_ACTIVITY_TEMPLATE = "activity_template";
    public static final String ACTIVITY_TYPE_IS_DEFAULT = "is_default";

    /**
     * _id is the local autoincrement key; id is the UNIQUE server id, and is_default and status
     * default to 0.
     */
    public static String getCreateQuery(){
        return "CREATE TABLE " + TABLE_ACTIVITY_TYPE + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "name TEXT, " +
                ACTIVITY_TYPE + " TEXT, " +
                ACTIVITY_TYPE_ACTIVITY_TEMPLATE + " TEXT, " +
                ACTIVITY_TYPE_IS_DEFAULT + " INTEGER DEFAULT 0, " +
                "status INTEGER DEFAULT 0, " +
                "utp TIMESTAMP" +
                ")";
    }

    /**
     * The subquery reuses the local _id of the row with the same server id, so a replaced row
     * keeps its key and a new one gets a fresh _id. The first bound value is that lookup id, then
     * values for id through utp in listed order.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO " +TABLE_ACTIVITY_TYPE+"(" +
                    "_id," +
                    "id, " +
                    "name, " +
                    ACTIVITY_TYPE + ", " +
                    ACTIVITY_TYPE_ACTIVITY_TEMPLATE + ", " +
                    ACTIVITY_TYPE_IS_DEFAULT + ", " +
                    "status, " +
                    "utp" +
                ") VALUES " +
                    "((SELECT _id FROM " + TABLE_ACTIVITY_TYPE + " WHERE id = ?),?,?,?,?,?,?,?)";
    }

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("activity_template")
    private String activityTemplate;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Stored as an INTEGER column, so a flag arrives as a number rather than a boolean.
     */
    @Expose
    @SerializedName("is_default")
    private Integer isDefault;

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * Every column except _id is filled, so the database assigns the local key; null fields are
     * written as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("name", name);
        values.put(ACTIVITY_TYPE, type);
        values.put(ACTIVITY_TYPE_ACTIVITY_TEMPLATE, activityTemplate);
        values.put(ACTIVITY_TYPE_IS_DEFAULT, isDefault);
        values.put("status", status);
        values.put("utp", utp);

        return values;
    }

    public String getActivityTemplate() {
        return activityTemplate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUtp() {
        return utp;
    }

    public void setActivityTemplate(String activityTemplate) {
        this.activityTemplate = activityTemplate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
