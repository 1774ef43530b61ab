/*
 * Logs the user out on the server, sending the last local incremental id, and turns every kind of
 * reply into one of two callback outcomes. A successful HTTP reply is judged by its message text.
 * An HTTP error status is rerouted into onFailure so error bodies are parsed in one place. Any
 * other failure reports the throwable's message, prefixed with an empty string so a null message
 * becomes the text null.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.LogoutResponse;
import com.dorrotia.parkinfrasupervisor.api_service.request.LogoutRequest;
import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Logout {

    public void logout(final LogoutCallBack logoutCallBack) {
        LogoutRequest logoutRequest = new LogoutRequest();
        // The incremental value from preferences is sent as text, so 42 becomes "42".
        logoutRequest.setLast_id(String.valueOf(PreferencesUtil.getIncrementalValue()));
        SoleInstance.getApiServiceInstance().logout(Constants.getHeaderMap(), logoutRequest).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                // An HTTP error status has no body; its error body is read in onFailure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Two message texts count as logged out: the app's string resource and the literal
                // already-logged-out reply, so a repeated logout still succeeds for the caller.
                // Any other wording, even a successful one, gets the generic failure text.
                if (response.body().getMsg().equals(ParkInfraSupervisorApp.getContext().getString(R.string.logout_contant))) {
                    logoutCallBack.onSuccessLogout();
                } else if(response.body().getMsg().equals("You have already logged out.")) {
                    logoutCallBack.onSuccessLogout();

                }else {
                    logoutCallBack.onFailureLogout("Something went wrong");
                }


            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                if (t instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) t).response().errorBody();
                    TypeAdapter<LogoutResponse> adapter =
                            new Gson().getAdapter(LogoutResponse.class);
                    try {
                        // The error body is parsed with the same response shape, and its error
                        // field, not its msg field, is handed to the caller.
                        LogoutResponse logoutResponse = adapter.fromJson(responseBody.string());
                        logoutCallBack.onFailureLogout(logoutResponse.getError());

                    } catch (IOException e) {
                        // Reading or parsing the body failed, so the caller gets that exception's
                        // message instead.
                        logoutCallBack.onFailureLogout(e.getMessage());
                        t.printStackTrace();
                    }

                } else {
                    // No answer at all, such as no network or a timeout.
                    logoutCallBack.onFailureLogout("" + t.getMessage());
                }
            }
        });
    }

    public interface LogoutCallBack {
        void onSuccessLogout();

        void onFailureLogout(String string);
    }

}
