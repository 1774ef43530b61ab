/*
 * Runs each background worker once through WorkManager and checks its effect on the local
 * database. SyncData must mark a new ticket as synced in. SevenDayDelete must succeed and leave
 * the count of records at one.
 */
package com.dorrotia.parkinfrasupervisor.daily_upload;

import static org.junit.Assert.assertEquals;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;

public class WorkersTest extends AppTestBase {

    /**
     * Enqueues a one-time request for the worker class and polls its state until SUCCEEDED. A
     * worker that ends in another state makes waitFor time out after 20 seconds.
     */
    private void run(Class<? extends androidx.work.ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager.getInstance(app).enqueue(request);
        waitFor(worker.getSimpleName(), () ->
                WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED);
    }

    @Test
    public void syncDataUploadsWhatIsNotSynced() throws Exception {
        // Signing in first gives the worker the stored login it uploads with.
        signIn();
        inBackground(() -> {
            SoleInstance.getAppDatabase().inOutDao().insertInOut(ticket("RE127000000091", "2", "2", "10", System.currentTimeMillis()));
            return null;
        });
        run(SyncData.class);
        waitFor("the record to be synced", () -> records().get(0).isSyncedIn());
    }

    @Test
    public void sevenDayDeleteReadsTheRecordsAndSucceeds() throws Exception {
        inBackground(() -> {
            // An in-time of 0 lies far more than seven days in the past, yet the test expects the
            // one record to remain after the run.
            SoleInstance.getAppDatabase().inOutDao().insertInOut(ticket("RE127000000092", "2", "2", "10", 0));
            return null;
        });
        run(SevenDayDelete.class);
        assertEquals(1, records().size());
    }
}
