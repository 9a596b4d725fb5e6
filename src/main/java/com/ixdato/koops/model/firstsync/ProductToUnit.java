/*
 * Holds a product-to-unit link parsed by Gson, tying a product id to a unit id with a
 * conversation_rate and an is_basic flag, and maps it onto the product_to_unit SQLite table. The
 * static queries create the table and upsert rows by server id, while getContentValues gives the
 * same stored columns as a map. unit_name and decimal_point are read from JSON but have no column
 * here, so they live only on the object.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductToUnit {

    public static final String TABLE_PRODUCT_TO_UNIT = "product_to_unit";
    public static final String PTU_PRODUCT_ID = "product_id";
    public static final String PTU_UNIT_ID = "unit_id";
    public static final String PTU_CONVERSATION_RATE = "conversation_rate";
    public static final String PTU_IS_BASIC = "is_basic";

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("unit_id")
    @Expose
    private Integer unitId;
    @SerializedName("conversation_rate")
    @Expose
    private Double conversationRate;
    /**
     * Primitive int, so an is_basic key absent from the JSON leaves 0 rather than null; status
     * below behaves the same way.
     */
    @SerializedName("is_basic")
    @Expose
    private int isBasic;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("utp")
    @Expose
    private String utp;
    /**
     * Carried only in memory: neither the create query nor getContentValues includes the unit name
     * or decimal point, so they are not present on a row read back from this table.
     */
    @SerializedName("unit_name")
    @Expose
    private String unitName;
    @SerializedName("decimal_point")
    @Expose
    private int unitDecimalPoint;



    /**
     * Takes eight parameters: the server id for the _id lookup, then id, product_id, unit_id,
     * conversation_rate, is_basic, status and utp. Reusing the looked-up _id keeps a row's local
     * key stable when the same server id arrives again.
     */
    public static String getBulkInsertQuery(){
        String s = "INSERT OR REPLACE INTO "+TABLE_PRODUCT_TO_UNIT+"(_id,id,"+PTU_PRODUCT_ID+","+PTU_UNIT_ID+","+PTU_CONVERSATION_RATE+","+PTU_IS_BASIC+",status,utp )" +
                " VALUES ((SELECT _id FROM "+TABLE_PRODUCT_TO_UNIT+" WHERE id = ?),?,?,?,?,?,?,?);";

        return s;
    }

    public static String getCreateQuery(){
        // conversation_rate is REAL, so the Double rate keeps its fraction. A TIMESTAMP
        // declaration gets NUMERIC affinity in SQLite, so a date string that is not a plain number
        // stays stored as text.
        String s = "CREATE TABLE "+TABLE_PRODUCT_TO_UNIT+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "+PTU_PRODUCT_ID+" INTEGER," +
                " "+PTU_UNIT_ID+" INTEGER, "+PTU_CONVERSATION_RATE+" REAL, "+PTU_IS_BASIC+" INTEGER, status INTEGER, utp TIMESTAMP )";

        return s;
    }
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(PTU_PRODUCT_ID,productId);
        cv.put(PTU_UNIT_ID,unitId);
        cv.put(PTU_CONVERSATION_RATE,conversationRate);
        cv.put(PTU_IS_BASIC,isBasic);
        cv.put("status",status);
        cv.put("utp",utp);
        return cv;

    }

    public Double getConversationRate() {
        return conversationRate;
    }

    public Integer getId() {
        return id;
    }

    public int getIsBasic() {
        return isBasic;
    }

    public Integer getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public int getUnitDecimalPoint() {
        return unitDecimalPoint;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUtp() {
        return utp;
    }


    public void setConversationRate(Double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsBasic(int isBasic) {
        this.isBasic = isBasic;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnitDecimalPoint(int unitDecimalPoint) {
        this.unitDecimalPoint = unitDecimalPoint;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
