/*
 * Wraps the checkout-vehicle-by-site reply: a response status string, a message and the
 * InOutEntity rows under data. Gson fills the fields directly, and the accessors expose them
 * unchanged.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;

import java.util.List;

public class InOutLoginResponse {

    @SerializedName("response")
    @Expose
    private String response;


    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the reply has no data key, so callers must check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<InOutEntity> inOutEntityList = null;

    @Override
    public String toString() {
        return "InOutLoginResponse{" +
                "response='" + response + '\'' +
                ", message='" + message + '\'' +
                ", inOutEntityList=" + inOutEntityList +
                '}';
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InOutEntity> getInOutEntityList() {
        return inOutEntityList;
    }

    public void setInOutEntityList(List<InOutEntity> inOutEntityList) {
        this.inOutEntityList = inOutEntityList;
    }
}
