package com.ixdato.koops.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of orders from the order filter. A missing key gives an empty list.
 */
public class FilterOrderResponse {
    @Expose
    @SerializedName("order")
    private ArrayList<Order> orderList = new ArrayList<>();

    public ArrayList<Order> getOrderList() {
        return orderList;
    }
}
