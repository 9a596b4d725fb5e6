/*
 * Holds one attribute's id, name, type, validate flag and the TextView used to show its error,
 * with Gson names for each field. The four-argument constructor leaves validate false; the
 * five-argument one sets it.
 */
package com.ixdato.koops.model;

import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeHolder {

    @Expose
    @SerializedName("attribute_id")
    private long attributeId;
    @Expose
    @SerializedName("name")
    private String attributeName;
    @Expose
    @SerializedName("type")
    private String attributeType;
    /**
     * Holds a view reference as well as data, so an instance belongs to the screen that created
     * that TextView.
     */
    @Expose
    @SerializedName("error_view")
    private TextView attributeErrorView;
    @Expose
    @SerializedName("validate")
    private boolean validate;

    /**
     * validate keeps Java's default of false with this constructor.
     */
    public AttributeHolder(long attributeId, String attributeName, String attributeType, TextView attributeErrorView) {
        this.attributeId = attributeId;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.attributeErrorView = attributeErrorView;
    }

    public AttributeHolder(long attributeId, String attributeName, String attributeType, TextView attributeErrorView, boolean validate) {
        this.attributeId = attributeId;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.attributeErrorView = attributeErrorView;
        this.validate = validate;
    }

    public TextView getAttributeErrorView() {
        return attributeErrorView;
    }

    public void setAttributeErrorView(TextView attributeErrorView) {
        this.attributeErrorView = attributeErrorView;
    }

    public long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(long attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
