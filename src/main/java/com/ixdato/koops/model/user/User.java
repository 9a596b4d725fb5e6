/*
 * Maps one reply from JSON with Gson. It can carry tokens with their lifetime, the nested Company
 * and Profile objects, version values, or error fields with per-input messages in ErrorData. Its
 * access_token, token_type, expires_in, refresh_token, error and error_description keys follow the
 * OAuth 2.0 token response names. Nothing here checks which of these sets is present, so any
 * reference field may be null and must be checked by whoever reads it.
 */
package com.ixdato.koops.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    @Expose
    @SerializedName("company")
    private Company company;

    /**
     * A boxed Integer, so an absent expires_in reads as null; under OAuth 2.0 the value counts
     * seconds.
     */
    @Expose
    @SerializedName("expires_in")
    private Integer expiresIn;

    @Expose
    @SerializedName("file_tenant")
    private String fileTenant;

    /**
     * Read from the key latest_version despite the field name; as a primitive int it is 0 when the
     * key is missing.
     */
    @Expose
    @SerializedName("latest_version")
    private int appVersion;

    @Expose
    @SerializedName("version_desc")
    private String versionDescription;

    @Expose
    @SerializedName("profile")
    private Profile profile;

    /**
     * Parsed from the nested error_data object into the ErrorData inner class below; null when the
     * reply has no such key.
     */
    @Expose
    @SerializedName("error_data")
    private ErrorData errorData;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("token_type")
    private String tokenType;


    public String getAccessToken() {
        return accessToken;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getError() {
        return error;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getFileTenant() {
        return fileTenant;
    }

    public Profile getProfile() {
        return profile;
    }

    public Company getCompany() {
        return company;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorData(ErrorData errorData) {
        this.errorData = errorData;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFileTenant(String fileTenant) {
        this.fileTenant = fileTenant;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    /**
     * Collects the error_data messages: each of the username, password and device_id keys maps to
     * a list of strings. As a non-static inner class, every instance belongs to an outer User.
     * When built with new, its three lists start empty instead of null, and the setters replace
     * the list objects outright.
     */
    public class ErrorData {

        @Expose
        @SerializedName("username")
        private List<String> username = new ArrayList<>();

        @Expose
        @SerializedName("password")
        private List<String> password = new ArrayList<>();

        @Expose
        @SerializedName("device_id")
        private List<String> deviceId = new ArrayList<>();

        public List<String> getDeviceId() {
            return deviceId;
        }

        public List<String> getPassword() {
            return password;
        }

        public List<String> getUsername() {
            return username;
        }

        public void setDeviceId(List<String> deviceId) {
            this.deviceId = deviceId;
        }

        public void setPassword(List<String> password) {
            this.password = password;
        }

        public void setUsername(List<String> username) {
            this.username = username;
        }
    }
}
