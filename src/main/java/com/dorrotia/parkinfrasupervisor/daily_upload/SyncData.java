/*
 * WorkManager Worker that starts a DryRun upload and serves as its callback, whose success and
 * failure handlers are both empty.
 */
package com.dorrotia.parkinfrasupervisor.daily_upload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncData extends Worker implements DryRun.DryRunCallBack {
    public SyncData(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        DryRun dryRun = new DryRun();
        dryRun.doTask(this);
        // Returns success at once, while the DryRun passes go on asynchronously through callbacks
        // after doWork has returned.
        return ListenableWorker.Result.success();
    }

    @Override
    public void onSuccessFromDryRun() {

    }

    @Override
    public void onFailureFromDryRun() {

    }
}
