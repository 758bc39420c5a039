package com.selnenix.mobileemr;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Only logs and returns Result.success(). The scheduled job does no other work.
 */
public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
