/*
 * Describes the local "activity" SQLite table and carries one activity row, parsed from JSON by
 * Gson through the SerializedName keys. getCreateQuery builds the table and getBulkInsertQuery
 * builds an upsert keyed on the server id. getContentValues supplies the column values for one
 * row. Some fields are display values from JSON with no column in the table and are never written
 * to it.
 */
package com.ixdato.koops.model.activity;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activity {

    // Activity Table
    public static final String TABLE_ACTIVITY = "activity";
    /**
     * Underscore-prefixed columns sit beside the plain server ids; neither the bulk insert nor
     * getContentValues writes them.
     */
    public static final String ACTIVITY_M_MODULE_ID = "_module_id";
    public static final String ACTIVITY_MODULE = "module";
    public static final String ACTIVITY_MODULE_ID = "module_id";
    public static final String ACTIVITY_MODULE_MITP = "module_mitp";
    public static final String ACTIVITY_M_REFERENCE_ID = "_reference_id";
    public static final String ACTIVITY_REFERENCE = "reference";
    public static final String ACTIVITY_REFERENCE_ID = "reference_id";
    public static final String ACTIVITY_REFERENCE_MITP = "reference_mitp";
    public static final String ACTIVITY_ACTIVITY_TYPE_ID = "activity_type_id";
    public static final String ACTIVITY_ACTIVITY = "activity";
    public static final String ACTIVITY_DUE_DATE = "due_date";
    public static final String ACTIVITY_ALERT = "alert";
    public static final String ACTIVITY_ASSIGNED_TO = "assigned_to";
    public static final String ACTIVITY_CREATED_BY = "created_by";
    public static final String ACTIVITY_NOTE = "note";
    public static final String ACTIVITY_DETAIL = "detail";
    public static final String ACTIVITY_DONE_STATUS = "done_status";
    public static final String ACTIVITY_DONE_DATE = "done_date";
    public static final String ACTIVITY_DONE_BY= "done_by";
    public static final String ACTIVITY_IS_EDITED = "is_edited";

    /**
     * _id is the local autoincrement key and id is the server id, UNIQUE so a server row appears
     * only once. mitp defaults to the local insert time and is_edited to 0.
     */
    public static String getCreateQuery(){
        return "CREATE TABLE " + TABLE_ACTIVITY + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "module TEXT, " +
                "_module_id INTEGER, " +
                "module_id INTEGER, " +
                "reference TEXT, " +
                "_reference_id INTEGER, " +
                "reference_id INTEGER, " +
                "activity_type_id INTEGER, " +
                "activity TEXT, " +
                "due_date TIMESTAMP, " +
                "alert TEXT, " +
                "assigned_to INTEGER, " +
                "created_by INTEGER, " +
                "note TEXT, " +
                "detail TEXT, " +
                "done_status INTEGER, " +
                "done_date TIMESTAMP, " +
                "done_by INTEGER, " +
                "is_edited INTEGER DEFAULT 0, " +
                "status INTEGER DEFAULT 0, " +
                "utp TIMESTAMP, " +
                "module_mitp TIMESTAMP, " +
                "reference_mitp TIMESTAMP, " +
                "mitp TIMESTAMP DEFAULT (datetime('now','localtime'))" +
                ")";
    }

    /**
     * The first placeholder feeds a subquery that finds the local _id for that server id. An
     * existing row is replaced under the same _id, and a new id gets null so a fresh _id is
     * assigned. The remaining placeholders follow the column list from id to utp in order.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO " +TABLE_ACTIVITY+"(" +
                "_id, " +
                "id, " +
                "module, " +
                "module_id, " +
                "reference, " +
                "reference_id, " +
                "activity_type_id, " +
                "activity, " +
                "due_date, " +
                "alert, " +
                "assigned_to, " +
                "created_by, " +
                "note, " +
                "detail, " +
                "done_status, " +
                "done_date, " +
                "done_by, " +
                "status, " +
                "utp" +
                ") VALUES " +
                "((SELECT _id FROM " + TABLE_ACTIVITY + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Local row key from the "_id" JSON name; getContentValues leaves it out so the database
     * assigns it.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("module")
    private String module;
    /**
     * Display name from JSON only; there is no module_name column.
     */
    @Expose
    @SerializedName("module_name")
    private String moduleName;
    /**
     * Read from JSON but left out of getContentValues.
     */
    @Expose
    @SerializedName("_module_id")
    private Integer mModuleId;
    @Expose
    @SerializedName("module_id")
    private Integer moduleId;
    @Expose
    @SerializedName("reference")
    private String reference;
    @Expose
    @SerializedName("reference_id")
    private Integer referenceId;
    @Expose
    @SerializedName("activity_type_id")
    private Integer activityTypeId;
    /**
     * Type label from JSON only; the table stores just activity_type_id.
     */
    @Expose
    @SerializedName("activity_type")
    private String activityType;
    @Expose
    @SerializedName("activity")
    private String activity;
    @Expose
    @SerializedName("due_date")
    private String dueDate;
    @Expose
    @SerializedName("alert")
    private String alert;
    @Expose
    @SerializedName("assigned_to")
    private Integer assignedTo;
    /**
     * Display name from JSON only; not a column of the activity table.
     */
    @Expose
    @SerializedName("assigned_to_name")
    private String assignedToUserName;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;
    /**
     * Display name from JSON only; not a column of the activity table.
     */
    @Expose
    @SerializedName("done_by_name")
    private String doneByName;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("detail")
    private String detail;
    @Expose
    @SerializedName("done_status")
    private Integer doneStatus;
    @Expose
    @SerializedName("done_date")
    private String doneDate;
    @Expose
    @SerializedName("done_by")
    private Integer doneBy;

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * Fills only the columns that mirror server data. mId, mModuleId, moduleName, activityType,
     * assignedToUserName and doneByName are left out, and null Integer or String fields are put as
     * SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        // "id", "status" and "utp" are written as literal names because no constants exist for
        // them.
        values.put("id", id);
        values.put(ACTIVITY_MODULE, module);
        values.put(ACTIVITY_MODULE_ID, moduleId);
        values.put(ACTIVITY_REFERENCE, reference);
        values.put(ACTIVITY_REFERENCE_ID, referenceId);
        values.put(ACTIVITY_ACTIVITY_TYPE_ID, activityTypeId);
        values.put(ACTIVITY_ACTIVITY, activity);
        values.put(ACTIVITY_DUE_DATE, dueDate);
        values.put(ACTIVITY_ALERT, alert);
        values.put(ACTIVITY_ASSIGNED_TO, assignedTo);
        values.put(ACTIVITY_CREATED_BY, createdBy);
        values.put(ACTIVITY_NOTE, note);
        values.put(ACTIVITY_DETAIL, detail);
        values.put(ACTIVITY_DONE_STATUS, doneStatus);
        values.put(ACTIVITY_DONE_DATE, doneDate);
        values.put(ACTIVITY_DONE_BY, doneBy);
        values.put("status", status);
        values.put("utp", utp);

        return values;
    }

    public String getActivity() {
        return activity;
    }

    public String getActivityType() {
        return activityType;
    }

    public Integer getActivityTypeId() {
        return activityTypeId;
    }

    public String getAlert() {
        return alert;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public String getAssignedToUserName() {
        return assignedToUserName;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getDoneBy() {
        return doneBy;
    }

    public String getDoneByName() {
        return doneByName;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public Integer getDoneStatus() {
        return doneStatus;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Integer getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getNote() {
        return note;
    }

    public String getReference() {
        return reference;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public Integer getmId() {
        return mId;
    }

    public Integer getmModuleId() {
        return mModuleId;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeId(Integer activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setAssignedToUserName(String assignedToUserName) {
        this.assignedToUserName = assignedToUserName;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDoneBy(Integer doneBy) {
        this.doneBy = doneBy;
    }

    public void setDoneByName(String doneByName) {
        this.doneByName = doneByName;
    }

    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }

    public void setDoneStatus(Integer doneStatus) {
        this.doneStatus = doneStatus;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public void setmModuleId(Integer mModuleId) {
        this.mModuleId = mModuleId;
    }
}
