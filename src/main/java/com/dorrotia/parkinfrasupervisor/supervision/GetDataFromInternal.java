/*
 * Loads every stored vehicle price row from the local database on the io scheduler and reports the
 * result to a GetDataFromInternalCallBack on the main thread. An empty table is reported as an
 * error whose message asks the user to log in again or contact support.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.util.Log;

import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetDataFromInternal {
    public void getData(GetDataFromInternalCallBack callBack) {
        SoleInstance.getAppDatabase().vehiclePriceDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<VehiclePriceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CompositeDisposable compositeDisposable = new CompositeDisposable();

                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<VehiclePriceEntity> vehiclePriceEntities) {

                        // Only a non-empty list counts as success.
                        if (vehiclePriceEntities.size() > 0) {
                            callBack.onSucess(vehiclePriceEntities);
                        } else {
                            callBack.onError("No data available please logout and login againor contact your admin support");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("Log11", e.getMessage() + "");
                        // The message passed on may be null, since Throwable.getMessage can return
                        // null; the log line adds an empty string so it still prints.
                        callBack.onError(e.getMessage());
                    }
                });
    }

    interface GetDataFromInternalCallBack {
        void onSucess(List<VehiclePriceEntity> vehiclePriceEntities);

        void onError(String message);
    }
}
