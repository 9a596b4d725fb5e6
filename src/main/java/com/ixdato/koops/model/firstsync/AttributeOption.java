/*
 * Maps one attribute option between JSON and the attribute_option table, in the same way as
 * Attribute: Gson fills the fields, getContentValues gives a row keyed by column name,
 * getBulkInsertQuery gives an upsert keyed on the server id, and getCreateQuery gives the schema.
 * attribute_id holds a reference to an attribute, but the schema declares no foreign key, so
 * SQLite does not check it.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeOption {
    public static final String TABLE_ATTRIBUTE_OPTION = "attribute_option";
    public static final String ATTRIBUTE_OPTION_ATTRIBUTE_ID= "attribute_id";
    public static final String ATTRIBUTE_OPTION_NAME= "name";


    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("attribute_id")
    private Integer attributeId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public static String getBulkInsertQuery(){
        // Six placeholders: the first binds the server id for the _id lookup that keeps an
        // existing row's local key, then id again, attribute_id, name, status and utp.
        return "INSERT OR REPLACE INTO "+AttributeOption.TABLE_ATTRIBUTE_OPTION+"(" +
                "_id," +
                "id," +
                "attribute_id," +
                "name," +
                "status," +
                "utp" +
                ") VALUES " +
                "((SELECT _id FROM "+AttributeOption.TABLE_ATTRIBUTE_OPTION+" WHERE id = ?),?,?,?,?,?);";

    }

    public ContentValues getContentValues(){
        // Omits _id, so a plain insert from these values lets SQLite assign the local key.
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(AttributeOption.ATTRIBUTE_OPTION_ATTRIBUTE_ID,attributeId);
        cv.put(AttributeOption.ATTRIBUTE_OPTION_NAME,name);
        cv.put("status",status);
        cv.put("utp",utp);
        return cv;
    }

    public static String getCreateQuery(){
        // The UNIQUE id column is what makes INSERT OR REPLACE in the bulk query replace, rather
        // than duplicate, a row with the same server id.
        return "CREATE TABLE "+TABLE_ATTRIBUTE_OPTION+"("
                +"_id"+
                " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id"+
                " INTEGER UNIQUE, "+
                ATTRIBUTE_OPTION_ATTRIBUTE_ID +
                " INTEGER, "+
                ATTRIBUTE_OPTION_NAME+
                " TEXT, "+
                "status"+
                " INTEGER, "+
                "utp" +
                " TIMESTAMP )";
    }

}
