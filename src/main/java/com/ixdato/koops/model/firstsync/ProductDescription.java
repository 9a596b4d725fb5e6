/*
 * Maps one product description between the sync JSON and the SQLite table "product_description",
 * following the same create, upsert and ContentValues scheme as the product and category classes.
 * Unlike those tables, this schema has no itp column.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDescription {

    public static final String TABLE_PRODUCT_DESCRIPTION = "product_description";
    public static final String PRODUCT_DESC_PRODUCT_ID = "product_id";
    public static final String PRODUCT_DESC_TITLE = "title";
    public static final String PRODUCT_DESC_DESCRIPTION = "description";

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "product_id")
    private Integer productId;

    @Expose
    @SerializedName(value = "title")
    private String title;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "utp")
    private String utp;

    @Expose
    @SerializedName(value = "status")
    private Integer status;

    /**
     * The first placeholder is the server id used to reuse an existing _id; a NULL result lets
     * SQLite assign a new one. The remaining six bind id, product_id, title, description, status
     * and utp in that order, with status before utp.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT_DESCRIPTION + "(_id,id,product_id,title,description,status,utp) VALUES ((SELECT _id FROM " + TABLE_PRODUCT_DESCRIPTION + " WHERE id = ?),?,?,?,?,?,?);";
    }

    /**
     * Fails if the table already exists, because there is no IF NOT EXISTS.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT_DESCRIPTION + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, " + PRODUCT_DESC_PRODUCT_ID + " INTEGER, " + PRODUCT_DESC_TITLE + " TEXT, " + PRODUCT_DESC_DESCRIPTION + " TEXT, status INTEGER, utp TIMESTAMP )";
    }

    /**
     * A null title or description is stored as empty text rather than NULL; for example, a
     * description missing from the JSON is stored as "". A null productId or status passes through
     * unchanged.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(PRODUCT_DESC_PRODUCT_ID, productId);
        values.put(PRODUCT_DESC_TITLE, title != null ? title : "");
        values.put(PRODUCT_DESC_DESCRIPTION, description != null ? description : "");
        values.put("utp", utp);
        values.put("status", status);
        return values;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUtp() {
        return utp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
