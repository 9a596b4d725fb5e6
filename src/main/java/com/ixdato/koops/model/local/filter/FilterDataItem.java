/*
 * Describes one selectable filter option as an id, a display name and a separate leftId. All three
 * are Gson-mapped and set together through the constructor, and FilterValues keeps lists of these.
 */
package com.ixdato.koops.model.local.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterDataItem {
    @SerializedName("left_id")
    @Expose
    private Integer leftId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Takes boxed ids, so any of them may be null. Nothing here checks leftId against the group
     * holding the item.
     */
    public FilterDataItem(Integer leftId, Integer id, String name) {
        this.leftId = leftId;
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLeftId() {
        return leftId;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLeftId(Integer leftId) {
        this.leftId = leftId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
