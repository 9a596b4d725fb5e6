/*
 * Gson-mapped holder for one outstanding-bill row of a JSON reply. Each private field is bound to
 * a snake_case key by @SerializedName and is read or replaced through a plain getter/setter pair.
 * Nothing is computed or checked here: amounts, dates and day counts stay as the strings the JSON
 * supplied, so any arithmetic, sorting or date parsing must happen in the caller.
 * OutstandingResponse holds a list of these rows under the "outstanding" key.
 */
package com.ixdato.koops.model.outstanding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Outstanding {


    /**
     * Kept as a String, so a value such as "1500.50" is stored exactly as sent and must be parsed
     * by whoever sums or compares amounts; a missing key leaves it null.
     */
    @SerializedName("bill_amount")
    @Expose
    private String billAmount;
    @SerializedName("bill_date")
    @Expose
    private String billDate;
    @SerializedName("bill_no")
    @Expose
    private String billNo;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * Stored as text, not as a date type, so any ordering by due date is a plain string comparison
     * unless the caller parses it first.
     */
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    /**
     * Also a String rather than a number, so an absent key gives null, not zero.
     */
    @SerializedName("overdue_days")
    @Expose
    private String overdueDays;
    @SerializedName("pending_amount")
    @Expose
    private String pendingAmount;
    /**
     * Read from the key "total" on each row; nothing in this class relates it to billAmount or
     * pendingAmount.
     */
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * The only primitive field: when the key is missing, Gson leaves it at Java's default 0, so a
     * caller cannot tell an absent flag from an explicit 0.
     */
    @SerializedName("is_company")
    @Expose
    private int isCompany;

    /**
     * 
     * @return
     *     The billAmount
     */
    public String getBillAmount() {
        return billAmount;
    }

    /**
     * 
     * @param billAmount
     *     The bill_amount
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * 
     * @return
     *     The billDate
     */
    public String getBillDate() {
        return billDate;
    }

    /**
     * 
     * @param billDate
     *     The bill_date
     */
    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * 
     * @return
     *     The billNo
     */
    public String getBillNo() {
        return billNo;
    }

    /**
     * 
     * @param billNo
     *     The bill_no
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * 
     * @return
     *     The companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * 
     * @param companyName
     *     The company_name
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 
     * @return
     *     The dueDate
     */
    public String getDueDate() {
        return dueDate;
    }

    /**
     * 
     * @param dueDate
     *     The due_date
     */
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * 
     * @return
     *     The overdueDays
     */
    public String getOverdueDays() {
        return overdueDays;
    }

    /**
     * 
     * @param overdueDays
     *     The overdue_days
     */
    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    /**
     * 
     * @return
     *     The pendingAmount
     */
    public String getPendingAmount() {
        return pendingAmount;
    }

    /**
     * 
     * @param pendingAmount
     *     The pending_amount
     */
    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    /**
     * 
     * @return
     *     The total
     */
    public String getTotal() {
        return total;
    }

    /**
     * 
     * @param total
     *     The total
     */
    public void setTotal(String total) {
        this.total = total;
    }


    public int getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(int isCompany) {
        this.isCompany = isCompany;
    }
}
