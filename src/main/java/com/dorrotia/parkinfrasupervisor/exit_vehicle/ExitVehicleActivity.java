/*
 * Lists parked-vehicle records from local storage, lets the user search them, and runs check-out
 * and receipt reprints through a shared Bluetooth receipt printer. Loading goes through
 * GetInOutListFromInternal, which calls back into onSuccessInternal to fill the adapter. A
 * check-out goes from CalculateExtraCost to a cost dialog, then GenerateCheckOutBill, then
 * SendCheckInDataToInternal, and then either DryRun or a direct reload, each step started by the
 * previous step's callback. Reprinting a check-in receipt stores the record in a field, and the
 * printer's ready broadcast later starts a background task that prints it.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvaren.btp.CieBluetoothPrinter;
import com.melvaren.btp.DebugLog;
import com.melvaren.btp.PrinterWidth;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.daily_upload.DryRun;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.databinding.CheckoutDialogBinding;
import com.dorrotia.parkinfrasupervisor.supervision.PrintDailySummary;
import com.dorrotia.parkinfrasupervisor.supervision.SendCheckInDataToInternal;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the callback interfaces of each helper it starts, so every asynchronous step reports
 * back to this activity.
 */
public class ExitVehicleActivity extends AppCompatActivity implements GetInOutListFromInternal.GetInOutListCallBack, CalculateExtraCost.CalculateExtraCostCallBack, GenerateCheckOutBill.GenerateOutBillCallBack, SendCheckInDataToInternal.SendCheckInToInternalCallback, DryRun.DryRunCallBack, PrintDailySummary.PrintDailySummaryCallBack, RePrintCheckInReceipt.RePrintInBillCallBack, RePrintCheckOutReceipt.RePrintOutBillCallBack {
    /**
     * Library singleton shared by every screen that prints; the lifecycle methods below forward
     * resume, pause, destroy and permission results to it.
     */
    public CieBluetoothPrinter    mPrinter = CieBluetoothPrinter.INSTANCE;
    private RecyclerView          recyclerViewList;
    private TextView              tvNoVehicleFound;
    private EditText              editTextSearch;
    /**
     * Full loaded list, kept unfiltered so each search runs over all records rather than over the
     * previous result.
     */
    private List<InOutEntity>     inOutEntityList;
    private ExitVehicleAdapter    exitVehicleAdapter;
    /**
     * Dialog for the check-out in progress; it is dismissed from onSuccessFromInternal once the
     * record has been saved.
     */
    private AlertDialog           checkOutBillDialog;
    private static final int      QRCODE_WIDTH  = 300;     // QR code image width
    /**
     * Record waiting to be reprinted; AsyncPrint reads it when the printer reports it is ready.
     */
    private InOutEntity in;

    private Context     context;
    private int         imageAlignment = 1;     // QR code image alignment

    /**
     * Sets up the list and search, starts the first load, and wires the adapter's row actions to
     * check-out and reprint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_vehicle);
        context = this;
        init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Exit Vehicle");
        }
        recyclerViewList.setNestedScrollingEnabled(true);
        recyclerViewList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerViewList.setLayoutManager(layoutManager);
        exitVehicleAdapter = new ExitVehicleAdapter(context);
        recyclerViewList.setAdapter(exitVehicleAdapter);
        setVisibility();
        // The rows appear only when onSuccessInternal is called back; until then the list shows
        // whatever the adapter already holds.
        new GetInOutListFromInternal().getData(this);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke, with leading and trailing spaces removed from
                // the query.
                getFilterData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        exitVehicleAdapter.setListener(new ExitVehicleAdapter.ItemListener() {
            @Override
            public void checkOutClicked(InOutEntity entity) {
                calculate(entity);
            }

            @Override
            public void reprintCheckIn(InOutEntity entity) {
               reprintIn(entity);
            }

            @Override
            public void reprintCheckOut(InOutEntity entity) {
                reprintOut(entity);
            }
        });
        // Starts the printer service early so that a later connect for a reprint has a service to
        // use.
        setUpPrinter();
    }

    @Override
    protected void onResume() {
        mPrinter.onActivityResume();
        // The check-out dialog uses device time for end times and durations, so it sends the user
        // to the date settings when automatic time or time zone is off.
        if (!checkDateZoneAutoIsOn()) {
            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            Toast.makeText(context, "Your date time & time zone is not set properly set it ot auto", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    private boolean checkDateZoneAutoIsOn() {
        // A missing setting reads as 0, which counts as not automatic.
        int timeAuto = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
        int timeZoneAuto = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        return timeAuto == 1 && timeZoneAuto == 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.indicater, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_indicate:
                // setView with a layout resource exists only from API 21, so older devices get no
                // dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new AlertDialog.Builder(context).setTitle("Indicator").setCancelable(false).setView(R.layout.indicator_dialog).setPositiveButton("OK", null).show();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init() {
        recyclerViewList = findViewById(R.id.rv_exit_vehicle);
        tvNoVehicleFound = findViewById(R.id.tv_no_vehicle_found);
        editTextSearch = findViewById(R.id.et_search);
    }

    @Override
    public void onSuccessInternal(List<InOutEntity> inOutEntity) {
        // Reverses the returned list in place, so the rows show in the opposite order to the one
        // the loader gave.
        if (inOutEntity.size() > 0) {
            inOutEntityList = inOutEntity;
            Collections.reverse(inOutEntityList);
            setDataToView(inOutEntityList);
        } else {
            // An empty reload clears the rows and the search list too.
            inOutEntityList = inOutEntity;
            setDataToView(inOutEntityList);
        }
    }

    @Override
    public void onErrorInternal(String error) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }

    private void setVisibility() {
        // Switches between the list and the empty message according to the adapter's current rows,
        // so it must run after each setData.
        if (exitVehicleAdapter.getItemCount() > 0) {
            recyclerViewList.setVisibility(View.VISIBLE);
            tvNoVehicleFound.setVisibility(View.GONE);
        } else {
            recyclerViewList.setVisibility(View.GONE);
            tvNoVehicleFound.setVisibility(View.VISIBLE);
        }
    }

    private void setDataToView(List<InOutEntity> inOutEntityList) {
        List<ExitModel> exitModelList = new ArrayList<>();
        // Builds one row per record that has an in receipt. The row is type 1 when an out receipt
        // also exists and type 0 otherwise, and records without an in receipt are skipped.
        for (InOutEntity p : inOutEntityList) {
            if (p.getReceiptNoIn() != null) {
                ExitModel entity = new ExitModel();
                entity.setEntities(p);
                entity.setWhich(0);
                if (p.getReceiptNoOut() != null) {
                    ExitModel entity1 = new ExitModel();
                    entity1.setEntities(p);
                    entity1.setWhich(1);
                    exitModelList.add(entity1);
                } else {
                    exitModelList.add(entity);
                }
            }
        }
        exitVehicleAdapter.setData(exitModelList);
        setVisibility();
    }

    private void getFilterData(String query) {
        // nothing has been loaded yet
        if (inOutEntityList == null) {
            return;
        }
        List<InOutEntity> filter = new ArrayList<>();
        for (InOutEntity entity : inOutEntityList) {
            // Matching is case-insensitive on the vehicle number, or the in or out receipt number
            // when present. It always runs over the full loaded list, and an empty query matches
            // every record.
            if (entity.getvNumber().toLowerCase().contains(query.toLowerCase()) || (entity.getReceiptNoIn() != null && entity.getReceiptNoIn().toLowerCase().contains(query.toLowerCase())) || (entity.getReceiptNoOut() != null && entity.getReceiptNoOut().toLowerCase().contains(query.toLowerCase()))) {
                filter.add(entity);
            }
        }
        setDataToView(filter);
    }

    private void calculate(InOutEntity entity) {
        // The result comes back through onSuccessFromCalc, which opens the check-out dialog.
        new CalculateExtraCost(entity).calculate(this);
    }

    @Override
    public void onSuccessFromCalc(InOutEntity entity, String endTime, String extraCost, double extraDuration, String totalParkingCost, boolean which) {
        generateCheckOutDialogs(entity, endTime, extraCost, extraDuration, totalParkingCost, which);
    }

    /**
     * The entity is updated with the extra charges as soon as the dialog is built. Generate Bill
     * then hands that same updated entity to GenerateCheckOutBill. When which is false, all extra
     * fields are reset to zero and the total cost is kept. Cancel puts the total cost back as it
     * was before the dialog opened, so the next check-out charges once.
     */
    private void generateCheckOutDialogs(final InOutEntity entity, String endTime, String extraCost, double extraDuration, String totalParkingCost, boolean which) {
        // Saved so that Cancel can undo the extra charge, which is added to the entity further
        // down.
        final String totalCostBefore = entity.getTotalCost();
        CheckoutDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.checkout_dialog, null, false);
        checkOutBillDialog = new AlertDialog.Builder(context).setTitle("Receipt No. " + entity.getReceiptNoIn()).setCancelable(false).setView(binding.getRoot()).show();
        // extraCost must be a numeric string; a string that does not parse throws
        // NumberFormatException here, before any field is set.
        float cost = Float.parseFloat(extraCost);
        float sgstRate = 9;
        float cgstRate = 9;
        // CGST and SGST are 9% each of the extra cost. For example, 100 gives 9 and 9, for a total
        // of 118.
        float cgst = (cgstRate * cost) / 100;
        float sgst = (sgstRate * cost) / 100;
        float total = cost + cgst + sgst;
        binding.tvVTypeState.setText(getTypeState(entity.getvType(), entity.getPrivateCommercial()));
        binding.tvVNumber.setText("Vehicle number : " + entity.getvNumber());
        String startDateTime = DateTime.millisecondsToString(entity.getInDateTimeInMiliSec(), "yyyy-MM-dd HH:mm:ss");
        binding.tvStartDateTime.setText("Start date time : " + startDateTime);
        binding.tvEndDateTime.setText("End date time : " + endTime);
        if (which) {
            // extraDuration is in milliseconds. For example, 5,400,000 ms gives 90 min and 1.5 h.
            // The minutes and hours are rounded separately, so this shows "90 min (2 Hr)".
            double min = extraDuration / (60 * 1000);
            double hr = extraDuration / (60 * 60 * 1000);
            binding.tvExtraTimeSpend.setText("Extra time spend : " + Math.round(min) + " min (" + Math.round(hr) + " Hr)");
            binding.tvExtraCost.setText("Extra cost : \u20b9" + Math.round(Double.valueOf(extraCost)));
            binding.tvCgst.setText("CGST(9%) : \u20b9" + String.format("%.02f", cgst));
            binding.tvSgst.setText("SGST(9%) : \u20b9" + String.format("%.02f", sgst));
            binding.tvTotal.setText("Total : \u20b9" + Math.round(total));
            // The stored extra cost is the rounded whole amount; for example, 149.6 is stored as
            // "150".
            entity.setExtraCost(String.valueOf(Math.round(Double.valueOf(extraCost))));
            entity.setExtraDuration((long) extraDuration);
            // Cuts each tax to at most two decimals before storing it; for example, 13.464 becomes
            // 13.46, and 9.0 becomes 9.
            entity.setAdditionCgst(Double.parseDouble(new DecimalFormat("##.##").format(cgst)));
            entity.setAdditionSgst(Double.parseDouble(new DecimalFormat("##.##").format(sgst)));
            // Adds the tax-inclusive extra to the existing total as floats. For example, a total
            // of "50" with an extra of 118 becomes "168.0".
            entity.setTotalCost(String.valueOf(Float.valueOf(entity.getTotalCost()) + total));
        } else {
            binding.tvExtraTimeSpend.setText("No extra time spend");
            binding.tvExtraCost.setText("Extra cost : \u20b90");
            binding.tvCgst.setText("CGST(9%) : \u20b90");
            binding.tvSgst.setText("SGST(9%) : \u20b90");
            binding.tvTotal.setText("Total : \u20b90");
            entity.setExtraCost("0");
            entity.setExtraDuration(0);
            entity.setAdditionCgst(0.0);
            entity.setAdditionSgst(0.0);
            entity.setTotalCost(entity.getTotalCost());
        }
        binding.tvCancel.setOnClickListener(v -> {
            // Restores only the total; the extra cost, duration and tax fields keep the values set
            // above.
            entity.setTotalCost(totalCostBefore);
            checkOutBillDialog.dismiss();
        });
        binding.tvGenerateBill.setOnClickListener(v -> {
            // One bill per check-out: further taps on this dialog do nothing.
            if (!v.isEnabled()) {
                return;
            }
            v.setEnabled(false);
            // The result returns through onSucessFromPrinter or onErrorFromPrinter.
            new GenerateCheckOutBill(entity).checkOutBill(ExitVehicleActivity.this);
        });
    }

    private String getTypeState(String vType, String privateCommercial) {
        String state = null;
        // Any combination not matched below, including unknown types, is labelled "8 WHEELER (C)".
        if (vType.equals(Constants.TWO_WHEELS) && privateCommercial.equals(Constants.PRIVATE)) {
            state = "2 WHEELER (P)";
        } else if (vType.equals(Constants.FOUR_WHEELS) && privateCommercial.equals(Constants.PRIVATE)) {
            state = "4 WHEELER (P)";
        } else if (vType.equals(Constants.FOUR_WHEELS) && privateCommercial.equals(Constants.COMMERCIAL)) {
            state = "4 WHEELER (C)";
        } else if (vType.equals(Constants.SIX_WHEELS) && privateCommercial.equals(Constants.COMMERCIAL)) {
            state = "6 WHEELER (C)";
        } else {
            state = "8 WHEELER (C)";
        }
        return state;
    }


    @Override
    public void onSucessFromPrinter(InOutEntity entity) {
        // The bill step has succeeded, so the updated record is now written to local storage.
        new SendCheckInDataToInternal(entity).insertData(this);
    }

    @Override
    public void onErrorFromPrinter(String error) {
        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFromInternal(InOutEntity entity) {
        Log.d("Log11", "" + entity);
        // Closes the dialog only after the save, so a failed save leaves it open.
        checkOutBillDialog.dismiss();
        // With a network it runs DryRun first and reloads on its success; offline it reloads
        // straight away.
        if (Constants.isNetworkAvailable()) {
            new DryRun().doTask(this);
        } else {
            new GetInOutListFromInternal().getData(this);
        }
    }

    @Override
    public void onErrorFromInternal(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFromDryRun() {
        new GetInOutListFromInternal().getData(this);
    }

    @Override
    public void onFailureFromDryRun() {
        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
    }

    private void reprintIn(InOutEntity entity) {
        // Initialises and connects the printer. Printing itself waits for the
        // STATUS_READY_TO_PRINT broadcast handled by ReceiptPrinterMessageReceiver.
        setUpPrinter();
        mPrinter.connectToPrinter();
        in = entity;
    }

    private void reprintOut(InOutEntity entity) {
        // Unlike the check-in reprint, this hands the record straight to RePrintCheckOutReceipt.
        new RePrintCheckOutReceipt(entity).print(this);
    }

    @Override
    public void onSuccessFormRePrintIn() {

    }

    @Override
    public void onErrorFormRePrintIn(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucessFormRePrintOut() {

    }

    @Override
    public void onErrorFormRePrintOut(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPrinter.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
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
        // Registers for printer status messages while the activity is started; onStop removes the
        // registration, so broadcasts sent while stopped are not handled.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CieBluetoothPrinter.RECEIPT_PRINTER_MESSAGES);
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // An unregister failure is only logged, so onStop always completes.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    private void setUpPrinter() {
        // Without a Bluetooth adapter, the activity tells the user and finishes.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(this, R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            // Any exception from starting the printer service is printed and otherwise ignored, so
            // the screen stays usable without printing.
            mPrinter.initService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the check-in receipt for the record in the in field off the main thread, showing a
     * progress dialog while it runs.
     */
    private class AsyncPrint extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExitVehicleActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setTitle("Loading");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads the site name from the stored user details; this runs on the background
            // thread.
            String siteName = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            String receiptNoText = "TICKET NO. :  " + in.getReceiptNoIn();
            String date = DateTime.millisecondsToString(in.getCreatedInTime(), "yyyy-MM-dd");
            String timeText = DateTime.millisecondsToString(in.getCreatedInTime(), "HH:mm:ss");
            String dateText = "DATE :  " + date;
            String username = "USER :  " + in.getCreatedInbyName();
            String vnoText = "V.NO : " + in.getvNumber();
            String vTypeText = "VEHICLE TYPE : " + getTypeState(in.getvType(), in.getPrivateCommercial());
            String inDate = null;
            try {
                inDate = "IN-Date : " + DateTime.formatDate(date, "yyyy-MM-dd", "dd/MM/yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Double primaryCost = Double.valueOf(in.getPrimaryCost());
            // Primary duration is in hours, converted to milliseconds. For example, "2" gives
            // 7,200,000 ms, so "valid till" is the creation time plus two hours.
            double primaryDuration = Double.valueOf(in.getPrimaryDuration()) * (60 * 60 * 1000);
            String validTill = DateTime.millisecondsToString((long) (in.getCreatedInTime() + primaryDuration), "HH:mm:ss");
            String parkingCharges = "PARKING CHARGES :" + Math.round(primaryCost) + " (" + in.getPrimaryDuration() + " Hr)" + "\n";
            String validTillText = "(Valid till " + validTill + ")" + "\n";
            String extraCostTitle = "ADDITIONAL CHARGES \n FOR EXTRA PARKING";

            String gstNumber = "GST NO . 00AAAAA0000A0Z0";

            // Sets the width and resets the printer before any formatting, so no style from an
            // earlier job carries over.
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();

            mPrinter.setAlignmentCenter();
            mPrinter.setBoldOn();
            mPrinter.setCharRightSpacing(10);

            mPrinter.printTextLine("\n" + "ACME" + "\n");
            mPrinter.setBoldOff();
            mPrinter.setCharRightSpacing(0);
            mPrinter.printTextLine("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            mPrinter.pixelLineFeed(50);
            mPrinter.setAlignmentLeft();
            mPrinter.printTextLine(siteName + "\n");
            mPrinter.printTextLine(receiptNoText + "\n");
            mPrinter.printTextLine(dateText + "\n");
            mPrinter.printTextLine(username + "\n");
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.printTextLine(vnoText + "\n");
            mPrinter.printTextLine(vTypeText + "\n");
            mPrinter.printTextLine(inDate + " " + timeText + "\n" + "\n");
            mPrinter.printTextLine(parkingCharges + "\n");
            mPrinter.setAlignmentCenter();
            mPrinter.printTextLine(validTillText);
            mPrinter.printTextLine(extraCostTitle + "\n");
            // Prints one line for each additional tier that has a non-empty cost and skips the
            // others.
            for (AdditionalCosting additionalCosting : in.getAdditionalCostingList()) {
                if (additionalCosting.getAdditionalCost() != null && !additionalCosting.getAdditionalCost().isEmpty()) {
                    String actualExtraCost = "Extra Cost Rs: " + additionalCosting.getAdditionalCost() + "(" + additionalCosting.getAdditionalDuration() + " Hour)";
                    mPrinter.printTextLine(actualExtraCost + "\n");
                }
            }
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.printTextLine("ACME" + "\n");
            mPrinter.printTextLine(gstNumber + "\n");
            mPrinter.printTextLine("PENALTY FOR LOSS OF TICKET" + "\n");
            mPrinter.printTextLine("Parking at owner risk" + "\n");
            mPrinter.printTextLine("THANK YOU" + "\n");
            mPrinter.printTextLine("ACME" + "\n");
            // The QR code encodes the in receipt number.
            mPrinter.printQRcode(in.getReceiptNoIn(), QRCODE_WIDTH, imageAlignment);
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Keeps the progress dialog open for 3 seconds after the print commands are sent.
            new Handler().postDelayed(() -> progressDialog.dismiss(), 3000);
        }
    }

    @Override
    public void onSucessFormDailySummary() {

    }

    @Override
    public void onErrorDailySummary(String error) {

    }


    /**
     * Only the ready-to-print status triggers an action; every other status, and an intent without
     * extras, is ignored.
     */
    private final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if (b == null) return;
            // Reads the status as an int; a missing key gives 0.
            int status = b.getInt(CieBluetoothPrinter.RECEIPT_PRINTER_STATUS);

            switch (status) {
                case CieBluetoothPrinter.STATUS_READY_TO_PRINT:
                    // this status starts printing the check-in receipt
                    new AsyncPrint().execute();
                    break;
                default:
                    break;
            }
        }

    };
}
