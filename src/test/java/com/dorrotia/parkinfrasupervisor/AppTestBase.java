package com.dorrotia.parkinfrasupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.dorrotia.parkinfrasupervisor.api_service.network_response.SendReceipt;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.login.LoginActivity;
import com.dorrotia.parkinfrasupervisor.supervision.SendInDataToServer;
import com.dorrotia.parkinfrasupervisor.supervision.SupervisorActivity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;
import com.melvaren.btp.CieBluetoothPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Each test gets what a new start of the app gets: a fresh Application, its own preferences and
 * database, the backend replacement on 127.0.0.1 and automatic date and time on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PRINTER_ADDRESS = "00:11:22:33:44:55";
    protected Application app;
    protected BackendServer server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app keeps these in static fields, which outlive one test in the same class loader.
        for (String name : new String[]{"retrofit", "apiService", "appDatabase", "gson"}) {
            setStatic(SoleInstance.class, name, null);
        }
        setStatic(PreferencesUtil.class, "preferences", PreferenceManager.getDefaultSharedPreferences(app));
        Method load = PreferencesUtil.class.getDeclaredMethod("loadPreferences");
        load.setAccessible(true);
        load.invoke(null);
        for (String name : new String[]{"socket", "output", "connectedAddress"}) {
            Field field = CieBluetoothPrinter.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(CieBluetoothPrinter.INSTANCE, null);
        }
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        server = new BackendServer(Paths.get("stubs/backend")).start();
    }

    @After
    public void stopApp() throws Exception {
        server.stop();
        for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            setStatic(Class.forName("androidx.work.impl.WorkManagerImpl"), name, null);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** From now on the backend answers this endpoint with the given HTTP error and JSON body. */
    protected void failEndpoint(String path, int code, String json) throws Exception {
        Field field = BackendServer.class.getDeclaredField("server");
        field.setAccessible(true);
        ((com.sun.net.httpserver.HttpServer) field.get(server)).createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    protected Intent nextStartedActivity(Class<? extends Activity> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return started[0];
    }

    /** Signs in on the login screen, which ends on the Supervisor screen. */
    protected void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("supervisor");
        ((EditText) login.findViewById(R.id.et_password)).setText("park123");
        login.findViewById(R.id.fab_submit).performClick();
        nextStartedActivity(SupervisorActivity.class);
    }

    protected SupervisorActivity openSupervisor() throws Exception {
        SupervisorActivity activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        waitFor("the prices", () -> ((android.widget.TextView) activity.findViewById(R.id.tv_price)).length() > 0);
        return activity;
    }

    /** A paired printer that the app may use, and the bytes that reach it. */
    protected void pairPrinter() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER_ADDRESS);
        shadowOf(printer).setName("Receipt printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                while (true) {
                    int available = sink.available();
                    if (available > 0) {
                        int read = sink.read(buffer, 0, Math.min(available, buffer.length));
                        synchronized (printed) {
                            printed.write(buffer, 0, read);
                        }
                        // the pipe's writer waits up to a second for room unless woken
                        synchronized (sink) {
                            sink.notifyAll();
                        }
                    } else {
                        Thread.sleep(5);
                    }
                }
            } catch (Exception e) {
                // the socket is gone with the test
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    /** Chooses the paired printer through the menu's printer setting. */
    protected void choosePrinter(Activity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_printer_setting);
        pickPrinterInDialog();
    }

    /** Taps the paired printer in the list that selectPrinter shows. */
    protected void pickPrinterInDialog() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) shadowOf(dialog).getView();
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the printer to connect", () -> printerConnected());
    }

    /**
     * Chooses the printer on the Supervisor screen, then opens a screen from its menu; the
     * Supervisor screen goes to the back stack. Returns the intent that opens the screen.
     */
    protected Intent choosePrinterAndOpenFromMenu(int menuItem) throws Exception {
        org.robolectric.android.controller.ActivityController<SupervisorActivity> supervisor =
                Robolectric.buildActivity(SupervisorActivity.class).setup();
        choosePrinter(supervisor.get());
        shadowOf(supervisor.get()).clickMenuItem(menuItem);
        Intent opened = shadowOf(supervisor.get()).getNextStartedActivity();
        supervisor.pause().stop();
        return opened;
    }

    protected boolean printerConnected() throws Exception {
        Field output = CieBluetoothPrinter.class.getDeclaredField("output");
        output.setAccessible(true);
        return output.get(CieBluetoothPrinter.INSTANCE) != null;
    }

    protected String printedText() {
        synchronized (printed) {
            return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    protected void waitForPrint(String text) throws Exception {
        waitFor("\"" + text + "\" to be printed", () -> printedText().contains(text));
    }

    /** Room refuses the main thread, so the tests read the database from another. */
    protected static <T> T inBackground(Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    protected List<InOutEntity> records() throws Exception {
        return inBackground(() -> SoleInstance.getAppDatabase().inOutDao().getAll().blockingGet());
    }

    /** GS v 0, 48 bytes (384 dots) a row, 300 rows: a QR code printed 300 dots wide. */
    protected static final String QR_RASTER = "\u001dv0\u0000\u0030\u0000\u002c\u0001";

    protected static void assertToast(String text) {
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    protected static InOutEntity ticket(String receiptNo, String type, String privateCommercial, String cost, long inTime) {
        InOutEntity entity = new InOutEntity();
        entity.setReceiptNoIn(receiptNo);
        entity.setvNumber("GA07" + receiptNo.substring(receiptNo.length() - 2));
        entity.setvType(type);
        entity.setPrivateCommercial(privateCommercial);
        entity.setPrimaryCost(cost);
        entity.setPrimaryDuration("2");
        entity.setTotalCost(cost + ".0");
        entity.setInDateTimeInMiliSec(inTime);
        entity.setCreatedInTime(inTime);
        entity.setCreatedInby("7");
        entity.setCreatedInbyName("supervisor");
        entity.setSite_id("12");
        List<AdditionalCosting> costing = Arrays.asList(new AdditionalCosting("20", "1"), new AdditionalCosting("30", "2"));
        entity.setAdditionalCostingList(costing);
        entity.setAdditionalCostingJson(SoleInstance.getGsonInstance().toJson(costing));
        return entity;
    }

    protected void storeOnServer(InOutEntity... tickets) throws Exception {
        boolean[] stored = new boolean[1];
        new SendInDataToServer(new SendReceipt(Arrays.asList(tickets))).sendToServer(new SendInDataToServer.ServerCallBack() {
            public void onSuccessFromServer(List<String> list) {
                stored[0] = true;
            }

            public void onErrorFromServer(String string) {
            }
        });
        waitFor("the server to store the tickets", () -> stored[0]);
    }

}
