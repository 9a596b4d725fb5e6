/*
 * Holds one transport record, with name, email, address, area id, pin code, phone and mobile,
 * parsed by Gson, and maps it onto the transport SQLite table. getCreateQuery builds the table,
 * getBulkInsertQuery upserts rows keyed on the server id, and getContentValues gives the same ten
 * stored columns as a map. The column constants tie the three together. JSON keys and column names
 * agree except for the pin code, read from pin_code but stored in pincode.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transport {

    public static final String TABLE_TRANSPORT = "transport";
    public static final String TRANSPORT_NAME = "name";
    public static final String TRANSPORT_EMAIL = "email";
    public static final String TRANSPORT_ADDRESS = "address";
    public static final String TRANSPORT_AREA_ID = "area_id";
    public static final String TRANSPORT_PIN_CODE  ="pincode";
    public static final String TRANSPORT_PHONE  ="phone";
    public static final String TRANSPORT_MOBILE  ="mobile";

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("area_id")
    @Expose
    private Integer areaId;
    /**
     * The JSON key is pin_code while the column constant is pincode, so renaming either side alone
     * affects only this one field.
     */
    @SerializedName("pin_code")
    @Expose
    private String pinCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("utp")
    @Expose
    private String utp;

    /**
     * Eleven parameters: the server id once for the _id subquery, then id, name, email, address,
     * area_id, pincode, phone, mobile, status and utp in that order. A known id keeps its local
     * _id because REPLACE reinserts under the looked-up value. An unknown id makes the subquery
     * NULL, and SQLite allocates a new _id.
     */
    public static String getBulkInsertQuery(){
        String s = "INSERT OR REPLACE INTO "+TABLE_TRANSPORT+"(_id,id," +TRANSPORT_NAME+","+TRANSPORT_EMAIL+"," +
                ""+TRANSPORT_ADDRESS+","+TRANSPORT_AREA_ID+","+TRANSPORT_PIN_CODE+","+TRANSPORT_PHONE+","+TRANSPORT_MOBILE+",status," +
                "utp) VALUES ((SELECT _id FROM "+ TABLE_TRANSPORT+" WHERE id = ?),?,?,?,?,?,?,?,?,?,?)";
        return s;
    }
    /**
     * Phone, mobile and pincode are TEXT, so leading zeros and symbols in them are kept as given;
     * area_id and status are the only INTEGER columns besides the keys.
     */
    public static String getCreateQuery(){
        String s = "CREATE TABLE "+TABLE_TRANSPORT+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "+TRANSPORT_NAME+" TEXT, "+TRANSPORT_EMAIL+" TEXT, "+TRANSPORT_ADDRESS+" TEXT, "+TRANSPORT_AREA_ID+" INTEGER," +
                " "+TRANSPORT_PIN_CODE+" TEXT, " +TRANSPORT_PHONE+" TEXT, "+TRANSPORT_MOBILE+" TEXT, status INTEGER, utp TIMESTAMP)";
        return s;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAreaId() {
        return areaId;
    }
    /**
     * Every field is put as is, with no defaults, so unset values become SQL NULL. The keys match
     * the insert column list exactly, including pincode for pinCode.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();

        cv.put("id",id);
        cv.put(TRANSPORT_NAME,name);
        cv.put(TRANSPORT_EMAIL,email);
        cv.put(TRANSPORT_ADDRESS,address);
        cv.put(TRANSPORT_AREA_ID,areaId);
        cv.put(TRANSPORT_PIN_CODE,pinCode);
        cv.put(TRANSPORT_PHONE,phone);
        cv.put(TRANSPORT_MOBILE,mobile);
        cv.put("status",status);
        cv.put("utp",utp);

        return cv;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinCode() {
        return pinCode;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

}
