package com.melvaren.btp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CieBluetoothPrinterTest extends AppTestBase {
    private final CieBluetoothPrinter printer = CieBluetoothPrinter.INSTANCE;
    private final List<Integer> statuses = new ArrayList<>();

    private TestActivity host() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getIntExtra("RECEIPT_PRINTER_STATUS", -1));
            }
        }, new IntentFilter("com.loopedlabs.receiptprintermessages"));
        return activity;
    }

    @Test
    public void withoutAChosenPrinterNothingConnects() throws Exception {
        printer.initService(host());
        printer.connectToPrinter();
        waitFor("the status", () -> statuses.contains(0));
        assertToast("Choose a printer in Printer setting");
    }

    @Test
    public void commandsReachTheChosenPrinterAsEscPosBytes() throws Exception {
        pairPrinter();
        TestActivity activity = host();
        printer.initService(activity);
        printer.selectPrinter(activity);
        pickPrinterInDialog();
        printer.connectToPrinter();
        waitFor("ready to print", () -> statuses.contains(3));
        assertEquals(Integer.valueOf(1), statuses.get(0));

        printer.resetPrinter();
        printer.setAlignmentCenter();
        printer.setBoldOn();
        printer.setCharRightSpacing(10);
        printer.printTextLine("PARKCO\n");
        printer.setBoldOff();
        printer.setAlignmentLeft();
        printer.pixelLineFeed(50);
        printer.printLineFeed();
        waitForPrint("\u001bJ2\n");
        assertEquals("\u001b@\u001ba\u0001\u001bE\u0001\u001b \nPARKCO\n\u001bE\u0000\u001ba\u0000\u001bJ2\n", printedText());
    }

    @Test
    public void imagesAndColumnsPrintAsRasterBitmaps() throws Exception {
        Bitmap black = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        Bitmap white = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Bitmap dual = new DualColumnImage(384, new PrintImageColumn(black, 1, Layout.Alignment.ALIGN_NORMAL),
                new PrintImageColumn(white, 1, Layout.Alignment.ALIGN_CENTER)).buildBitmap();
        assertEquals(384, dual.getWidth());
        assertNull(new DualColumnImage(384, new PrintImageColumn(null, 0, null), new PrintImageColumn(null, 0, null)).buildBitmap());

        Typeface plain = Typeface.DEFAULT;
        Bitmap columns = new MultiColumnTextLayout(384,
                new PrintColumnParam(new String[]{"4 WHEELER (C)", "2 WHEELER (P)"}, 2, Layout.Alignment.ALIGN_NORMAL, 22, plain),
                new PrintColumnParam(new String[]{"100.0"}, 3, Layout.Alignment.ALIGN_OPPOSITE, 22, plain)).buildBitmap();
        assertEquals(384, columns.getWidth());

        pairPrinter();
        TestActivity activity = host();
        printer.initService(activity);
        printer.selectPrinter(activity);
        pickPrinterInDialog();
        printer.printImage(dual);
        // first row: the black image fills the first 16 dots, the rest stays white
        waitFor("the raster", () -> printedText().length() >= 8 + 48 * 2);
        String raster = printedText();
        assertTrue(raster.startsWith("\u001dv0\u0000\u0030\u0000\u0002\u0000\u00ff\u00ff\u0000"));
    }
}
