/*
 * Groups several SaveAttribute entries under one attribute id for a multi-select attribute,
 * keeping them in a SparseArray keyed by int. The constructor and setter store the given array
 * reference as is, so later changes the caller makes to that array show up here.
 */
package com.ixdato.koops.model.local;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveMultiSelectAttribute {

    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("attribute_options")
    @Expose
    private SparseArray<SaveAttribute> attributeOptions;


    public SaveMultiSelectAttribute(Integer attributeId, SparseArray<SaveAttribute> attributeOptions) {
        this.attributeId = attributeId;
        this.attributeOptions = attributeOptions;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public SparseArray<SaveAttribute> getAttributeOptions() {
        return attributeOptions;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeOptions(SparseArray<SaveAttribute> attributeOptions) {
        this.attributeOptions = attributeOptions;
    }
}
