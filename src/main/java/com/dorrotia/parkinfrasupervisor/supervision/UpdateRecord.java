/*
 * Works in two asynchronous steps. A DAO query fetches the stored entities whose in id or out id
 * is in the given list, depending on the flag passed to the constructor, and the matching sync
 * flag is set in memory on the main thread. upDateInternal then writes the whole list back on the
 * io scheduler. The callback fires only after that write completes, so callers can rely on the
 * database already holding the change.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.util.Log;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*
* Marks stored records as synced in or out*/
public class UpdateRecord {

    /**
     * Ids to look up; they are matched against in ids or out ids depending on isInRecord.
     */
    private List<String> ids;
    /**
     * true selects the in-id query and the synced-in flag; false selects the out-id query and the
     * synced-out flag.
     */
    private boolean isInRecord;

    public UpdateRecord(List<String> list, boolean isInRecord) {
        this.ids = list;
        this.isInRecord = isInRecord;
    }

    public void upDate(final UpdateRecord.UpdateCallBack updateCallBack) {

        //update isSync in or out depending upon isInRecord

        //get the Selected InEntity for Syncing.
        if (isInRecord) {
            SoleInstance.getAppDatabase().inOutDao().getVehicleListByInId(ids)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<InOutEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            CompositeDisposable compositeDisposable = new CompositeDisposable();
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(List<InOutEntity> inOutEntityList) {
                            Log.d("Log20", "" + inOutEntityList);

                            // Only the synced-in flag changes, and every other field is written
                            // back as it was read. Ids without a stored record simply add nothing
                            // to the list.
                            for (InOutEntity inOutEntity : inOutEntityList) {
                                inOutEntity.setSyncedIn(true);
                            }
                            upDateInternal(inOutEntityList, updateCallBack);


                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });


        } else {
            SoleInstance.getAppDatabase().inOutDao().getVehicleListByOutId(ids)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<InOutEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            CompositeDisposable compositeDisposable = new CompositeDisposable();
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(List<InOutEntity> inOutEntityList) {
                            Log.d("Log20", "" + inOutEntityList);
                            for (InOutEntity inOutEntity : inOutEntityList) {
                                // Mirrors the in branch but sets the synced-out flag, leaving the
                                // synced-in flag as it was stored.
                                inOutEntity.setSyncedOut(true);
                            }
                            upDateInternal(inOutEntityList, updateCallBack);


                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

    }

    /**
     * Writes the modified list back in a single DAO call on the io scheduler, then returns to the
     * main thread before calling back.
     */
    private void upDateInternal(final List<InOutEntity> inOutEntityList, final UpdateRecord.UpdateCallBack updateCallBack) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                SoleInstance.getAppDatabase().inOutDao().updateInOutEntity(inOutEntityList);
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
                updateCallBack.onSuccessFromUpdate();

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }







    public interface UpdateCallBack {
        void onSuccessFromUpdate();
    }
}
