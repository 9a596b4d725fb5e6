/*
 * Gson model for a table-sync reply. It has a Boolean flag, a "tables" list of Table definitions,
 * an "n_tables" list of NTable entries and a Data payload from the firstsync package. Each NTable
 * gives a table name with its last id and utp value as the server reports them. The constructor
 * fills both table lists with empty ArrayLists, so they are never null unless a setter or a JSON
 * null sets them. flag and data have no default.
 */
package com.ixdato.koops.model.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.firstsync.Data;
import com.ixdato.koops.model.firstsync.Table;

import java.util.ArrayList;
import java.util.List;

public class TableResponse {


    /**
     * A boxed Boolean, so a missing key gives null; unboxing it in an if statement without a check
     * would throw.
     */
    @Expose
    @SerializedName("flag")
    private Boolean flag;

    @Expose
    @SerializedName("n_tables")
    private ArrayList<NTable> nTables;


    @Expose
    @SerializedName("tables")
    private ArrayList<Table> tables;

    /**
     * This is the firstsync Data type, not the nested Data classes of the other reply models.
     */
    @Expose
    @SerializedName("data")
    private Data data;


    public TableResponse() {
        tables = new ArrayList<>();
        nTables = new ArrayList<>();

    }

    /**
     * @return The flag
     */
    public Boolean getFlag() {
        return flag;
    }

    /**
     * @param flag The flag
     */
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    public ArrayList<Table> getTables() {
        return tables;
    }

    public void setTables(ArrayList<Table> tables) {
        this.tables = tables;
    }

    /**
     * Returns the stored ArrayList typed as List; it is not a copy, so changes a caller makes are
     * seen by this object.
     */
    public List<NTable> getNTables() {
        return nTables;
    }

    public void setNTables(ArrayList<NTable> nTables) {
        this.nTables = nTables;
    }


    /**
     * Inner class with boxed and String fields, all null when absent: lastId is an Integer, and
     * utp is left as the server's string.
     */
    public class NTable {
        @Expose
        @SerializedName("last_id")
        private Integer lastId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("utp")
        private String utp;

        public Integer getLastId() {
            return lastId;
        }

        public void setLastId(Integer lastId) {
            this.lastId = lastId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getUtp() {
            return utp;
        }

        public void setUtp(String utp) {
            this.utp = utp;
        }
    }
}
