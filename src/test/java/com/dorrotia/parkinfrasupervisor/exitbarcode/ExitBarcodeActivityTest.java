/*
 * Checks exit by QR scan in ExitBarcodeActivity. The scan helper starts the activity, finds the
 * scanner request it launched and answers it with a QR result carrying the receipt number, as the
 * scanner app would. Tests wait for the bill and read its fields, then tap Generate bill. They
 * check the saved record, the counter and the printout, and also what happens when the ticket
 * exists only on the server or nowhere.
 */
package com.dorrotia.parkinfrasupervisor.exitbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ExitBarcodeActivityTest extends AppTestBase {

    private ExitBarcodeActivity scan(Intent opened, String contents) {
        ExitBarcodeActivity activity = Robolectric.buildActivity(ExitBarcodeActivity.class, opened).setup().get();
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        // The activity may start other activities first; only the one with the ZXing request code
        // is answered.
        while (scanner.requestCode != IntentIntegrator.REQUEST_CODE) {
            scanner = shadowOf(activity).getNextStartedActivityForResult();
        }
        // IntentIntegrator reads the scanned text and format from the SCAN_RESULT and
        // SCAN_RESULT_FORMAT extras of the scanner's reply.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedTicketIsBilledPrintedSavedAndSent() throws Exception {
        signIn();
        pairPrinter();
        // The exit menu item must lead to this activity, and its intent is reused as the scan's
        // starting intent.
        Intent exit = choosePrinterAndOpenFromMenu(R.id.action_exit);
        assertEquals(ExitBarcodeActivity.class.getName(), exit.getComponent().getClassName());
        // 3 h 30 min parked on a 2 h primary time: tiers of 1 h at 20 and 2 h at 30 both apply
        long inTime = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd HH:mm:ss") - 12600000;
        inBackground(() -> {
            SoleInstance.getAppDatabase().inOutDao().insertInOut(ticket("RE127000000051", "4", "2", "30", inTime));
            return null;
        });

        ExitBarcodeActivity activity = scan(exit, "RE127000000051");
        // The bill is filled in asynchronously, so an empty total means it is not ready yet.
        waitFor("the bill", () -> text(activity, R.id.tv_total).length() > 0);
        assertEquals("4 WHEELER (P)", text(activity, R.id.tv_v_type_state));
        assertEquals("Vehicle number : GA0751", text(activity, R.id.tv_v_number));
        assertEquals("Extra time spend : 90 min (2 Hr)", text(activity, R.id.tv_extra_time_spend));
        // The total on screen is the 50 of extra charge (20 + 30 for 90 min over), without the
        // primary 30.
        assertEquals("Total : \u20b950", text(activity, R.id.tv_total));

        // a second tap before the bill is done makes no second bill
        activity.findViewById(R.id.tv_generate_bill).performClick();
        activity.findViewById(R.id.tv_generate_bill).performClick();
        // Both taps yield one check-out: the receipt ends in 001, the counter ends at 2 and the
        // ticket number is printed only once.
        waitFor("the check-out to be saved", () -> "RE127000000001".equals(records().get(0).getReceiptNoOut()));
        // The activity finishes once the server has taken the check-out.
        waitFor("the server to take it", activity::isFinishing);
        assertEquals(2, PreferencesUtil.getIncrementalValue());
        InOutEntity out = records().get(0);
        assertEquals("50", out.getExtraCost());
        // The saved total adds the primary 30 to the 50 extra, giving 80.
        assertEquals("80.0", out.getTotalCost());
        String printed = printedText();
        assertTrue(printed.contains("TICKET NO. :  RE127000000001"));
        assertTrue(printed.contains("Extra Time: 90 min (2 Hr)"));
        assertTrue(printed.contains("Total     Rs: 50"));
        assertEquals(printed.indexOf("TICKET NO."), printed.lastIndexOf("TICKET NO."));
    }

    @Test
    public void slabWithABlankFieldIsLeftOut() throws Exception {
        signIn();
        InOutEntity parked = ticket("RE127000000062", "4", "2", "30", System.currentTimeMillis() - 12600000);
        // The second slab has a blank duration and is dropped, leaving only 1 h at 20.
        parked.setAdditionalCostingJson("[{\"additional_cost\":\"20\",\"additional_duration\":\"1\"},"
                + "{\"additional_cost\":\"30\",\"additional_duration\":\"\"}]");
        // Given through storeOnServer rather than the local database, so the bill needs a server
        // lookup.
        storeOnServer(parked);
        ExitBarcodeActivity activity = scan(null, "RE127000000062");
        waitFor("the bill", () -> text(activity, R.id.tv_total).length() > 0);
        // 1 h 30 min over on the one whole slab of 1 h at 20: two started hours
        assertEquals("Total : \u20b940", text(activity, R.id.tv_total));
    }

    @Test
    public void ticketMissingHereIsAskedFromTheServerAndUnknownOnesRefused() throws Exception {
        signIn();
        long inTime = System.currentTimeMillis() - 600000;
        storeOnServer(ticket("RE127000000061", "6", "1", "80", inTime));
        ExitBarcodeActivity activity = scan(null, "RE127000000061");
        // Parked only 10 min, so the bill shows no extra time.
        waitFor("the bill", () -> text(activity, R.id.tv_total).length() > 0);
        assertEquals("6 WHEELER (C)", text(activity, R.id.tv_v_type_state));
        assertEquals("No extra time spend", text(activity, R.id.tv_extra_time_spend));

        // A receipt that is known nowhere closes the screen with an Error toast.
        ExitBarcodeActivity unknown = scan(null, "RE999000000001");
        waitFor("the refusal", unknown::isFinishing);
        assertToast("Error");
    }
}
