/*
 * Builds an entry parking receipt and the matching InOutEntity record for a vehicle from a base
 * cost, a duration in hours, a wheel type and a private or commercial state. createReceiptData
 * reads the signed-in user from PreferencesUtil and stamps the current time. It then adds 9% CGST
 * and 9% SGST, fills inOutEntityToDb for storage and lays out the ticket text line by line.
 * generateBill stores the callback that reports a saved record or a printer error.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dorrotia.parkinfrasupervisor.app.ParkInfraSupervisorApp;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

public class GenerateInBill {
    private Context context;

    /**
     * pCost and pDuration are numeric text parsed while the receipt is built; vType is the wheel
     * count printed before WHEELER.
     */
    private String vType, pCost, pDuration, vName, vState;

    private List<AdditionalCosting> additionalCostings;

    public GenerateInBill(String vName, String pCost, String pDuration, String vType, String vState, List<AdditionalCosting> additionalCostings) {
        this.vName = vName;
        this.pCost = pCost;
        this.pDuration = pDuration;
        this.vType = vType;
        this.vState = vState;
        this.additionalCostings = additionalCostings;
        // The app-wide context lets a toast be shown without an activity.
        this.context = ParkInfraSupervisorApp.getContext();
    }

    /**
     * Starts as an empty entity and is replaced with a filled one each time createReceiptData
     * runs.
     */
    private InOutEntity inOutEntityToDb = new InOutEntity();
    private GenerateInBill.GenerateBillCallBack callBack;


    public interface GenerateBillCallBack {
        void onSuccess(InOutEntity inOutEntity);

        void onErrorFromPrinter(String msg);
    }

    /**
     * Only stores the callback; the receipt and record are built in createReceiptData.
     */
    public void generateBill(GenerateInBill.GenerateBillCallBack callBack) {
        this.callBack = callBack;
    }

    private boolean initializeObject() {
        return true;
    }

    private boolean connectPrinter() {
        return true;
    }

    /**
     * Returns true once the record and the ticket text are built. Any exception, such as a
     * non-numeric pCost or pDuration, shows a toast and returns false.
     */
    private boolean createReceiptData() {
        StringBuilder textData = new StringBuilder();

        try {
            String typeOfReceipt = "RE";
            String vNo = vName;
            // Copied here because a later local named vType hides the field.
            String cVType = vType;

            /* vehicle type description
             * 3 - 3 Wheeler
             * 2 - 2 Wheeler
             * 4 - 4 Wheeler*/


            String comPri = "(C)";

            // Any state other than Constants.PRIVATE is printed as commercial.
            if (vState.equals(Constants.PRIVATE)) {
                comPri = "(P)";
            }

            // The receipt number is RE, then the site id, the user id and the incremental counter
            // padded to nine digits; site 5, user 17 and counter 42 give RE517000000042.
            String receiptNo = typeOfReceipt + PreferencesUtil.getUsers().getUserDetail().getSite_id()
                    + PreferencesUtil.getUsers().getUserDetail().getId()
                    + String.format("%09d", PreferencesUtil.getIncrementalValue());

            // The current time is formatted to whole seconds and parsed back. The stored in time,
            // the created time and the base of valid-till therefore share one value at second
            // precision.
            String inDtTm = DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss");


            Long dateInMilliSec = DateTime.dateToMilliseconds(inDtTm, "yyyy-MM-dd HH:mm:ss");
            String inDtTmLabel = DateTime.millisecondsToString(dateInMilliSec, "yyyy-MM-dd");
            String inTmTmLabel = DateTime.millisecondsToString(dateInMilliSec, "HH:mm:ss");

            /*CGST and SGST calculation*/

            float priFltPrice = Float.parseFloat(pCost);
            float priFltCGST = 9;
            float priFltSGST = 9;

            // With pCost 20, each tax is 20*9/100 = 1.8, printed as 1.80. billTotal is then about
            // 23.6, shown rounded as 24 on the ticket but stored unrounded.
            float priCGST = (priFltPrice * priFltCGST) / 100;
            float priSGST = (priFltPrice * priFltSGST) / 100;

            String priTotalCGST = String.format("%.02f", priCGST);
            String priTotalSGST = String.format("%.02f", priSGST);

            double billTotal = priFltPrice + priCGST + priSGST;

            String siteName = PreferencesUtil.getUsers().getUserDetail().getSiteName();

            String ticketLabel = "TICKET NO. :  " + receiptNo;

            String formattedDate;
            try {
                // A parse failure leaves formattedDate null, and the date labels then print the
                // word null.
                formattedDate = DateTime.formatDate(inDtTmLabel, "yyyy-MM-dd", "dd/MM/yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
                formattedDate = null;
            }

            String dateLabel = "DATE :  " + formattedDate;
            String userNameLabel = "USER : " + PreferencesUtil.getUsers().getUserDetail().getUserName();
            String vNumberLabel = "V.NO :" + vNo;
            String vType = "VEHICLE TYPE : " + cVType + " WHEELER " + comPri;

            String inDate = "IN-Date : " + formattedDate + " " + inTmTmLabel;
            String PriCharges = "PARKING CHARGES : Rs." + priFltPrice;
            String priCGSTLabel = "           CGST(9%): " + priTotalCGST;
            String priSGSTLabel = "           SGST(9%): " + priTotalSGST;


            // The hours become milliseconds added to the in time: a duration of 2 from 10:15:00
            // gives a valid-till of 12:15:00, and 1.5 adds 90 minutes.
            double validTill = Double.valueOf(pDuration) * 1000 * 60 * 60;
            long finalTime = (long) (validTill + dateInMilliSec);

            String validTime = DateTime.millisecondsToString(finalTime, "HH:mm:ss");

            String labelTotal = "(Valid till " + validTime + ") Total :" + Math.round(billTotal) + " (" + pDuration + " Hr)";


            /*populating data to incoming bean for db insertion*/
            inOutEntityToDb = new InOutEntity();
            inOutEntityToDb.setReceiptNoIn(receiptNo);
            inOutEntityToDb.setvNumber(vName);
            inOutEntityToDb.setvType(cVType);
            inOutEntityToDb.setPrimaryCost(pCost);
            inOutEntityToDb.setPrimaryDuration(pDuration);
            inOutEntityToDb.setPrivateCommercial(vState);// 1 - commercial 2- private

            inOutEntityToDb.setInDateTimeInMiliSec(dateInMilliSec);
            inOutEntityToDb.setTotalCost(String.valueOf(billTotal));
            // The taxes are stored rounded by DecimalFormat to at most two decimal places, so 1.8
            // stays 1.8.
            inOutEntityToDb.setPrimaryCgst(Double.parseDouble(new DecimalFormat("##.##").format(priCGST)));
            inOutEntityToDb.setPrimarySgst(Double.parseDouble(new DecimalFormat("##.##").format(priSGST)));

            inOutEntityToDb.setSyncedIn(false);
            inOutEntityToDb.setCreatedInTime(dateInMilliSec);

            inOutEntityToDb.setCreatedInby(PreferencesUtil.getUsers().getUserDetail().getId());
            inOutEntityToDb.setCreatedInbyName(PreferencesUtil.getUsers().getUserDetail().getUserName());
            inOutEntityToDb.setSite_id(PreferencesUtil.getUsers().getUserDetail().getSite_id());

            // The full additional cost list is kept both as Gson JSON text and as the list itself.
            inOutEntityToDb.setAdditionalCostingJson(SoleInstance.getGsonInstance().toJson(additionalCostings));
            inOutEntityToDb.setAdditionalCostingList(additionalCostings);

            /*data added to string builder*/
            textData.append("PARK OPERATOR");
            textData.append("\n");
            textData.append("__________________________________________");
            textData.append("\n");
            textData.append(siteName);
            textData.append("\n");
            textData.append(ticketLabel);
            textData.append("\n");
            textData.append(dateLabel);
            textData.append("\n");
            textData.append(userNameLabel);
            textData.append("\n");
            textData.append("__________________________________________");
            textData.append("\n");
            textData.append(vNumberLabel);
            textData.append("\n");
            textData.append(vType);
            textData.append("\n");
            textData.append(inDate);
            textData.append("\n\n");
            textData.append(PriCharges);
            textData.append("\n");
            textData.append(priCGSTLabel);
            textData.append("\n");
            textData.append(priSGSTLabel);
            textData.append("\n");
            textData.append(labelTotal);
            textData.append("\n");
            textData.append("ADDITIONAL CHARGES FOR EXTRA PARKING HOUR");
            textData.append("\n");

            //for additional cost
            for (AdditionalCosting costingList : additionalCostings) {
                String priceLabel = "Extra Cost Rs: ";

                if (costingList.getAdditionalCost() != null && !costingList.getAdditionalCost().isEmpty()) {
                    priceLabel = priceLabel + costingList.getAdditionalCost() + "(" + costingList.getAdditionalDuration() + " Hour)";

                    textData.append(priceLabel);
                    textData.append("\n");
                }
            }
            textData.append("__________________________________________");
            textData.append("\n");
            textData.append("PARK OPERATOR");
            textData.append("\n");
            textData.append("GST NO . 00AAAAA0000A1Z0");
            textData.append("\n");
            textData.append("PENALTY IMPOSED FOR LOSS OF TICKET");
            textData.append("\n");
            textData.append("Parking at owner risk");
            textData.append("\n");
            textData.append("THANK YOU");
            textData.append("\n");


            return true;

        } catch (Exception e) {
            Toast.makeText(context, "Error wile generating bill : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }


    }

    private boolean printData() {
        return true;
    }

    private boolean printBillEpson() {
        return true;
    }

    /**
     * Runs printBillEpson on a background thread.
     */
    private class printBill extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            printBillEpson();
            return null;
        }

    }

    private void finalizeObject() {
    }
}
