/*
 * Prepares a daily summary header from the current date and the logged-in user's details, then
 * reports the outcome to a callback. The report list is supplied once through the constructor,
 * before print is called. The date comes from DateTime as milliseconds, is turned back into text
 * and is then reordered for display. Failures while reading preferences or parsing dates do not
 * propagate to the caller of print.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.dorrotia.parkinfrasupervisor.api_service.network_response.DailyReportResponcse;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

import java.util.List;

public class PrintDailySummary {

    private PrintDailySummaryCallBack printDailySummaryCallBack;
    private List<DailyReportResponcse> dailyReportResponcseList;


    public PrintDailySummary(List<DailyReportResponcse> dailyReportResponcseList) {
        this.dailyReportResponcseList = dailyReportResponcseList;
    }

    public void print(PrintDailySummaryCallBack printDailySummaryCallBack) {

        this.printDailySummaryCallBack = printDailySummaryCallBack;
        try {
            Long todaysMilliSecond = DateTime.dateToMilliseconds(DateTime.getValueFromDate("0", "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            String today = DateTime.millisecondsToString(todaysMilliSecond, "yyyy-MM-dd HH:mm:ss");
            String siteName = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            String userName = "USER : " + PreferencesUtil.getUsers().getUserDetail().getUserName();
            // Text in yyyy-MM-dd HH:mm:ss order is rearranged to dd/MM/yyyy HH:mm:ss, so the day
            // moves to the front and the time part stays unchanged.
            String todayDate = "DATE : " + DateTime.formatDate(today, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
            printDailySummaryCallBack.onSucessFormDailySummary();
        } catch (Exception e) {
            // Any exception, including one from a missing user detail, reports its message here,
            // and only here.
            printDailySummaryCallBack.onErrorDailySummary(e.getMessage());
        }
    }

    /**
     * Exactly "2" maps to P; every other value, including an empty string, maps to C.
     */
    private String getState(String paidCancelledState) {
        if (paidCancelledState.equals("2"))
            return "P";
        else
            return "C";
    }

    public interface PrintDailySummaryCallBack {
        void onSucessFormDailySummary();

        void onErrorDailySummary(String message);
    }

}
