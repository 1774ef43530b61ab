/*
 * Saves one vehicle check-in record to the local database and reports back to the caller. The
 * record is given at construction. insertData wraps the DAO insert in a Completable that runs on
 * the io scheduler, and the callback is invoked on the main thread, so UI code can use it
 * directly.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class SendCheckInDataToInternal {
    private InOutEntity inOutEntity;

    public SendCheckInDataToInternal(InOutEntity inOutEntity) {
        this.inOutEntity = inOutEntity;
    }

    public void insertData(final SendCheckInToInternalCallback sendCheckInToInternalCallback) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                SoleInstance.getAppDatabase().inOutDao().insertInOut(inOutEntity);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                compositeDisposable.add(d);
            }

            @Override
            public void onComplete() {
                // The same entity given to the constructor is handed back, so the caller receives
                // exactly the object that was stored.
                sendCheckInToInternalCallback.onSuccessFromInternal(inOutEntity);

            }

            @Override
            public void onError(Throwable e) {
                // Throwable's default localized message equals its message, so the text usually
                // appears twice, and a null message gives "nullnull".
                sendCheckInToInternalCallback.onErrorFromInternal(e.getMessage() + e.getLocalizedMessage());

            }
        });


    }

    public interface SendCheckInToInternalCallback {

        void onSuccessFromInternal(InOutEntity list);

        void onErrorFromInternal(String message);
    }

}
