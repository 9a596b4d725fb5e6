/*
 * Pairs a filter id with an int-to-int SparseIntArray, written to JSON under the keys data_id and
 * item_id. The constructor and setter keep the given map reference, so later puts by the caller
 * are visible here.
 */
package com.ixdato.koops.model.local.filter;

import android.util.SparseIntArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterState {

    @SerializedName("data_id")
    @Expose
    private Integer id;
    @SerializedName("item_id")
    @Expose
    private SparseIntArray rightMenuList;

    public FilterState(Integer id, SparseIntArray rightMenuList) {
        this.id = id;
        this.rightMenuList = rightMenuList;
    }

    public Integer getId() {
        return id;
    }

    public SparseIntArray getRightMenuList() {
        return rightMenuList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRightMenuList(SparseIntArray rightMenuList) {
        this.rightMenuList = rightMenuList;
    }
}
