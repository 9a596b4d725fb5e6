/*
 * Holds one row of an order or sales report as Gson maps it from JSON. Each field is filled from
 * the key named in its @SerializedName annotation. The getters and setters only read and write
 * those fields, with no conversion or checks. Amounts and quantities arrive and stay as strings,
 * so any parsing, arithmetic or formatting is left to whoever reads them.
 */
package com.ixdato.koops.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSalesReport {

    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * A primitive int, so a reply without the decimal_point key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("decimal_point")
    private int decimalPoint;

    /**
     * Filled from d_qty, while o_qty and quantity fill the next field and the last field; each of
     * the three keys is stored on its own, and nothing here derives one from another.
     */
    @Expose
    @SerializedName("d_qty")
    private String dispatchQuantity;

    @Expose
    @SerializedName("o_qty")
    private String orderQuantity;

    @Expose
    @SerializedName("code")
    private String productCode;

    @Expose
    @SerializedName("url")
    private String productImage;

    @Expose
    @SerializedName("name")
    private String productName;

    @Expose
    @SerializedName("product_unit")
    private String productUnit;

    @Expose
    @SerializedName("quantity")
    private String quantity;


    public String getAmount() {
        return amount;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDispatchQuantity() {
        return dispatchQuantity;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setDispatchQuantity(String dispatchQuantity) {
        this.dispatchQuantity = dispatchQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }
}
