/*
 * Records whether one attribute option is checked in a filter, as an attribute id, an option id
 * and a flag, all mapped by Gson. The class is package-private, so only code in the filter package
 * can use it.
 */
package com.ixdato.koops.model.local.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class FilterSavedValues {

    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("attribute_option_id")
    @Expose
    private Integer attributeOptionId;
    /**
     * isChecked is a primitive boolean, so an object read from JSON without is_checked holds
     * false. The accessors are isChecked and setChecked, following the JavaBean convention for
     * booleans.
     */
    @SerializedName("is_checked")
    @Expose
    private boolean isChecked;

    public FilterSavedValues(Integer attributeId, Integer attributeOptionId, boolean isChecked) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.isChecked = isChecked;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public Integer getAttributeOptionId() {
        return attributeOptionId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeOptionId(Integer attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
