package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/logout: msg on success, error when refused.
 */
public class LogoutResponse {

    @SerializedName("msg")
    private String msg;

    @SerializedName("error")
    private String error;

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }
}
