/*
 * Drives ExitVehicleActivity under Robolectric through its list of parked and checked-out
 * vehicles. Each test starts with openList, which signs in, pairs a printer and takes the intent
 * the reprint menu item starts. It then seeds one parked and one checked-out record, builds the
 * activity and waits for both rows before laying the list out. Tests tap row views and read the
 * bill dialog. They then check the saved record, the receipt counter, the printed text and the
 * server's copy.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.api_service.request.RecieptRequest;
import com.dorrotia.parkinfrasupervisor.app.PreferencesUtil;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExitVehicleActivityTest extends AppTestBase {

    /**
     * Set by openList; tests that search or use the menu need the activity itself, not only its
     * list.
     */
    private ExitVehicleActivity activity;

    /** One vehicle parked for 3 h 30 min and one that has left, on the exit list. */
    private RecyclerView openList(InOutEntity... more) throws Exception {
        signIn();
        pairPrinter();
        Intent reprint = choosePrinterAndOpenFromMenu(R.id.action_reprint);
        // A second-resolution now, so every backdated time below is a whole second.
        long now = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        // Checked in 12600000 ms (3 h 30 min) ago and marked as synced in, so it is still parked.
        InOutEntity parked = ticket("RE127000000071", "4", "2", "30", now - 12600000);
        parked.setSyncedIn(true);
        // Checked in 2 h 30 min ago and out 10 min ago, with 30 min of extra time billed at 20
        // plus 1.8 of each GST; this becomes the checked-out row.
        InOutEntity left = ticket("RE127000000072", "2", "2", "10", now - 9000000);
        left.setReceiptNoOut("RE127000000073");
        left.setOutDateTimeInMiliSec(now - 600000);
        left.setExtraDuration(1800000);
        left.setExtraCost("20");
        left.setAdditionCgst(1.8);
        left.setAdditionSgst(1.8);
        inBackground(() -> {
            SoleInstance.getAppDatabase().inOutDao().insertInOut(Arrays.asList(parked, left));
            SoleInstance.getAppDatabase().inOutDao().insertInOut(Arrays.asList(more));
            return null;
        });
        activity = Robolectric.buildActivity(ExitVehicleActivity.class, reprint).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_exit_vehicle);
        // Exactly two rows are awaited, so any extra records passed in, such as one with no
        // check-in receipt, are expected to stay off the list.
        waitFor("the list", () -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // Under Robolectric the list is not laid out on its own. Without this,
        // findViewHolderForAdapterPosition returns null and row would dereference it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static View row(RecyclerView list, int position) {
        // Only valid for a position that has been laid out; gives the bound row view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRecordsAndSearchFiltersThem() throws Exception {
        InOutEntity unnumbered = ticket("RE127000000074", "4", "2", "30", System.currentTimeMillis());
        unnumbered.setReceiptNoIn(null);
        RecyclerView list = openList(unnumbered);
        // Row 0 is the checked-out record, showing its out receipt, and row 1 is the parked one.
        assertEquals("Receipt no. :RE127000000073", text(row(list, 0), R.id.tv_receipt_out));
        assertEquals("Receipt no. :RE127000000071", text(row(list, 1), R.id.tv_receipt_in));
        assertEquals("4 WHEELER (P)", text(row(list, 1), R.id.tv_v_type_state));
        ((EditText) activity.findViewById(R.id.et_search)).setText("ga0771");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.et_search)).setText("000073");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.et_search)).setText("nothing");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_vehicle_found).getVisibility());
    }

    @Test
    public void checkOutFromTheListBillsWithGstSavesAndSyncs() throws Exception {
        RecyclerView list = openList();
        row(list, 1).findViewById(R.id.tv_check_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View bill = shadowOf(dialog).getView();
        // 90 min over the 2 h primary time is shown as 2 started hours. The extra 50 bears 9% CGST
        // and 9% SGST of 4.50 each, so the bill total is 50 + 4.50 + 4.50 = 59.
        assertEquals("Extra time spend : 90 min (2 Hr)", text(bill, R.id.tv_extra_time_spend));
        assertEquals("Extra cost : \u20b950", text(bill, R.id.tv_extra_cost));
        assertEquals("CGST(9%) : \u20b94.50", text(bill, R.id.tv_cgst));
        assertEquals("SGST(9%) : \u20b94.50", text(bill, R.id.tv_sgst));
        assertEquals("Total : \u20b959", text(bill, R.id.tv_total));

        // a second tap makes no second bill
        bill.findViewById(R.id.tv_generate_bill).performClick();
        bill.findViewById(R.id.tv_generate_bill).performClick();
        waitFor("the check-out to be synced", () -> {
            InOutEntity parked = records().get(0);
            // The out receipt comes from the counter, which sign-in leaves at 1, hence the 001
            // suffix and the counter of 2 afterwards.
            return "RE127000000001".equals(parked.getReceiptNoOut()) && parked.isSyncedOut();
        });
        InOutEntity out = records().get(0);
        // The saved total adds the primary 30 to the billed 59, giving 89.
        assertEquals("89.0", out.getTotalCost());
        assertEquals(4.5, out.getAdditionCgst(), 0);
        assertEquals(2, PreferencesUtil.getIncrementalValue());
        String printed = printedText();
        assertTrue(printed.contains("TICKET NO. :  RE127000000001"));
        assertTrue(printed.contains("Extra cost RS: 50"));
        assertTrue(printed.contains("Total     Rs: 59"));
        // After the reload both records are out, and row 1 must have switched to view type 1, the
        // type expected here for a checked-out row.
        waitFor("the list to show the check-out", () -> list.getAdapter().getItemCount() == 2
                && list.getAdapter().getItemViewType(1) == 1);
    }

    @Test
    public void rowsStayUsableWhileTheListChanges() throws Exception {
        RecyclerView list = openList();
        // Captured before the search, so the taps below hit a row from the list as it was before
        // the rebuild.
        View parkedRow = row(list, 1);
        // Clears earlier dialogs so the null check sees only what these taps would open.
        ShadowAlertDialog.reset();
        // a tap that lands while the list is rebuilt after a search does nothing
        ((EditText) activity.findViewById(R.id.et_search)).setText("ga07");
        parkedRow.findViewById(R.id.tv_check_out).performClick();
        parkedRow.findViewById(R.id.tv_regenerate_receipt).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ExitVehicleAdapter adapter = (ExitVehicleAdapter) list.getAdapter();
        List<InOutEntity> records = records();
        ExitModel checkedOut = new ExitModel();
        // In records(), index 0 is the parked record and index 1 the checked-out one, as the other
        // tests here read them.
        checkedOut.setEntities(records.get(1));
        adapter.setData(new ArrayList<>(Collections.singletonList(checkedOut)));
        layOut(list);
        // The same recycled row is bound first to a checked-out record, which hides Check out, and
        // then to a parked one, which must show it again; a bind that only hides would leave it
        // gone.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_check_out).getVisibility());
        ExitModel parked = new ExitModel();
        parked.setEntities(records.get(0));
        adapter.setData(new ArrayList<>(Collections.singletonList(parked)));
        layOut(list);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_check_out).getVisibility());
    }

    @Test
    public void checkOutAfterCancelChargesTheExtraOnce() throws Exception {
        RecyclerView list = openList();
        row(list, 1).findViewById(R.id.tv_check_out).performClick();
        // Cancelling the first bill and billing again must not add the extra twice. The saved and
        // server totals stay 89, the same as a single check-out.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView().findViewById(R.id.tv_cancel).performClick();
        row(list, 1).findViewById(R.id.tv_check_out).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView().findViewById(R.id.tv_generate_bill).performClick();
        waitFor("the check-out to be synced", () -> records().get(0).isSyncedOut());
        assertEquals("89.0", records().get(0).getTotalCost());
        RecieptRequest request = new RecieptRequest();
        request.setReceipt_no_in("RE127000000071");
        // The server copy, fetched by check-in receipt, must carry the same total as the local
        // record.
        assertEquals("89.0", inBackground(() -> SoleInstance.getApiServiceInstance()
                .getSingleDataFromRecieptId(Constants.getHeaderMap(), request).execute().body().getData().getTotalCost()));
    }

    @Test
    public void reprintsTheCheckInTicket() throws Exception {
        RecyclerView list = openList();
        row(list, 1).findViewById(R.id.tv_regenerate_receipt).performClick();
        // Waits until the ticket's QR raster reaches the printer before reading the printed text.
        waitForPrint(QR_RASTER);
        String printed = printedText();
        assertTrue(printed.contains("TICKET NO. :  RE127000000071"));
        assertTrue(printed.contains("V.NO : GA0771"));
        assertTrue(printed.contains("Extra Cost Rs: 30(2 Hour)"));
    }

    @Test
    public void reprintsTheCheckOutReceipt() throws Exception {
        RecyclerView list = openList();
        row(list, 0).findViewById(R.id.tv_regenerate_receipt).performClick();
        // The reprint shows the seeded values: 30 min of extra time counts as 1 started hour, and
        // the seeded CGST of 1.8 is printed as stored.
        waitForPrint("Total     Rs: 24\n");
        String printed = printedText();
        assertTrue(printed.contains("TICKET NO.: RE127000000073\n"));
        assertTrue(printed.contains("Extra Time: 30 min (1 Hr)\n"));
        assertTrue(printed.contains("CGST(9%) RS: 1.8\n"));
    }

    @Test
    public void indicatorDialogExplainsTheColours() throws Exception {
        openList();
        // The indicator menu item opens a dialog titled Indicator.
        shadowOf(activity).clickMenuItem(R.id.action_indicate);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Indicator", shadowOf(dialog).getTitle().toString());
    }
}
