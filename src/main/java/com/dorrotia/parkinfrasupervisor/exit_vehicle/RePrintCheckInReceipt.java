/*
 * Builds check-in receipt text for one InOutEntity. The text holds the site, ticket number, date,
 * user, vehicle, parking charge with both taxes, a valid-till time and each extra-hour charge.
 * print() stores the callback and starts an AsyncTask whose background step calls printBillEpson.
 * Vehicle labels come from the same type mapping the other exit-vehicle classes use.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import android.os.AsyncTask;

import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

public class RePrintCheckInReceipt {

    private RePrintInBillCallBack callBack;
    /**
     * Read by createReceiptData. Its additional costing list must be non-null, or the for-each
     * loop throws into the catch.
     */
    private InOutEntity in;

    public RePrintCheckInReceipt(InOutEntity in) {
        this.in = in;
    }

    /**
     * The callback is stored before the task starts, and each call creates a new AsyncTask.
     */
    public void print(RePrintInBillCallBack callBack){
        this.callBack = callBack;
        new printBill().execute();
    }


    public interface RePrintInBillCallBack{
        void onSuccessFormRePrintIn();
        void onErrorFormRePrintIn(String message);
    }

    private boolean initializeObject(){

        return true;
    }

    private boolean createReceiptData() {
        StringBuilder inData = new StringBuilder();
        String siteName = "";
        String ticketNo = "TICKET NO. :  ";
        String inOutTime = "";
        String time = "USER : ";
        String vNumber = "";
        String vType = "";
        String inTime = "IN-Date :  ";

        String charges = "";
        String cgst = "";
        String sgst = "";
        String timing = "";
        String total = "";

        try {

            siteName = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            ticketNo = "TICKET NO. :  " + in.getReceiptNoIn();
            String date = DateTime.millisecondsToString(in.getCreatedInTime(), "yyyy-MM-dd");
            String hour = DateTime.millisecondsToString(in.getCreatedInTime(), "HH:mm:ss");
            inOutTime = "DATE :  " + date;
            time = "TIME :  " + hour;
            time = "USER :  " + in.getCreatedInbyName();
            vNumber = "V.NO : " + in.getvNumber();
            vType = "VEHICLE TYPE : " + getTypeState(in.getvType(), in.getPrivateCommercial());
            // The date string built just above is parsed again as yyyy-MM-dd and rewritten as
            // dd/MM/yyyy.
            inTime = "IN-Date : " + DateTime.formatDate(date, "yyyy-MM-dd", "dd/MM/yyyy");
            // Primary cost is parsed as a double and both taxes are added, e.g. "50" + 4.5 + 4.5 =
            // 59.0, which the total line rounds to 59.
            double totalCost = Double.valueOf(in.getPrimaryCost()) + in.getPrimaryCgst() + in.getPrimarySgst();
            charges = "PARKING CHARGES : Rs." + in.getPrimaryCost();
            cgst = "           CGST(9%): " + in.getPrimaryCgst();
            sgst = "           SGST(9%): " + in.getPrimarySgst();
            // Valid-till is the creation time plus the duration in hours × 3,600,000 ms, shown as
            // time of day only. For example, a duration of "2" from 10:15:00 gives 12:15:00, and
            // from 23:00:00 it gives 01:00:00.
            timing = DateTime.millisecondsToString((long) (Double.valueOf(in.getPrimaryDuration()) * 3600000.0 + in.createdInTime), "HH:mm:ss");
            // For example, "(Valid till 12:15:00) Total :59 (2 Hr)".
            total = "(Valid till " + timing + ")" + " Total :" + Math.round(totalCost) + " (" + in.getPrimaryDuration() + " Hr)";

            inData.append("ACME\n");
            inData.append("__________________________________________");
            inData.append("\n");
            inData.append(siteName);
            inData.append("\n");
            inData.append(ticketNo);
            inData.append("\n");
            inData.append(inOutTime);
            inData.append("\n");
            inData.append(time);
            inData.append("\n");

            inData.append(vNumber);
            inData.append("\n");
            inData.append(vType);
            inData.append("\n");
            inData.append(inTime);
            inData.append("\n");
            inData.append(charges);
            inData.append("\n");
            inData.append(cgst);
            inData.append("\n");
            inData.append(sgst);
            inData.append("\n");
            inData.append(total);
            inData.append("\n");

            inData.append("ADDITIONAL CHARGES FOR EXTRA PARKING HOUR");
            inData.append("\n");

            // Entries with a null or empty cost are skipped, so only priced extra hours appear.
            for (AdditionalCosting costing : in.getAdditionalCostingList()) {
                if (costing.getAdditionalCost() != null && !costing.getAdditionalCost().isEmpty()) {
                    inData.append("Extra Cost Rs: " + costing.getAdditionalCost() + "(" + costing.getAdditionalDuration() + " Hour)");
                    inData.append("\n");
                }
            }

            inData.append("__________________________________________")
                    .append("\n")
                    .append("ACME").append("\n")
                    .append("GST NO . 00AAAAA0000A0Z0").append("\n")
                    .append("PENALTY IMPOSED FOR LOSS OF TICKET").append("\n")
                    .append("Parking at owner risk").append("\n")
                    .append("THANK YOU").append("\n");
        }catch (Exception ex){
            // The error goes straight to the callback on whatever thread runs this method, with no
            // switch to the main thread. The method returns true either way.
            callBack.onErrorFormRePrintIn(ex.getMessage());
        }

        return true;
    }

    private boolean connectPrinter(){

        return true;
    }

    private boolean printData(){


        return true;
    }

    private boolean printBillEpson(){

        return true;
    }

    private void finalizeObject(){

    }

    /**
     * Runs printBillEpson off the main thread. It returns Void and overrides no onPostExecute, so
     * nothing is reported back when it completes.
     */
    private class printBill extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            printBillEpson();
            return null;
        }
    }

    /**
     * Pairs the four checks do not match get "8 WHEELER (C)", and a null vType throws
     * NullPointerException.
     */
    private String getTypeState(String vType, String state){

        String vehicle ;
        if (vType.equals(Constants.TWO_WHEELS) && state.equals(Constants.PRIVATE)){
            vehicle = "2 WHEELER (P)";
        } else if (vType.equals(Constants.FOUR_WHEELS) && state.equals(Constants.PRIVATE)){
            vehicle = "4 WHEELER (P)";
        } else if (vType.equals(Constants.FOUR_WHEELS) && state.equals(Constants.COMMERCIAL)){
            vehicle = "4 WHEELER (C)";
        } else if (vType.equals(Constants.SIX_WHEELS) && state.equals(Constants.COMMERCIAL)){
            vehicle = "6 WHEELER (C)";
        }else {
            vehicle = "8 WHEELER (C)";
        }

        return vehicle;
    }
}
