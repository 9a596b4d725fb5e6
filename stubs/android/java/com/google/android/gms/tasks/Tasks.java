// Stand-in for Google Play services' Tasks: awaits a stand-in Task, whose result is already there.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        return task.result;
    }
}
