/*
 * Drives the app's failure paths through real screens in Robolectric: no network, a stopped
 * backend, a backend that answers with an HTTP error, a day with no receipts and a summary built
 * from an empty list. Each test then reads the outcome from the latest toast, from the records
 * read off the main thread, from the bytes the printer received or from the stored login flag. The
 * order of steps inside a test matters. The network or the server is taken away only after the
 * steps that need it; for example, the server stops only after the Supervisor screen has loaded
 * its prices.
 */
package com.dorrotia.parkinfrasupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.login.LoginActivity;
import com.dorrotia.parkinfrasupervisor.supervision.PrintDailySummary;
import com.dorrotia.parkinfrasupervisor.supervision.SupervisorActivity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorPathsTest extends AppTestBase {

    /**
     * Clearing the active network info is what the app's connectivity check sees as offline. It
     * stays that way for the rest of the test unless a network is set again.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Unlike signIn, this does not wait for the Supervisor screen, so it can be used where the
     * login is meant to fail.
     */
    private void tryLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("supervisor");
        ((EditText) login.findViewById(R.id.et_password)).setText("park123");
        login.findViewById(R.id.fab_submit).performClick();
    }

    @Test
    public void loginNeedsTheNetworkAndTheServer() throws Exception {
        goOffline();
        tryLogin();
        assertToast("No Internet connection");

        // A connected Wi-Fi network is restored so that the second attempt passes the connectivity
        // check and reaches the stopped backend, which gives the failure toast instead of the
        // offline one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        server.stop();
        tryLogin();
        // The failure comes back from a background call, so the toast is polled for, and only its
        // leading text is compared.
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("On login failure"));
    }

    @Test
    public void offlineTicketIsKeptUnsyncedAndMenuActionsWaitForTheNetwork() throws Exception {
        signIn();
        pairPrinter();
        SupervisorActivity activity = openSupervisor();
        choosePrinter(activity);
        // Going offline after the printer is chosen and the prices are loaded means only the
        // ticket itself meets the missing network.
        goOffline();
        activity.findViewById(R.id.card_view_generate_bill).performClick();
        // The ticket is stored locally even without a network, and it is left marked as not
        // synced.
        waitFor("the ticket", () -> records().size() == 1);
        waitFor("the toast", () -> "Data inserted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(records().get(0).isSyncedIn());

        shadowOf(activity).clickMenuItem(R.id.action_syn);
        assertToast("No internet connection");
        // Resetting the toasts makes sure the second identical message really comes from the
        // summary item and not from the sync item.
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.action_today_summary);
        assertToast("No internet connection");
    }

    @Test
    public void summaryOfADayWithoutReceiptsIsRefused() throws Exception {
        signIn();
        SupervisorActivity activity = openSupervisor();
        shadowOf(activity).clickMenuItem(R.id.action_today_summary);
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertToast("No receipt generated for today");
        assertTrue(records().isEmpty());
        // No printer was paired in this test, so the printed text must stay empty.
        assertEquals("", printedText());
    }

    @Test
    public void syncWithTheServerDownReportsTheFailure() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        // The in-time is two hours back (7200000 ms). The record is marked as synced in, so the
        // first sync has only a check-out to send.
        InOutEntity left = ticket("RE127000000081", "2", "2", "10", now - 7200000);
        left.setSyncedIn(true);
        left.setReceiptNoOut("RE127000000082");
        left.setOutDateTimeInMiliSec(now);
        left.setExtraCost("0");
        inBackground(() -> {
            SoleInstance.getAppDatabase().inOutDao().insertInOut(left);
            return null;
        });
        SupervisorActivity activity = openSupervisor();
        // The server stops only after openSupervisor has received the prices, so only the sync
        // meets the dead backend.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.action_syn);
        waitFor("the check-out failure", () -> "Error occur while updating records".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        inBackground(() -> {
            // This second ticket is not synced in, so the second sync attempt fails on the
            // check-in upload instead of the check-out.
            SoleInstance.getAppDatabase().inOutDao().insertInOut(ticket("RE127000000083", "4", "2", "30", now));
            return null;
        });
        shadowOf(activity).clickMenuItem(R.id.action_syn);
        waitFor("the check-in failure", () -> "Error occur while updating records".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(records().get(0).isSyncedOut());
        assertFalse(records().get(1).isSyncedIn());
    }

    @Test
    public void logoutThatTheServerRefusesOrCannotTakeKeepsTheSession() throws Exception {
        signIn();
        SupervisorActivity activity = openSupervisor();
        // The 500 answer carries an error field, and its text is expected as the toast.
        failEndpoint("/api/logout", 500, "{\"error\":\"Try again later\"}");
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "Try again later".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // The second attempt has no server at all, and the login flag must still be set
        // afterwards.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the failure", () -> ShadowToast.getLatestToast() != null);
        assertTrue(PreferencesUtil.isLoggedIn());
    }

    @Test
    public void summaryThatCannotBeBuiltIsReportedOnlyAsAnError() {
        List<String> calls = new ArrayList<>();
        // An empty list cannot produce a summary. The assertion follows with no waiting, so the
        // callback must already have run before print returns, exactly once and only as an error.
        new PrintDailySummary(new ArrayList<>()).print(new PrintDailySummary.PrintDailySummaryCallBack() {
            public void onSucessFormDailySummary() {
                calls.add("success");
            }

            public void onErrorDailySummary(String message) {
                calls.add("error");
            }
        });
        assertEquals(Collections.singletonList("error"), calls);
    }
}
