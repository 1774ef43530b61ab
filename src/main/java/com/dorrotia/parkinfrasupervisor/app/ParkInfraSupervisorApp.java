/*
 * Runs once per process before any activity starts. It keeps the application context in a static
 * field for code that has no Context of its own, then schedules the two workers under fixed unique
 * names. Because the names are unique and the policy is KEEP, relaunching the app does not add a
 * second copy of either job or restart its timer.
 */
package com.dorrotia.parkinfrasupervisor.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dorrotia.parkinfrasupervisor.daily_upload.SevenDayDelete;
import com.dorrotia.parkinfrasupervisor.daily_upload.SyncData;

import java.util.concurrent.TimeUnit;

/**
 * Loads the preferences and schedules the background workers: SyncData every hour and
 * SevenDayDelete once a day, each first after one period. WorkManager is set up on demand from the
 * configuration given here.
 */
public class ParkInfraSupervisorApp extends Application implements Configuration.Provider {
    /**
     * Null until onCreate runs, so static callers such as SoleInstance work only after the
     * Application has been created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else in this method, so getContext is non-null for everything
        // that follows.
        context = getApplicationContext();
        PreferencesUtil.loadPreferences();
        WorkManager workManager = WorkManager.getInstance(this);
        // With KEEP, work already queued as "sync_data" is left as it is. Its next run stays on
        // the old schedule instead of moving an hour past each launch.
        workManager.enqueueUniquePeriodicWork("sync_data", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(SyncData.class, 1, TimeUnit.HOURS)
                        .setInitialDelay(1, TimeUnit.HOURS).build());
        workManager.enqueueUniquePeriodicWork("seven_day_delete", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(SevenDayDelete.class, 1, TimeUnit.DAYS)
                        .setInitialDelay(1, TimeUnit.DAYS).build());
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
