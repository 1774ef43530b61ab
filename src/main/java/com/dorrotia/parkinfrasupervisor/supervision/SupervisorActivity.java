/*
 * Runs one parking-attendant screen: the attendant picks a vehicle category from the locally
 * stored price list, types a plate number on an on-screen keypad and prints an entry ticket on a
 * Bluetooth printer. The menu adds sync, today's totals, a printed daily summary, logout, and
 * opens ExitBarcodeActivity and ExitVehicleActivity. Printing takes two steps: a request sets
 * printFrom and asks the printer singleton to connect, and the receiver registered in onStart
 * starts AsyncPrint or TodaySummaryPrint once the printer reports it is ready. A printed ticket
 * becomes an InOutEntity that is saved locally, then sent to the server when the network is up,
 * then passed to UpdateRecord. The selection fields and syncDialog are shared state, written by UI
 * callbacks and read by the print tasks and the result callbacks.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvaren.btp.CieBluetoothPrinter;
import com.melvaren.btp.DebugLog;
import com.melvaren.btp.PrinterWidth;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.DailyReportResponcse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.daily_upload.DryRun;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;
import com.dorrotia.parkinfrasupervisor.exit_vehicle.ExitVehicleActivity;
import com.dorrotia.parkinfrasupervisor.exitbarcode.ExitBarcodeActivity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SupervisorActivity extends AppCompatActivity implements GetDataFromInternal.GetDataFromInternalCallBack, SendCheckInDataToInternal.SendCheckInToInternalCallback, SendInDataToServer.ServerCallBack, UpdateRecord.UpdateCallBack, Logout.LogoutCallBack, DryRun.DryRunCallBack, GetTodaysBussiness.GetTodaysBussinessCallBack, GetSummary.GetSummaryCallBack, PrintDailySummary.PrintDailySummaryCallBack {

    /**
     * Plate number built with the on-screen keypad; read and trimmed into vName when a ticket is
     * requested, and cleared once the entry has been stored.
     */
    private EditText editTextVehicleName;
    /**
     * Price rows from the local store; starts empty, so category taps before onSucess arrives find
     * no match and change nothing.
     */
    private List<VehiclePriceEntity> vehiclePriceList = new ArrayList<>();
    /**
     * Selection state, set together by vehicleClicked from the first matching price row and read
     * by AsyncPrint; it stays null until a category is matched, which the generate-bill handler
     * checks through vehicleType.
     */
    private String primaryCost = null;
    private String primaryDuration = null;
    private String vehicleType = null;
    private String privComm = null;
    private String vName = null;
    private AppCompatImageView imageView;
    private Context context;
    private TextView siteName;
    private TextView versionCode;
    private TextView price;

    /**
     * Extra-hour rates of the selected row; AsyncPrint prints and stores only the entries that
     * have a non-empty cost.
     */
    private List<AdditionalCosting> additionalCostings = null;
    private CardView generateBill;
    /**
     * One progress dialog reference reused by every menu operation; each new operation overwrites
     * it, and the matching success or error callback dismisses whichever dialog it holds at that
     * moment.
     */
    private AlertDialog syncDialog;
    private TextView tv2p;
    private TextView tv4p;
    private TextView tv4c;
    private TextView tv6c;
    private TextView tv8c;
    /**
     * Selection markers, one per category; setSelected hides all five and then shows the chosen
     * one.
     */
    private View ind2Wp;
    private View ind4Wp;
    private View ind4Wc;
    private View ind6Wc;
    private View ind8Wc;
    /**
     * Shared printer singleton; the lifecycle methods below forward pause, resume, destroy and
     * permission results to it.
     */
    public CieBluetoothPrinter mPrinter = CieBluetoothPrinter.INSTANCE;
    /**
     * The value is Constants.NEWTICKET or Constants.SUMMARY and stays null until the first print
     * request.
     */
    private String printFrom;
    /**
     * Summary rows kept by onSuccessForSummary for TodaySummaryPrint, which runs later, once the
     * printer reports it is ready.
     */
    private List<DailyReportResponcse> list;

    /**
     * Order matters here: the layout must be set before init looks up views, and init must run
     * before setVersionNumber and the site name line use those views. The price list load reports
     * back through onSucess or onError.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_supervisor_new);
        context = this;
        init();
        setVersionNumber();
        setUpPrinter();
        siteName.setText(PreferencesUtil.getUsers().getUserDetail().getSiteName());
        new GetDataFromInternal().getData(this);
        // Tapping the field when its trimmed text has two characters or fewer replaces the text
        // with the R.string.goa text; for example an empty field or "GA" is replaced, while "GA0"
        // is kept.
        editTextVehicleName.setOnClickListener(v -> {
            if (editTextVehicleName.getText().toString().trim().length() <= 2) {
                editTextVehicleName.setText(getString(R.string.goa));

                //Setting the cursor at the end of the string.
                editTextVehicleName.setSelection(editTextVehicleName.getText().length());


            }
        });
        tv2p.setOnClickListener(v -> vehicleClicked(Constants.TWO_WHEELS, Constants.PRIVATE));
        tv4p.setOnClickListener(v -> vehicleClicked(Constants.FOUR_WHEELS, Constants.PRIVATE));
        tv4c.setOnClickListener(v -> vehicleClicked(Constants.FOUR_WHEELS, Constants.COMMERCIAL));
        tv6c.setOnClickListener(v -> vehicleClicked(Constants.SIX_WHEELS, Constants.COMMERCIAL));
        tv8c.setOnClickListener(v -> vehicleClicked(Constants.EIGHT_WHEELS, Constants.COMMERCIAL));
        generateBill.setOnClickListener(v -> {

            // Without a selected vehicle there is no price for the ticket.
            if (vehicleType == null) {
                Toast.makeText(context, "Select a vehicle type", Toast.LENGTH_SHORT).show();
                return;
            }
            // printFrom is set before connecting so that the READY_TO_PRINT broadcast starts the
            // ticket job and not the summary job.
            printFrom = Constants.NEWTICKET;
            vName = editTextVehicleName.getText().toString().trim();
            // An empty plate is printed and stored as the literal text "Not given".
            if (vName.equals("")) {

                vName = "Not given";
            }

            // The printer service is set up again before each connection attempt; the ticket
            // itself is printed later by the receiver, not here.
            setUpPrinter();
            mPrinter.connectToPrinter();
        });
        setNumberButtons();
    }


    /**
     * Wires the keypad: each digit button appends one character and the GA button appends two
     * letters, so text only grows at the end; back removes the last character and does nothing on
     * an empty field.
     */
    private void setNumberButtons() {

        Button _0 = findViewById(R.id.btn_0);
        Button _1 = findViewById(R.id.btn_1);
        Button _2 = findViewById(R.id.btn_2);
        Button _3 = findViewById(R.id.btn_3);
        Button _4 = findViewById(R.id.btn_4);
        Button _5 = findViewById(R.id.btn_5);
        Button _6 = findViewById(R.id.btn_6);
        Button _7 = findViewById(R.id.btn_7);
        Button _8 = findViewById(R.id.btn_8);
        Button _9 = findViewById(R.id.btn_9);
        Button _g = findViewById(R.id.btn_ga);
        ImageButton _back = findViewById(R.id.btn_back);


        _0.setOnClickListener(v -> editTextVehicleName.append("0"));
        _1.setOnClickListener(v -> editTextVehicleName.append("1"));
        _2.setOnClickListener(v -> editTextVehicleName.append("2"));
        _3.setOnClickListener(v -> editTextVehicleName.append("3"));
        _4.setOnClickListener(v -> editTextVehicleName.append("4"));
        _5.setOnClickListener(v -> editTextVehicleName.append("5"));
        _6.setOnClickListener(v -> editTextVehicleName.append("6"));
        _7.setOnClickListener(v -> editTextVehicleName.append("7"));
        _8.setOnClickListener(v -> editTextVehicleName.append("8"));
        _9.setOnClickListener(v -> editTextVehicleName.append("9"));
        _g.setOnClickListener(v -> editTextVehicleName.append("GA"));
        _back.setOnClickListener(v -> {


            String str = editTextVehicleName.getText().toString();
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
                editTextVehicleName.setText(str);
                //Setting the cursor at the end of the string.
                editTextVehicleName.setSelection(editTextVehicleName.getText().length());

            }

        });


    }

    /**
     * Calls finish when the device has no Bluetooth adapter, then asks the printer singleton to
     * start its service for this activity; an exception from initService is only logged.
     */
    private void setUpPrinter() {

        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(this, R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        try {
            mPrinter.initService(this);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Binds every view field; it must run after setContentView, because before that each
     * findViewById lookup returns null.
     */
    private void init() {

        editTextVehicleName = findViewById(R.id.et_vehicle_name);
        imageView = findViewById(R.id.aciv_vehicle);
        siteName = findViewById(R.id.tv_site_name);
        versionCode = findViewById(R.id.tv_version_number);
        price = findViewById(R.id.tv_price);
        generateBill = findViewById(R.id.card_view_generate_bill);
        tv2p = findViewById(R.id.tv_2_p);
        tv4p = findViewById(R.id.tv_4_p);
        tv4c = findViewById(R.id.tv_4_c);
        tv6c = findViewById(R.id.tv_6_c);
        tv8c = findViewById(R.id.tv_8_c);
        ind2Wp = findViewById(R.id.view_two_p);
        ind4Wp = findViewById(R.id.view_four_p);
        ind4Wc = findViewById(R.id.view_four_c);
        ind6Wc = findViewById(R.id.view_six_c);
        ind8Wc = findViewById(R.id.view_eight_c);
    }

    /**
     * The items handled in onOptionsItemSelected come from R.menu.menu_vendor.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vendor, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Receives the stored price rows, replaces the list and lets setData colour the available
     * categories and preselect one.
     */
    @Override
    public void onSucess(List<VehiclePriceEntity> vehiclePriceList) {
        this.vehiclePriceList = vehiclePriceList;
        setData();
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }


    /**
     * Shows the installed versionName as "Version x"; if the package lookup fails, the exception
     * is only logged and the label keeps its layout text.
     */
    private void setVersionNumber() {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            versionCode.setText(String.format("Version %s", versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first price row whose type and private/commercial code both equal the arguments
     * and copies its cost, duration and extra rates into the selection fields. With no match, for
     * example null arguments or a category missing from the list, the previous selection and
     * markers stay as they were.
     */
    private void vehicleClicked(String type, String privCom) {

        boolean vehicleFound = false;

        for (VehiclePriceEntity entity : vehiclePriceList) {
            if (entity.getVehicleType().equals(type) && entity.getPrivateCommercial().equals(privCom)) {
                primaryCost = entity.getPrimaryCost();
                primaryDuration = entity.getPrimaryHour();
                additionalCostings = entity.getAdditionalCostingList();
                vehicleType = type;
                privComm = privCom;
                vehicleFound = true;
                break;
            }
        }
        if (vehicleFound) {
            setSelected(type, privCom);
        }
    }


    /**
     * Colours each category button that has a price row, green for private and yellow for
     * commercial, and keeps the first such row in list order as the default. Example: rows ordered
     * 4-commercial then 2-private make 4-commercial the default, although 2-private is first on
     * screen. With no recognised row, vType and priv stay null and nothing is selected.
     */
    private void setData() {
        String vType = null;
        String priv = null;
        for (VehiclePriceEntity e : vehiclePriceList) {

            if (e.getVehicleType().equals(Constants.TWO_WHEELS) && e.getPrivateCommercial().equals(Constants.PRIVATE)) {

                // Only the first recognised row sets the default; later rows just recolour their
                // buttons.
                if (vType == null && priv == null) {
                    vType = e.getVehicleType();
                    priv = e.getPrivateCommercial();
                }
                tv2p.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                tv2p.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (e.getVehicleType().equals(Constants.FOUR_WHEELS) && e.getPrivateCommercial().equals(Constants.PRIVATE)) {
                if (vType == null && priv == null) {
                    vType = e.getVehicleType();
                    priv = e.getPrivateCommercial();
                }
                tv4p.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                tv4p.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (e.getVehicleType().equals(Constants.FOUR_WHEELS) && e.getPrivateCommercial().equals(Constants.COMMERCIAL)) {
                if (vType == null && priv == null) {
                    vType = e.getVehicleType();
                    priv = e.getPrivateCommercial();
                }
                tv4c.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                tv4c.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (e.getVehicleType().equals(Constants.SIX_WHEELS) && e.getPrivateCommercial().equals(Constants.COMMERCIAL)) {

                if (vType == null && priv == null) {
                    vType = e.getVehicleType();
                    priv = e.getPrivateCommercial();
                }
                tv6c.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                tv6c.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (e.getVehicleType().equals(Constants.EIGHT_WHEELS) && e.getPrivateCommercial().equals(Constants.COMMERCIAL)) {
                if (vType == null && priv == null) {
                    vType = e.getVehicleType();
                    priv = e.getPrivateCommercial();
                }
                tv8c.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                tv8c.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

        }
        vehicleClicked(vType, priv);

    }

    /**
     * Shows the price of the current selection, so vehicleClicked must have set primaryCost first.
     * All five markers are hidden before one is shown, so at most one is visible; both
     * four-wheeler categories use the same w4 image.
     */
    private void setSelected(String vType, String priv) {
        price.setText(primaryCost);
        ind2Wp.setVisibility(View.GONE);
        ind4Wp.setVisibility(View.GONE);
        ind4Wc.setVisibility(View.GONE);
        ind6Wc.setVisibility(View.GONE);
        ind8Wc.setVisibility(View.GONE);
        if (vType.equals(Constants.TWO_WHEELS) && priv.equals(Constants.PRIVATE)) {
            ind2Wp.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.w2));
        } else if (vType.equals(Constants.FOUR_WHEELS) && priv.equals(Constants.PRIVATE)) {
            ind4Wp.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.w4));
        } else if (vType.equals(Constants.FOUR_WHEELS) && priv.equals(Constants.COMMERCIAL)) {
            ind4Wc.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.w4));
        } else if (vType.equals(Constants.SIX_WHEELS) && priv.equals(Constants.COMMERCIAL)) {
            ind6Wc.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.w6));
        } else if (vType.equals(Constants.EIGHT_WHEELS) && priv.equals(Constants.COMMERCIAL)) {
            ind8Wc.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.w8));
        }
    }

    @Override
    public void onSuccessFromUpdate() {

    }

    /**
     * Second step after a ticket, with the entity already saved locally. Online, it is wrapped in
     * a one-element list and sent, and the plate field is cleared only after the server answers.
     * Offline, the field is cleared here and the stored record keeps syncedIn false.
     */
    @Override
    public void onSuccessFromInternal(InOutEntity entities) {
        if (Constants.isNetworkAvailable()) {
            List<InOutEntity> list = new ArrayList<>();
            list.add(entities);
            new SendInDataToServer(new SendReceipt(list)).sendToServer(this);
        } else {
            editTextVehicleName.setText("");
            Toast.makeText(context, "Data inserted", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onErrorFromInternal(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

    }

    /**
     * Receives the identifiers the server accepted and passes them, with the flag true, to
     * UpdateRecord; that call reports back through onSuccessFromUpdate.
     */
    @Override
    public void onSuccessFromServer(List<String> successList) {
        Toast.makeText(context, "Data inserted", Toast.LENGTH_SHORT).show();
        editTextVehicleName.setText("");
        new UpdateRecord(successList, true).upDate(this);
    }

    /**
     * On a server error the plate field stays filled and the local record stays as it was saved.
     */
    @Override
    public void onErrorFromServer(String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards resume to the printer, then opens the system date settings every time the screen
     * comes back while automatic time or automatic time zone is off.
     */
    @Override
    protected void onResume() {

        mPrinter.onActivityResume();
        if (!checkDateZoneAutoIsOn()) {
            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            startActivity(intent);
            Toast.makeText(context, "Your date time & time zone is not set properly set it ot auto", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    /**
     * True only when both global settings read 1; a missing setting defaults to 0, which counts as
     * off.
     */
    private boolean checkDateZoneAutoIsOn() {

        int auto_date = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
        int auto_zone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        return auto_date == 1 && auto_zone == 1;

    }

    /**
     * Each action is a separate if on the item id, so one branch runs per tap and every item still
     * reaches the superclass call. Actions that need the server check the network first; today's
     * business falls back to the figures stored in preferences when offline.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_exit) {
            startActivity(new Intent(context, ExitBarcodeActivity.class));
        }

        if (id == R.id.action_syn) {

            if (Constants.isNetworkAvailable()) {

                // Dismissed by onSuccessFromDryRun or onFailureFromDryRun.
                syncDialog = new ProgressDialog(context);
                syncDialog.setTitle("Syncing data");
                syncDialog.setMessage("please wait while we are syncing your data with server");
                syncDialog.show();
                new DryRun().doTask(this);
            } else {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
            }
        }
        if (id == R.id.action_printer_setting) {

            mPrinter.selectPrinter(this);
        }

        if (id == R.id.action_todaydata) {

            if (Constants.isNetworkAvailable()) {

                // Dismissed by either today's-business callback, and both of them then show the
                // stored figures.
                syncDialog = new ProgressDialog(context);
                syncDialog.setTitle("Getting today's business");
                syncDialog.setMessage("please wait while we are getting today's business from server");
                syncDialog.show();
                new GetTodaysBussiness().getTodaysBussiness(this);
            } else {
                showData();
            }
        }

        if (id == R.id.action_logout) {

            if (Constants.isNetworkAvailable()) {
                // Logout asks for confirmation and can't be dismissed by tapping outside; only Yes
                // calls the server.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.logout)
                        .setMessage(R.string.logout_dialog_content)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new Logout().logout(SupervisorActivity.this);
                            }
                        })


                        .setNegativeButton("No", null).show();

            } else {

                Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
            }
        }

        if (id == R.id.action_today_summary) {

            if (Constants.isNetworkAvailable()) {

                // Not cancellable; dismissed by onSuccessForSummary or onErrorForSummary.
                syncDialog = new ProgressDialog(context);
                syncDialog.setTitle("Getting today's summary");
                syncDialog.setCancelable(false);
                syncDialog.setMessage("please wait while we are getting today's summary");
                syncDialog.show();
                new GetSummary().getSummary(this);
            } else {

                Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();

            }
        }

        if (id == R.id.action_reprint) {


            startActivity(new Intent(context, ExitVehicleActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears every table on a single background thread; shutdown lets that queued task finish but
     * accepts no further tasks. PreferencesUtil.logout runs at once and doesn't wait for the
     * clearing to finish.
     */
    @Override
    public void onSuccessLogout() {

        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        newSingleThreadExecutor.execute(() -> {
            SoleInstance.getAppDatabase().clearAllTables();
        });
        newSingleThreadExecutor.shutdown();

        PreferencesUtil.logout();
    }

    @Override
    public void onFailureLogout(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Both DryRun callbacks expect syncDialog to hold the dialog opened by the sync menu item.
     */
    @Override
    public void onSuccessFromDryRun() {
        syncDialog.dismiss();
        Toast.makeText(context, "All data is up to date", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onFailureFromDryRun() {
        syncDialog.dismiss();
        Toast.makeText(context, "Error occur while updating records", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows today's ticket count, total and last update date from the default shared preferences
     * keys total_tickets, total_business and latest_date; a missing key prints as empty text. The
     * dialog is built only on API 21 and above, so nothing appears on older devices.
     */
    private void showData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog businessDialog = new AlertDialog.Builder(context).setTitle("Business Of Today")
                    .setView(R.layout.today_totalcost)
                    .setCancelable(true)
                    .setPositiveButton("OK", (dialog, which) -> {
                    })
                    .show();
            // The views are looked up after show(), because the custom layout of the dialog is
            // inflated when the dialog is shown.
            TextView todaysCount = businessDialog.findViewById(R.id.tv_todays_ticket_count);
            TextView todaysTotalCost = businessDialog.findViewById(R.id.tv_todays_ticket_cost);
            TextView lastUpdated = businessDialog.findViewById(R.id.tv_last_updated);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            lastUpdated.setText("last updated date " + prefs.getString("latest_date", ""));
            todaysTotalCost.setText("Total cost for today : \u20B9" + prefs.getString("total_business", ""));
            todaysCount.setText("Total ticket's for today : " + prefs.getString("total_tickets", ""));

        }

    }

    /**
     * Server success and failure both end in showData, so the stored figures are shown either way.
     */
    @Override
    public void onSucessFormTodaysBussiness() {
        syncDialog.dismiss();
        showData();
    }

    @Override
    public void onErrorFormTodaysBussiness() {

        syncDialog.dismiss();
        showData();
    }

    /**
     * Keeps the rows in the list field and swaps the fetch dialog for a new one, which
     * onSucessFormDailySummary or onErrorDailySummary dismisses. printFrom is set to SUMMARY
     * before connecting, so the ready broadcast starts TodaySummaryPrint.
     */
    @Override
    public void onSuccessForSummary(List<DailyReportResponcse> list) {

        syncDialog.dismiss();

        this.list = list;
        syncDialog = new ProgressDialog(context);
        syncDialog.setTitle("Getting today's receipt");
        syncDialog.setCancelable(false);
        syncDialog.setMessage("please wait while we are getting today's receipt");
        syncDialog.show();
        new PrintDailySummary(list).print(this);
        printFrom = Constants.SUMMARY;
        setUpPrinter();
        mPrinter.connectToPrinter();
    }

    @Override
    public void onErrorForSummary(String errorMessage) {
        syncDialog.dismiss();
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSucessFormDailySummary() {
        syncDialog.dismiss();
    }

    @Override
    public void onErrorDailySummary(String message) {
        syncDialog.dismiss();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    //PRINTER CODE

    private String getTypeState(String type, String priv) {

        // Maps a type and private/commercial code to the printed label, e.g. (FOUR_WHEELS,
        // COMMERCIAL) gives "4 WHEELER (C)"; any pair that the first four tests don't match,
        // including unknown codes, prints as "8 WHEELER (C)".
        String typeState = "";

        if (type.equals(Constants.TWO_WHEELS) && priv.equals(Constants.PRIVATE)) {

            typeState = "2 WHEELER (P)";

        } else if (type.equals(Constants.FOUR_WHEELS) && priv.equals(Constants.PRIVATE)) {

            typeState = "4 WHEELER (P)";

        } else if (type.equals(Constants.FOUR_WHEELS) && priv.equals(Constants.COMMERCIAL)) {

            typeState = "4 WHEELER (C)";

        } else if (type.equals(Constants.SIX_WHEELS) && priv.equals(Constants.COMMERCIAL)) {

            typeState = "6 WHEELER (C)";

        } else {

            typeState = "8 WHEELER (C)";
        }
        return typeState;
    }


    /**
     * Prints the daily summary from the list field; it is started only by the receiver after
     * printFrom was set to SUMMARY. The progress dialog shown in onPreExecute is closed in
     * onPostExecute.
     */
    private class TodaySummaryPrint extends AsyncTask<Void, Void, Void> {

        ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(context);
            p.setTitle("Loading");
            p.setMessage("Printing please wait");
            p.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String SITENAME = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            String USER = "USER : " + PreferencesUtil.getUsers().getUserDetail().getUserName();
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();
            mPrinter.setAlignmentCenter();
            mPrinter.setBoldOn();
            mPrinter.setCharRightSpacing(10);
            mPrinter.printTextLine("\nPARKCO\n");
            mPrinter.printTextLine("\nDAILY SUMMARY\n");
            mPrinter.setBoldOff();
            mPrinter.setCharRightSpacing(0);
            mPrinter.printTextLine("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
            mPrinter.setAlignmentLeft();
            mPrinter.printTextLine(SITENAME + "\n");
            mPrinter.printTextLine(USER + "\n");


            // The string from getDateInFormat is parsed back to milliseconds, and the printed date
            // and time are both taken from that one value.
            Long longDate = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");

            String date = DateTime.millisecondsToString(longDate, "yyyy-MM-dd");

            String time = DateTime.millisecondsToString(longDate, "HH:mm:ss");
            String formateddate = null;
            // If reformatting to dd/MM/yyyy fails, the exception is only logged and formateddate
            // stays null.
            try {
                formateddate = DateTime.formatDate(date, "yyyy-MM-dd", "dd/MM/yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String DATE = formateddate + " " + time + "\n";
            mPrinter.printTextLine(DATE);
            mPrinter.setAlignmentCenter();
            mPrinter.printTextLine("------------------------------" + "\n");
            double total = 0;
            int tickets = 0;
            // Each row prints its label, cost and ticket count, such as "2 WHEELER
            // (P)\t\t120.0(4)". The totals are summed from strings, so each cost must parse as a
            // double and each count as an int; rows 120.0 (4) and 60.0 (2) print "TOTAL : 180.0
            // (6)".
            for (DailyReportResponcse vehicle : list) {


                mPrinter.printTextLine(getTypeState(vehicle.getVehicleType(), vehicle.getPrivateComm()) + "\t\t" + vehicle.getTotalCosts() + "(" + vehicle.getReceiptsCount() + ")\n");

                total += Double.parseDouble(vehicle.getTotalCosts());
                tickets += Integer.parseInt(vehicle.getReceiptsCount());


            }
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.setBoldOn();
            mPrinter.printTextLine("TOTAL : " + total + " (" + tickets + ")" + "\n");
            mPrinter.setBoldOff();
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.printTextLine("PARKCO\n");
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            p.dismiss();
        }
    }


    /**
     * Builds, prints and returns the entry ticket for the current selection. onPreExecute disables
     * the generate button so a second tap can't start another print; onPostExecute advances the
     * receipt counter, stores the entity and enables the button again six seconds later.
     */
    private class AsyncPrint extends AsyncTask<Void, Void, InOutEntity> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            generateBill.setEnabled(false);
        }

        @Override
        protected InOutEntity doInBackground(Void... voids) {

            // Private prints as "(P)" and any other code prints as "(C)".
            String privCommLabel = privComm.equals(Constants.PRIVATE) ? "(P)" : "(C)";

            String site_id = PreferencesUtil.getUsers().getUserDetail().getSite_id();
            String userId = PreferencesUtil.getUsers().getUserDetail().getId();
            String vNo = vName;
            // The receipt number is RE, then site id, user id and the counter padded to nine
            // digits; site "12", user "5" and counter 42 give "RE125000000042". The counter is
            // advanced only in onPostExecute, after printing.
            String receiptNo = "RE" + site_id + userId + String.format("%09d", PreferencesUtil.getIncrementalValue());
            String inDateTime = DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss");
            Long longDate = DateTime.dateToMilliseconds(inDateTime, "yyyy-MM-dd HH:mm:ss");
            String date = DateTime.millisecondsToString(longDate, "yyyy-MM-dd");
            String time = DateTime.millisecondsToString(longDate, "HH:mm:ss");
            // The price is parsed as a float and widened; the ticket shows it rounded (30.6 prints
            // Rs.31), while the entity stores the double as text, so "30" is stored as "30.0".
            double intotalCost = Float.parseFloat(primaryCost);
            String SITENAME = PreferencesUtil.getUsers().getUserDetail().getSiteName();
            String TICKETNO = "TICKET NO. :  " + receiptNo;
            String formateddate = null;
            try {
                formateddate = DateTime.formatDate(date, "yyyy-MM-dd", "dd/MM/yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String DATE = "DATE: " + formateddate;
            String USER = "  USER: " + PreferencesUtil.getUsers().getUserDetail().getUserName();
            String VNO = "V.NO :" + vNo;
            String VEHICLETYPE = "VEHICLE TYPE : " + vehicleType + " WHEELER " + privCommLabel;
            String INDATETIME = "IN-Date : " + formateddate + " " + time + "\n";
            // Validity ends at entry time plus the primary duration in hours converted to
            // milliseconds: "2" adds 7,200,000 ms and "1.5" adds 5,400,000 ms. The duration string
            // must parse as a double.
            long validTill = (long) (Double.valueOf(primaryDuration) * 60 * 60 * 1000 + longDate);
            // Printed in 12-hour form with an AM/PM marker.
            String strDate = DateTime.millisecondsToString(validTill, "dd-MM-yyyy hh:mm aaa");
            String PRIMARYCOST = "PARKING CHARGES : " + "Rs." + Math.round(intotalCost) + " (" + primaryDuration + " Hr)\n";
            String PRIMARYDURATION = "(Valid till " + strDate + ")\n";
            String ADDITIONALCHARGES = "ADDITIONAL CHARGES \n FOR EXTRA PARKING HOUR";
            String GSTLINE = "GST NO . 00XXXXX0000X0XX";
            String PEANALITY = "PENALTY FOR LOSS OF TICKET";
            String RISK = "Parking at owner risk";
            String THANK = "THANK YOU";

            // The entity mirrors the printed ticket and starts with syncedIn false and zero CGST
            // and SGST; it is saved by onPostExecute, not here.
            InOutEntity entity = new InOutEntity();
            entity.setReceiptNoIn(receiptNo);

            entity.setvNumber(vNo);
            entity.setvType(vehicleType);
            entity.setPrimaryCost(primaryCost);
            entity.setPrimaryDuration(primaryDuration);
            entity.setPrivateCommercial(privComm);

            entity.setInDateTimeInMiliSec(longDate);
            entity.setTotalCost(String.valueOf(intotalCost));

            entity.setPrimaryCgst(0.0);
            entity.setPrimarySgst(0.0);
            entity.setSyncedIn(false);

            entity.setCreatedInTime(longDate);
            entity.setCreatedInby(PreferencesUtil.getUsers().getUserDetail().getId());
            entity.setCreatedInbyName(PreferencesUtil.getUsers().getUserDetail().getUserName());
            entity.setSite_id(PreferencesUtil.getUsers().getUserDetail().getSite_id());

            entity.setAdditionalCostingList(additionalCostings);
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();
            mPrinter.setAlignmentCenter();
            mPrinter.setBoldOn();
            mPrinter.setCharRightSpacing(10);
            mPrinter.printTextLine("PARKCO\n");
            mPrinter.setBoldOff();
            mPrinter.setCharRightSpacing(0);
            mPrinter.printTextLine("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            mPrinter.setAlignmentLeft();
            mPrinter.printTextLine(SITENAME + "\n");
            mPrinter.printTextLine(TICKETNO + "\n");
            mPrinter.printTextLine(DATE);
            mPrinter.printTextLine(USER + "\n");
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.printTextLine(VNO + "\n");
            mPrinter.printTextLine(VEHICLETYPE + "\n");
            mPrinter.printTextLine(INDATETIME + "\n");
            mPrinter.setAlignmentCenter();
            mPrinter.printTextLine(PRIMARYCOST);
            mPrinter.printTextLine(PRIMARYDURATION + "\n");
            mPrinter.printTextLine(ADDITIONALCHARGES + "\n");
            // Only extra rates with a non-null, non-empty cost are printed, and those same entries
            // are serialised to JSON with the shared Gson instance, while setAdditionalCostingList
            // above keeps the full list.
            List<AdditionalCosting> costingList = new ArrayList<>();
            for (AdditionalCosting costing : additionalCostings) {

                if (costing.getAdditionalCost() != null && !costing.getAdditionalCost().isEmpty()) {

                    String addCost = "Extra Cost Rs: " + costing.getAdditionalCost() + "(" + costing.getAdditionalDuration() + " Hour)";

                    mPrinter.printTextLine(addCost + "\n");
                    costingList.add(costing);
                }
            }

            entity.setAdditionalCostingJson(SoleInstance.getGsonInstance().toJson(costingList));
            mPrinter.printTextLine("------------------------------" + "\n");
            mPrinter.setAlignmentCenter();
            mPrinter.printTextLine("PARKCO" + "\n");
            mPrinter.printTextLine(GSTLINE + "\n");
            mPrinter.printTextLine(PEANALITY + "\n");
            mPrinter.printTextLine(RISK + "\n");
            mPrinter.printTextLine(THANK + "\n");
            mPrinter.printTextLine("PARKCO\n");


            // The QR code encodes the receipt number, sized by QRCODE_WIDTH and placed with
            // imageAlignment.
            mPrinter.printQRcode(receiptNo, QRCODE_WIDTH, imageAlignment);
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();

            return entity;
        }

        /**
         * Runs on the main thread. The counter is advanced first so the next ticket gets a new
         * number, and the local insert reports back through onSuccessFromInternal or
         * onErrorFromInternal.
         */
        @Override
        protected void onPostExecute(InOutEntity inOutEntity) {


            PreferencesUtil.setIncrementalValue(PreferencesUtil.getIncrementalValue() + 1);
            new SendCheckInDataToInternal(inOutEntity).insertData(SupervisorActivity.this);
            // The 6000 ms delay keeps the generate button disabled for six seconds after the
            // ticket is handed to storage.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    generateBill.setEnabled(true);
                }
            }, 6000);//time in milisecond
        }
    }

    //Printer Specific

    private int imageAlignment = 1;
    /**
     * Width passed to printQRcode together with imageAlignment.
     */
    private static final int QRCODE_WIDTH = 300;

    /**
     * The BroadcastReceiver being used to handle messages received from Printer State Callbacks
     */
    private final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {
        // Only READY_TO_PRINT starts any work; the other three listed statuses and broadcasts
        // without extras are ignored. The job depends on printFrom: NEWTICKET starts AsyncPrint,
        // and any other value starts TodaySummaryPrint.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null)
                return;

            switch (extras.getInt(CieBluetoothPrinter.RECEIPT_PRINTER_STATUS)) {
                case CieBluetoothPrinter.STATUS_NOT_CONNECTED:
                case CieBluetoothPrinter.STATUS_CONNECTING:
                case CieBluetoothPrinter.STATUS_CONNECTED:

                    break;

                case CieBluetoothPrinter.STATUS_READY_TO_PRINT:
                    // Printer is ready: print whichever job was requested.
                    if (printFrom.equals(Constants.NEWTICKET)) {
                        new AsyncPrint().execute();
                    } else {
                        new TodaySummaryPrint().execute();
                    }
                    break;

            }
        }
    };

    /**
     * Forwards permission results to the printer singleton after the superclass has handled them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPrinter.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Forwards the pause to the printer singleton before the superclass call.
     */
    @Override
    protected void onPause() {
        DebugLog.logTrace();
        mPrinter.onActivityPause();
        super.onPause();
    }

    /**
     * Passes the destroy event on to the printer instance.
     */
    @Override
    protected void onDestroy() {
        DebugLog.logTrace("onDestroy");
        mPrinter.onActivityDestroy();

        super.onDestroy();
    }


    /**
     * Registers the printer-status receiver with LocalBroadcastManager, so ready broadcasts start
     * print jobs only between onStart and onStop; a printer that becomes ready after onStop prints
     * nothing from this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Register to receive printer state messages.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CieBluetoothPrinter.RECEIPT_PRINTER_MESSAGES);
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);

    }

    /**
     * Unregisters the receiver registered in onStart; any exception from the call is logged and
     * not thrown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {

            // Unregister since the activity is no longer visible
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

    }
}
