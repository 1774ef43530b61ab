/*
 * Uploads a vehicle check-in receipt to the server through an RxJava Single and reports either the
 * receipt numbers the server returns or an error text. The constructor stamps the receipt with the
 * incremental id from preferences, so that id is fixed when the object is built, not when
 * sendToServer runs. The request runs on the io scheduler, and callbacks arrive on the main
 * thread. An HTTP error status has its body parsed for a message; any other failure passes on the
 * throwable's message.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.VehicleInResponse;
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

public class SendInDataToServer {

    private SendReceipt sendReceipt;

    public SendInDataToServer(SendReceipt sendReceipt) {
        this.sendReceipt = sendReceipt;
        // This sets the id on the caller's own SendReceipt object, since only the reference was
        // stored.
        sendReceipt.setLast_id(String.valueOf(PreferencesUtil.getIncrementalValue()));
    }

    public void sendToServer(final SendInDataToServer.ServerCallBack serverCallBack) {
        //Updating Data to Server
        SoleInstance.getApiServiceInstance().sendInVehicle(Constants.getHeaderMap(), sendReceipt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VehicleInResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CompositeDisposable compositeDisposable = new CompositeDisposable();
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(VehicleInResponse vehicleInResponse) {
                        Log.d("Log20", "" + vehicleInResponse);
                        // Success is judged by the response field being exactly "success"; any
                        // other value gives the fixed error text.
                        if (vehicleInResponse.getResponse().equals("success")) {
                            serverCallBack.onSuccessFromServer(vehicleInResponse.getReceiptNo());

                        } else {
                            serverCallBack.onErrorFromServer("Something went wrong while ");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            TypeAdapter<VehicleInResponse> adapter =
                                    new Gson().getAdapter(VehicleInResponse.class);
                            try {
                                // The error body is parsed as the same response type, and its msg
                                // field becomes the error text for the caller.
                                VehicleInResponse errorResponse = adapter.fromJson(responseBody.string());
                                serverCallBack.onErrorFromServer(errorResponse.getMsg());

                            } catch (IOException e1) {

                                e.printStackTrace();
                                // If reading or parsing the error body fails, the message of that
                                // exception is passed on instead, and an empty-string prefix turns
                                // null into the text null.
                                serverCallBack.onErrorFromServer("" + e1.getMessage());
                            }

                        } else {
                            // No answer at all, such as no network or a timeout.
                            serverCallBack.onErrorFromServer("" + e.getMessage());
                        }
                    }
                });
    }

    public interface ServerCallBack {
        /**
         * list receives the receipt numbers taken from the server's success reply.
         */
        void onSuccessFromServer(List<String> list);

        void onErrorFromServer(String string);
    }
}
