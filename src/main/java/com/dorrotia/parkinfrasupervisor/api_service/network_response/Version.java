/*
 * Request body for checkVersion that serializes a single int as apk_version; it has no getter.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("apk_version")
    private int apkVersion;

    public Version(int apkVersion) {
        this.apkVersion = apkVersion;
    }
}
