package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/check_apk_version: "success" when the app is the newest, else the APK's file name.
 */
public class VersionResponse {

    @SerializedName("response")
    private String response;

    @SerializedName("apk_url")
    private String apkUrl;

    public String getResponse() {
        return response;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
