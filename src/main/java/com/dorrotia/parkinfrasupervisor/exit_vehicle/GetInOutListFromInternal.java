/*
 * Loads every in/out record from the app database on the io scheduler. The list is then filtered
 * on the main thread and handed to the callback. A record is kept if it has no out receipt yet, or
 * if its out time falls within three days of the reference time. Any query error reaches the
 * caller only as a fixed message.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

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

public class GetInOutListFromInternal {

    public interface GetInOutListCallBack{
        void onSuccessInternal(List<InOutEntity> entities);
        void onErrorInternal(String message);
    }


    public void getData(GetInOutListCallBack callBack){
        SoleInstance.getAppDatabase().inOutDao().getAll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<InOutEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The composite is local to this method, so no caller can dispose the
                        // query; the callback runs whenever the query finishes.
                        CompositeDisposable disposable = new CompositeDisposable();
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<InOutEntity> inOutEntities) {


                        List<InOutEntity> data = new ArrayList<>();
                        // The reference time is the string from DateTime.getDateInFormat(0, ...)
                        // parsed back to milliseconds with the same pattern, so its precision is
                        // whole seconds.
                        double todayTimeStamp = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0,"yyyy-MM-dd HH:mm:ss"),
                                "yyyy-MM-dd HH:mm:ss");

                        // 259,200,000 ms is 3 × 86,400,000. A record that checked out two days
                        // before the reference time is kept, and one that checked out four days
                        // before is dropped.
                        for (InOutEntity entity : inOutEntities){

                            // keep vehicles still parked or checked out within the last 3 days
                            if (entity.getReceiptNoOut() == null || entity.getOutDateTimeInMiliSec() > todayTimeStamp - 259200000){
                                data.add(entity);
                            }
                        }

                        callBack.onSuccessInternal(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; callers only get this fixed text.
                        callBack.onErrorInternal("restart the app something went wrong");
                    }
                });
    }
}
