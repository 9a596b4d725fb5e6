/*
 * Holds one Gson-parsed payload made of several row lists. Their keys match the table names used
 * by the order classes, such as "ordertab", "order_delivery" and "order_delivery_product". Every
 * list starts empty, so a missing key yields an empty list rather than null. Nothing here writes
 * to the database; callers take the lists and pass each row through its own class's insert
 * helpers.
 */
package com.ixdato.koops.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class OrderList {
    /**
     * minId and minUtp are boxed types, so each is null when its key is missing. They are read as
     * given from the payload and are not computed from the lists.
     */
    @Expose
    @SerializedName(value = "min_id")
    private Integer minId;

    @Expose
    @SerializedName(value = "min_utp")
    private String minUtp;

    /**
     * The JSON key is "ordertab", the same string as Order.TABLE_ORDER, and not "order".
     */
    @Expose
    @SerializedName(value = "ordertab")
    private List<Order> order = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_product")
    private List<OrderProduct> orderProduct = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_delivery")
    private List<OrderDelivery> orderDelivery = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_delivery_product")
    private List<OrderDeliveryProduct> orderDeliveryProduct = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_log")
    private List<OrderLog> orderLog = new ArrayList<>();

    @Expose
    @SerializedName(value = "attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName(value = "activity")
    private List<Activity> activity = new ArrayList<>();

    public List<Activity> getActivity() {
        return activity;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public Integer getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public List<Order> getOrder() {
        return order;
    }

    public List<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public List<OrderDeliveryProduct> getOrderDeliveryProduct() {
        return orderDeliveryProduct;
    }

    public List<OrderLog> getOrderLog() {
        return orderLog;
    }

    public List<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    /**
     * Each setter replaces the list reference itself. Passing null removes the empty default, and
     * later getter calls then return null.
     */
    public void setActivity(List<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setMinId(Integer minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public void setOrderDelivery(List<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public void setOrderDeliveryProduct(List<OrderDeliveryProduct> orderDeliveryProduct) {
        this.orderDeliveryProduct = orderDeliveryProduct;
    }

    public void setOrderLog(List<OrderLog> orderLog) {
        this.orderLog = orderLog;
    }

    public void setOrderProduct(List<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }
}
