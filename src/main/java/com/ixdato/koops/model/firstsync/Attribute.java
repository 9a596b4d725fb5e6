/*
 * Maps one attribute record between its JSON form and an SQLite table named "attribute". Gson
 * fills the annotated fields from JSON keys, getContentValues turns them into a row keyed by
 * column name, getBulkInsertQuery gives the SQL for a reusable upsert, and getCreateQuery gives
 * the schema those columns must match. The column-name constants are shared by the schema and the
 * writers, so renaming one changes both the table and the rows written to it.
 */
package com.ixdato.koops.model.firstsync;

import android.content.ContentValues;
import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Attribute {
    public static final String TABLE_ATTRIBUTE = "attribute";

    public static final String ATTRIBUTE_NAME = "name";
    public static final String ATTRIBUTE_MODULE = "module";
    public static final String ATTRIBUTE_SOURCE = "source";
    public static final String ATTRIBUTE_SECTION = "section";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_IS_REQUIRED = "is_required";
    public static final String ATTRIBUTE_PRIORITY = "priority";


    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("module")
    private String module;

    @Expose
    @SerializedName("source")
    private  String source;

    @Expose
    @SerializedName("section")
    private  String section;

    @Expose
    @SerializedName("type")
    private  String type;

    /**
     * Server-side key, not the local row key, which is the _id column; the UNIQUE constraint on id
     * is what lets the upsert replace an existing row.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("is_required")
    private Integer isRequired;

    @Expose
    @SerializedName("priority")
    private  Integer priority;

    @Expose
    @SerializedName("status")
    private  Integer status;

    @Expose
    @SerializedName("utp")
    private  String utp;

    private ArrayList<SparseArray<String>> attributeOptions;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer  getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public Object getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public ArrayList<SparseArray<String>> getAttributeOptions() {
        return attributeOptions;
    }

    public void setAttributeOptions(ArrayList<SparseArray<String>> attributeOptions) {
        this.attributeOptions = attributeOptions;
    }

    /**
     * This is used for creating a compiled statement for bulk insertion
     * @return String
     */
    public static String getBulkInsertQuery(){
        // The first placeholder takes the server id and looks up that row's existing _id, so a
        // re-synced attribute keeps its local key; for a new id the subquery yields NULL and
        // AUTOINCREMENT assigns one. There are eleven placeholders, so id is bound twice, at
        // positions 1 and 2, then name, module, type, source, section, is_required, priority,
        // status and utp in that order, which differs from the field order.
        return "INSERT OR REPLACE INTO "+Attribute.TABLE_ATTRIBUTE+"(_id,id,name,module,type,source,section,is_required,priority,status,utp) VALUES " +
                "((SELECT _id FROM "+Attribute.TABLE_ATTRIBUTE+" WHERE id = ?),?,?,?,?,?,?,?,?,?,?);";

    }

    public ContentValues getContentValues(){
        // Every column except _id is put, so an insert from these values gets a new local key, and
        // null fields are stored as SQL NULL.
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(Attribute.ATTRIBUTE_NAME,name);
        cv.put(Attribute.ATTRIBUTE_MODULE,module);
        cv.put(Attribute.ATTRIBUTE_TYPE,type);
        cv.put(Attribute.ATTRIBUTE_SOURCE,source);
        cv.put(Attribute.ATTRIBUTE_SECTION,section);
        cv.put(Attribute.ATTRIBUTE_IS_REQUIRED,isRequired);
        cv.put(Attribute.ATTRIBUTE_PRIORITY,priority);
        cv.put("status",status);
        cv.put("utp",utp);
        return cv;
    }

    public static String getCreateQuery(){
        // Plain CREATE TABLE without IF NOT EXISTS, so running it on a database that already has
        // the table fails; utp is declared TIMESTAMP but is written from a String.
        return "CREATE TABLE "+TABLE_ATTRIBUTE+"("
            +"_id"+
            " INTEGER PRIMARY KEY AUTOINCREMENT, "+
            "id"+
            " INTEGER UNIQUE, "+
            ATTRIBUTE_NAME+
            " TEXT, "+
            ATTRIBUTE_MODULE+
            " TEXT, "+
            ATTRIBUTE_TYPE+
            " TEXT, "+
            ATTRIBUTE_SOURCE+
            " TEXT, "+
            ATTRIBUTE_SECTION+
            " TEXT, "+
            ATTRIBUTE_IS_REQUIRED+
            " INTEGER, "+
            ATTRIBUTE_PRIORITY +
            " INTEGER, "+
            "status"+
            " INTEGER, "+
            "utp" +
            " TIMESTAMP )";
    }
}
