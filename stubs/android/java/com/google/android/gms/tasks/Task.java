// Stand-in for Google Play services' Task: a result that is already there, handed to each listener.
package com.google.android.gms.tasks;

public class Task<TResult> {
    final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
