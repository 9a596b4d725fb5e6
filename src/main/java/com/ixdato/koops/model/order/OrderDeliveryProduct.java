/*
 * Maps one delivered product line between the JSON read by Gson and the SQLite table
 * order_delivery_product. Each row carries a local auto-increment _id and a unique id, plus links
 * to an order and a delivery. It also holds quantity, rate, discount, tax and amount figures and a
 * second set of display unit values. getCreateQuery, getBulkInsertQuery and getContentValues share
 * the same eighteen data columns, so a column change must touch all three. The name, image,
 * decimal point and display unit name are carried in the object only.
 */
package com.ixdato.koops.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDeliveryProduct {
    public static final String TABLE_ORDER_DELIVERY_PRODUCT = "order_delivery_product";

    public static final String ODP_ORDER_ID = "order_id";
    public static final String ODP_ORDER_DELIVERY_ID = "order_delivery_id";
    public static final String ODP_PRODUCT_ID = "product_id";
    public static final String ODP_QUANTITY = "quantity";
    public static final String ODP_RATE = "rate";
    public static final String ODP_DISCOUNT = "discount";
    public static final String ODP_TAX = "tax";
    public static final String ODP_TAX_AMOUNT = "tax_amount";
    public static final String ODP_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String ODP_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String ODP_UNIT_ID = "unit_id";

    /**
     * These display values sit beside unit_id, quantity and rate as a separate set, and each is
     * stored in its own column.
     */
    public static final String ODP_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String ODP_DISPLAY_QUANTITY = "display_quantity";
    public static final String ODP_DISPLAY_RATE= "display_rate";
    public static final String ODP_CONVERSATION_RATE = "conversation_rate";

    /**
     * This is not a column of order_delivery_product; it only names the JSON key of
     * displayUnitName.
     */
    public static final String ODP_DISPLAY_UNIT_NAME = "display_unit_name";

    /**
     * Upsert keyed on id. The subselect returns the _id of an existing row with that id, so
     * REPLACE keeps the local key; an unseen id gets NULL and a fresh _id. There are nineteen
     * placeholders: id for the lookup, then id, order_id, order_delivery_id, product_id, quantity,
     * rate, discount, tax, tax_amount, amount_with_tax, amount_without_tax, unit_id,
     * display_unit_id, display_quantity, display_rate, conversation_rate, utp and status. utp and
     * status come last here, although getContentValues sets them earlier.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO order_delivery_product" +
                "(_id,id,order_id,order_delivery_id,product_id,quantity,rate,discount," +
                "tax,tax_amount,amount_with_tax,amount_without_tax,unit_id," +
                "display_unit_id,display_quantity,display_rate,conversation_rate,utp,status) " +
                "VALUES " +
                "((SELECT _id FROM order_delivery_product WHERE id = ?)," +
                "?,?,?,?,?,?,?," +
                "?,?,?,?,?," +
                "?,?,?,?,?,?);";
    }
    /**
     * The REAL affinity columns convert numeric text on storage. Quantity text "3" is kept as 3.0
     * and "12.50" as 12.5. Text that is not a number, including an empty string, stays TEXT.
     */
    public static String  getCreateQuery(){
        return "CREATE TABLE order_delivery_product" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "id INTEGER UNIQUE, " +
                "order_id INTEGER, " +
                "order_delivery_id INTEGER, " +
                "product_id INTEGER, " +
                "quantity REAL, " +
                "rate REAL, " +
                "discount REAL, " +
                "tax REAL, " +
                "tax_amount REAL, " +
                "amount_with_tax REAL, " +
                "amount_without_tax REAL, " +
                "unit_id INTEGER," +
                "display_unit_id INTEGER," +
                "display_quantity REAL," +
                "display_rate REAL," +
                "conversation_rate REAL," +
                "utp TIMESTAMP, " +
                "status INTEGER "+
                ")";
    }

    /**
     * Builds the column map for an insert or update. _id is left out, so an insert assigns it and
     * an update keeps it. decimalPoint, name, image and displayUnitName are not included.
     */
    public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put(ODP_ORDER_ID,orderId);
        contentValues.put(ODP_ORDER_DELIVERY_ID,orderDeliveryId);
        contentValues.put(ODP_PRODUCT_ID,productId);
        // A null quantity, rate or discount is written as an empty string, not NULL. With REAL
        // affinity that empty string stays TEXT, so a null rate reads back as '' where a rate of
        // "12.50" reads back as 12.5.
        contentValues.put(ODP_QUANTITY,quantity != null ? quantity : "");
        contentValues.put(ODP_RATE,rate != null ? rate : "");
        contentValues.put(ODP_DISCOUNT,discount != null ? discount : "");
        contentValues.put("utp",utp);
        contentValues.put("status",status);
        // The Double and Integer fields from here down pass null straight through as SQL NULL,
        // unlike the three string fields above.
        contentValues.put(ODP_TAX,tax);
        contentValues.put(ODP_TAX_AMOUNT,taxAmount);
        contentValues.put(ODP_AMOUNT_WITH_TAX,amountWithTax);
        contentValues.put(ODP_AMOUNT_WITHOUT_TAX,amountWithoutTax);
        contentValues.put(ODP_UNIT_ID,unitId);
        contentValues.put(ODP_DISPLAY_UNIT_ID,displayUnitId);
        contentValues.put(ODP_DISPLAY_QUANTITY,displayQuantity);
        contentValues.put(ODP_DISPLAY_RATE,displayRate);
        contentValues.put(ODP_CONVERSATION_RATE,conversationRate);
        return contentValues;
    }
    /**
     * Primitive, so 0 when the JSON lacks it; this value is read from JSON only and is never
     * persisted.
     */
    @Expose
    @SerializedName(value = "decimal_point")
    private int decimalPoint;

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "order_id")
    private Integer orderId;

    @Expose
    @SerializedName(value = "order_delivery_id")
    private Integer orderDeliveryId;

    @Expose
    @SerializedName(value = "product_id")
    private Integer productId;

    @Expose
    @SerializedName(value = "name")
    private String name;

    /**
     * quantity, rate and discount keep the JSON value as a String with no parsing here. SQLite's
     * REAL affinity does the numeric conversion when the value is stored.
     */
    @Expose
    @SerializedName(value = "quantity")
    private String quantity;

    @Expose
    @SerializedName(value = "rate")
    private String rate;

    @Expose
    @SerializedName(value = "display_rate")
    private Double displayRate;

    @Expose
    @SerializedName(value = "display_quantity")
    private Double displayQuantity;

    @Expose
    @SerializedName(value = "discount")
    private String discount;

    @Expose
    @SerializedName(value = "image")
    private String image;

    @Expose
    @SerializedName(value = "unit_id")
    private Integer unitId;

    @Expose
    @SerializedName(value = "conversation_rate")
    private Double conversationRate;

    @Expose
    @SerializedName(value = "display_unit_name")
    private String displayUnitName;

    @Expose
    @SerializedName(value = "display_unit_id")
    private Integer displayUnitId;

    @Expose
    @SerializedName(value = "status")
    private Integer status;

    @Expose
    @SerializedName(value = "tax")
    private Double tax;

    @Expose
    @SerializedName(value = "tax_amount")
    private Double taxAmount;

    @Expose
    @SerializedName(value = "amount_with_tax")
    private Double amountWithTax;

    @Expose
    @SerializedName(value = "amount_without_tax")
    private Double amountWithoutTax;

    @Expose
    @SerializedName(value = "utp")
    private String utp;

    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public Double getConversationRate() {
        return conversationRate;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public String getDiscount() {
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

    public String getName() {
        return name;
    }

    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRate() {
        return rate;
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

    public void setConversationRate(Double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setDiscount(String discount) {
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRate(String rate) {
        this.rate = rate;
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
