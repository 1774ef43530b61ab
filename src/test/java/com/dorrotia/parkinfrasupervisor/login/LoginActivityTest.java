/*
 * Covers LoginActivity; submit opens the screen, types the credentials and taps submit. A
 * successful sign-in stores the token, the user, the counter, the ticket total and the site's
 * vehicle prices. Empty fields are flagged on the screen. Refusals from the login call or from the
 * later getTodaysData call show as toasts and leave the user signed out.
 */
package com.dorrotia.parkinfrasupervisor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity submit(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.fab_submit).performClick();
        return login;
    }

    @Test
    public void loginStoresTheUserAndPricesAndOpensSupervisor() throws Exception {
        signIn();
        assertTrue(PreferencesUtil.isLoggedIn());
        // The stored token already carries the Bearer prefix.
        assertTrue(PreferencesUtil.getAccessToken().startsWith("Bearer "));
        assertEquals("Panaji Market Parking", PreferencesUtil.getUsers().getUserDetail().getSiteName());
        // A fresh sign-in starts the receipt counter at 1 and the ticket total at "0".
        assertEquals(1, PreferencesUtil.getIncrementalValue());
        assertEquals("0", PreferencesUtil.getTotal_tickets());
        // Room refuses queries on the main thread by default, so the read runs through
        // inBackground.
        List<VehiclePriceEntity> prices = inBackground(() -> SoleInstance.getAppDatabase().vehiclePriceDao().getAll().blockingGet());
        assertEquals(5, prices.size());
        assertEquals("5", prices.get(0).getAdditionalCostingList().get(0).getAdditionalCost());
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        // A name made only of spaces counts as empty, so the input is trimmed before the check.
        LoginActivity login = submit("  ", "park123");
        assertEquals("Enter your user name", ((EditText) login.findViewById(R.id.et_user_name)).getError().toString());
        login = submit("supervisor", "");
        assertEquals("Enter your password", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        // No toast appears, showing that validation stopped before any request.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        submit("supervisor", "wrong");
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        // The toast carries the server's refusal text.
        assertToast("Inside login Incorrect Password");
        assertFalse(PreferencesUtil.isLoggedIn());

        // The login call succeeds here, but a 500 from getTodaysData must still block sign-in and
        // show that response's msg.
        failEndpoint("/api/getTodaysData", 500, "{\"msg\":\"Server busy\"}");
        submit("supervisor", "park123");
        waitFor("the refusal", () -> "Server busy".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferencesUtil.isLoggedIn());
    }
}
