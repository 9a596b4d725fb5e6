/*
 * Holds one product image record parsed from JSON by Gson and maps it onto the local SQLite table
 * product_image. getCreateQuery builds the table, getBulkInsertQuery gives an upsert statement for
 * bound parameters, and getContentValues gives the same columns as a map for the ContentValues
 * insert route. The column-name constants are shared by all three, so the names stay in step.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImage {

    public static final String TABLE_PRODUCT_IMAGE = "product_image";
    public static final String PRODUCT_IMAGE_PRODUCT_ID = "product_id";
    public static final String PRODUCT_IMAGE_URL = "url";
    public static final String PRODUCT_IMAGE_IS_DEFAULT = "is_default";

    /**
     * Server-side key, stored in its own UNIQUE id column apart from the local _id; upserts match
     * rows on this value.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("is_default")
    @Expose
    private Integer isDefault;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("utp")
    @Expose
    private String utp;

    /**
     * Upsert keyed on the server id. The first ? feeds the subquery, which finds the existing
     * local _id; the next six fill id, product_id, url, is_default, utp and status in that order.
     * For id 5 the caller binds 5 twice. If no row has id 5, the subquery yields NULL and SQLite
     * assigns a fresh _id; otherwise REPLACE rewrites the row under the old _id.
     */
    public static String getBulkInsertQuery(){
        String s = "INSERT OR REPLACE INTO "+TABLE_PRODUCT_IMAGE+"(_id,id,"+PRODUCT_IMAGE_PRODUCT_ID+","+PRODUCT_IMAGE_URL+","+PRODUCT_IMAGE_IS_DEFAULT+",utp,status)" +
                " VALUES ((SELECT _id FROM "+ TABLE_PRODUCT_IMAGE+" WHERE id = ?),?,?,?,?,?,?);";
        return s;
    }

    public static String getCreateQuery(){
        String s = "CREATE TABLE "+TABLE_PRODUCT_IMAGE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "+PRODUCT_IMAGE_PRODUCT_ID+" INTEGER," +
                " "+PRODUCT_IMAGE_URL+" TEXT, "+PRODUCT_IMAGE_IS_DEFAULT+" INTEGER, utp TIMESTAMP, status INTEGER )";
        return s;
    }
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(PRODUCT_IMAGE_PRODUCT_ID,productId);
        // A null url is stored as an empty string, unlike the other fields, which go in as SQL
        // NULL when unset.
        cv.put(PRODUCT_IMAGE_URL,url!=null?url:"");
        cv.put(PRODUCT_IMAGE_IS_DEFAULT,isDefault);
        cv.put("utp",utp);
        cv.put("status",status);
        return cv;
    }


    public Integer getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getUtp() {
        return utp;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

}
