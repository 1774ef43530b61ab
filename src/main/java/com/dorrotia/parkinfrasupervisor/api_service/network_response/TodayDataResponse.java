package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/getTodaysData: today's ticket count, total cost and latest ticket time of the site.
 */
public class TodayDataResponse {

    @SerializedName("msg")
    private String msg;

    @SerializedName("total_cost")
    private String totalCost;

    @SerializedName("latest")
    private String latest;

    @SerializedName("count")
    private String count;

    public String getMsg() {
        return msg;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getLatest() {
        return latest;
    }

    public String getCount() {
        return count;
    }
}
