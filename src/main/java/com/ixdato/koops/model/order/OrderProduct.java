/*
 * Represents one product line of an order, parsed from JSON by Gson and stored in the local SQLite
 * table order_product. getCreateQuery defines the table, getBulkInsertQuery gives an upsert
 * statement keyed by the JSON id, and getContentValues gives the column map for single-row writes;
 * both write paths must use column names that exist in the table. Some data exists on only one
 * side: name, decimalPoint, displayUnitName and image have no column, while the m_order_id column
 * is never written by this class.
 */
package com.ixdato.koops.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderProduct {

    public static final String TABLE_ORDER_PRODUCT = "order_product";

    public static final String ORDER_PRODUCT_ORDER_ID = "order_id";
    /**
     * Column created by getCreateQuery but listed in neither getBulkInsertQuery nor
     * getContentValues, so rows written through this class leave it NULL.
     */
    public static final String ORDER_PRODUCT_MOBILE_ORDER_ID = "m_order_id";
    public static final String ORDER_PRODUCT_PRODUCT_ID = "product_id";
    public static final String ORDER_PRODUCT_QUANTITY = "quantity";
    public static final String ORDER_PRODUCT_RATE = "rate";
    public static final String ORDER_PRODUCT_DISCOUNT = "discount";
    public static final String ORDER_PRODUCT_TAX = "tax";
    public static final String ORDER_PRODUCT_TAX_AMOUNT = "tax_amount";
    public static final String ORDER_PRODUCT_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String ORDER_PRODUCT_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String ORDER_PRODUCT_REMARK = "remark";
    public static final String ORDER_PRODUCT_UNIT_ID = "unit_id";
    public static final String ORDER_PRODUCT_DISPLAY_UNIT_ID = "display_unit_id";
    /**
     * Used only as a JSON key; the table has no column with this name.
     */
    public static final String ORDER_PRODUCT_DISPLAY_UNIT_NAME = "display_unit_name";
    public static final String ORDER_PRODUCT_DISPLAY_QUANTITY = "display_quantity";
    public static final String ORDER_PRODUCT_DISPLAY_RATE = "display_rate";

    @SerializedName(value = "id")
    @Expose
    private Integer id;
    /**
     * Reads the JSON key _id, the same name as the table's local autoincrement key, yet neither
     * write path stores this field; getBulkInsertQuery looks the key up from id instead.
     */
    @SerializedName(value = "_id")
    @Expose
    private Integer mid;
    @SerializedName(value = ORDER_PRODUCT_ORDER_ID)
    @Expose
    private Integer orderId;
    @SerializedName(value = "name")
    @Expose
    private String name;
    /**
     * Primitive int, so it is 0 when the JSON omits it; it has no column.
     */
    @SerializedName(value = "decimal_point")
    @Expose
    private int decimalPoint;
    @SerializedName(value = ORDER_PRODUCT_AMOUNT_WITH_TAX)
    @Expose
    private Double amountWithTax;// price tax included
    @SerializedName(value = ORDER_PRODUCT_PRODUCT_ID)
    @Expose
    private Integer productId;
    @SerializedName(value = ORDER_PRODUCT_UNIT_ID)
    @Expose
    private Integer unitId;
    /**
     * quantity, rate and discount are primitive doubles: a missing JSON value reads as 0.0 and
     * getContentValues always writes a number for them, never NULL, whereas the boxed Double
     * fields can be stored as NULL.
     */
    @SerializedName(value = ORDER_PRODUCT_QUANTITY)
    @Expose
    private double quantity;
    @SerializedName(value = ORDER_PRODUCT_RATE)
    @Expose
    private double rate;
    @SerializedName(value = ORDER_PRODUCT_TAX)
    @Expose
    private Double tax;
    @SerializedName(value = ORDER_PRODUCT_TAX_AMOUNT)
    @Expose
    private Double taxAmount;
    @SerializedName(value = ORDER_PRODUCT_DISCOUNT)
    @Expose
    private double discount;
    @SerializedName(value = ORDER_PRODUCT_AMOUNT_WITHOUT_TAX)
    @Expose
    private Double amountWithoutTax; //Price before applying tax
    @SerializedName(value = ORDER_PRODUCT_REMARK)
    @Expose
    private String remark;
    @SerializedName(value = "status")
    @Expose
    private Integer status;
    @SerializedName(value = ORDER_PRODUCT_DISPLAY_UNIT_ID)
    @Expose
    private Integer displayUnitId;
    @SerializedName(value = ORDER_PRODUCT_DISPLAY_UNIT_NAME)
    @Expose
    private String displayUnitName;
    @SerializedName(value = ORDER_PRODUCT_DISPLAY_QUANTITY)
    @Expose
    private Double displayQuantity;
    @SerializedName(value = ORDER_PRODUCT_DISPLAY_RATE)
    @Expose
    private Double displayRate;
    @SerializedName(value = "utp")
    @Expose
    private String utp;
    @SerializedName(value = "mitp")
    @Expose
    private String mitp;
    @Expose
    @SerializedName(value = "image")
    private String image;

    public static String getCreateQuery() {
        // Defines 20 columns. _id is the local key, and id is UNIQUE, which is what lets
        // getBulkInsertQuery find and replace an existing line by id. The mitp default applies
        // only when an insert omits that column.
        return "CREATE TABLE " + TABLE_ORDER_PRODUCT + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + "id" + " INTEGER UNIQUE, "
                + ORDER_PRODUCT_ORDER_ID + " INTEGER, "
                + ORDER_PRODUCT_MOBILE_ORDER_ID + " INTEGER, "
                + ORDER_PRODUCT_PRODUCT_ID + " INTEGER, "
                + ORDER_PRODUCT_QUANTITY + " REAL, "
                + ORDER_PRODUCT_RATE + " REAL, "
                + ORDER_PRODUCT_DISCOUNT + " REAL, "
                + ORDER_PRODUCT_TAX + " REAL, "
                + ORDER_PRODUCT_TAX_AMOUNT + " REAL, "
                + ORDER_PRODUCT_AMOUNT_WITH_TAX + " REAL, "
                + ORDER_PRODUCT_AMOUNT_WITHOUT_TAX + " REAL, "
                + ORDER_PRODUCT_REMARK + " TEXT, "
                + ORDER_PRODUCT_UNIT_ID + " INTEGER, "
                + ORDER_PRODUCT_DISPLAY_UNIT_ID + " INTEGER, "
                + ORDER_PRODUCT_DISPLAY_QUANTITY + " REAL, "
                + ORDER_PRODUCT_DISPLAY_RATE + " REAL, "
                + "status" + " INTEGER, "
                + "utp" + " TIMESTAMP, "
                + "mitp" + " TIMESTAMP DEFAULT (datetime('now','localtime'))"
                + ")";
    }

    public static String getBulkInsertQuery() {
        // INSERT OR REPLACE with a subquery for _id: the first placeholder takes the line's id and
        // looks up the _id of a row already holding it. Example: if id 57 is stored under _id 3,
        // the subquery yields 3 and the old row is replaced while keeping _id 3; if id 57 is new,
        // the subquery yields NULL and SQLite assigns the next autoincrement value. The same id
        // must be bound again as the second placeholder, then the remaining columns in the listed
        // order, where status follows discount. Because REPLACE deletes the old row before
        // inserting, any column not listed, such as m_order_id, ends up NULL.
        return "INSERT OR REPLACE INTO " + TABLE_ORDER_PRODUCT
                + "("
                + "_id" + ","
                + "id" + ","
                + ORDER_PRODUCT_ORDER_ID + ","
                + ORDER_PRODUCT_PRODUCT_ID + ","
                + ORDER_PRODUCT_QUANTITY + ","
                + ORDER_PRODUCT_RATE + ","
                + ORDER_PRODUCT_DISCOUNT + ","
                + "status" + ","
                + ORDER_PRODUCT_TAX + ","
                + ORDER_PRODUCT_TAX_AMOUNT + ","
                + ORDER_PRODUCT_AMOUNT_WITH_TAX + ","
                + ORDER_PRODUCT_AMOUNT_WITHOUT_TAX + ","
                + ORDER_PRODUCT_REMARK + ","
                + ORDER_PRODUCT_UNIT_ID + ","
                + ORDER_PRODUCT_DISPLAY_UNIT_ID + ","
                + ORDER_PRODUCT_DISPLAY_QUANTITY + ","
                + ORDER_PRODUCT_DISPLAY_RATE + ","
                + "utp" + ","
                + "mitp" + ")"
                + " VALUES ((SELECT "
                + "_id"
                + " FROM " + TABLE_ORDER_PRODUCT + " WHERE " + "id" + " = ?" + ")" +
                ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
    }

    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public ContentValues getContentValues() {
        // Writes 18 columns and leaves out _id and m_order_id, so an update made with these values
        // does not touch the local key.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(ORDER_PRODUCT_ORDER_ID, orderId);
        values.put(ORDER_PRODUCT_PRODUCT_ID, productId);
        values.put(ORDER_PRODUCT_QUANTITY, quantity);
        values.put(ORDER_PRODUCT_RATE, rate);
        values.put(ORDER_PRODUCT_DISCOUNT, discount);
        values.put(ORDER_PRODUCT_TAX, tax);
        values.put(ORDER_PRODUCT_TAX_AMOUNT, taxAmount);
        values.put(ORDER_PRODUCT_AMOUNT_WITH_TAX, amountWithTax);
        values.put(ORDER_PRODUCT_AMOUNT_WITHOUT_TAX, amountWithoutTax);
        values.put("status", status);
        values.put("utp", utp);
        // A null mitp is stored as an empty string, not NULL; either way the column's localtime
        // default is skipped because the key is present.
        values.put("mitp", mitp != null ? mitp : "");
        values.put(ORDER_PRODUCT_REMARK, remark);
        values.put(ORDER_PRODUCT_UNIT_ID, unitId);
        values.put(ORDER_PRODUCT_DISPLAY_UNIT_ID, displayUnitId);
        values.put(ORDER_PRODUCT_DISPLAY_QUANTITY, displayQuantity);
        values.put(ORDER_PRODUCT_DISPLAY_RATE, displayRate);
        return values;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public double getDiscount() {
        return discount;
    }

    public Double getDisplayQuantity() {
        return displayQuantity;
    }

    public Double getDisplayRate() {
        return displayRate;
    }

    public Integer getDisplayUnitId() {
        return displayUnitId;
    }

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getMid() {
        return mid;
    }

    public String getMitp() {
        return mitp;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getProductId() {
        return productId;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatus() {
        return status;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUtp() {
        return utp;
    }

    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(Double amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDisplayQuantity(Double displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public void setDisplayRate(Double displayRate) {
        this.displayRate = displayRate;
    }

    public void setDisplayUnitId(Integer displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
