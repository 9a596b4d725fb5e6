/*
 * Describes the sync state of one local table as sent by the server: its name, last id and utp,
 * and minimum id and utp, all held as strings. getCreateQuery builds the tables table, and
 * TABLE_COLUMNS lists its columns in declaration order for use as a query projection. The class
 * has no insert query or ContentValues mapping of its own.
 */
package com.ixdato.koops.model.firstsync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Table {

    public static final String TABLE_NAME = "name";
    public static final String TABLE_LAST_ID = "last_id";
    public static final String TABLE_UTP = "utp";
    public static final String TABLE_MIN_ID = "min_id";
    public static final String TABLE_MIN_UTP = "min_utp";
    public static final String TABLE_TABLES = "tables";

    /**
     * Order matches the create statement, starting with the local _id, so a cursor built from this
     * projection has its columns at those indexes.
     */
    public static String[] TABLE_COLUMNS = new String[] {
            "_id",
            TABLE_NAME,
            TABLE_LAST_ID,
            TABLE_UTP,
            TABLE_MIN_ID,
            TABLE_MIN_UTP};


    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as a String although the column is INTEGER; SQLite's integer affinity stores numeric
     * text such as "42" as the integer 42.
     */
    @SerializedName("last_id")
    @Expose
    private String lastId;
    @SerializedName("utp")
    @Expose
    private String utp;
    @SerializedName("min_id")
    @Expose
    private String minId;
    @SerializedName("min_utp")
    @Expose
    private String minUtp;

    /**
     * Unlike the other sync tables, no column here is UNIQUE, so the schema alone does not stop
     * two rows sharing a name.
     */
    public static String getCreateQuery(){
        String s = "CREATE TABLE "+TABLE_TABLES+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "+TABLE_NAME+" TEXT," +
                ""+TABLE_LAST_ID+" INTEGER,"+TABLE_UTP+" TIMESTAMP, "+TABLE_MIN_ID+" INTEGER,"+TABLE_MIN_UTP+" TIMESTAMP )";

        return s;
    }

    public String getLastId() {
        return lastId;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public String getName() {
        return name;
    }

    public String getUtp() {
        return utp;
    }


    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

}
