/*
 * Gson model for the server's reply after records are uploaded. It has a result string and a
 * nested Data object that holds the order, activity, payment collection and message lists the
 * server echoes back. Of the four lists, only paymentCollections has a default and a null guard.
 * The other three stay null whenever their key is missing, and callers must check them.
 */
package com.ixdato.koops.model.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.payment.PaymentCollection;

import java.util.ArrayList;

public class InsertedServerResponse {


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
     * An inner, non-static class, reached only through getData; data itself is null when the reply
     * has no "data" key.
     */
    public class Data{

        @Expose
        @SerializedName("order")
        private ArrayList<Order> orderList;

        @Expose
        @SerializedName("activity")
        private ArrayList<Activity> activityList;

        /**
         * Starts as an empty list so that a Data built in code begins with nothing to iterate; the
         * getter below repeats that guard.
         */
        @Expose
        @SerializedName("payment_collection")
        private ArrayList<PaymentCollection> paymentCollections = new ArrayList<>();

        @Expose
        @SerializedName("message")
        private ArrayList<Message> messagesList;


        public ArrayList<Order> getOrderList() {
            return orderList;
        }

        public void setOrderList(ArrayList<Order> orderList) {
            this.orderList = orderList;
        }

        public ArrayList<Activity> getActivityList() {
            return activityList;
        }

        public void setActivityList(ArrayList<Activity> activityList) {
            this.activityList = activityList;
        }

        public ArrayList<PaymentCollection> getPaymentCollections() {
            // The field initialiser does not cover a null set later, whether by
            // setPaymentCollections(null) or by a JSON null. This check swaps in an empty list and
            // stores it, so callers can always loop over the result without a null test.
            if (paymentCollections == null) {
                paymentCollections = new ArrayList<>();
            }
            return paymentCollections;
        }

        public void setPaymentCollections(ArrayList<PaymentCollection> paymentCollections) {
            this.paymentCollections = paymentCollections;
        }

        public ArrayList<Message> getMessagesList() {
            return messagesList;
        }

        public void setMessagesList(ArrayList<Message> messagesList) {
            this.messagesList = messagesList;
        }
    }

}
