/*
 * A single enum instance holds the one printer connection and the Context it broadcasts with.
 * initService or selectPrinter must run first, since context is null until then, and
 * getPrinterAddress, broadcast and Toast all need it. The chosen address lives in
 * SharedPreferences. connectInBackground broadcasts CONNECTING, then connects on a new thread and
 * broadcasts the result. Print methods write on the caller's thread under the same monitor as
 * connect.
 */
package com.melvaren.btp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.parkinfrasupervisor.supervision.BluetoothDevicesAdapter;
import com.dorrotia.parkinfrasupervisor.supervision.BluetoothDevicesModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A receipt printer on Bluetooth SPP (RFCOMM). The printer chosen from the paired devices is
 * remembered and connected to; commands go out as ESC/POS bytes, images as raster bitmaps. The
 * state reaches the app as a local broadcast RECEIPT_PRINTER_MESSAGES with the int extra
 * RECEIPT_PRINTER_STATUS. Commands given while no printer is connected are dropped.
 */
public enum CieBluetoothPrinter {
    INSTANCE;

    /**
     * Receivers match on this action and extra name, so changing either string breaks every
     * listener.
     */
    public static final String RECEIPT_PRINTER_MESSAGES = "com.loopedlabs.receiptprintermessages";
    public static final String RECEIPT_PRINTER_STATUS = "RECEIPT_PRINTER_STATUS";
    /** No printer chosen, or its connection failed. */
    public static final int STATUS_NOT_CONNECTED = 0;
    /**
     * Broadcast at the start of every connection attempt, before the outcome is known.
     */
    public static final int STATUS_CONNECTING = 1;
    /** Connected when the service starts or a printer is chosen. */
    public static final int STATUS_CONNECTED = 2;
    /** Connected on connectToPrinter: the app prints now. */
    public static final int STATUS_READY_TO_PRINT = 3;

    /**
     * The standard Serial Port Profile service UUID, which RFCOMM receipt printers expose.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String PREFERENCES = "btp_printer";
    private static final String PRINTER_ADDRESS = "printer_address";
    /**
     * Only needs to differ from the host activity's other request codes, since results are matched
     * on it.
     */
    private static final int REQUEST_BLUETOOTH_CONNECT = 7401;
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * Holds the application context, so keeping it in this long-lived singleton does not retain an
     * activity.
     */
    private Context context;
    private Activity activity;
    /**
     * socket, output and connectedAddress change only inside synchronized methods. A non-null
     * output is what marks the printer as usable.
     */
    private BluetoothSocket socket;
    private OutputStream output;
    private String connectedAddress;
    /**
     * Never sent to the printer. It only caps QR size and sets the width images are aligned in.
     */
    private int printerWidth = PrinterWidth.PRINT_WIDTH_48MM;

    /**
     * Starts the service for an activity: asks for the Bluetooth permission where it is needed and
     * connects to the remembered printer in the background.
     */
    public void initService(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // From Android 12, BLUETOOTH_CONNECT is a runtime permission. Without it the request is
        // made and connecting waits for onActivityRequestPermissionsResult. Older versions connect
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                    REQUEST_BLUETOOTH_CONNECT);
        } else if (getPrinterAddress() != null) {
            // STATUS_CONNECTED, not READY_TO_PRINT, so listeners can tell this startup connect
            // from one asked for in order to print.
            connectInBackground(STATUS_CONNECTED);
        }
    }

    /**
     * Connects to the remembered printer and reports STATUS_READY_TO_PRINT, or STATUS_NOT_CONNECTED
     * when there is none or it cannot be reached.
     */
    public void connectToPrinter() {
        if (getPrinterAddress() == null) {
            Toast.makeText(context, "Choose a printer in Printer setting", Toast.LENGTH_SHORT).show();
            broadcast(STATUS_NOT_CONNECTED);
            return;
        }
        connectInBackground(STATUS_READY_TO_PRINT);
    }

    /**
     * Lists the paired devices; the one tapped is remembered and connected to.
     */
    public void selectPrinter(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        List<BluetoothDevicesModel> devices = new ArrayList<>();
        try {
            // getBondedDevices throws SecurityException without the Bluetooth permission. It is
            // caught, the list stays empty, and the method ends with the no-printer toast.
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                devices.add(new BluetoothDevicesModel(device.getName(), device.getAddress()));
            }
        } catch (SecurityException e) {
            DebugLog.logException(e);
        }
        if (devices.isEmpty()) {
            Toast.makeText(activity, "No paired printer found", Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothDevicesAdapter adapter = new BluetoothDevicesAdapter(activity);
        adapter.setValue(devices);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Choose printer").setView(list)
                .setNegativeButton("Cancel", null).show();
        // apply updates the in-memory preferences at once, so the connect started next already
        // reads the new address.
        adapter.setListener((macAddress, bluetoothName) -> {
            dialog.dismiss();
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(PRINTER_ADDRESS, macAddress).apply();
            connectInBackground(STATUS_CONNECTED);
        });
    }

    /**
     * Only traces in debug mode; the connection is kept through pause and resume.
     */
    public void onActivityResume() {
        DebugLog.logTrace();
    }

    public void onActivityPause() {
        DebugLog.logTrace();
    }

    /**
     * The printer stays connected for the next screen; only a finishing activity is let go.
     */
    public void onActivityDestroy() {
        // An activity that is recreated rather than finishing stays referenced. The socket is
        // never closed here, so the next screen reuses it.
        if (activity != null && activity.isFinishing()) {
            activity = null;
        }
    }

    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other codes are ignored, so the host can forward every permission result here.
        if (requestCode != REQUEST_BLUETOOTH_CONNECT) {
            return;
        }
        // grantResults can be empty when the request was interrupted, which counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getPrinterAddress() != null) {
                connectInBackground(STATUS_CONNECTED);
            }
        } else {
            Toast.makeText(context, "Bluetooth permission is needed to print", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null means no printer has been chosen yet.
     */
    private String getPrinterAddress() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PRINTER_ADDRESS, null);
    }

    /**
     * CONNECTING is sent on the caller's thread, and the result from the worker thread.
     * LocalBroadcastManager delivers both to receivers on the main thread.
     */
    private void connectInBackground(int statusWhenConnected) {
        broadcast(STATUS_CONNECTING);
        new Thread(() -> broadcast(connect() ? statusWhenConnected : STATUS_NOT_CONNECTED)).start();
    }

    private synchronized boolean connect() {
        String address = getPrinterAddress();
        // Reuses a live link to the same address. Choosing a different printer fails the equals
        // test and opens a new socket.
        if (output != null && address != null && address.equals(connectedAddress) && socket.isConnected()) {
            return true;
        }
        // Cleared before the attempt, so a failure leaves writes dropped rather than sent to the
        // previous printer.
        output = null;
        try {
            // An invalid or null address throws IllegalArgumentException. A missing permission
            // throws SecurityException. The catch below handles both as RuntimeException.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until connected or failed, which is why it runs off the caller's thread.
            // Because connect and write share the monitor, a print call waits while a connection
            // is being made.
            socket.connect();
            output = socket.getOutputStream();
            connectedAddress = address;
            return true;
        } catch (IOException | RuntimeException e) {
            DebugLog.logException(e);
            return false;
        }
    }

    private void broadcast(int status) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(RECEIPT_PRINTER_MESSAGES).putExtra(RECEIPT_PRINTER_STATUS, status));
    }

    /**
     * Each int keeps only its low byte, so setCharRightSpacing(300) sends 44.
     */
    private void command(int... codes) {
        byte[] bytes = new byte[codes.length];
        for (int i = 0; i < codes.length; i++) {
            bytes[i] = (byte) codes[i];
        }
        write(bytes);
    }

    private synchronized void write(byte[] bytes) {
        OutputStream out = output;
        // A command given with no connection is dropped silently, apart from a debug trace.
        if (out == null) {
            DebugLog.logTrace("no printer connected");
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            DebugLog.logException(e);
            // After a failed write, later commands are dropped until a connect succeeds. connect
            // then sees output as null and opens a new socket.
            output = null;
        }
    }

    /**
     * The width in dots that images are laid out on, such as PrinterWidth.PRINT_WIDTH_48MM.
     */
    public void setPrinterWidth(int printerWidth) {
        this.printerWidth = printerWidth;
    }

    public void resetPrinter() {
        // ESC @ returns the printer to its power-on settings.
        command(ESC, '@');
    }

    public void setAlignmentLeft() {
        // ESC a n sets justification; the n values are 0 left, 1 centre, 2 right.
        command(ESC, 'a', 0);
    }

    public void setAlignmentCenter() {
        command(ESC, 'a', 1);
    }

    public void setBoldOn() {
        command(ESC, 'E', 1);
    }

    public void setBoldOff() {
        command(ESC, 'E', 0);
    }

    /**
     * Space in dots to the right of each character.
     */
    public void setCharRightSpacing(int dots) {
        command(ESC, ' ', dots);
    }

    public void printTextLine(String text) {
        // Characters outside Latin-1 are sent as '?'. No line end is added, so callers follow with
        // printLineFeed.
        write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public void printLineFeed() {
        command('\n');
    }

    /**
     * Feeds the paper by the given dots.
     */
    public void pixelLineFeed(int dots) {
        // dots is truncated to one byte, so values above 255 wrap around.
        command(ESC, 'J', dots);
    }

    /**
     * Prints text as a QR code width dots wide; alignment 0 left, 1 centre, 2 right.
     */
    public void printQRcode(String text, int width, int alignment) {
        // Example: width 300 on the default 384-dot printer gives a 300-dot square, which
        // alignToWidth then pads to 384.
        int size = Math.min(width, printerWidth);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            Bitmap qrCode = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    qrCode.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            // alignToWidth recycles the QR bitmap, but the aligned copy passed to printImage is
            // not recycled.
            printImage(BitmapHelper.alignToWidth(qrCode, printerWidth, alignment, true, true));
        } catch (WriterException e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Prints the bitmap as a raster image (GS v 0): each dark, opaque pixel is a dot.
     */
    public void printImage(Bitmap image) {
        // Eight dots per byte, rounded up: 384 dots give 48 bytes, and 385 dots give 49.
        int widthBytes = (image.getWidth() + 7) / 8;
        int height = image.getHeight();
        // An 8-byte header precedes the rows: GS v 0 m xL xH yL yH. raster[3], the mode m, stays 0
        // from array initialisation.
        byte[] raster = new byte[8 + widthBytes * height];
        raster[0] = GS;
        raster[1] = 'v';
        raster[2] = '0';
        // Width in bytes and height in dots, each low byte first.
        raster[4] = (byte) widthBytes;
        raster[5] = (byte) (widthBytes >> 8);
        raster[6] = (byte) height;
        raster[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                // Integer luminance with weights 299, 587 and 114 per thousand. Pure red gives
                // 76245 / 1000 = 76, below 128, so it prints as a dot if its alpha is at least
                // 128.
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 128 && luminance < 128) {
                    // The most significant bit is the leftmost dot. For example, x = 10 sets mask
                    // 0x80 >> 2 = 0x20 in byte 1 of the row.
                    raster[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        // The whole image goes out in one write, holding the monitor until it is flushed.
        write(raster);
    }
}
