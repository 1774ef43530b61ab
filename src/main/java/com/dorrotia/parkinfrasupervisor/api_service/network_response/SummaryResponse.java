/*
 * Holds the getSummary reply: a msg string and a day_report list with one DailyReportResponcse per
 * entry. Gson fills both fields, and the accessors read and write them.
 */
package com.dorrotia.parkinfrasupervisor.api_service.network_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SummaryResponse {

    @SerializedName("msg")
    private String msg;

    /**
     * Null when the reply has no day_report key, and empty when the key holds an empty array;
     * callers must handle both cases.
     */
    @SerializedName("day_report")
    private List<DailyReportResponcse> dailyReportResponcseList;

    @Override
    public String toString() {
        return "SummaryResponse{" +
                "msg='" + msg + '\'' +
                ", dailyReportResponcseList=" + dailyReportResponcseList +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DailyReportResponcse> getDailyReportResponcseList() {
        return dailyReportResponcseList;
    }

    public void setDailyReportResponcseList(List<DailyReportResponcse> dailyReportResponcseList) {
        this.dailyReportResponcseList = dailyReportResponcseList;
    }
}
