/*
 * Holds one attribute being edited on an account as Gson-mapped fields: an attribute id, two
 * int-to-int SparseIntArray maps for option ids and foreign ids, a text value, and a URL under the
 * key "_url". Getters hand back the live maps, so a put made on a returned map changes this
 * object.
 */
package com.ixdato.koops.model.local;

import android.util.SparseIntArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountEditAttribute {

    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    /**
     * Both maps start empty, so a freshly constructed object returns a map rather than null until
     * a setter replaces it. Each key holds one int, and putting the same key twice keeps only the
     * last value.
     */
    @SerializedName("attribute_option_id")
    @Expose
    private SparseIntArray attributeOptionId = new SparseIntArray();
    @SerializedName("foreign_id")
    @Expose
    private SparseIntArray foreignId = new SparseIntArray();
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("_url")
    @Expose
    private String mobileUrl;


    public Integer getAttributeId() {
        return attributeId;
    }

    public SparseIntArray getAttributeOptionId() {
        return attributeOptionId;
    }

    public SparseIntArray getForeignId() {
        return foreignId;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getValue() {
        return value;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeOptionId(SparseIntArray attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public void setForeignId(SparseIntArray foreignId) {
        this.foreignId = foreignId;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
