/*
 * Holds one unit of measure parsed by Gson, a name plus a decimal_point count, and maps it onto
 * the product_unit SQLite table. getCreateQuery builds the table, getBulkInsertQuery upserts by
 * server id, and getContentValues gives the same five columns as a map, all using the shared
 * column constants.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductUnit {

    public static final String TABLE_PRODUCT_UNIT = "product_unit";
    public static final String PRODUCT_UNIT_NAME = "name";
    public static final String PRODUCT_UNIT_DECIMAL_POINT = "decimal_point";

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("decimal_point")
    @Expose
    private Integer decimalPoint;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("utp")
    @Expose
    private String utp;

    /**
     * Six parameters: the server id for the subquery, then id, name, decimal_point, utp and
     * status. The subquery keeps the existing local _id for a known id. For an unseen id it yields
     * NULL, so SQLite allocates a new _id.
     */
    public static String getBulkInsertQuery(){
        String s = "INSERT OR REPLACE INTO "+TABLE_PRODUCT_UNIT+"(_id,id,"+PRODUCT_UNIT_NAME+","+PRODUCT_UNIT_DECIMAL_POINT+",utp,status)"+
                " VALUES ((SELECT _id FROM "+ TABLE_PRODUCT_UNIT+" WHERE id = ?),?,?,?,?,?);";
        return s;
    }

    public static String getCreateQuery(){
        String s = "CREATE TABLE "+TABLE_PRODUCT_UNIT+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "+PRODUCT_UNIT_NAME+" TEXT," +
                " "+PRODUCT_UNIT_DECIMAL_POINT+" INTEGER, utp TIMESTAMP, status INTEGER )";
        return s;
    }
    /**
     * Values pass through unchanged, so an unset name or decimal point becomes SQL NULL rather
     * than a default.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(PRODUCT_UNIT_NAME,name);
        cv.put(PRODUCT_UNIT_DECIMAL_POINT,decimalPoint);
        cv.put("utp",utp);
        cv.put("status",status);
        return cv;
    }


    public Integer getDecimalPoint() {
        return decimalPoint;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }


    public void setDecimalPoint(Integer decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
