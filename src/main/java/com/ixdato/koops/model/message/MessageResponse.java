package com.ixdato.koops.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * getMessageHistory reply: one page of messages and the min_id/min_utp to ask for the next one.
 */
public class MessageResponse {

    @SerializedName("min_utp")
    @Expose
    private String minUtp;
    @SerializedName("min_id")
    @Expose
    private String minId;
    @Expose
    @SerializedName("message")
    private ArrayList<Message> messageList = new ArrayList<>();

    public String getMinUtp() {
        return minUtp;
    }

    public String getMinId() {
        return minId;
    }

    public ArrayList<Message> getMessageList() {
        return messageList;
    }
}
