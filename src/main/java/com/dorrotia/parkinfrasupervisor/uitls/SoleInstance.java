/*
 * Lazy, process-wide singletons guarded by the class monitor, so concurrent first calls get the
 * same object. getApiServiceInstance builds Retrofit on demand, and Retrofit uses the shared Gson.
 * getRetrofitInstance and getAppDatabase read ParkInfraSupervisorApp.getContext, so they must not
 * run before Application.onCreate, or they throw NullPointerException.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.google.gson.Gson;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.ApiService;
import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit, ApiService, Room database and Gson of the app, each made on first use. The
 * base URL is the base_url setting; call results are handed on on the main thread.
 */
public class SoleInstance {
    private static Retrofit retrofit;
    private static ApiService apiService;
    private static AppDatabase appDatabase;
    private static Gson gson;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // Built only once, so the base_url is read once per process; a changed value takes
            // effect only after a restart.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ParkInfraSupervisorApp.getContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create(getGsonInstance()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static synchronized ApiService getApiServiceInstance() {
        if (apiService == null) {
            // Calling the other static synchronized method here does not deadlock, because the
            // class monitor is reentrant.
            apiService = getRetrofitInstance().create(ApiService.class);
        }
        return apiService;
    }

    public static synchronized AppDatabase getAppDatabase() {
        if (appDatabase == null) {
            // Room opens the database file only on first access. By default, Room rejects queries
            // on the main thread.
            appDatabase = Room.databaseBuilder(ParkInfraSupervisorApp.getContext(), AppDatabase.class,
                    "park_infra_supervisor").build();
        }
        return appDatabase;
    }

    /**
     * One Gson serves every caller; Gson instances are thread-safe.
     */
    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
