/*
 * Exercises the Room DAOs of the database from SoleInstance. Every call goes through inBackground,
 * because Room refuses the main thread. The first test inserts a parked ticket and a checked-out
 * ticket, looks them up by in and out receipt numbers, updates one, inserts a stored one again and
 * deletes all. The second test stores a price with its costing list, reads the site id, clears
 * every table and checks the Converters round trip on its own.
 */
package com.dorrotia.parkinfrasupervisor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;

import com.dorrotia.parkinfrasupervisor.AppTestBase;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutDao;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.database.vehicle_price.VehiclePriceEntity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.Converters;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DaoTest extends AppTestBase {

    @Test
    public void recordsAreStoredFoundUpdatedAndCleared() throws Exception {
        InOutDao dao = SoleInstance.getAppDatabase().inOutDao();
        // parked has no out receipt. left is checked out, with an out receipt, an out-time, an
        // extra cost and a CGST amount.
        InOutEntity parked = ticket("RE127000000101", "4", "1", "50", 1000);
        InOutEntity left = ticket("RE127000000102", "2", "2", "10", 2000);
        left.setReceiptNoOut("RE127000000103");
        left.setOutDateTimeInMiliSec(3000);
        left.setExtraCost("5");
        left.setAdditionCgst(0.45);
        inBackground(() -> {
            dao.insertInOut(Arrays.asList(parked, left));
            return null;
        });

        InOutEntity found = inBackground(() -> dao.getVehicleByInRecieptNumber("RE127000000102").blockingGet());
        assertEquals("RE127000000103", found.getReceiptNoOut());
        assertEquals("2", found.getvType());
        assertEquals("2", found.getPrivateCommercial());
        assertEquals(2000, found.getInDateTimeInMiliSec());
        assertEquals(3000, found.getOutDateTimeInMiliSec());
        assertEquals(0.45, found.getAdditionCgst(), 0);
        assertEquals("12", found.getSite_id());
        // The second costing entry's cost of "30" survives storage through the JSON conversion of
        // the list.
        assertEquals("30", found.getAdditionalCostingList().get(1).getAdditionalCost());
        // A receipt with no match gives EmptyResultSetException and not null. ignoreElement turns
        // the lookup into a completion, so blockingGet hands back the error instead of throwing
        // it.
        assertTrue(inBackground(() -> dao.getVehicleByInRecieptNumber("RE0").ignoreElement().blockingGet())
                instanceof EmptyResultSetException);

        // "RE9" matches nothing, so the result has only the one known record; unknown ids are
        // simply left out.
        List<InOutEntity> byIn = inBackground(() -> dao.getVehicleListByInId(Arrays.asList("RE127000000101", "RE9")).blockingGet());
        assertEquals(1, byIn.size());
        List<InOutEntity> byOut = inBackground(() -> dao.getVehicleListByOutId(Collections.singletonList("RE127000000103")).blockingGet());
        assertEquals("RE127000000102", byOut.get(0).getReceiptNoIn());

        byIn.get(0).setSyncedIn(true);
        byIn.get(0).setReceiptNoOut("RE127000000104");
        inBackground(() -> {
            dao.updateInOutEntity(byIn);
            // Inserting found again, a record that is already stored, must leave the count at two,
            // as the assertions below check.
            dao.insertInOut(found);
            return null;
        });
        List<InOutEntity> all = records();
        assertEquals(2, all.size());
        // The first record returned must be the updated one, with its new sync flag and its new
        // out receipt.
        assertTrue(all.get(0).isSyncedIn());
        assertEquals("RE127000000104", all.get(0).getReceiptNoOut());

        inBackground(() -> {
            // delete takes no argument, and afterwards the table must be empty.
            dao.delete();
            return null;
        });
        assertTrue(records().isEmpty());
    }

    @Test
    public void pricesAndTheirCostingListsAreStored() throws Exception {
        VehiclePriceEntity price = new VehiclePriceEntity();
        price.setVehicleType("4");
        price.setPrivateCommercial("1");
        price.setPrimaryCost("50");
        price.setSiteId("12");
        price.setAdditionalCostingList(Collections.singletonList(new AdditionalCosting("25", "1")));
        List<VehiclePriceEntity> stored = inBackground(() -> {
            SoleInstance.getAppDatabase().vehiclePriceDao().insertVehiclePriceList(Collections.singletonList(price));
            return SoleInstance.getAppDatabase().vehiclePriceDao().getAll().blockingGet();
        });
        assertEquals("25", stored.get(0).getAdditionalCostingList().get(0).getAdditionalCost());
        // getSiteId must return the site id stored with the price, "12".
        assertEquals("12", inBackground(() -> SoleInstance.getAppDatabase().vehiclePriceDao().getSiteId().blockingGet()));
        inBackground(() -> {
            // clearAllTables empties every table of the database and not only the prices.
            SoleInstance.getAppDatabase().clearAllTables();
            return null;
        });
        assertTrue(inBackground(() -> SoleInstance.getAppDatabase().vehiclePriceDao().getAll().blockingGet()).isEmpty());

        // A null list becomes the text "null", and that text turns back into null. A real list
        // keeps its values across the round trip, such as the duration "1".
        assertEquals("null", Converters.fromList(null));
        assertNull(Converters.fromString("null"));
        assertEquals("1", Converters.fromString(Converters.fromList(price.getAdditionalCostingList())).get(0).getAdditionalDuration());
    }
}
