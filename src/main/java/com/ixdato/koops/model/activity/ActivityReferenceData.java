package com.ixdato.koops.model.activity;

/**
 * One key of an activity's detail JSON (status, order_status, order_dispatch) with its value, used
 * to fill the placeholders of the activity text.
 */
public class ActivityReferenceData {

    private Integer activityMobileId;
    private String activityDetailType;
    private String activityDetailName;

    public void setActivityMobileId(Integer activityMobileId) {
        this.activityMobileId = activityMobileId;
    }

    public void setActivityDetailType(String activityDetailType) {
        this.activityDetailType = activityDetailType;
    }

    public String getActivityDetailType() {
        return activityDetailType;
    }

    public String getActivityDetailName() {
        return activityDetailName;
    }

    public void setActivityDetailName(String activityDetailName) {
        this.activityDetailName = activityDetailName;
    }
}
