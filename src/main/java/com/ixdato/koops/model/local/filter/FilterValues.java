/*
 * Models one filter group as an attribute id, a name, a type string, a list of FilterDataItem
 * options and a count, all set through the constructor and mapped by Gson. The list is held by
 * reference, so getFilterSubValues returns the same list the caller passed in, and edits to it
 * change this group.
 */
package com.ixdato.koops.model.local.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One left-menu group of the filter screen (FilterActivity) with its options.
 */
public class FilterValues {
    @SerializedName("attribute_id")
    @Expose
    private Integer attributeId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * type is free text, and nothing here restricts its values.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("filter_sub_values")
    @Expose
    private ArrayList<FilterDataItem> filterSubValues = null;
    /**
     * count is stored separately from the list, and nothing keeps it equal to
     * filterSubValues.size(). A group built with 3 items and a count of 0 therefore reports 0.
     */
    @SerializedName("count")
    @Expose
    private int count;

    public FilterValues(Integer attributeId, String name, String type, ArrayList<FilterDataItem> filterSubValues, int count) {
        this.attributeId = attributeId;
        this.name = name;
        this.type = type;
        this.filterSubValues = filterSubValues;
        this.count = count;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<FilterDataItem> getFilterSubValues() {
        return filterSubValues;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilterSubValues(ArrayList<FilterDataItem> filterSubValues) {
        this.filterSubValues = filterSubValues;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
