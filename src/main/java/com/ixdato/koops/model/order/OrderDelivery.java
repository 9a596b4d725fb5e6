/*
 * Maps one delivery between the JSON read by Gson and the SQLite table order_delivery. The table
 * pairs a local auto-increment _id with a unique id. The bulk upsert and getContentValues both
 * write the same twelve data columns, so a column change must go into getCreateQuery and both
 * writers. The amount, product count, transport name and the two nested lists travel only in the
 * object; neither writer stores them.
 */
package com.ixdato.koops.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.firstsync.AttributeValue;

import java.util.ArrayList;

public class OrderDelivery {
    public static final String TABLE_ORDER_DELIVERY = "order_delivery";

    public static final String OD_CODE = "code";

    public static final String OD_ORDER_ID = "order_id";
    public static final String OD_SERIAL_NO = "serial_no";
    public static final String OD_DATE = "date";
    public static final String OD_INVOICE_NO = "invoice_no";

    public static final String OD_INVOICE_DATE = "invoice_date";
    public static final String OD_TRANSPORT_ID = "transport_id";
    public static final String OD_CREATED_BY = "created_by";
    public static final String OD_TNC = "tnc";
    /**
     * Unlike the other OD_ names, this is not a column of order_delivery; it names the JSON key of
     * transportName.
     */
    public static final String OD_TRANSPORT_NAME = "transport_name";

    /**
     * Upsert keyed on id. The subselect returns the _id of an existing row with the same id, so
     * REPLACE's delete-and-insert keeps that local key. A new id gets NULL there, and
     * AUTOINCREMENT then assigns a fresh _id. The thirteen placeholders bind id for the lookup,
     * then id, code, order_id, serial_no, date, invoice_no, invoice_date, transport_id,
     * created_by, status, tnc and utp. Note that status sits between created_by and tnc.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO order_delivery" +
                "(" +
                "_id," +
                "id," +
                "code," +
                "order_id," +
                "serial_no," +
                "date," +
                "invoice_no," +
                "invoice_date," +
                "transport_id," +
                "created_by," +
                "status," +
                "tnc," +
                "utp) " +
                "VALUES " +
                "(" +
                "(SELECT _id FROM order_delivery WHERE id = ?)," +
                "?,?,?,?,?," +
                "?,?,?,?," +
                "?,?,?" +
                ");";
    }
    /**
     * The TIMESTAMP columns get NUMERIC affinity in SQLite, so date strings that are not plain
     * numbers are kept as text. There is no mitp column in this table.
     */
    public static String  getCreateQuery(){
        return "CREATE TABLE order_delivery" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "id INTEGER UNIQUE, " +
                "code TEXT, " +
                "order_id INTEGER, " +
                "serial_no TEXT, " +
                "date TIMESTAMP, " +
                "invoice_no TEXT, " +
                "invoice_date TIMESTAMP, " +
                "transport_id INTEGER, " +
                "created_by INTEGER, " +
                "status INTEGER, " +
                "tnc TEXT, " +
                "utp TIMESTAMP " +
                ")";
    }

    /**
     * Keys are set by name, so their order here, unlike the placeholder order of the bulk query,
     * does not matter. _id is left out so that an insert assigns it and an update keeps it. Null
     * boxed fields become SQL NULL.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(OD_CODE,code);
        cv.put(OD_ORDER_ID,orderId);
        cv.put(OD_SERIAL_NO,serialNo);
        cv.put(OD_DATE,date);
        cv.put(OD_INVOICE_NO,invoiceNo);
        cv.put(OD_INVOICE_DATE,invoiceDate);
        cv.put(OD_TRANSPORT_ID,transportId);
        cv.put(OD_CREATED_BY,createdBy);
        cv.put("status",status);
        cv.put(OD_TNC,tnc);
        cv.put("utp",utp);
        return cv;
    }

    /**
     * A null id matches nothing in the upsert subselect, and SQLite's UNIQUE index allows many
     * NULLs, so each such insert adds a row.
     */
    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "code")
    private String code;

    @Expose
    @SerializedName(value = "order_id")
    private Integer orderId;

    @Expose
    @SerializedName(value = "serial_no")
    private String serialNo;

    @Expose
    @SerializedName(value = "date")
    private String date;

    @Expose
    @SerializedName(value = "invoice_no")
    private String invoiceNo;

    @Expose
    @SerializedName(value = "invoice_date")
    private String invoiceDate;

    @Expose
    @SerializedName(value = "transport_id")
    private Integer transportId;

    @Expose
    @SerializedName(value = "created_by")
    private Integer createdBy;

    @Expose
    @SerializedName(value = "status")
    private Integer status;

    @Expose
    @SerializedName(value = "tnc")
    private String tnc;

    @Expose
    @SerializedName(value = "utp")
    private String utp;

    /**
     * amount and productCount are primitives, so they are 0.0 when the JSON lacks them, and
     * neither is persisted.
     */
    @Expose
    @SerializedName(value = "amount")
    private double amount;

    @Expose
    @SerializedName(value = "product_count")
    private double productCount;

    /**
     * Starts empty, so when Gson builds the object through the implicit no-argument constructor, a
     * missing key leaves an empty list rather than null. An explicit JSON null or a null passed to
     * the setter still replaces it.
     */
    @Expose
    @SerializedName(value ="order_delivery_product")
    private ArrayList<OrderDeliveryProduct> deliveryProduct = new ArrayList<>();

    /**
     * Same empty default as deliveryProduct; this list is not stored by either writer.
     */
    @Expose
    @SerializedName(value = "attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName(value = "transport_name")
    private String transportName;

    public double getAmount() {
        return amount;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public String getCode() {
        return code;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<OrderDeliveryProduct> getDeliveryProduct() {
        return deliveryProduct;
    }

    public Integer getId() {
        return id;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public double getProductCount() {
        return productCount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTnc() {
        return tnc;
    }

    public Integer getTransportId() {
        return transportId;
    }

    public String getTransportName() {
        return transportName;
    }

    public String getUtp() {
        return utp;
    }


    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeliveryProduct(ArrayList<OrderDeliveryProduct> deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setProductCount(double productCount) {
        this.productCount = productCount;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setTransportId(Integer transportId) {
        this.transportId = transportId;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
