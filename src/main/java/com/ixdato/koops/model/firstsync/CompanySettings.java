/*
 * Maps the company settings record between JSON and the company_settings table, and supplies the
 * SQL to create and upsert it. Gson fills the annotated fields, getContentValues and the bulk
 * query write the same eleven columns, and getCreateQuery defines them. Flags are stored as
 * INTEGER and the two priority values as TEXT, and the code sets no range on them beyond those
 * column types.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanySettings {
    public static final String TABLE_COMPANY_SETTINGS = "company_settings";

    public static final String CS_SHOW_CUSTOMER_DISCOUNT_STATUS = "customer_discount_status";
    public static final String CS_SHOW_CATEGORY_WISE = "show_categorywise";
    public static final String CS_NEWEST_FIRST = "newest_first";
    public static final String CS_PRODUCT_PRIORITY = "product_priority";
    public static final String CS_PRODUCT_CATEGORY_PRIORITY = "product_category_priority";
    public static final String CS_COUNT_BUNDLE_QUANTITY = "count_bundle_quantity";
    public static final String CS_ORDER_PRODUCT_REMARK = "order_product_remark";
    /**
     * The database column is decimal_currency_code, while the JSON key read into
     * currencyDecimalCode is currency_decimal_code, so the two names differ in word order and only
     * this constant links them.
     */
    public static final String CS_CURRENCY_DECIMAL_CODE= "decimal_currency_code";
    public static final String CS_ENABLE_MULTI_UNIT= "enable_multi_unit";

    /**
     * Server key of the settings row; the UNIQUE id column lets the bulk upsert replace the stored
     * row rather than add a second one.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("customer_discount_status")
    private Integer customerDiscountStatus;

    @Expose
    @SerializedName("show_categorywise")
    private Integer showCategoryWise;

    @Expose
    @SerializedName("newest_first")
    private Integer newestFirst;

    @Expose
    @SerializedName("product_priority")
    private String productPriority;

    @Expose
    @SerializedName("product_category_priority")
    private String productCategoryPriority;


    @Expose
    @SerializedName("count_bundle_quantity")
    private Integer countBundleQuantity;


    @Expose
    @SerializedName("order_product_remark")
    private Integer orderProductRemark;

    @Expose
    @SerializedName("currency_decimal_code")
    private String currencyDecimalCode;

    @Expose
    @SerializedName("enable_multi_unit")
    private Integer enableMultiUnit;

    @Expose
    @SerializedName("utp")
    private String utp;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCustomerDiscountStatus() {
        return customerDiscountStatus;
    }

    public void setCustomerDiscountStatus(Integer customerDiscountStatus) {
        this.customerDiscountStatus = customerDiscountStatus;
    }

    public Integer getShowCategoryWise() {
        return showCategoryWise;
    }

    public void setShowCategoryWise(Integer showCategoryWise) {
        this.showCategoryWise = showCategoryWise;
    }

    public Integer getNewestFirst() {
        return newestFirst;
    }

    public void setNewestFirst(Integer newestFirst) {
        this.newestFirst = newestFirst;
    }

    public String getProductPriority() {
        return productPriority;
    }

    public void setProductPriority(String productPriority) {
        this.productPriority = productPriority;
    }

    public String getProductCategoryPriority() {
        return productCategoryPriority;
    }

    public void setProductCategoryPriority(String productCategoryPriority) {
        this.productCategoryPriority = productCategoryPriority;
    }

    public Integer getCountBundleQuantity() {
        return countBundleQuantity;
    }

    public void setCountBundleQuantity(Integer countBundleQuantity) {
        this.countBundleQuantity = countBundleQuantity;
    }

    public Integer getOrderProductRemark() {
        return orderProductRemark;
    }

    public void setOrderProductRemark(Integer orderProductRemark) {
        this.orderProductRemark = orderProductRemark;
    }

    public String getCurrencyDecimalCode() {
        return currencyDecimalCode;
    }

    public void setCurrencyDecimalCode(String currencyDecimalCode) {
        this.currencyDecimalCode = currencyDecimalCode;
    }

    public Integer getEnableMultiUnit() {
        return enableMultiUnit;
    }

    public void setEnableMultiUnit(Integer enableMultiUnit) {
        this.enableMultiUnit = enableMultiUnit;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public static String getBulkInsertQuery(){
        // Twelve placeholders: the first binds the server id for the subquery that reuses an
        // existing row's _id, and a NULL result lets AUTOINCREMENT assign one. Then come id again
        // and the ten settings columns in the listed order, where count_bundle_quantity comes
        // before order_product_remark. For example, if a stored row with id 5 has _id 1, binding 5
        // at position 1 makes the replacing row take _id 1 again.
        return "INSERT OR REPLACE INTO "+CompanySettings.TABLE_COMPANY_SETTINGS+"(" +
                "_id," +
                "id," +
                "customer_discount_status," +
                "show_categorywise," +
                "newest_first," +
                "product_priority," +
                "product_category_priority," +
                "count_bundle_quantity," +
                "order_product_remark," +
                "decimal_currency_code,"+
                "enable_multi_unit,"+
                "utp" +
                ") VALUES " +
                "((SELECT _id FROM "+CompanySettings.TABLE_COMPANY_SETTINGS+" WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?)";

    }

    public ContentValues getContentValues(){
        // Puts every column but _id, so an insert from these values lets SQLite assign the local
        // key; the keys follow the constants, which is why this writes decimal_currency_code.
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(CompanySettings.CS_SHOW_CUSTOMER_DISCOUNT_STATUS,customerDiscountStatus);
        cv.put(CompanySettings.CS_SHOW_CATEGORY_WISE,showCategoryWise);
        cv.put(CompanySettings.CS_NEWEST_FIRST,newestFirst);
        cv.put(CompanySettings.CS_PRODUCT_PRIORITY,productPriority);
        cv.put(CompanySettings.CS_PRODUCT_CATEGORY_PRIORITY,productCategoryPriority);
        cv.put(CompanySettings.CS_COUNT_BUNDLE_QUANTITY,countBundleQuantity);
        cv.put(CompanySettings.CS_ORDER_PRODUCT_REMARK,orderProductRemark);
        cv.put(CompanySettings.CS_CURRENCY_DECIMAL_CODE,currencyDecimalCode);
        cv.put(CompanySettings.CS_ENABLE_MULTI_UNIT,enableMultiUnit);
        cv.put("utp",utp);

        return cv;
    }

    public static String getCreateQuery(){
        // Column order here differs from the bulk query, which does not change results because
        // both name their columns. DEFAULT 0 on count_bundle_quantity applies only to inserts that
        // leave the column out; both writers always name it, so a null field is stored as NULL,
        // not 0. Without IF NOT EXISTS, running this on a database that already has the table
        // fails.
        return "CREATE TABLE "+TABLE_COMPANY_SETTINGS+"("
                +"_id"+
                " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id"+
                " INTEGER UNIQUE, "+
                CS_SHOW_CUSTOMER_DISCOUNT_STATUS +
                " INTEGER, "+
                CS_SHOW_CATEGORY_WISE +
                " INTEGER, "+
                CS_NEWEST_FIRST +
                " INTEGER, "+
                CS_PRODUCT_PRIORITY +
                " TEXT, "+
                CS_PRODUCT_CATEGORY_PRIORITY +
                " TEXT, " +
                CS_ORDER_PRODUCT_REMARK+
                " INTEGER, "+
                CS_COUNT_BUNDLE_QUANTITY+
                " INTEGER DEFAULT 0, "+
                CS_CURRENCY_DECIMAL_CODE+
                " TEXT, "+
                CS_ENABLE_MULTI_UNIT+
                " INTEGER, "+
                "utp" +
                " TIMESTAMP )";
    }
}
