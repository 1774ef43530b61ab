/*
 * Fetches the current business totals for the logged-in user's site from the server and caches
 * them in preferences when the reply is valid. Retrofit's enqueue runs the request in the
 * background, so getTodaysBussiness returns at once and the outcome arrives later through one of
 * the two callback methods. On success, the total cost, latest date and ticket count are saved and
 * the session is flagged as logged in before the caller is told, so the caller can read them from
 * preferences straight away.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.google.gson.Gson;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.TodayDataResponse;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class GetTodaysBussiness {

    public void getTodaysBussiness(final GetTodaysBussinessCallBack getTodaysBussinessCallBack) {
        // Gson turns the site id into JSON text first, so a string id is sent wrapped in quotes
        // while a numeric id is sent bare.
        SoleInstance.getApiServiceInstance().getTodaydata(Constants.getHeaderMap(),
                new Gson().toJson(PreferencesUtil.getUsers().getUserDetail().getSite_id())).
                enqueue(new Callback<TodayDataResponse>() {
                    @Override
                    public void onResponse(Call<TodayDataResponse> call, Response<TodayDataResponse> response) {
                        // Only the exact text "success" counts; an HTTP error without a body or a
                        // null message also takes the error path.
                        if (response.body()==null || response.body().getMsg()==null || !response.body().getMsg().equals("success")){
                            getTodaysBussinessCallBack.onErrorFormTodaysBussiness();
                            return;
                        }
                        PreferencesUtil.setTotalBusiness(response.body().getTotalCost());
                        PreferencesUtil.setLatest_date(response.body().getLatest());
                        PreferencesUtil.setTotal_tickets(response.body().getCount());
                        PreferencesUtil.setLoggedIn(true);
                        getTodaysBussinessCallBack.onSucessFormTodaysBussiness();
                    }

                    @Override
                    public void onFailure(Call<TodayDataResponse> call, Throwable t) {
                        getTodaysBussinessCallBack.onErrorFormTodaysBussiness();

                    }
                });

    }


    /**
     * Caller's hooks for the request outcome; neither carries data, because results are read back
     * from preferences.
     */
    public interface GetTodaysBussinessCallBack {
        void onErrorFormTodaysBussiness();

        void onSucessFormTodaysBussiness();
    }


}
