/*
 * Tests four menu actions of SupervisorActivity (sync, today's business, the printed day summary
 * and logout) under Robolectric, using helpers inherited from AppTestBase. Each test first calls
 * signIn(), then sets up local records, server records or a printer, and only after that opens the
 * screen. Because the work runs off the main thread, the tests poll with waitFor until records,
 * dialogs, toasts or printer output show the outcome, and then assert on it.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.login.LoginActivity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class SupervisorMenuTest extends AppTestBase {

    @Test
    public void syncUploadsCheckInsThenCheckOutsAndMarksThem() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        // The ticket parked ten minutes ago gets no out receipt, so it stays a check-in only. The
        // ticket that left is given an out receipt and an out time, which makes it a finished
        // check-out as well.
        InOutEntity parked = ticket("RE127000000011", "4", "2", "30", now - 600000);
        InOutEntity left = ticket("RE127000000012", "2", "2", "10", now - 7200000);
        left.setReceiptNoOut("RE127000000013");
        left.setOutDateTimeInMiliSec(now - 60000);
        left.setExtraCost("0");
        inBackground(() -> {
            SoleInstance.getAppDatabase().inOutDao().insertInOut(Arrays.asList(parked, left));
            return null;
        });
        SupervisorActivity activity = openSupervisor();
        shadowOf(activity).clickMenuItem(R.id.action_syn);
        // Polls until both check-ins and the one check-out report as synced. The lambda reads
        // index 0 as the parked ticket and index 1 as the one that left.
        waitFor("every record to be synced", () -> {
            List<InOutEntity> records = records();
            return records.get(0).isSyncedIn() && records.get(1).isSyncedIn() && records.get(1).isSyncedOut();
        });
        // The sync is taken as finished only when its closing toast appears, so the later
        // assertion sees the final state.
        waitFor("the end of the sync", () -> "All data updated to server".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The parked ticket never checked out, so its out flag must stay false after the sync.
        assertEquals(false, records().get(0).isSyncedOut());
    }

    @Test
    public void todaysBusinessComesFromTheServerOrTheSavedValuesOffline() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        // Two tickets costing 50 and 10 are stored on the server, so the dialog should show a
        // count of 2 and a total of 60.0.
        storeOnServer(ticket("RE127000000021", "4", "1", "50", now), ticket("RE127000000022", "2", "2", "10", now));
        SupervisorActivity activity = openSupervisor();
        shadowOf(activity).clickMenuItem(R.id.action_todaydata);
        waitFor("the business dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Total ticket's for today : 2", ((TextView) dialog.findViewById(R.id.tv_todays_ticket_count)).getText().toString());
        assertEquals("Total cost for today : \u20B960.0", ((TextView) dialog.findViewById(R.id.tv_todays_ticket_cost)).getText().toString());
        // The fetched total is also saved in preferences, and the two fallback cases below show
        // those saved values.
        assertEquals("60.0", PreferencesUtil.getTotalBusiness());

        // a server error shows the saved values too
        ShadowAlertDialog.reset();
        // With the endpoint answering 500, the dialog still shows a count of 2, which comes from
        // the saved values.
        failEndpoint("/api/getTodaysData", 500, "{\"msg\":\"Server busy\"}");
        shadowOf(activity).clickMenuItem(R.id.action_todaydata);
        waitFor("the business dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Total ticket's for today : 2", ((TextView) dialog.findViewById(R.id.tv_todays_ticket_count)).getText().toString());

        ShadowAlertDialog.reset();
        // A third ticket (100) now exists on the server, but no network is active. The dialog is
        // read straight after the click with no wait, and it must still show 2, so no server value
        // was used.
        storeOnServer(ticket("RE127000000023", "8", "1", "100", now));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_todaydata);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Total ticket's for today : 2", ((TextView) dialog.findViewById(R.id.tv_todays_ticket_count)).getText().toString());
    }

    @Test
    public void todaysSummaryIsFetchedAndPrinted() throws Exception {
        signIn();
        pairPrinter();
        long now = System.currentTimeMillis();
        storeOnServer(ticket("RE127000000031", "4", "1", "50", now), ticket("RE127000000032", "4", "1", "50", now),
                ticket("RE127000000033", "2", "2", "10", now));
        SupervisorActivity activity = openSupervisor();
        // A printer must be chosen on this screen before the summary is printed.
        choosePrinter(activity);
        shadowOf(activity).clickMenuItem(R.id.action_today_summary);
        waitForPrint("PARKCO\n");
        // Three tickets costing 50, 50 and 10 give a total of 110.0 across 3 tickets.
        waitForPrint("TOTAL : 110.0 (3)");
        String printed = printedText();
        assertTrue(printed.contains("DAILY SUMMARY"));
        // The two tickets costing 50 share one row, giving 100.0(2).
        assertTrue(printed.contains("4 WHEELER (C)\t\t100.0(2)"));
        assertTrue(printed.contains("2 WHEELER (P)\t\t10.0(1)"));
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheDevice() throws Exception {
        signIn();
        String token = PreferencesUtil.getAccessToken();
        inBackground(() -> {
            SoleInstance.getAppDatabase().inOutDao().insertInOut(ticket("RE127000000041", "4", "1", "50", 0));
            return null;
        });
        SupervisorActivity activity = openSupervisor();
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStartedActivity(LoginActivity.class);
        assertEquals(false, PreferencesUtil.isLoggedIn());
        // After logout, the stored access token reads back as "NF".
        assertEquals("NF", PreferencesUtil.getAccessToken());
        // Both the local in/out records and the saved vehicle prices must be emptied. The price
        // query is run through inBackground because blockingGet blocks.
        waitFor("the database to be cleared", () -> records().isEmpty() && inBackground(
                () -> SoleInstance.getAppDatabase().vehiclePriceDao().getAll().blockingGet()).isEmpty());
        // The token saved before logout now gets 401 from the server, which proves the session was
        // ended on the server as well as on the device.
        Response<?> refused = SoleInstance.getApiServiceInstance()
                .getSiteList(Collections.singletonMap("Authorization", token)).execute();
        assertEquals(401, refused.code());
    }
}
