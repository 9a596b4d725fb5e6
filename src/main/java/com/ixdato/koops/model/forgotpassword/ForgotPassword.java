/*
 * Maps a JSON reply with success and error keys through Gson. success, success_description, error
 * and error_description land in String fields, and error_data lands in the nested ErrorData, whose
 * one list holds the messages under old_password. Getters and setters only store and return
 * values, and nothing here decides which keys are present, so any key missing from the JSON stays
 * null.
 */
package com.ixdato.koops.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForgotPassword {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("success_description")
    @Expose
    private String successDescription;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("error_data")
    @Expose
    private ErrorData errorData;

    public String getSuccess() {
        return success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setErrorData(ErrorData errorData) {
        this.errorData = errorData;
    }

    /**
     * ErrorData is a non-static inner class, so creating one with new needs an enclosing
     * ForgotPassword instance, as in outer.new ErrorData().
     */
    public class ErrorData {

        @SerializedName("old_password")
        @Expose
        private ArrayList<String> getOldPassword  = null;

        public ArrayList<String> getGetOldPassword() {
            return getOldPassword;
        }

        public  void setGetOldPassword(ArrayList<String> oldPassword) {
            this.getOldPassword = oldPassword;
        }

    }


}
