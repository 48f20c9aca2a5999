/*
 * WorkManager task that MyFirebaseMessagingService enqueues for messages with a data payload; it
 * only logs and reports success.
 */
package com.cyrilio.watch2buy.fcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    private static final String TAG = "MyWorker";

    public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Runs on a WorkManager background thread; returning success marks the one-off request
     * finished, so it is not retried.
     */
    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
