/*
 * Holds one option of a filter attribute as an attribute id, an option id and a name, Gson-mapped
 * and set through the constructor. Being package-private, it is usable only within the filter
 * package. FilterValues stores its options as FilterDataItem, not as this type.
 */
package com.ixdato.koops.model.local.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class FilterSubValues {
    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("attribute_option_id")
    @Expose
    private Integer attributeOptionId;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * All three arguments are stored as given, and null ids are accepted.
     */
    public FilterSubValues(Integer attributeId, Integer attributeOptionId, String name) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.name = name;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public Integer getAttributeOptionId() {
        return attributeOptionId;
    }

    public String getName() {
        return name;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeOptionId(Integer attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
