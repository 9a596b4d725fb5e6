/*
 * Top-level Gson wrapper for the outstanding-bills reply: the JSON array under "outstanding"
 * becomes outstandingList, one Outstanding per element.
 */
package com.ixdato.koops.model.outstanding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OutstandingResponse {


    /**
     * No constructor sets this list, so it stays null when the key is absent and callers must
     * check before iterating.
     */
    @SerializedName("outstanding")
    @Expose
    private ArrayList<Outstanding> outstandingList;

    /**
     * 
     * @return
     *     The outstandingList
     */
    public ArrayList<Outstanding> getOutstandingList() {
        return outstandingList;
    }

    /**
     * 
     * @param outstandingList
     *     The outstanding
     */
    public void setOutstandingList(ArrayList<Outstanding> outstandingList) {
        this.outstandingList = outstandingList;
    }



}
