/*
 * Checks a parked vehicle out by scanning its check-in receipt barcode. The scanned code is looked
 * up in the local database first, and the server is asked only if the lookup fails. A record with
 * no out receipt number goes to calculateExtraCostNew, which charges the time beyond the primary
 * duration in slabs. generateCheckOutDialogs then shows the result and arms the bill button. A
 * positive extra cost connects the Bluetooth printer, whose broadcast status starts AsyncPrint and
 * then setOutData; a zero cost goes straight to setOutData, which saves the record locally and
 * sends it to the server, with the button handler and the print path sharing the inOutEntity and
 * RECEIPT_NO fields.
 */
package com.dorrotia.parkinfrasupervisor.exitbarcode;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvaren.btp.CieBluetoothPrinter;
import com.melvaren.btp.DebugLog;
import com.melvaren.btp.PrinterWidth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.api_service.request.RecieptRequest;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.databinding.ActivityExitBarcodeBinding;
import com.dorrotia.parkinfrasupervisor.exit_vehicle.GetInOutListFromInternal;
import com.dorrotia.parkinfrasupervisor.supervision.SendOutDataToServer;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the success and error callbacks of the local list reload and of the server upload.
 * Either success ends the activity, while either error only shows a toast.
 */
public class ExitBarcodeActivity extends AppCompatActivity implements GetInOutListFromInternal.GetInOutListCallBack, SendOutDataToServer.ServerOutCallBack {

    /**
     * A single shared printer instance, taken in the constructor; the lifecycle callbacks below
     * forward pause, resume, destroy and permission results to it.
     */
    public CieBluetoothPrinter mPrinter;
    ActivityExitBarcodeBinding binding;
    /**
     * Built on each bill tap and read later by AsyncPrint and setOutData, so it must be set before
     * either of them runs.
     */
    private String RECEIPT_NO;
    /**
     * Stays null until the bill button is tapped, which stores the record that AsyncPrint and
     * setOutData work on.
     */
    private InOutEntity inOutEntity;

    public ExitBarcodeActivity() {
        mPrinter = CieBluetoothPrinter.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exit_barcode);

        // The scan starts at once; its result comes back through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();

        // Without a Bluetooth adapter no bill can be printed, so the activity is closed.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(this, R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        // A failure to start the printer service is only logged, and the rest of the flow still
        // runs.
        try {
            mPrinter.initService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results that did not come from the scanner, and those are passed on to
        // the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was backed out of, so nothing is checked out.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                finish();
            } else {
                checkDataFromDatabase(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps the server's record into a new InOutEntity carrying the same fields as a local one, so
     * the same cost calculation can run on it. A non-"success" reply, an already-used receipt or a
     * network failure each show a toast and end the activity.
     */
    private void checkBarcodeFromServer(String contents) {
        RecieptRequest recieptRequest = new RecieptRequest();
        recieptRequest.setReceipt_no_in(contents);

        SoleInstance.getApiServiceInstance().getSingleDataFromRecieptId(Constants.getHeaderMap(), recieptRequest).enqueue(new Callback<SingleBarcodeResponse>() {
            @Override
            public void onResponse(Call<SingleBarcodeResponse> call, Response<SingleBarcodeResponse> response) {
                // An HTTP error has no body and is refused like an unknown receipt.
                if (response.body() != null) {
                    if (response.body().getResponse().equals("success")) {

                        // A record that already has an out receipt number was checked out before.
                        if (response.body().getData().getReceiptNoOut()==null){
                            Data data = response.body().getData();
                            InOutEntity inOutEntity = new InOutEntity();
                            inOutEntity.setReceiptNoIn(data.getReceiptNoIn());
                            inOutEntity.setPrimaryCost(data.getPrimaryCost());
                            inOutEntity.setPrimaryDuration(data.getPrimaryDuration());
                            inOutEntity.setvNumber(data.getVehicleNumber());
                            inOutEntity.setvType(data.getVehicleType());

                            // The server sends the in time as text, so it is parsed with the same
                            // pattern used for the out time.
                            inOutEntity.setInDateTimeInMiliSec(DateTime.dateToMilliseconds(data.getInDateTime(), "yyyy-MM-dd HH:mm:ss"));
                            inOutEntity.setTotalCost(data.getTotalCost());
                            // The slab list is parsed from the JSON text, and the raw text is
                            // stored alongside it, so the record keeps both forms.
                            inOutEntity.setAdditionalCostingList(new Gson().fromJson(data.getAdditionalCosting(), new TypeToken<List<AdditionalCosting>>() {
                            }.getType()));
                            inOutEntity.setAdditionalCostingJson(data.getAdditionalCosting());
                            inOutEntity.setSite_id(data.getSiteId());
                            inOutEntity.setCreatedInby(data.getCreatedInBy());
                            inOutEntity.setPrivateCommercial(data.getVehicleTypeId());

                            calculateExtraCostNew(inOutEntity);
                        }else {
                            Toast.makeText(ExitBarcodeActivity.this, "Already checked out", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        Toast.makeText(ExitBarcodeActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(ExitBarcodeActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SingleBarcodeResponse> call, Throwable t) {
                Toast.makeText(ExitBarcodeActivity.this, "Error", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Queries on the io thread and delivers the result on the main thread, because the success
     * path updates views.
     */
    private void checkDataFromDatabase(String contents) {
        SoleInstance.getAppDatabase().inOutDao().getVehicleByInRecieptNumber(contents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<InOutEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The container is created inside this call and held nowhere else, so the
                        // subscription is not tied to the activity's lifetime.
                        CompositeDisposable compositeDisposable = new CompositeDisposable();
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(InOutEntity inOutEntity) {
                       // The same already-checked-out test as in the server path.
                       if (inOutEntity.getReceiptNoOut()==null){
                           calculateExtraCostNew(inOutEntity);
                       }else {
                           finish();
                           Toast.makeText(ExitBarcodeActivity.this, "Already Checked Out", Toast.LENGTH_SHORT).show();
                       }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Not on this device: the server is asked for the check-in.
                        checkBarcodeFromServer(contents);
                    }
                });
    }

    /**
     * Charges each started slab in full. Example: primary 2 h, slabs [1 h for 20, 2 h for 30],
     * parked 5.5 h, so the extra time is 3.5 h. The first slab adds 20 (2.5 h left), the second
     * adds 30 (0.5 h left), and the last slab then repeats once more for 30, giving 80.
     */
    private void calculateExtraCostNew(InOutEntity inOutEntity) {

        // The list must not be null, because the loop below iterates over it directly.
        List<AdditionalCosting> costingList = inOutEntity.getAdditionalCostingList();
        List<AdditionalCosting> additionalCostings = new ArrayList<>();


        // Entries with a blank cost or duration are dropped, so they take no slab position in the
        // loops below.
        for (AdditionalCosting costing : costingList) {
            if (costing.getAdditionalCost() != null && !costing.getAdditionalCost().equals("")
                    && costing.getAdditionalDuration() != null && !costing.getAdditionalDuration().equals("")) {
                additionalCostings.add(costing);
            }
        }

        // The primary duration in milliseconds; a duration of "2" hours gives 7,200,000. Only time
        // beyond it is charged here.
        double primaryDuration = Double.valueOf(inOutEntity.getPrimaryDuration()) * (60 * 60 * 1000);


        // The out time is formatted to text and parsed back, so the stored milliseconds and the
        // displayed outDateTime come from the same second-resolution text.
        long inTime = inOutEntity.getInDateTimeInMiliSec();
        String outDateTime = DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss");
        long outTime = DateTime.dateToMilliseconds(outDateTime, "yyyy-MM-dd HH:mm:ss");
        inOutEntity.setCreatedOutTime(outTime);
        inOutEntity.setOutDateTimeInMiliSec(outTime);

        double parkedTime = outTime - inTime;
        double extraDuration = (parkedTime - primaryDuration);


        double extraCost = 0;
        // Parking for exactly the primary duration, or less, takes the no-extra branch.
        if (parkedTime > primaryDuration) {
            // With no valid slab, the extra time is free but still shown. The cost "0.0" rounds to
            // "0", so a later bill tap skips printing.
            if (additionalCostings.size() == 0) {
                extraCost = 0;
            } else {
                double remainingTime = extraDuration;
                if (additionalCostings.size() == 1) {
                    // A single slab is charged at least once and then repeats. Example: 1 h for 20
                    // with 2.5 h extra adds 20 three times, for 60.
                    do {
                        double slabDuration = Double.valueOf(additionalCostings.get(0).getAdditionalDuration()) * (60 * 60 * 1000);
                        extraCost = extraCost + Double.valueOf(additionalCostings.get(0).getAdditionalCost());
                        remainingTime = remainingTime - slabDuration;

                    } while (remainingTime > 0);
                } else {
                    // Slabs are charged once each, in list order, while time remains; once the
                    // extra time is used up, the later slabs add nothing.
                    for (int i = 0;i<additionalCostings.size();i++) {

                          double slabDuration = Double.valueOf(additionalCostings.get(i).getAdditionalDuration()) * (60 * 60 * 1000);
                        double slabCost = Double.valueOf(additionalCostings.get(i).getAdditionalCost());
                        if (remainingTime > 0) {
                            extraCost = extraCost + slabCost;
                            remainingTime = remainingTime - slabDuration;
                        }
                    }

                        // Remaining time is charged at the rate of the last slab
                        while (remainingTime > 0) {
                            double slabDuration = Double.valueOf(additionalCostings.get(additionalCostings.size() - 1).getAdditionalDuration()) * (60 * 60 * 1000);
                            extraCost = extraCost + Double.valueOf(additionalCostings.get(additionalCostings.size() - 1).getAdditionalCost());
                            remainingTime = remainingTime - slabDuration;

                        }

                }
            }
            // The extra duration is passed on in raw milliseconds; the display step converts it.
            onSuccessFromCalc(inOutEntity, outDateTime, String.valueOf(extraCost), extraDuration, true);
        } else {
            onSuccessFromCalc(inOutEntity, outDateTime, "0", 0, false);
        }
    }



    /**
     * Charges every valid slab exactly once, whatever the extra time, then bills any leftover per
     * started block of the last slab. Example: primary 2 h, slabs [1 h for 20, 2 h for 30] and 0.5
     * h extra give 20 + 30 = 50.
     */
    private void calculateExtraCost(InOutEntity inOutEntity) {

        List<AdditionalCosting> additionalCosting = inOutEntity.getAdditionalCostingList();
        Double primaryCost = Double.valueOf(inOutEntity.getPrimaryCost());

        Double primaryDuration = Double.valueOf(inOutEntity.getPrimaryDuration());
        primaryDuration = primaryDuration * (60 * 60 * 1000);

        long inTime = inOutEntity.getInDateTimeInMiliSec();
        String outDateTime = DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss");
        long outTime = DateTime.dateToMilliseconds(outDateTime, "yyyy-MM-dd HH:mm:ss");
        inOutEntity.setCreatedOutTime(outTime);

        inOutEntity.setOutDateTimeInMiliSec(outTime);

        double extraDuration = outTime - inTime - primaryDuration;

        double slabDuration = 0;
        double slabCost = 0;


        double totalCost = 0;
        if (outTime - inTime > primaryDuration) {
            double remainingDiff = extraDuration;
            for (AdditionalCosting additionalCost : additionalCosting) {

                if (additionalCost.getAdditionalCost() != null && !additionalCost.getAdditionalCost().equals("") && additionalCost.getAdditionalDuration() != null && !additionalCost.getAdditionalDuration().equals("")) {
                    slabDuration = Double.valueOf(additionalCost.getAdditionalDuration()) * (60 * 60 * 1000);
                    slabCost = Double.valueOf(additionalCost.getAdditionalCost());
                    double nextDiff = remainingDiff - slabDuration;
                    // This holds whenever the slab duration is positive, so each valid slab is
                    // added.
                    if (remainingDiff > nextDiff) {
                        totalCost = totalCost + slabCost;
                        remainingDiff = nextDiff;
                    }
                }
            }
            if (remainingDiff > 0 && slabDuration > 0) {
                // 1.6667e-05 is about 1/60000, so both operands are whole minutes. The leftover is
                // charged per started block of the last slab seen: 45 min left on a 30 min slab
                // gives ceil(1.5) = 2 blocks. Without a slab nothing more is charged.
                totalCost = totalCost + Math.ceil((float) (Math.floor(remainingDiff * 1.6667e-05) / Math.floor(slabDuration / 60000.0))) * slabCost;
            }

            String extraCost = String.valueOf(totalCost);
            String finalCost = String.valueOf(primaryCost + totalCost);

            onSuccessFromCalc(inOutEntity, outDateTime, extraCost, extraDuration, true);
        } else {
            onSuccessFromCalc(inOutEntity, outDateTime, "0", 0, false);
        }
    }


    /**
     * Passes the result straight to generateCheckOutDialogs, so both calculation methods finish
     * the same way.
     */
    public void onSuccessFromCalc(InOutEntity inOutEntity, String outDateTime, String extraCost, double extraDuration, boolean isExtraAvailable) {
        generateCheckOutDialogs(inOutEntity, outDateTime, extraCost, extraDuration, isExtraAvailable);
    }

    /**
     * Fills the summary views, folds the extra cost into the record and arms the bill button.
     * Example: an extra cost of "37.5" shows ₹38 and is stored as "38", while a total of "50"
     * becomes "87.5", because the total adds the unrounded value.
     */
    private void generateCheckOutDialogs(InOutEntity inOutEntity, String outDateTime, String extraCost, double extraDuration, boolean isExtraAvailable) {
        String vehicleTypeState = getTypeState(inOutEntity.getvType(), inOutEntity.getPrivateCommercial());
        binding.tvVTypeState.setText(vehicleTypeState);
        binding.tvVNumber.setText("Vehicle number : " + inOutEntity.getvNumber());

        String startDateTime = DateTime.millisecondsToString(inOutEntity.getInDateTimeInMiliSec(), "yyyy-MM-dd HH:mm:ss");
        binding.tvStartDateTime.setText("Start date time : " + startDateTime);
        binding.tvEndDateTime.setText("End date time : " + outDateTime);

        if (isExtraAvailable) {
            // Both figures are rounded on their own: 90 minutes shows as "90 min (2 Hr)", since
            // Math.round(1.5) is 2.
            double minuteDuration = extraDuration / (60 * 1000);
            double hourDuration = extraDuration / (60 * 60 * 1000);
            binding.tvExtraTimeSpend.setText("Extra time spend : " + Math.round(minuteDuration) + " min" + " (" + Math.round(hourDuration) + " Hr" + ")");

            int extraCostValue = Math.round(Float.parseFloat(extraCost));
            binding.tvTotal.setText("Total : ₹" + extraCostValue);
            inOutEntity.setExtraCost(String.valueOf(Math.round(Double.valueOf(extraCost))));
            inOutEntity.setExtraDuration((long) extraDuration);

            // The tax fields are zero in both branches, so the printed total equals the extra
            // cost.
            inOutEntity.setAdditionCgst(0.0);
            inOutEntity.setAdditionSgst(0.0);
            String newCost = String.valueOf(Float.valueOf(inOutEntity.getTotalCost()) + Float.parseFloat(extraCost));
            inOutEntity.setTotalCost(newCost);
        } else {
            binding.tvExtraTimeSpend.setText("No extra time spend");
            binding.tvTotal.setText("Total : ₹" + "0");
            inOutEntity.setExtraCost("0");
            inOutEntity.setExtraDuration(0L);
            inOutEntity.setAdditionCgst(0.0);
            inOutEntity.setAdditionSgst(0.0);
            // Without extra time, the total cost stays as it was at check-in.
            inOutEntity.setTotalCost(inOutEntity.getTotalCost());
        }
        binding.tvGenerateBill.setOnClickListener(view -> {
            // One bill per check-out: further taps do nothing until the printer fails to connect.
            if (!view.isEnabled()) {
                return;
            }
            view.setEnabled(false);
            this.inOutEntity = inOutEntity;
            // The number is "RE", then the site id, the user id and the stored counter padded to
            // nine digits. For example, site 4, user 17 and counter 52 give RE417000000052. The
            // counter only advances in setOutData, so a retry after a failed connection rebuilds
            // the same number.
            RECEIPT_NO = "RE" + PreferencesUtil.getUsers().getUserDetail().getSite_id() + PreferencesUtil.getUsers().getUserDetail().getId() + String.format("%09d", PreferencesUtil.getIncrementalValue());
            // The stored extra cost is the rounded string, so a cost under 0.5 counts as zero and
            // no bill is printed.
            if (Float.valueOf(inOutEntity.getExtraCost()) > 0) {
                mPrinter.connectToPrinter();
            } else {
                setOutData();
            }
        });
    }

    /**
     * Only four pairs of type and category have their own label. Any other pair, such as a
     * commercial two-wheeler, gets "8 WHEELER (C)", and a null vehicle type throws.
     */
    private String getTypeState(String vehicleType, String privateCommercial) {
        String typeState = "";
        if (vehicleType.equals(Constants.TWO_WHEELS) && privateCommercial.equals(Constants.PRIVATE)) {
            typeState = "2 WHEELER (P)";
        } else if (vehicleType.equals(Constants.FOUR_WHEELS) && privateCommercial.equals(Constants.PRIVATE)) {
            typeState = "4 WHEELER (P)";
        } else if (vehicleType.equals(Constants.FOUR_WHEELS) && privateCommercial.equals(Constants.COMMERCIAL)) {
            typeState = "4 WHEELER (C)";
        } else if (vehicleType.equals(Constants.SIX_WHEELS) && privateCommercial.equals(Constants.COMMERCIAL)) {
            typeState = "6 WHEELER (C)";
        } else {
            typeState = "8 WHEELER (C)";
        }
        return typeState;
    }


    @Override
    protected void onResume() {
        DebugLog.logTrace();
        // Charges are worked out from the device clock, so each resume opens the date settings
        // while automatic time or automatic time zone is off.
        if (!checkDateZoneAutoIsOn()) {
            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            Toast.makeText(this, "Your date time & time zone is not set properly set it ot auto", Toast.LENGTH_SHORT).show();
        }
        mPrinter.onActivityResume();
        super.onResume();
    }

    private boolean checkDateZoneAutoIsOn() {
        // A setting that has not been set counts as 0, meaning off.
        int dateStatus = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
        int timeZoneStatus = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        return dateStatus == 1 && timeZoneStatus == 1;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        DebugLog.logTrace();
        mPrinter.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DebugLog.logTrace("onDestroy");
        mPrinter.onActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and removed in onStop, so printer status is
        // handled only while the activity is visible.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CieBluetoothPrinter.RECEIPT_PRINTER_MESSAGES);
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An unregister error is logged instead of being thrown out of onStop.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }


    /**
     * Turns printer status broadcasts into actions; a missing extras bundle is ignored.
     */
    private final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            //Shows the status of printer; printing starts once it reports connected (3)
            int msgNo = bundle.getInt(CieBluetoothPrinter.RECEIPT_PRINTER_STATUS);
            switch (msgNo) {

                case CieBluetoothPrinter.STATUS_NOT_CONNECTED:

                    // Not connected: the bill can be asked for again.
                    binding.tvGenerateBill.setEnabled(true);

                    break;

                case CieBluetoothPrinter.STATUS_READY_TO_PRINT:

                    // Each ready status starts a new print task in the background, and the bill
                    // content comes from the record stored on the tap.
                    new AsyncPrint().execute();

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPrinter.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reached after the local insert and list reload; like a server success, it closes the
     * activity.
     */
    @Override
    public void onSuccessInternal(List<InOutEntity> inOutEntityList) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Only shows the error, and the activity stays open.
     */
    @Override
    public void onErrorInternal(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessOutFromServer(List<String> success) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Only reports the failure; the local copy is still saved by sendOutDataToInternal.
     */
    @Override
    public void onErrorFromServer(String error) {
        Toast.makeText(this, "Failure", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the bill to the printer off the main thread, then hands control back to setOutData on
     * the main thread.
     */
    private class AsyncPrint extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... param) {

            // Dates and times are read from the record stored on the tap, so they match the
            // summary shown on screen.
            String inDate = DateTime.millisecondsToString(inOutEntity.getInDateTimeInMiliSec(), "yyyy-MM-dd");
            String inTime = DateTime.millisecondsToString(inOutEntity.getInDateTimeInMiliSec(), "HH:mm:ss");
            String outDate = DateTime.millisecondsToString(inOutEntity.getOutDateTimeInMiliSec(), "yyyy-MM-dd");
            String outTime = DateTime.millisecondsToString(inOutEntity.getOutDateTimeInMiliSec(), "HH:mm:ss");
            String siteName = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            String ticketNo = "TICKET NO. :" + "  " + RECEIPT_NO;
            String dateDet = "DATE: " + outDate;
            String user = "USER :  " + PreferencesUtil.getUsers().getUserDetail().getUserName();
            String vehicleNo = "V.NO : " + inOutEntity.getvNumber();
            String vehicleType = "VEHICLE TYPE : " + getTypeState(inOutEntity.getvType(), inOutEntity.getPrivateCommercial());
            String timeDet = "IN-Date : " + inDate + " " + inTime;
            String outDet = "OUT-Date : " + outDate + " " + outTime;
            String extraTime, extraCost, cgst, sgst, total;
            // Compares against the rounded string written by generateCheckOutDialogs.
            if (inOutEntity.getExtraCost().equals("0")) {
                extraTime = "No Extra Cost";
            } else {
                double minuteDuration = (double) inOutEntity.getExtraDuration() / (60 * 1000);
                double hourDuration = (double) inOutEntity.getExtraDuration() / (60 * 60 * 1000);
                extraTime = "Extra Time: " + Math.round(minuteDuration) + " min" + " (" + Math.round(hourDuration) + " Hr" + ")";
            }
            extraCost = "Extra cost RS: " + inOutEntity.getExtraCost();
            cgst = "CGST(9%) RS: " + inOutEntity.getAdditionCgst();
            sgst = "SGST(9%) RS: " + inOutEntity.getAdditionSgst();
            // The total is rounded after the zero tax amounts are added.
            total = "Total     Rs: " + Math.round(Double.valueOf(inOutEntity.getExtraCost()) + inOutEntity.getAdditionCgst() + inOutEntity.getAdditionSgst());

            // Set the printer width

            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            // The printer is reset after its width is set, so styles from earlier bills do not
            // carry over.
            mPrinter.resetPrinter();
            mPrinter.setAlignmentCenter();
            mPrinter.setBoldOn();
            // Wider letter spacing is used for the heading only and is set back to 0 after it.
            mPrinter.setCharRightSpacing(10);
            mPrinter.printTextLine("JPS\n");
            mPrinter.setBoldOff();
            mPrinter.setCharRightSpacing(0);
            mPrinter.printTextLine("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            // Leaves a gap below the header rule before the details start.
            mPrinter.pixelLineFeed(50);

            mPrinter.setAlignmentLeft();
            mPrinter.printTextLine(siteName + "\n");
            mPrinter.printTextLine(ticketNo + "\n");
            mPrinter.printTextLine(dateDet + "\n");
            mPrinter.printTextLine(user + "\n");

            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.printTextLine(vehicleNo + "\n");
            mPrinter.printTextLine(vehicleType + "\n");
            mPrinter.printTextLine(timeDet + "\n");
            mPrinter.printTextLine(outDet + "\n");
            mPrinter.printTextLine(extraTime + "\n");
            mPrinter.printTextLine(total + "\n");
            mPrinter.setAlignmentCenter();
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.setAlignmentCenter();
            mPrinter.printTextLine("M/S EXAMPLE PARKING CONTRACTOR" + "\n");
            mPrinter.printTextLine("JPS" + "\n");
            mPrinter.printTextLine("GST NO . 00AAAAA0000A0Z0" + "\n");
            mPrinter.printTextLine("PENALTY FOR LOSS OF TICKET" + "\n");
            mPrinter.printTextLine("THANK YOU" + "\n");
            mPrinter.printTextLine("JPS" + "\n");
            // Three line feeds move the last printed line clear of the print head.
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();

            return null;
        }

        /**
         * Runs on the main thread once every print command has been sent.
         */
        protected void onPostExecute(Void unused) {

            setOutData();

        }
    }

    /**
     * Finishes the checkout by stamping the out receipt number and the staff user on the record.
     * It then starts the local save and the server upload one after the other, without waiting for
     * either.
     */
    private void setOutData() {
        inOutEntity.setReceiptNoOut(RECEIPT_NO);
        inOutEntity.setCreatedOutby(PreferencesUtil.getUsers().getUserDetail().getId());
        inOutEntity.setCreatedOutbyName(PreferencesUtil.getUsers().getUserDetail().getUserName());
        // The counter advances only here, after its value has been used, so the next checkout gets
        // a new receipt number.
        PreferencesUtil.setIncrementalValue(PreferencesUtil.getIncrementalValue() + 1);
        sendOutDataToInternal();
        sendOutDataToRemote();
    }

    /**
     * The upload request takes a list, so the single record is wrapped in one.
     */
    private void sendOutDataToRemote() {
        List<InOutEntity> receipt = new ArrayList<>();
        receipt.add(inOutEntity);
        SendReceipt sendReceipt = new SendReceipt(receipt);
        new SendOutDataToServer(sendReceipt).sendOutDataToServer(this);
    }

    private void sendOutDataToInternal() {
        // The insert runs on the io thread, and the outcome is reported on the main thread.
        Completable.fromAction(() -> SoleInstance.getAppDatabase().inOutDao().insertInOut(inOutEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CompositeDisposable compositeDisposable = new CompositeDisposable();
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // Reloading the list calls onSuccessInternal, which ends the activity.
                        new GetInOutListFromInternal().getData(ExitBarcodeActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ExitBarcodeActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
