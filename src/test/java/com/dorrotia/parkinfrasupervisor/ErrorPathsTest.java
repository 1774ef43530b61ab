package com.dorrotia.parkinfrasupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dorrotia.parkinfrasupervisor.login.LoginActivity;
import com.dorrotia.parkinfrasupervisor.supervision.SupervisorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ErrorPathsTest extends AppTestBase {

    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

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

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        server.stop();
        tryLogin();
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("On login failure"));
    }

    @Test
    public void offlineTicketIsKeptUnsyncedAndMenuActionsWaitForTheNetwork() throws Exception {
        signIn();
        pairPrinter();
        SupervisorActivity activity = openSupervisor();
        choosePrinter(activity);
        goOffline();
        activity.findViewById(R.id.card_view_generate_bill).performClick();
        waitFor("the ticket", () -> records().size() == 1);
        waitFor("the toast", () -> "Data inserted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(records().get(0).isSyncedIn());

        shadowOf(activity).clickMenuItem(R.id.action_syn);
        assertToast("No internet connection");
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
        assertEquals("", printedText());
    }
}
