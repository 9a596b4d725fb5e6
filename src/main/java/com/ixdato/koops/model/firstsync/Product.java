/*
 * Maps one product between the sync JSON and the local SQLite table "product". Gson fills the
 * fields from the keys in @SerializedName. getCreateQuery gives the table schema, and
 * getBulkInsertQuery gives an upsert statement to be bound once per row. getContentValues gives
 * the same row as column-value pairs for ContentValues-based writes. Both SQL builders pick
 * columns from PRODUCT_COLUMNS by index position, so reordering that array silently changes the
 * generated SQL.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    public static final String TABLE_PRODUCT = "product";
    public static final String PRODUCT_BUNDLE_QUANTITY = "bundle_quantity";
    public static final String PRODUCT_RATE = "rate";
    public static final String PRODUCT_TAX = "tax";
    public static final String PRODUCT_STOCK = "stock";
    public static final String PRODUCT_DISCOUNT = "discount";
    public static final String PRODUCT_OFFER_DISCOUNT = "offer_discount";
    public static final String PRODUCT_PRIORITY = "priority";
    public static final String PRODUCT_NAME = "name";
    public static final String PRODUCT_CODE = "code";
    public static final String PRODUCT_CATEGORY_ID = "product_category_id";
    public static final String PRODUCT_UNIT_ID = "product_unit_id";
    public static final String PRODUCT_IS_PURCHASABLE = "is_purchasable";
    public static final String PRODUCT_IS_NEW = "is_new";
    public static final String PRODUCT_IS_SALEABLE = "is_saleable";
    public static final String PRODUCT_DEFAULT_UNIT_ID = "default_unit_id";
    /**
     * Index positions are: 0 _id, 1 id, 2 name, 3 code, 4 category id, 5 unit id, 6 priority, 7
     * is_saleable, 8 is_purchasable, 9 rate, 10 discount, 11 offer_discount, 12 is_new, 13 status,
     * 14 itp, 15 utp, 16 bundle_quantity. The tax, stock and default_unit_id columns are not in
     * the array, so anything that uses only this array leaves them out.
     */
    public static final String[] PRODUCT_COLUMNS = {"_id","id", PRODUCT_NAME, PRODUCT_CODE, PRODUCT_CATEGORY_ID, PRODUCT_UNIT_ID, PRODUCT_PRIORITY, PRODUCT_IS_SALEABLE, PRODUCT_IS_PURCHASABLE, PRODUCT_RATE, PRODUCT_DISCOUNT, PRODUCT_OFFER_DISCOUNT, PRODUCT_IS_NEW, "status", "itp", "utp", PRODUCT_BUNDLE_QUANTITY};

    /**
     * This is a primitive int, so a missing JSON key leaves 0, and that 0 is written to
     * default_unit_id as it stands.
     */
    @Expose
    @SerializedName(value = "default_unit_id")
    private int defaultUnitId;

    /**
     * Held as text although the column is REAL. SQLite's REAL affinity stores numeric text such as
     * "12.5" as the number 12.5, while non-numeric text stays text.
     */
    @Expose
    @SerializedName(value = PRODUCT_STOCK)
    private String stock;

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "product_category_id")
    private Integer productCategoryId;

    @Expose
    @SerializedName(value = "product_unit_id")
    private Integer productUnitId;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "code")
    private String code;

    @Expose
    @SerializedName(value = "priority")
    private Integer priority;

    @Expose
    @SerializedName(value = "rate")
    private Double rate;

    @Expose
    @SerializedName(value = "discount")
    private Double discount;

    @Expose
    @SerializedName(value = "offer_discount")
    private Double offerDiscount;

    @Expose
    @SerializedName(value = "bundle_quantity")
    private Double bundleQuantity;

    @Expose
    @SerializedName(value = "tax")
    private Double tax;

    @Expose
    @SerializedName(value = "is_purchasable")
    private Integer isPurchasable;

    @Expose
    @SerializedName(value = "is_saleable")
    private Integer isSaleable;

    @Expose
    @SerializedName(value = "itp")
    private String itp;

    @Expose
    @SerializedName(value = "utp")
    private String utp;

    @Expose
    @SerializedName(value = "status")
    private Integer status;

    @Expose
    @SerializedName(value = "is_new")
    private Integer isNew;

    /**
     * The first placeholder binds the server id for the subselect. If a row already has that id,
     * its _id is reused and INSERT OR REPLACE overwrites that row in place. If no row has it, the
     * subselect yields NULL and SQLite assigns a new _id. The remaining placeholders follow the
     * column list from id onward, which is not the PRODUCT_COLUMNS order: category and unit ids
     * come before name, is_purchasable before is_saleable, and status before is_new. Values must
     * be bound in exactly this order, with the id bound a second time.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT + "(_id," + PRODUCT_COLUMNS[1] + "," + PRODUCT_COLUMNS[4] + "," + PRODUCT_COLUMNS[5] + "," + PRODUCT_COLUMNS[2] + "," + PRODUCT_COLUMNS[3] + "," + PRODUCT_COLUMNS[6] + "," + PRODUCT_COLUMNS[9] + "," + PRODUCT_COLUMNS[10] + "," + PRODUCT_COLUMNS[11] + "," + PRODUCT_COLUMNS[8] + "," + PRODUCT_COLUMNS[7] + "," + PRODUCT_COLUMNS[14] + "," + PRODUCT_COLUMNS[15] + "," + PRODUCT_COLUMNS[13] + "," + PRODUCT_COLUMNS[12] + "," + PRODUCT_TAX + "," + PRODUCT_BUNDLE_QUANTITY + "," + PRODUCT_STOCK + "," + PRODUCT_DEFAULT_UNIT_ID + ") VALUES ((SELECT _id FROM " + TABLE_PRODUCT + " WHERE " + PRODUCT_COLUMNS[1] + " = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
    }

    /**
     * A plain CREATE TABLE without IF NOT EXISTS fails if the table already exists, so this suits
     * only a database that lacks it. Because id is UNIQUE, two rows with the same server id cannot
     * coexist.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + PRODUCT_COLUMNS[1] + " INTEGER UNIQUE, " + PRODUCT_COLUMNS[2] + " TEXT, " + PRODUCT_COLUMNS[3] + " TEXT, " + PRODUCT_COLUMNS[4] + " INTEGER, " + PRODUCT_COLUMNS[5] + " INTEGER, " + PRODUCT_COLUMNS[6] + " INTEGER, " + PRODUCT_COLUMNS[7] + " INTEGER, " + PRODUCT_COLUMNS[8] + " INTEGER, " + PRODUCT_COLUMNS[9] + " REAL, " + PRODUCT_COLUMNS[10] + " REAL," + PRODUCT_COLUMNS[11] + " REAL, " + PRODUCT_COLUMNS[12] + " INTEGER, " + PRODUCT_COLUMNS[13] + " INTEGER, " + PRODUCT_COLUMNS[14] + " TIMESTAMP, " + PRODUCT_COLUMNS[15] + " TIMESTAMP, " + PRODUCT_COLUMNS[16] + " REAL, " + PRODUCT_TAX + " REAL, " + PRODUCT_STOCK + " REAL, " + PRODUCT_DEFAULT_UNIT_ID + " INTEGER )";
    }

    public Double getBundleQuantity() {
        return bundleQuantity;
    }

    public String getCode() {
        return code;
    }

    /**
     * Builds column-to-value pairs keyed by column name, so their order does not matter. There is
     * no _id entry, so the row key comes either from SQLite on insert or from the caller's
     * where-clause on update.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_COLUMNS[1], id);
        values.put(PRODUCT_NAME, name);
        // A null code and a null unit id are written as explicit SQL NULLs through putNull.
        if (code != null) {
            values.put(PRODUCT_CODE, code);
        } else {
            values.putNull(PRODUCT_CODE);
        }
        values.put(PRODUCT_CATEGORY_ID, productCategoryId);
        if (productUnitId != null) {
            values.put(PRODUCT_UNIT_ID, productUnitId);
        } else {
            values.putNull(PRODUCT_UNIT_ID);
        }
        values.put(PRODUCT_PRIORITY, priority);
        values.put(PRODUCT_IS_SALEABLE, isSaleable);
        values.put(PRODUCT_IS_PURCHASABLE, isPurchasable);
        values.put(PRODUCT_IS_NEW, isNew);
        // A null rate, discount or offer_discount is written as 0.0, so this method never puts
        // NULL into these three columns. For example, a product whose JSON has no "rate" key is
        // stored with rate 0.0.
        values.put(PRODUCT_RATE, rate != null ? rate : 0.0D);
        values.put(PRODUCT_DISCOUNT, discount != null ? discount : 0.0D);
        values.put(PRODUCT_OFFER_DISCOUNT, offerDiscount != null ? offerDiscount : 0.0D);
        values.put("itp", itp);
        values.put("utp", utp);
        values.put("status", status);
        values.put(PRODUCT_BUNDLE_QUANTITY, bundleQuantity);
        values.put(PRODUCT_TAX, tax);
        values.put(PRODUCT_STOCK, stock);
        // Always a number, because the field is a primitive, so it is 0 when the JSON omits the
        // key.
        values.put(PRODUCT_DEFAULT_UNIT_ID, defaultUnitId);
        return values;
    }

    public int getDefaultUnitId() {
        return defaultUnitId;
    }

    public Double getDiscount() {
        return discount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public Integer getIsPurchasable() {
        return isPurchasable;
    }

    public Integer getIsSaleable() {
        return isSaleable;
    }

    public String getItp() {
        return itp;
    }

    public String getName() {
        return name;
    }

    public Double getOfferDiscount() {
        return offerDiscount;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getProductCategoryId() {
        return productCategoryId;
    }

    public Integer getProductUnitId() {
        return productUnitId;
    }

    public Double getRate() {
        return rate;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStock() {
        return stock;
    }

    public Double getTax() {
        return tax;
    }

    public String getUtp() {
        return utp;
    }

    public void setBundleQuantity(Double bundleQuantity) {
        this.bundleQuantity = bundleQuantity;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaultUnitId(int defaultUnitId) {
        this.defaultUnitId = defaultUnitId;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setIsPurchasable(Integer isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public void setIsSaleable(Integer isSaleable) {
        this.isSaleable = isSaleable;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferDiscount(Double offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProductCategoryId(Integer productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductUnitId(Integer productUnitId) {
        this.productUnitId = productUnitId;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
