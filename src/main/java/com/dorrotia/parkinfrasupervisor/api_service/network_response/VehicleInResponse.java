package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/parking_reciept_checkin: "success" with the receipt numbers the server accepted,
 * or msg when refused.
 */
public class VehicleInResponse {

    @SerializedName("response")
    private String response;

    @SerializedName("receipt_no")
    private List<String> receiptNo;

    @SerializedName("msg")
    private String msg;

    public String getResponse() {
        return response;
    }

    public List<String> getReceiptNo() {
        return receiptNo;
    }

    public String getMsg() {
        return msg;
    }
}
