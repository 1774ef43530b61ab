/*
 * Runs as a WorkManager Worker that, when the network is up, reads every in/out record from the
 * local database and compares each record's check-in time with a cutoff exactly seven days before
 * now. Records whose check-in time equals the cutoff are written to the debug log, and the stored
 * data is left unchanged.
 */
package com.dorrotia.parkinfrasupervisor.daily_upload;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SevenDayDelete extends Worker {
    public SevenDayDelete(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The work reports success whether or not the network is up, and before the asynchronous
        // query below has produced a result.
        if (Constants.isNetworkAvailable()) {
            getData();
        }
        return ListenableWorker.Result.success();
    }

    private void getData() {

        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // the error Toast is shown.
        SoleInstance.getAppDatabase().inOutDao().getAll().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<InOutEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(List<InOutEntity> inOutEntities) {
                if (inOutEntities != null || inOutEntities.size() > 0)
                    modifyData(inOutEntities);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ParkInfraSupervisorApp.getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void modifyData(List<InOutEntity> inOutEntities) {
        // The current time goes through a formatted string and is parsed back, so it has
        // whole-second precision.
        Long currentTime = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        // 6.048E8 ms is 7 × 24 × 3,600,000 = 604,800,000 ms, that is, seven days.
        double cutoffTime = currentTime - 6.048E8;

        for (InOutEntity entity : inOutEntities) {
            // The test is exact equality on milliseconds, so only a check-in at that precise
            // instant is logged.
            if (entity.getInDateTimeInMiliSec() == cutoffTime)
                Log.d("", "" + entity);
        }
    }
}
