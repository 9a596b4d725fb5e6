/*
 * Wraps a first-sync response: a Boolean flag, the Data body with its per-table lists, a tenant
 * string, a "current_utp" string and a list of Table entries. Gson binds each field to the JSON
 * key given in its @SerializedName.
 */
package com.ixdato.koops.model.firstsync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FirstSync {

    /**
     * This is a Boolean wrapper, so a missing "flag" leaves null, and unboxing getFlag() into a
     * boolean would then throw a NullPointerException.
     */
    @Expose
    @SerializedName(value = "flag")
    private Boolean flag;

    /**
     * Read from the key "data" but exposed through getFirstSyncData and setFirstSyncData, so the
     * accessor names do not follow the field name.
     */
    @Expose
    @SerializedName(value = "data")
    private Data data;

    @Expose
    @SerializedName(value = "file_tenant")
    private String fileTenant;

    @Expose
    @SerializedName(value = "current_utp")
    private String currentUtp;

    @Expose
    @SerializedName(value = "tables")
    private List<Table> tables = new ArrayList<>();

    public String getCurrentUtp() {
        return currentUtp;
    }

    public String getFileTenant() {
        return fileTenant;
    }

    public Data getFirstSyncData() {
        return data;
    }

    public Boolean getFlag() {
        return flag;
    }

    public List<Table> getTables() {
        return tables;
    }

    public void setCurrentUtp(String currentUtp) {
        this.currentUtp = currentUtp;
    }

    public void setFileTenant(String fileTenant) {
        this.fileTenant = fileTenant;
    }

    public void setFirstSyncData(Data data) {
        this.data = data;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }
}
