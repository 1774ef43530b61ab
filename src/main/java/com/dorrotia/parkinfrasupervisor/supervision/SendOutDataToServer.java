/*
 * Uploads a vehicle check-out receipt to the server and reports either the returned receipt
 * numbers or an error text. The constructor writes the current incremental id from preferences
 * into the receipt, so building the object early freezes that id even if preferences change before
 * sending. The RxJava Single subscribes on the io scheduler and delivers to the main thread.
 * Replies with an HTTP error status are parsed from their error body; other failures, such as a
 * dropped connection, forward the throwable's message.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.VehicleOutResponse;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class SendOutDataToServer {

    private SendReceipt sendReceipt;

    public SendOutDataToServer(SendReceipt sendReceipt) {
        this.sendReceipt = sendReceipt;
        // The caller's receipt object itself is modified here, so reusing it elsewhere carries the
        // new last id along.
        sendReceipt.setLast_id(String.valueOf(PreferencesUtil.getIncrementalValue()));
    }

    public void sendOutDataToServer(final SendOutDataToServer.ServerOutCallBack serverOutCallBack) {
        //Updating Data to Server
        SoleInstance.getApiServiceInstance().sendOutVehicle(Constants.getHeaderMap(), sendReceipt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VehicleOutResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CompositeDisposable compositeDisposable = new CompositeDisposable();
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(VehicleOutResponse vehicleOutResponse) {
                        Log.d("Log20", "" + vehicleOutResponse);
                        // Only a response field equal to "success" counts; any other value,
                        // including different letter case, takes the error callback.
                        if (vehicleOutResponse.getResponse().equals("success")) {
                            serverOutCallBack.onSuccessOutFromServer(vehicleOutResponse.getReceiptNo());

                        } else {
                            serverOutCallBack.onErrorFromServer("Something went wrong while ");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            TypeAdapter<VehicleOutResponse> adapter =
                                    new Gson().getAdapter(VehicleOutResponse.class);
                            try {
                                // The error body is read with the out-response shape, and its msg
                                // field is what the caller sees.
                                VehicleOutResponse errorResponse = adapter.fromJson(responseBody.string());
                                serverOutCallBack.onErrorFromServer(errorResponse.getMsg());

                            } catch (IOException e1) {

                                e.printStackTrace();
                                // A failure while reading the body reports that exception's
                                // message; the empty-string prefix makes a null message appear as
                                // the text null.
                                serverOutCallBack.onErrorFromServer("" + e1.getMessage());
                            }

                        } else {
                            // No answer at all, such as no network or a timeout.
                            serverOutCallBack.onErrorFromServer("" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Success uses its own method name, while errors share the onErrorFromServer name with the
     * check-in callback, so one class can implement both interfaces and handle errors in a single
     * method.
     */
    public interface ServerOutCallBack {
        void onSuccessOutFromServer(List<String> list);

        void onErrorFromServer(String string);
    }
}
