package com.dorrotia.parkinfrasupervisor.exitbarcode;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/get-receipt-in-details: "success" with the check-in record, else no data.
 */
public class SingleBarcodeResponse {

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private Data data;

    public String getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }
}
