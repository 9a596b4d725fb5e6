/*
 * Gson target for a single order fetched by its id, bundling the order's header fields with its
 * deliveries, attribute values, log entries, activities and product lines. The nested OrderLog and
 * OrderProduct elements are parsed with their own @SerializedName keys, so each element can go
 * straight to its class's getContentValues or bulk insert binding. Nothing here touches the
 * database; the class only carries the parsed data.
 */
package com.ixdato.koops.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;

import java.util.ArrayList;

public class OrderResponseForId {
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    /**
     * Primitive, so a missing amount reads as 0.0, while the boxed id stays null instead.
     */
    @SerializedName(value = "amount")
    @Expose
    private double amount;
    @SerializedName(value = "tnc")
    @Expose
    private String tnc;
    @SerializedName(value = "date")
    @Expose
    private String date;
    @SerializedName(value = "account_name")
    @Expose
    private String accountName;
    /**
     * Filled from the JSON key order_status, not status.
     */
    @SerializedName(value = "order_status")
    @Expose
    private String status;
    @SerializedName(value = "serial_no")
    @Expose
    private String serialNo;
    /**
     * Each list is null, not empty, when its key is absent from the JSON, so callers must check
     * before iterating.
     */
    @SerializedName(value = "order_delivery")
    @Expose
    private ArrayList<OrderDelivery> orderDelivery;
    @SerializedName(value = "attribute_value")
    @Expose
    private ArrayList<AttributeValue> attributeValue;
    @SerializedName(value = "order_log")
    @Expose
    private ArrayList<OrderLog> orderLog;
    @SerializedName(value = "activity")
    @Expose
    private ArrayList<Activity> activity;
    @SerializedName(value = "order_product")
    @Expose
    private ArrayList<OrderProduct> orderProduct;

    public String getAccountName() {
        return accountName;
    }

    /**
     * List getters and setters hand over the stored list itself, so changes made through a
     * returned list show up in this object.
     */
    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public double getAmount() {
        return amount;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public String getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public ArrayList<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public ArrayList<OrderLog> getOrderLog() {
        return orderLog;
    }

    public ArrayList<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTnc() {
        return tnc;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderDelivery(ArrayList<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public void setOrderLog(ArrayList<OrderLog> orderLog) {
        this.orderLog = orderLog;
    }

    public void setOrderProduct(ArrayList<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }
}
