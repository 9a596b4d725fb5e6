/*
 * Wraps a report reply. Gson fills the list from the JSON data array, one OrderSalesReport per
 * element, and keeps total as a string. If the data key is absent, the list stays null rather than
 * empty.
 */
package com.ixdato.koops.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<OrderSalesReport> reportResponse;

    @Expose
    @SerializedName("total")
    private String total;


    public ArrayList<OrderSalesReport> getReportResponse() {
        return reportResponse;
    }

    public String getTotal() {
        return total;
    }

    public void setReportResponse(ArrayList<OrderSalesReport> reportResponse) {
        this.reportResponse = reportResponse;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
