/*
 * Holds the company settings that Gson reads from the company object nested in User. The two
 * numeric settings are boxed Integers, so a key missing from the JSON leaves them null, and
 * callers must check before unboxing them.
 */
package com.ixdato.koops.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @Expose
    @SerializedName("import_dashboard")
    private Integer importDashboard;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("rows_per_page")
    private Integer rowsPerPage;


    public Integer getImportDashboard() {
        return importDashboard;
    }

    public String getName() {
        return name;
    }

    public Integer getRowsPerPage() {
        return rowsPerPage;
    }

    public void setImportDashboard(Integer importDashboard) {
        this.importDashboard = importDashboard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowsPerPage(Integer rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

}
