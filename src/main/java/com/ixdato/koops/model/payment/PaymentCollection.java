/*
 * One payment-collection record, serving both as a Gson model for server JSON and as the row
 * source for the local SQLite table "payment_collection". getCreateQuery builds that table.
 * getBulkInsertQuery gives a parameterised upsert keyed on the server id, and getContentValues
 * gives the same column values as a ContentValues map. The record carries two ids, each with a
 * local and a server form: mId/_id is the local row key and id is the server key, and
 * accountmId/_account_id pairs with accountId/account_id in the same way. The attribute and
 * activity lists travel only in JSON and are not stored by this class.
 */
package com.ixdato.koops.model.payment;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;

import java.util.ArrayList;

public class PaymentCollection {

    public static final String TABLE_PAYMENT_COLLECTION = "payment_collection";
    /**
     * Column for the local account row key, as opposed to PC_ACCOUNT_ID, which holds the server's
     * account id.
     */
    public static final String PC_M_ACCOUNT_ID = "_account_id";
    public static final String PC_ACCOUNT_ID = "account_id";
    public static final String PC_SERIAL_NO = "serial_no";
    public static final String PC_PAYMENT_TYPE_ID = "payment_type_id";
    public static final String PC_PAYMENT_TYPE_NAME = "payment_type_name";
    public static final String PC_AMOUNT = "amount";
    public static final String PC_DATE = "date";
    public static final String PC_CREATED_BY = "created_by";
    public static final String PC_TNC = "tnc";
    public static final String PC_DESCRIPTION = "description";
    /**
     * A separate key from PC_CREATED_BY: "create_by" is mapped to the String field createBy, while
     * "created_by" is an Integer and is the only one of the two written to the table.
     */
    public static final String PC_CREATE_BY = "create_by";


    /**
     * Local autoincrement row key from the "_id" column; it comes back from the database and is
     * never set by getContentValues or bound by the bulk insert.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;

    /**
     * Server-assigned id. The table declares it UNIQUE, and the bulk insert relies on that to
     * replace an existing row.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("_account_id")
    private Integer accountmId;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    /**
     * Sent in JSON only; the table has no account_name column, so this value is lost on a round
     * trip through the database.
     */
    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("serial_no")
    private String serialNo;

    @Expose
    @SerializedName("payment_type_id")
    private Integer paymentTypeId;

    /**
     * Like accountName, not a table column, so it must be filled again from JSON or by a join
     * after reading from the database.
     */
    @Expose
    @SerializedName("payment_type_name")
    private String paymentTypeName;

    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("created_by")
    private Integer createdBy;

    @Expose
    @SerializedName("tnc")
    private String tnc;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("description")
    private String description;


    @Expose
    @SerializedName("create_by")
    private String createBy;

    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute;

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    /**
     * Timestamp column the database fills with local time when a row is inserted; neither
     * getContentValues nor the bulk insert supplies it.
     */
    @Expose
    @SerializedName("mitp")
    private String mitp;

    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity;

    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> unDoneActivity;

    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * Gson uses this no-argument constructor, so list keys that are missing from the JSON leave
     * these empty lists in place rather than null.
     */
    public PaymentCollection() {
        attribute = new ArrayList<>();
        attributeValue = new ArrayList<>();
        doneActivity = new ArrayList<>();
        unDoneActivity = new ArrayList<>();

    }

    /**
     * INSERT OR REPLACE whose first value is a subquery on the server id. When a row with that id
     * exists, its _id is reused, so the replacement keeps its local key. When none exists, the
     * subquery yields NULL and AUTOINCREMENT assigns a new _id. The remaining placeholders follow
     * the column list from id to utp, so the caller binds the server id twice: once for the lookup
     * and once for the id column. Because REPLACE deletes and reinserts, mitp is reset to the
     * current local time on every replace.
     */
    public static String getBulkInsertQuery() {
        String query = "INSERT OR REPLACE INTO " + TABLE_PAYMENT_COLLECTION + " ( _id,id,account_id,_account_id," +
                "serial_no,payment_type_id,amount,date,created_by,tnc,status,description,utp )" +
                " VALUES ((SELECT _id FROM " + TABLE_PAYMENT_COLLECTION + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?) ";

        return query;
    }

    /**
     * The UNIQUE constraint on id is what makes the bulk insert's REPLACE fire for the same server
     * record. date and utp are declared TIMESTAMP but are bound from Strings, and mitp defaults to
     * datetime('now','localtime') when a row is inserted.
     */
    public static String getCreateQuery() {
        String createQuery = "CREATE TABLE " + TABLE_PAYMENT_COLLECTION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " id INTEGER UNIQUE," +
                " account_id INTEGER," +
                " _account_id INTEGER," +
                " serial_no TEXT," +
                " payment_type_id INTEGER," +
                " amount REAL," +
                " date TIMESTAMP," +
                " description TEXT," +
                " created_by INTEGER," +
                " tnc TEXT," +
                " status INTEGER," +
                " utp TIMESTAMP," +
                "mitp TIMESTAMP DEFAULT (datetime('now','localtime'))" + ")";

        return createQuery;
    }


    /**
     * @return The accountId
     */
    public Integer getAccountId() {
        return accountId;
    }

    /**
     * @param accountId The account_id
     */
    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getAccountmId() {
        return accountmId;
    }

    public void setAccountmId(Integer accountmId) {
        this.accountmId = accountmId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * @return The attribute
     */
    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    /**
     * @param attribute The attribute
     */
    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    /**
     * Reads the same createBy field as getCreateBy; both accessor pairs exist side by side and
     * stay in step.
     */
    public String getcreateBy() {
        return createBy;
    }

    public void setcreateBy(String createBy) {
        this.createBy = createBy;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public ArrayList<Activity> getUnDoneActivity() {
        return unDoneActivity;
    }

    public void setUnDoneActivity(ArrayList<Activity> unDoneActivity) {
        this.unDoneActivity = unDoneActivity;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getmId() {
        return mId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public String getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Builds the column map for a plain insert or update. It covers the same columns as the bulk
     * insert except _id and _account_id, so the database assigns _id and _account_id is left
     * alone. A getter that returns null becomes a NULL entry in the map rather than being left
     * out.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", getId());
        contentValues.put(PC_ACCOUNT_ID, getAccountId());
        contentValues.put(PC_SERIAL_NO, getSerialNo());
        contentValues.put(PC_PAYMENT_TYPE_ID, getPaymentTypeId());
        contentValues.put(PC_AMOUNT, getAmount());
        contentValues.put(PC_DATE, getDate());
        contentValues.put(PC_CREATED_BY, getCreatedBy());
        contentValues.put(PC_TNC, getTnc());
        contentValues.put("status", getStatus());
        contentValues.put(PC_DESCRIPTION, getDescription());
        contentValues.put("utp", getUtp());

        return contentValues;
    }

}
