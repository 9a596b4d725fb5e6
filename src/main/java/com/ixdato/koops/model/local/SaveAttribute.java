/*
 * Carries one attribute value to be saved: a Gson-mapped attribute id, option id, text value and
 * optional foreign id. Callers choose a constructor by whether a foreign id applies, and
 * afterwards the setters may change any field.
 */
package com.ixdato.koops.model.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveAttribute {

    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("attribute_option_id")
    @Expose
    private Integer attributeOptionId;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("foreign_id")
    @Expose
    private Integer foreignId;

    /**
     * Leaves foreignId null. With Gson's default settings null fields are skipped, so the JSON
     * then has no foreign_id key at all.
     */
    public SaveAttribute(Integer attributeId, Integer attributeOptionId, String value) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.value = value;
        this.foreignId = null;
    }

    /**
     * Same as the three-argument form but keeps the given foreignId. A null foreignId passed here
     * has the same effect as using the three-argument form.
     */
    public SaveAttribute(Integer attributeId, Integer attributeOptionId, String value,Integer foreignId) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.value = value;
        this.foreignId = foreignId;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public Integer getAttributeOptionId() {
        return attributeOptionId;
    }

    public Integer getForeignId() {
        return foreignId;
    }

    public String getValue() {
        return value;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeOptionId(Integer attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public void setForeignId(Integer foreignId) {
        this.foreignId = foreignId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
