/*
 * Maps one attribute value between JSON and the attribute_value table, and supplies the SQL to
 * create and fill it. Gson reads more fields than are stored: getContentValues and the bulk upsert
 * write only id, reference_id, attribute_id, attribute_option_id, foreign_id, value, status and
 * utp, while name, section, attributeOption, foreignValue and mitp stay only in the object. The
 * table also has m_reference_id, _url and mitp columns that neither writer fills, so those get
 * NULL or their default.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeValue {

    public static final String TABLE_ATTRIBUTE_VALUE="attribute_value";
    public static final String ATTRIBUTE_VALUE_REFERENCE_ID="reference_id";
    /**
     * Declared in the schema but never set by getContentValues or the bulk query, so rows written
     * through them hold NULL here.
     */
    public static final String ATTRIBUTE_VALUE_M_REFERENCE_ID="m_reference_id";
    public static final String ATTRIBUTE_VALUE_ATTRIBUTE_ID="attribute_id";
    public static final String ATTRIBUTE_VALUE_ATTRIBUTE_OPTION_ID="attribute_option_id";
    public static final String ATTRIBUTE_VALUE_FOREIGN_ID="foreign_id";
    public static final String ATTRIBUTE_VALUE_VALUE="value";
    public static final String ATTRIBUTE_VALUE_MOBILE_URL="_url";


    /**
     * Server key; the upsert binds it twice, once for the _id lookup and once as the id column.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Bound to the JSON key "_id", the same name as the local primary key column, while id holds
     * the server key.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    @Expose
    @SerializedName("reference_id")
    private Integer referenceId;

    @Expose
    @SerializedName("attribute_id")
    private Integer attributeId;

    @Expose
    @SerializedName("attribute_option_id")
    private Integer attributeOptionId;

    @Expose
    @SerializedName("foreign_id")
    private Integer foreignId;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    @Expose
    @SerializedName("mitp")
    private String mitp;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("attribute_option")
    private String attributeOption;

    @SerializedName("attribute_type")
    private String attributeType;

    @Expose
    @SerializedName("foreign_value")
    private String foreignValue;

    @Expose
    @SerializedName("section")
    private String section;

    private String source;
    private String mobileUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public Integer getAttributeOptionId() {
        return attributeOptionId;
    }

    public void setAttributeOptionId(Integer attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public Integer getForeignId() {
        return foreignId;
    }

    public void setForeignId(Integer foreignId) {
        this.foreignId = foreignId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getAttributeOption() {
        return attributeOption;
    }

    public void setAttributeOption(String attributeOption) {
        this.attributeOption = attributeOption;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public String getForeignValue() {
        return foreignValue;
    }

    public void setForeignValue(String foreignValue) {
        this.foreignValue = foreignValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public static String getBulkInsertQuery(){
        // Nine placeholders: the first binds the server id for the subquery that reuses the
        // existing row's _id, then id again and the other seven listed columns in order. REPLACE
        // deletes the old row before inserting, so columns missing from this list, such as
        // m_reference_id and _url, become NULL and mitp is reset to its default.
        return "INSERT OR REPLACE INTO "+AttributeValue.TABLE_ATTRIBUTE_VALUE+"(" +
                "_id," +
                "id," +
                "reference_id," +
                "attribute_id," +
                "attribute_option_id," +
                "foreign_id," +
                "value," +
                "status," +
                "utp" +
                ") VALUES " +
                "((SELECT _id FROM "+AttributeValue.TABLE_ATTRIBUTE_VALUE+" WHERE id = ?),?,?,?,?,?,?,?,?);";

    }

    public ContentValues getContentValues(){
        // _id, m_reference_id, _url and mitp are not put, so an insert from these values lets
        // SQLite assign _id and fills mitp from its default.
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(AttributeValue.ATTRIBUTE_VALUE_REFERENCE_ID,referenceId);
        cv.put(AttributeValue.ATTRIBUTE_VALUE_ATTRIBUTE_ID,attributeId);
        cv.put(AttributeValue.ATTRIBUTE_VALUE_ATTRIBUTE_OPTION_ID,attributeOptionId);
        cv.put(AttributeValue.ATTRIBUTE_VALUE_FOREIGN_ID,foreignId);
        cv.put(AttributeValue.ATTRIBUTE_VALUE_VALUE,value);
        cv.put("status",status);
        cv.put("utp",utp);
        return cv;
    }

    public static String getCreateQuery(){
        // mitp defaults to the device's local date and time, as text from
        // datetime('now','localtime'), whenever an insert does not name it; utp has no default.
        return "CREATE TABLE "+TABLE_ATTRIBUTE_VALUE+"("
                +"_id"+
                " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id"+
                " INTEGER UNIQUE, "+
                ATTRIBUTE_VALUE_REFERENCE_ID+
                " INTEGER, "+
                ATTRIBUTE_VALUE_M_REFERENCE_ID+
                " INTEGER, "+
                ATTRIBUTE_VALUE_ATTRIBUTE_ID+
                " INTEGER, "+
                ATTRIBUTE_VALUE_ATTRIBUTE_OPTION_ID+
                " INTEGER, "+
                ATTRIBUTE_VALUE_FOREIGN_ID +
                " INTEGER, "+
                ATTRIBUTE_VALUE_VALUE +
                " TEXT, "+
                ATTRIBUTE_VALUE_MOBILE_URL +
                " TEXT, "+
                "status"+
                " INTEGER, "+
                "utp" +
                " TIMESTAMP, "+
                "mitp"+
                " TIMESTAMP DEFAULT (datetime('now','localtime')) )";
    }

}
