/*
 * Maps one order between the JSON read by Gson and the SQLite table ordertab. getCreateQuery
 * defines the table with a local auto-increment _id beside a unique id from the JSON.
 * getBulkInsertQuery and getContentValues write the same nine data columns, so all three must
 * change together. The amount, attribute and product lists, the log and the delivery count are
 * carried in the object, but neither writer stores them.
 */
package com.ixdato.koops.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.firstsync.AttributeValue;

import java.util.ArrayList;

public class Order {
    public static final String TABLE_ORDER = "ordertab";

    public static final String ORDER_ACCOUNT_ID = "account_id";
    public static final String ORDER_SERIAL_NO = "serial_no";
    public static final String ORDER_CREATED_BY = "created_by";
    public static final String ORDER_TNC = "tnc";
    public static final String ORDER_ORDER_STATUS = "order_status";
    public static final String ORDER_ORDER_DATE = "date";

    /**
     * The table built by getCreateQuery has no column of this name; the string only matches the
     * JSON key of orderDeliveryCount.
     */
    public static final String ORDER_DELIVERY_COUNT = "order_delivery_count";

    /**
     * Upsert keyed on id. Because id is UNIQUE, REPLACE deletes a clashing row and inserts again,
     * and the subselect returns that row's _id so the local key survives. For a new id the
     * subselect yields NULL and AUTOINCREMENT picks a fresh _id. The ten placeholders bind id
     * first for the lookup, then id, date, account_id, serial_no, created_by, tnc, order_status,
     * utp and mitp, so an order with id 42 binds 42 twice.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO ordertab" +
                "(_id," +
                "id,date,account_id,serial_no,created_by," +
                "tnc,order_status,utp,mitp) " +
                "VALUES " +
                "((SELECT _id FROM ordertab WHERE id = ?)," +
                "?,?,?,?,?," +
                "?,?,?,?);";
    }
    /**
     * created_by has INTEGER affinity, so a createdBy string such as "7" is stored as the integer
     * 7. The mitp default applies only to inserts that leave that column out.
     */
    public static String  getCreateQuery(){
        return "CREATE TABLE ordertab" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "id INTEGER UNIQUE, " +
                "date TIMESTAMP, " +
                "account_id INTEGER, " +
                "serial_no TEXT, " +
                "created_by INTEGER, " +
                "tnc TEXT, " +
                "order_status TEXT, " +
                "utp TIMESTAMP, " +
                "mitp TIMESTAMP DEFAULT (datetime('now','localtime')))";
    }

    /**
     * Builds the column map for an insert or update. It leaves _id out, so SQLite assigns _id on
     * insert and an update keeps it. A null field becomes SQL NULL, and that includes mitp, so its
     * column default is not used on this path.
     */
    public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put(Order.ORDER_ORDER_DATE,date);
        contentValues.put(Order.ORDER_ACCOUNT_ID,accountId);
        contentValues.put(Order.ORDER_SERIAL_NO,serialNo);
        contentValues.put(Order.ORDER_CREATED_BY,createdBy);
        contentValues.put(Order.ORDER_TNC,tnc);
        contentValues.put(Order.ORDER_ORDER_STATUS,orderStatus);
        contentValues.put("utp",utp);
        contentValues.put("mitp",mitp);
        return contentValues;
    }

    /**
     * The local row key is read from the "_id" JSON key; as a primitive it is 0 when that key is
     * absent. Neither writer sends it.
     */
    @Expose
    @SerializedName(value = "_id")
    private int mid;

    /**
     * SQLite does not treat NULL as equal to NULL. A null id therefore matches no row in the
     * upsert subselect and never clashes with the UNIQUE index, so every such insert adds a new
     * row.
     */
    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "mitp")
    private String mitp;

    @Expose
    @SerializedName(value = "date")
    private String date;

    @Expose
    @SerializedName(value = "account_id")
    private Integer accountId;

    @Expose
    @SerializedName(value = "serial_no")
    private String serialNo;

    /**
     * Primitive, so 0.0 when the JSON lacks it; this value is not written to the table.
     */
    @Expose
    @SerializedName(value = "amount")
    private double amount;

    @Expose
    @SerializedName(value = "tnc")
    private String tnc;

    @Expose
    @SerializedName(value = "order_status")
    private String orderStatus;

    @Expose
    @SerializedName(value = "created_by")
    private String createdBy;

    @Expose
    @SerializedName(value = "utp")
    private String utp;

    /**
     * This list, orderProductList and orderLog have no initializer, so each stays null when its
     * JSON key is missing.
     */
    @Expose
    @SerializedName(value = "attribute")
    private ArrayList<AttributeValue> attributeList;

    @Expose
    @SerializedName(value = "order_product")
    private ArrayList<OrderProduct> orderProductList;

    @Expose
    @SerializedName(value = "order_delivery_count")
    private Integer orderDeliveryCount;

    @Expose
    @SerializedName(value = "order_log")
    private OrderLog orderLog;

    public Integer getAccountId() {
        return accountId;
    }

    public double getAmount() {
        return amount;
    }

    public ArrayList<AttributeValue> getAttributeList() {
        return attributeList;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public String getMitp() {
        return mitp;
    }

    public Integer getOrderDeliveryCount() {
        return orderDeliveryCount;
    }

    public OrderLog getOrderLog() {
        return orderLog;
    }

    public ArrayList<OrderProduct> getOrderProductList() {
        return orderProductList;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTnc() {
        return tnc;
    }

    public String getUtp() {
        return utp;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAttributeList(ArrayList<AttributeValue> attributeList) {
        this.attributeList = attributeList;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setOrderDeliveryCount(Integer orderDeliveryCount) {
        this.orderDeliveryCount = orderDeliveryCount;
    }

    public void setOrderLog(OrderLog orderLog) {
        this.orderLog = orderLog;
    }

    public void setOrderProductList(ArrayList<OrderProduct> orderProductList) {
        this.orderProductList = orderProductList;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
