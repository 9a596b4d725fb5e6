/*
 * Maps one chat message between Gson, the message table and the chat screen. The exposed fields
 * carry both the server id and the local _id, and they share column names with the schema. The
 * static queries give the table and a positional bulk upsert keyed on the server id;
 * getContentValues builds a keyed map for single-row writes. userName, userImage and accountName
 * are filled from joins for display and are never stored.
 */
package com.ixdato.koops.model.message;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. sender_type "account" is the customer, "user" a staff member. Rows written on
 * the device have NULL id and utp until the server answers; _attachment_url then names the local
 * copy of an attachment in the message attachment folder.
 */
public class Message {

    public static final String TABLE_MESSAGE = "message";

    /**
     * Local row key, echoed by the server in the saveData answer.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("sender_type")
    private String senderType;
    @Expose
    @SerializedName("sender_id")
    private Integer senderId;
    @Expose
    @SerializedName("receiver_type")
    private String receiverType;
    @Expose
    @SerializedName("receiver_id")
    private Integer receiverId;
    @Expose
    @SerializedName("attachment_name")
    private String attachmentName;
    @Expose
    @SerializedName("attachment_url")
    private String attachmentUrl;
    /**
     * Held apart from attachmentUrl. The bulk insert and getContentValues write only
     * attachment_url, so this column is set by other code.
     */
    @Expose
    @SerializedName("_attachment_url")
    private String mAttachmentUrl;
    @Expose
    @SerializedName("is_read")
    private Integer isRead;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("mitp")
    private String mitp;

    /**
     * Display only, from the user join (incoming) or the account (outgoing).
     */
    private String userName;
    /**
     * Like userName, these are not columns of the message table.
     */
    private String userImage;
    private String accountName;

    public static String getCreateQuery() {
        // Both column defaults apply only when an insert leaves the column out. getContentValues
        // always puts is_read and mitp, so a null value there is stored as NULL, not as 0 or the
        // current local time.
        return "CREATE TABLE " + TABLE_MESSAGE + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "message TEXT, " +
                "date TIMESTAMP, " +
                "sender_type TEXT, " +
                "sender_id INTEGER, " +
                "receiver_type TEXT, " +
                "receiver_id INTEGER, " +
                "attachment_name TEXT, " +
                "attachment_url TEXT, " +
                "_attachment_url TEXT, " +
                "is_read INTEGER DEFAULT 0, " +
                "utp TIMESTAMP, " +
                "mitp TIMESTAMP DEFAULT (datetime('now','localtime'))" +
                ")";
    }

    /**
     * Thirteen binds in order: id for the _id lookup, then id, message, date, sender_type,
     * sender_id, receiver_type, receiver_id, attachment_name, attachment_url, is_read, utp, mitp.
     */
    public static String getBulkInsertQuery() {
        // The server id is bound twice: once to find an existing _id and once as the id column. If
        // id 42 sits at _id 9, the REPLACE keeps _id 9; otherwise the sub-select gives NULL and a
        // new _id is drawn. _attachment_url is not listed, so a row written this way has NULL
        // there.
        return "INSERT OR REPLACE INTO " + TABLE_MESSAGE + "(_id,id,message,date,sender_type,sender_id,receiver_type," +
                "receiver_id,attachment_name,attachment_url,is_read,utp,mitp) " +
                "VALUES ((SELECT _id FROM " + TABLE_MESSAGE + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Leaves out _id and _attachment_url. An update with these values therefore keeps the row's
     * local key and local attachment path, and an insert gets a new _id.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("message", message);
        cv.put("date", date);
        cv.put("sender_type", senderType);
        cv.put("sender_id", senderId);
        cv.put("receiver_type", receiverType);
        cv.put("receiver_id", receiverId);
        cv.put("attachment_name", attachmentName);
        cv.put("attachment_url", attachmentUrl);
        cv.put("is_read", isRead);
        cv.put("utp", utp);
        cv.put("mitp", mitp);
        return cv;
    }

    /**
     * The local _id as parsed, separate from the server id returned by getId.
     */
    public Integer getMid() {
        return mid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getmAttachmentUrl() {
        return mAttachmentUrl;
    }

    public void setmAttachmentUrl(String mAttachmentUrl) {
        this.mAttachmentUrl = mAttachmentUrl;
    }

    public String getUtp() {
        return utp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
