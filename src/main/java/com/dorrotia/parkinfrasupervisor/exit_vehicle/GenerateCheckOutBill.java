/*
 * Prints a check-out receipt for one InOutEntity on a Bluetooth printer off the main thread, then
 * reports the result. checkOutBill stores the callback and starts an AsyncTask. Its background
 * step builds the receipt text from the entity and the stored user and site preferences, prints
 * it, and writes the new out receipt number into the entity. The receipt number uses the stored
 * counter as read before printing. onPostExecute advances that counter only after a successful
 * print, then hands the same entity to onSucessFromPrinter.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.melvaren.btp.CieBluetoothPrinter;
import com.melvaren.btp.PrinterWidth;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

public class GenerateCheckOutBill {

    /**
     * Set by checkOutBill before the task starts; both result paths call it without a null check.
     */
    private GenerateOutBillCallBack callBack;
    /**
     * Changed in place: createReceiptData stores the out receipt number on this object, and this
     * same object is passed to onSucessFromPrinter.
     */
    private InOutEntity out;

    public GenerateCheckOutBill(InOutEntity out) {
        this.out = out;
    }

    /**
     * Each call starts a new AsyncTask, since one task instance can execute only once.
     */
    public void checkOutBill(GenerateOutBillCallBack callBack){
        this.callBack = callBack;
        new printBill().execute();
    }


    public interface GenerateOutBillCallBack{
        void onSucessFromPrinter(InOutEntity out);
        void onErrorFromPrinter(String message);
    }

    private boolean initializeObject() {

        return true;
    }

    private boolean createReceiptData() {

        StringBuilder inData = new StringBuilder();
        String line = "__________________________________________";

        try {

            // "RE" + site id + user id + the counter padded to nine digits, e.g. site 3, user 12,
            // counter 45 gives "RE312000000045".
            String receiptNo = "RE"+ PreferencesUtil.getUsers().getUserDetail().getSite_id()+
                    PreferencesUtil.getUsers().getUserDetail().getId()+
                    String.format("%09d",PreferencesUtil.getIncrementalValue());
            String inDate = DateTime.millisecondsToString(out.getInDateTimeInMiliSec(),"yyyy-MM-dd");
            String inTimeOnly = DateTime.millisecondsToString(out.getInDateTimeInMiliSec(),"HH:mm:ss");
            String outDate = DateTime.millisecondsToString(out.getOutDateTimeInMiliSec(),"yyyy-MM-dd");
            String outTimeOnly = DateTime.millisecondsToString(out.getOutDateTimeInMiliSec(),"HH:mm:ss");

            String siteName = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            String ticketNo = "TICKET NO. :  "+receiptNo;
            String date = "DATE: "+outDate;
            String user = "USER :  "+PreferencesUtil.getUsers().getUserDetail().getUserName();
            String vNumber = "V.NO : "+out.getvNumber();
            String vType = "VEHICLE TYPE : "+getTypeState(out.getvType(), out.getPrivateCommercial());
            String inTime = "IN-Date : "+inDate+" "+inTimeOnly;
            String outTime = "OUT-Date : "+outDate+" "+outTimeOnly;
            String extraTime;
            // Only the exact string "0" counts as no extra cost; any other value, e.g. "0.0", goes
            // through the duration branch.
            if (out.getExtraCost().equals("0")){
                extraTime = "No Extra Cost";
            }else {
                // Extra duration is in milliseconds and both parts are rounded on their own. For
                // example, 5,400,000 ms gives 90.0 min and 1.5 h, printed as "Extra Time: 90 min
                // (2 Hr)".
                double minute = out.getExtraDuration()/60000.0;
                double hour = out.getExtraDuration()/3600000.0;
                extraTime = "Extra Time: "+Math.round(minute)+" min"+" ("+Math.round(hour)+" Hr)";
            }
            String extraCost = "Extra cost RS: "+out.getExtraCost();
            String cgst = "CGST(9%) RS: "+out.getAdditionCgst();
            String sgst = "SGST(9%) RS: "+out.getAdditionSgst();
            // Extra cost is parsed as a double and the two taxes are added before rounding, e.g.
            // "100" + 9.0 + 9.0 prints 118. A non-numeric extra cost throws NumberFormatException,
            // which lands in the catch below.
            String total = "Total     Rs: "+Math.round(Double.valueOf(out.getExtraCost())+out.getAdditionCgst()+out.getAdditionSgst());

            inData.append("ACME\n")
                    .append(line).append("\n")
                    .append(siteName).append("\n")
                    .append(ticketNo).append("\n")
                    .append(date).append("\n")
                    .append(user).append("\n")
                    .append(line).append("\n")
                    .append(vNumber).append("\n")
                    .append(vType).append("\n")
                    .append(inTime).append("\n")
                    .append(outTime).append("\n")
                    .append(extraTime).append("\n")
                    .append(extraCost).append("\n")
                    .append(cgst).append("\n")
                    .append(sgst).append("\n")
                    .append(total).append("\n")
                    .append("M/S EXAMPLE TRADERS").append("\n")
                    .append("GST NO . 00AAAAA0000A0Z0").append("\n")
                    .append("PENALTY IMPOSED FOR LOSS OF TICKET").append("\n")
                    .append("THANK YOU").append("\n");

            // The shared printer instance is set to 48 mm width and reset before the text is sent,
            // and two line feeds follow the text.
            CieBluetoothPrinter printer = CieBluetoothPrinter.INSTANCE;
            printer.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            printer.resetPrinter();
            printer.printTextLine(inData.toString());
            printer.printLineFeed();
            printer.printLineFeed();

            // The out receipt number is set only after the receipt is printed, so an earlier
            // exception leaves it unset. The adapter hides check-out based on this field.
            out.setReceiptNoOut(receiptNo);

        }catch (Exception ex){
            // An error is reported through the callback on the main thread, and no success
            // follows.
            new Handler(Looper.getMainLooper()).post(() -> callBack.onErrorFromPrinter(ex.getMessage()));
            return false;
        }

        return true;
    }

    private boolean connectPrinter() {

        return true;
    }

    private boolean printData() {

        return true;
    }

    private boolean printBillEpson() {

        // The boolean from createReceiptData becomes the task result that onPostExecute checks.
        return createReceiptData();
    }

    private void finalizeObject() {
    }

    /**
     * Prints on a background thread; a printed bill uses up its receipt number and is reported on
     * the main thread.
     */
    private class printBill extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected Boolean doInBackground(Void... voids) {
            return printBillEpson();
        }

        @Override
        protected void onPostExecute(Boolean printed) {
            // On false nothing happens here, because createReceiptData has already posted the
            // error.
            if (printed) {
                PreferencesUtil.setIncrementalValue(PreferencesUtil.getIncrementalValue() + 1);
                callBack.onSucessFromPrinter(out);
            }
        }
    }

    /**
     * Same label mapping as the adapter's: pairs the checks do not match get "8 WHEELER (C)", and
     * a null vType throws.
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
