// Stand-in for Google Play services' tasks library (play-services-tasks), which needs Google Play
// services on the device: the listener a Task hands its result to.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
