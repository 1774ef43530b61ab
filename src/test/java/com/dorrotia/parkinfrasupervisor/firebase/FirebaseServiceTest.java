/*
 * Checks how FirebaseService handles a messaging intent. deliver starts the service with the
 * intent as its start command and asserts that it posted exactly one notification. A message with
 * a receipt extra stores that JSON-encoded record and notifies with the message's title and
 * content, and the notification opens the exit list. A message without a receipt only notifies
 * with default text and stores nothing.
 */
package com.dorrotia.parkinfrasupervisor.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.exit_vehicle.ExitVehicleActivity;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FirebaseServiceTest extends AppTestBase {

    private Notification deliver(Intent message) {
        // startCommand hands the intent to the service as if the system had delivered it.
        Robolectric.buildService(FirebaseService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification per message; a second one would fail here.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void receiptMessageStoresTheExitRecordAndOpensTheExitList() throws Exception {
        InOutEntity exit = ticket("RE128000000081", "4", "1", "50", System.currentTimeMillis() - 7200000);
        exit.setReceiptNoOut("RE128000000082");
        exit.setExtraCost("0");
        // The receipt travels as the Gson JSON of the whole record.
        Notification notification = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("receipt", SoleInstance.getGsonInstance().toJson(exit))
                .putExtra("title", "Vehicle out").putExtra("content", "GA0781 has left"));

        // Storing is asynchronous, so the test polls for the record.
        waitFor("the exit record", () -> records().size() == 1);
        InOutEntity stored = records().get(0);
        assertEquals("RE128000000082", stored.getReceiptNoOut());
        // The record's cost tiers survive the round trip through JSON, down to the second tier's
        // cost.
        assertEquals("30", stored.getAdditionalCostingList().get(1).getAdditionalCost());
        assertEquals("Vehicle out", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("GA0781 has left", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent targets ExitVehicleActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ExitVehicleActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void messageWithoutReceiptOnlyNotifiesWithTheDefaultText() throws Exception {
        Notification notification = deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("site", "12"));
        assertEquals("Park infra", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New receipt for your site", notification.extras.getString(Notification.EXTRA_TEXT));
        // Without a receipt extra, no record is written.
        assertTrue(records().isEmpty());
    }
}
