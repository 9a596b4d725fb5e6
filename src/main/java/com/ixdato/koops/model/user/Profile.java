/*
 * Holds a user profile as Gson reads it from the profile object nested in User, with plain getters
 * and setters over each field. Boxed fields stay null when their key is absent. The primitive
 * globalUserId and outstandingAmount fall back to 0 instead, so a zero there cannot be told apart
 * from a missing value.
 */
package com.ixdato.koops.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    /**
     * Being static, these two constants are skipped by Gson and never read from or written to
     * JSON.
     */
    public static final String TABLE_ACCOUNT = "account";
    public static final String TABLE_KEY_FOR_PROFILE = "profile";

    /**
     * Filled from the JSON key id, not user_id; user_id goes to userId further down, so the object
     * carries two separate ids.
     */
    @Expose
    @SerializedName("id")
    private Integer accountId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("global_user_id")
    private int globalUserId;

    @Expose
    @SerializedName("group")
    private String group;

    @Expose
    @SerializedName("level")
    private Integer level;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A double, so fractional amounts from the JSON are held as binary floating point and can pick
     * up small rounding differences.
     */
    @Expose
    @SerializedName("outstanding_amount")
    private double outstandingAmount;

    @Expose
    @SerializedName("price_group_id")
    private Integer priceGroupId;

    @Expose
    @SerializedName("profile_pic")
    private String profilePic;

    @Expose
    @SerializedName("user_id")
    private Integer userId;


    public Integer getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public int getGlobalUserId() {
        return globalUserId;
    }

    public String getGroup() {
        return group;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public double getOutstandingAmount() {
        return outstandingAmount;
    }

    public Integer getPriceGroupId() {
        return priceGroupId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGlobalUserId(int globalUserId) {
        this.globalUserId = globalUserId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutstandingAmount(double outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public void setPriceGroupId(Integer priceGroupId) {
        this.priceGroupId = priceGroupId;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
