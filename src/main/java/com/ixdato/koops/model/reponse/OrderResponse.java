/*
 * Gson model for an order reply: a result string and a nested Data object holding "message" and
 * "order" arrays. None of the fields has a default, so data, or either list inside it, is null
 * whenever its key is missing from the JSON.
 */
package com.ixdato.koops.model.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.order.Order;

import java.util.ArrayList;

public class OrderResponse {


    /**
     * Carried as a raw String; nothing here interprets or checks its value.
     */
    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("data")
    private Data data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Inner class reached only through getData. Neither list is initialised, unlike the payment
     * list in InsertedServerResponse.Data, so callers must check each list for null before
     * iterating.
     */
    public class Data {

        @Expose
        @SerializedName("message")
        private ArrayList<Message> messageList;

        @Expose
        @SerializedName("order")
        private ArrayList<Order> orderList;

        public ArrayList<Message> getMessageList() {
            return messageList;
        }

        public void setMessageList(ArrayList<Message> messageList) {
            this.messageList = messageList;
        }

        public ArrayList<Order> getOrderList() {
            return orderList;
        }

        public void setOrderList(ArrayList<Order> orderList) {
            this.orderList = orderList;
        }
    }
}
