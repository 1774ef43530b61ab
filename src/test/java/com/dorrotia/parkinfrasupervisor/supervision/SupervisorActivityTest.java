/*
 * Exercises the check-in screen, SupervisorActivity; signedInWithPrinter signs in, pairs a
 * printer, opens the screen and chooses that printer. Tests cover picking a paired printer from
 * the settings dialog, typing a plate on the on-screen keys and billing it, and billing with no
 * plate. They also cover refusing a bill when no prices are stored, and opening date settings when
 * automatic time is off.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class SupervisorActivityTest extends AppTestBase {

    private SupervisorActivity signedInWithPrinter() throws Exception {
        signIn();
        pairPrinter();
        SupervisorActivity activity = openSupervisor();
        choosePrinter(activity);
        return activity;
    }

    @Test
    public void printerSettingListsPairedPrintersAndConnectsTheChosenOne() throws Exception {
        signIn();
        pairPrinter();
        SupervisorActivity activity = openSupervisor();
        shadowOf(activity).clickMenuItem(R.id.action_printer_setting);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's content view is the list of paired printers.
        RecyclerView list = (RecyclerView) shadowOf(dialog).getView();
        // Zero specs are UNSPECIFIED; together with layout this creates the row holders, so
        // position 0 can be read.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Receipt printer", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(PRINTER_ADDRESS, ((TextView) row.findViewById(R.id.tv_device_address)).getText().toString());
        // Picking the row connects that printer and dismisses the dialog.
        row.performClick();
        waitFor("the printer to connect", this::printerConnected);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkInTicketIsPrintedSavedAndSynced() throws Exception {
        SupervisorActivity activity = signedInWithPrinter();
        // Choosing this vehicle type shows its price of 50 and makes its marker view visible.
        activity.findViewById(R.id.tv_4_c).performClick();
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_four_c).getVisibility());
        activity.findViewById(R.id.et_vehicle_name).performClick();
        // The keys type 0, 1, GA and 7. Back removes just the 7, not the two letters of GA, and
        // then 4 is added, giving 01GA4 after the GA already at the start.
        for (int key : new int[]{R.id.btn_0, R.id.btn_1, R.id.btn_ga, R.id.btn_7, R.id.btn_back, R.id.btn_4}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("GA01GA4", ((EditText) activity.findViewById(R.id.et_vehicle_name)).getText().toString());
        activity.findViewById(R.id.card_view_generate_bill).performClick();

        // The ticket is saved and synced asynchronously, so the test polls for one synced record.
        waitFor("the ticket to be synced", () -> {
            List<InOutEntity> records = records();
            return records.size() == 1 && records.get(0).isSyncedIn();
        });
        InOutEntity ticket = records().get(0);
        // The first receipt after sign-in uses counter 1, which then moves to 2.
        assertEquals("RE127000000001", ticket.getReceiptNoIn());
        assertEquals("GA01GA4", ticket.getvNumber());
        assertEquals("4", ticket.getvType());
        assertEquals("1", ticket.getPrivateCommercial());
        assertEquals("50.0", ticket.getTotalCost());
        assertEquals(2, PreferencesUtil.getIncrementalValue());
        String printed = printedText();
        assertTrue(printed.contains("TICKET NO. :  RE127000000001"));
        assertTrue(printed.contains("V.NO :GA01GA4"));
        assertTrue(printed.contains("VEHICLE TYPE : 4 WHEELER (C)"));
        assertTrue(printed.contains("PARKING CHARGES : Rs.50 (2 Hr)"));
        assertTrue(printed.contains("Extra Cost Rs: 25(1 Hour)"));
        assertTrue(printed.contains(QR_RASTER));
        // The plate field is cleared for the next vehicle.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_vehicle_name)).getText().toString());
    }

    @Test
    public void emptyPlateIsPrintedAndSavedAsNotGiven() throws Exception {
        SupervisorActivity activity = signedInWithPrinter();
        activity.findViewById(R.id.card_view_generate_bill).performClick();
        waitFor("the ticket", () -> records().size() == 1);
        // A blank plate is saved as Not given.
        assertEquals("Not given", records().get(0).getvNumber());
        // the first price of the site is chosen when the screen opens: 2 wheeler, private
        assertEquals("2", records().get(0).getvType());
        waitForPrint("V.NO :Not given");
    }

    @Test
    public void billBeforeAnyPriceIsRefused() throws Exception {
        signIn();
        inBackground(() -> {
            // Removing every table, prices included, leaves no vehicle type selected.
            SoleInstance.getAppDatabase().clearAllTables();
            return null;
        });
        SupervisorActivity activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        activity.findViewById(R.id.card_view_generate_bill).performClick();
        // The bill is refused with a toast instead.
        assertToast("Select a vehicle type");
    }

    @Test
    public void withoutAutomaticTimeTheDateSettingsOpen() throws Exception {
        signIn();
        // With automatic time off, opening the screen starts the system date settings.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        SupervisorActivity activity = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, started.getAction());
    }
}
