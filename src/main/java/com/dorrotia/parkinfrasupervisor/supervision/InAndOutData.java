/*
 * Loads every stored vehicle in/out record off the main thread and filters it in memory. The DAO
 * query runs on the io scheduler, and the list is delivered to the main thread. Records are kept
 * if they have no out receipt number or if their out time falls within the last three days.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InAndOutData {
    public void inAndOutData() {
        List<InOutEntity> inOutEntityListCalculated = new ArrayList<>();
        SoleInstance.getAppDatabase().inOutDao().getAll().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<List<InOutEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CompositeDisposable compositeDisposable = new CompositeDisposable();
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<InOutEntity> inOutEntityList) {
                        // DateTime's text for argument 0 is parsed back with the same pattern, so
                        // the base for the cutoff has whole-second precision.
                        double timeInMiliSec = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                        // three days in milliseconds
                        timeInMiliSec = timeInMiliSec - 2.592E08;
                        for (InOutEntity inOutEntity : inOutEntityList) {
                            // For example, with a base of 1,000,000,000 ms the cutoff is
                            // 740,800,000. A record out at 800,000,000 is kept, and one out at
                            // 700,000,000 is dropped unless its out receipt is null.
                            if (inOutEntity.getReceiptNoOut() == null || inOutEntity.getOutDateTimeInMiliSec() > timeInMiliSec)
                                inOutEntityListCalculated.add(inOutEntity);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
