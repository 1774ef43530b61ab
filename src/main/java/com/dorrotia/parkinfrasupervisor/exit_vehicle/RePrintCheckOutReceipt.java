/*
 * Turns one stored vehicle exit record into receipt lines and sends them to the shared Bluetooth
 * printer. The caller constructs it with the record and then calls print with a callback. print
 * reads the site and user names from saved preferences, builds each line, prints the non-empty
 * ones, and finally notifies the callback.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import android.os.Handler;
import android.os.Looper;

import com.melvaren.btp.CieBluetoothPrinter;
import com.melvaren.btp.PrinterWidth;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

/**
 * Builds the text lines of a checkout receipt for a reprint from one stored exit record, prints
 * them, then reports back through RePrintOutBillCallBack.
 */
public class RePrintCheckOutReceipt {


    private RePrintOutBillCallBack callBack;
    private InOutEntity out;
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public RePrintCheckOutReceipt(InOutEntity out) {
        this.out = out;
    }

    public void print(RePrintOutBillCallBack callBack) {

        this.callBack = callBack;

        try {
            // The entry and exit timestamps are each split into a date part and a time part, and
            // the exit date also feeds the DATE line.
            String date_in = DateTime.millisecondsToString(out.getInDateTimeInMiliSec(), "yyyy-MM-dd");
            String time_in = DateTime.millisecondsToString(out.getInDateTimeInMiliSec(), "HH:mm:ss");
            String date_out = DateTime.millisecondsToString(out.getOutDateTimeInMiliSec(), "yyyy-MM-dd");
            String time_out = DateTime.millisecondsToString(out.getOutDateTimeInMiliSec(), "HH:mm:ss");

            String site_name = PreferencesUtil.getUsers().getUserDetail().getSiteName();

            String ticket_no = "TICKET NO.: " + out.getReceiptNoOut();
            String date = "DATE: " + date_out;
            String user_name = "USER :  " + PreferencesUtil.getUsers().getUserDetail().getUserName();
            String vehicle_no = "V.NO : " + out.getvNumber();
            String vehicle_type = "VEHICLE TYPE: " + getTypeState(out.getvType(), out.getPrivateCommercial());
            String first_in = "IN-Date: " + date_in + " " + time_in;
            String last_out = "OUT-Date: " + date_out + " " + time_out;
            String extra_time_string = "";


            // Extra time is only shown when an extra cost was charged
            if (!out.getExtraCost().equals("0")) {
                // The check is textual, so only the exact string "0" hides the extra-time line.
                // Minutes and hours are each rounded from the raw millisecond duration, not from
                // each other: 5,400,000 ms gives 90 min and Math.round(1.5) = 2 Hr.
                long minutes = Math.round(out.getExtraDuration() / (60 * 1000D));
                long hours = Math.round(out.getExtraDuration() / (60 * 60 * 1000D));
                extra_time_string = "Extra Time: " + minutes + " min " + "(" + hours + " Hr)";
            }

            String extra_charg_string = "Extra cost RS: " + out.getExtraCost();


            String extra_addition_cgst = "CGST(9%) RS: " + out.getAdditionCgst();

            String extra_addition_sgst = "SGST(9%) RS: " + out.getAdditionSgst();

            // The extra cost is parsed from text and added to both tax amounts before rounding to
            // a whole number: 20 + 1.8 + 1.8 = 23.6 prints as 24. A non-numeric extra cost makes
            // Double.valueOf throw.
            String extra_addition_total = "Total     Rs: " + Math.round(Double.valueOf(out.getExtraCost()) + out.getAdditionCgst() + out.getAdditionSgst());

            CieBluetoothPrinter printer = CieBluetoothPrinter.INSTANCE;
            // The printer is a shared singleton, so the width and reset are applied again before
            // every receipt.
            printer.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            printer.resetPrinter();
            // Lines print in this fixed order. Any empty one, such as the extra-time line when no
            // extra cost applies, is skipped rather than printed as a blank line.
            for (String line : new String[]{site_name, ticket_no, date, user_name, vehicle_no, vehicle_type,
                    first_in, last_out, extra_time_string, extra_charg_string, extra_addition_cgst,
                    extra_addition_sgst, extra_addition_total}) {
                if (!line.isEmpty()) {
                    printer.printTextLine(line + "\n");
                }
            }
            printer.printLineFeed();
            printer.printLineFeed();
        } finally {

            // This runs whether or not the steps above finish. If one of them throws, the success
            // callback still fires and the exception then leaves print.
            callBack.onSucessFormRePrintOut();
        }

    }



    /**
     * Maps a vehicle type and a private/commercial flag to a receipt label. Only four pairs have
     * their own label; every other pair, including a two-wheeler marked commercial, falls through
     * to "8 WHEELER (C)". Both arguments must be non-null, since equals is called on them.
     */
    private String getTypeState(String vType, String privateCom) {
        if (vType.equals(Constants.TWO_WHEELS) && privateCom.equals(Constants.PRIVATE)) {
            return "2 WHEELER (P)";
        } else if ((vType.equals(Constants.FOUR_WHEELS) && privateCom.equals(Constants.PRIVATE))) {
            return "4 WHEELER (P)";
        } else if ((vType.equals(Constants.FOUR_WHEELS) && privateCom.equals(Constants.COMMERCIAL))) {
            return "4 WHEELER (C)";
        } else if ((vType.equals(Constants.SIX_WHEELS) && privateCom.equals(Constants.COMMERCIAL))) {
            return "6 WHEELER (C)";
        } else {
            return "8 WHEELER (C)";
        }
    }

    /**
     * Implemented by the caller of print; this class invokes only the success method.
     */
    public interface RePrintOutBillCallBack {
        void onSucessFormRePrintOut();

        void onErrorFormRePrintOut(String message);
    }
}
