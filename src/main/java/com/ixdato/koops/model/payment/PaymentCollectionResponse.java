/*
 * Gson model for a payment-collection sync reply. It carries the list of PaymentCollection records
 * together with top-level attribute_value and activity arrays, plus the min_utp and min_id markers
 * the server sends alongside them. The constructor fills every list with an empty ArrayList, so a
 * key missing from the JSON leaves an empty list rather than null. Nothing here links the
 * top-level attribute or activity entries to individual payment records; any such matching is the
 * caller's job.
 */
package com.ixdato.koops.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;

import java.util.ArrayList;

public class PaymentCollectionResponse {


    /**
     * Kept as a String exactly as the server sent it; a missing key leaves it null because the
     * constructor sets only the lists.
     */
    @SerializedName("min_utp")
    @Expose
    private String minUtp;
    /**
     * A String, unlike the Integer ids inside PaymentCollection, so a caller comparing it with a
     * record id must convert it first.
     */
    @SerializedName("min_id")
    @Expose
    private String minId;
    @Expose
    @SerializedName("payment_collection")
    private ArrayList<PaymentCollection> paymentCollectionList;
    /**
     * A separate array at the top level of the reply, distinct from the attributeValue list inside
     * each PaymentCollection.
     */
    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;

    public PaymentCollectionResponse() {
        paymentCollectionList = new ArrayList<>();
        attributeValue = new ArrayList<>();
        activity = new ArrayList<>();
    }

    /**
     * @return The minUtp
     */
    public String getMinUtp() {
        return minUtp;
    }

    /**
     * @param minUtp The min_utp
     */
    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    /**
     * @return The minId
     */
    public String getMinId() {
        return minId;
    }

    /**
     * @param minId The min_id
     */
    public void setMinId(String minId) {
        this.minId = minId;
    }

    /**
     * @return The payment_collection
     */
    public ArrayList<PaymentCollection> getPaymentCollectionList() {
        return paymentCollectionList;
    }

    /**
     * @param paymentCollectionList The payment_collection
     */
    public void setPaymentCollectionList(ArrayList<PaymentCollection> paymentCollectionList) {
        this.paymentCollectionList = paymentCollectionList;
    }

    /**
     * @return The attribute_value
     */
    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    /**
     * @param attributeValue The attribute_value
     */
    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

}
