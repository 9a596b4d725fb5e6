/*
 * Holds one product line as a flat set of Gson-mapped fields. These cover identity (id, code,
 * name, is_new, status, url), quantity and unit data with a separate display unit, pricing (rate,
 * offer discount, discount, tax) and a remark. Each accessor stores or returns its field
 * unchanged, and no conversion, rounding or total is computed here. Any relation between the
 * quantity, bundle and display values is therefore kept by whoever sets them.
 */
package com.ixdato.koops.model.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveProduct {

    /**
     * quantity is a primitive double, so an unset quantity reads as 0.0 rather than null.
     * setQuantity(2.345) keeps 2.345 exactly, because the decimal-point fields below are not
     * applied to it.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;
    /**
     * isNew is a boxed Integer, so null means the key was absent or never set, which is distinct
     * from 0.
     */
    @SerializedName("is_new")
    @Expose
    private Integer isNew;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * unitId and the other int fields default to 0 when unset, so 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName("unit_id")
    @Expose
    private int unitId;
    /**
     * Serialized as decimal_point although the field is named unitDecimalPoint. The JSON key, not
     * the Java name, is what must match when reading or writing.
     */
    @SerializedName("decimal_point")
    @Expose
    private int unitDecimalPoint;
    @SerializedName("default_decimal_point")
    @Expose
    private int defaultDecimalPoint;
    @SerializedName("display_rate")
    @Expose
    private double displayRate;
    @SerializedName("display_unit_name")
    @Expose
    private String displayUnitName;
    @SerializedName("display_unit_id")
    @Expose
    private int displayUnitId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("unit")
    @Expose
    private String unit;
    /**
     * Mapped to the key conversation_rate exactly as spelled, so changing that string would change
     * the JSON this class produces and reads.
     */
    @SerializedName("conversation_rate")
    @Expose
    private double conversationRate;
    @SerializedName("bundle_quantity")
    @Expose
     private double bundleQuantity;
    @SerializedName("display_quantity")
    @Expose
    private double displayQuantity;
    /**
     * rate, offerDiscount and discount are boxed Double and may be null, while tax is a primitive
     * that reads 0.0 when unset. Callers must null-check getRate() before arithmetic, since
     * unboxing null throws NullPointerException.
     */
    @SerializedName("rate")
    @Expose
    private Double rate;
    @SerializedName("offer_discount")
    @Expose
    private Double offerDiscount;
    @SerializedName("tax")
    @Expose
    private double tax;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * status is boxed like isNew, so an absent status stays null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public double getBundleQuantity() {
        return bundleQuantity;
    }

    public String getCode() {
        return code;
    }

    public double getConversationRate() {
        return conversationRate;
    }

    public int getDefaultDecimalPoint() {
        return defaultDecimalPoint;
    }

    public Double getDiscount() {
        return discount;
    }

    public double getDisplayQuantity() {
        return displayQuantity;
    }

    public double getDisplayRate() {
        return displayRate;
    }

    public int getDisplayUnitId() {
        return displayUnitId;
    }

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public String getName() {
        return name;
    }

    public Double getOfferDiscount() {
        return offerDiscount;
    }

    public double getQuantity() {
        return quantity;
    }

    public Double getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatus() {
        return status;
    }

    public double getTax() {
        return tax;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitDecimalPoint() {
        return unitDecimalPoint;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUrl() {
        return url;
    }

    public void setBundleQuantity(double bundleQuantity) {
        this.bundleQuantity = bundleQuantity;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConversationRate(double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public void setDefaultDecimalPoint(int defaultDecimalPoint) {
        this.defaultDecimalPoint = defaultDecimalPoint;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDisplayQuantity(double displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public void setDisplayRate(double displayRate) {
        this.displayRate = displayRate;
    }

    public void setDisplayUnitId(int displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferDiscount(Double offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    /**
     * Stores the value as given, with no range check, so negative or fractional quantities pass
     * through.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitDecimalPoint(int unitDecimalPoint) {
        this.unitDecimalPoint = unitDecimalPoint;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
