/*
 * Uploads local vehicle in/out records to the server in repeated passes driven by callbacks. Each
 * pass reads every record from the database, keeps those still parked or gone out within four
 * days, and sends either the unsynced check-ins or, once none are left, the unsynced check-outs.
 * After the server answers, UpdateRecord marks the returned receipts, and its callback starts the
 * next pass. The loop ends with onSuccessFromDryRun when nothing is left to send, or with
 * onFailureFromDryRun on a database or server error.
 */
package com.dorrotia.parkinfrasupervisor.daily_upload;

import android.util.Log;
import android.widget.Toast;

import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.supervision.SendInDataToServer;
import com.dorrotia.parkinfrasupervisor.supervision.SendOutDataToServer;
import com.dorrotia.parkinfrasupervisor.supervision.UpdateRecord;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DryRun implements SendInDataToServer.ServerCallBack, UpdateRecord.UpdateCallBack,
        SendOutDataToServer.ServerOutCallBack {
    /**
     * Stored by doTask and used by every later pass, so doTask must be called before any callback
     * fires.
     */
    private DryRunCallBack callBack;

    public void doTask(DryRunCallBack callBack) {
        this.callBack = callBack;
        getDataFormInternal();
    }

    private void getDataFormInternal() {

        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // the Toasts below are shown.
        SoleInstance.getAppDatabase().inOutDao().getAll().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<InOutEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(List<InOutEntity> inOutEntities) {
                List<InOutEntity> feteched = new ArrayList<>();
                // Now is formatted and parsed back, so the value has whole-second precision.
                Long currentTime = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                // 3,600,000 ms × 24 × 4 = 345,600,000 ms, so a record that went out five days ago
                // is dropped from this pass.
                double fourDaysBack = currentTime - ((double) 3600000 * 24 * 4);
                // keep entries still inside or those gone out within the last four days
                for (InOutEntity entity : inOutEntities) {
                    // A record with no out receipt is kept whatever its time, because its check-in
                    // may still need sending.
                    if (entity.getReceiptNoOut() == null || entity.getOutDateTimeInMiliSec() > fourDaysBack)
                        feteched.add(entity);
                }

                // An empty selection counts as success, which also ends the loop after the last
                // pass.
                if (feteched.size() > 0)
                    filteredData(feteched);
                else
                    callBack.onSuccessFromDryRun();

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ParkInfraSupervisorApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                callBack.onFailureFromDryRun();
            }
        });

    }

    /**
     * One pass uploads only one kind of record. Unsynced entries go first, and outs are sent in the
     * next pass, once every fetched entry is synced in.
     */
    private void filteredData(List<InOutEntity> feteched) {
        List<InOutEntity> sendToServerInNotsync = new ArrayList<>();

        for (InOutEntity entity : feteched) {
            if (!entity.isSyncedIn)
                sendToServerInNotsync.add(entity);
        }

        // Check-outs wait for a later pass while any selected check-in is still unsynced.
        if (sendToServerInNotsync.size() > 0) {
            SendInDataToServer toServer = new SendInDataToServer(new SendReceipt(sendToServerInNotsync));
            toServer.sendToServer(this);
        } else {
            List<InOutEntity> outSync = new ArrayList<>();
            for (InOutEntity entity : feteched) {
                // Only records that have actually gone out carry a check-out to send.
                if (!entity.isSyncedOut && entity.getReceiptNoOut() != null)
                    outSync.add(entity);
            }
            if (outSync.size() > 0) {
                SendOutDataToServer toServer = new SendOutDataToServer(new SendReceipt(outSync));
                toServer.sendOutDataToServer(this);
            } else {
                //no data left to sync
                callBack.onSuccessFromDryRun();
                Toast.makeText(ParkInfraSupervisorApp.getContext(), "All data updated to server", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Once a pass is marked synced, the records are read again, so the check-outs follow the
     * check-ins and the pass with nothing left reports success.
     */
    @Override
    public void onSuccessFromUpdate() {
        getDataFormInternal();
    }

    /**
     * The returned strings name the records the server accepted, and true selects the check-in
     * update.
     */
    @Override
    public void onSuccessFromServer(List<String> stringList) {
        Log.d("Log20", "stringList in : " + stringList);
        UpdateRecord toServer = new UpdateRecord(stringList, true);
        toServer.upDate(this);
    }

    @Override
    public void onSuccessOutFromServer(List<String> stringList) {
        Log.d("Log20", "stringList out : " + stringList);
        // false makes this the check-out update, the counterpart of the true used for check-ins.
        UpdateRecord toServer = new UpdateRecord(stringList, false);
        toServer.upDate(this);
    }

    @Override
    public void onErrorFromServer(String errorMessage) {
        // A server failure stops the loop here, since no further pass is started.
        Toast.makeText(ParkInfraSupervisorApp.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        callBack.onFailureFromDryRun();
    }

    /**
     * Reports the final result of the whole chain of passes, not of a single upload.
     */
    public interface DryRunCallBack {
        void onSuccessFromDryRun();

        void onFailureFromDryRun();
    }
}
