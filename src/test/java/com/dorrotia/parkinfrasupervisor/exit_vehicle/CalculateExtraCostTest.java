/*
 * Checks the overstay billing of CalculateExtraCost on a ticket whose primary charge is 30 for 2
 * hours. The calculate helper backdates the check-in by the parked time and runs the calculation
 * with the given tiers. It copies the callback's charge, total, overtime and exceeded flag into
 * fields for the test to assert, and a second call overwrites them.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

import org.junit.Test;

import java.util.Arrays;

public class CalculateExtraCostTest {
    /**
     * Milliseconds in one hour, the unit of the in and out times.
     */
    private static final long HOUR = 3600000;

    private String extraCost;
    private String totalCost;
    private double overTime;
    private boolean exceeded;

    private void calculate(long parked, AdditionalCosting... tiers) {
        // Formatting and parsing back at second resolution drops the milliseconds, so now is a
        // whole second.
        long now = DateTime.dateToMilliseconds(DateTime.getDateInFormat(0, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        InOutEntity entity = new InOutEntity();
        entity.setPrimaryCost("30");
        entity.setPrimaryDuration("2");
        entity.setInDateTimeInMiliSec(now - parked);
        entity.setAdditionalCostingList(Arrays.asList(tiers));
        // The callback runs with the results; the assertion inside checks that the stamped out
        // time is not before the backdating reference.
        new CalculateExtraCost(entity).calculate((e, outDateTime, charge, duration, total, hasExceedTime) -> {
            extraCost = charge;
            totalCost = total;
            overTime = duration;
            exceeded = hasExceedTime;
            assertTrue(e.getOutDateTimeInMiliSec() >= now);
        });
    }

    @Test
    public void withinThePrimaryTimeNothingExtraIsCharged() {
        calculate(HOUR, new AdditionalCosting("20", "1"));
        assertFalse(exceeded);
        assertEquals("0", extraCost);
        assertEquals("30.0", totalCost);
    }

    @Test
    public void eachTierIsChargedOnceInTurn() {
        // Parking 3 h 30 min against 2 h leaves 90 min over. The 1 h tier adds 20 and the
        // remaining 30 min start the 2 h tier, adding 30, so the extra is 50 and the total is 30 +
        // 50 = 80.
        calculate(3 * HOUR + HOUR / 2, new AdditionalCosting("20", "1"), new AdditionalCosting("30", "2"));
        assertTrue(exceeded);
        assertEquals("50.0", extraCost);
        assertEquals("80.0", totalCost);
        // The 2 s delta absorbs the clock moving between now and the calculation.
        assertEquals(1.5 * HOUR, overTime, 2000);
    }

    @Test
    public void timeBeyondTheTiersIsChargedInStartedBlocksOfTheLastTier() {
        // Parking 7 h leaves 5 h over: 1 h at 20, then 2 h at 30, then the last 2 h make one
        // started 2 h block of the last tier at 30, for 80 in all.
        calculate(7 * HOUR, new AdditionalCosting("20", "1"), new AdditionalCosting("30", "2"));
        assertEquals("80.0", extraCost);
        // The blank tier is skipped, and 90 min over on 1 h at 5 starts two blocks, giving 10.
        calculate(3 * HOUR + HOUR / 2, new AdditionalCosting("", ""), new AdditionalCosting("5", "1"));
        assertEquals("10.0", extraCost);
    }

    @Test
    public void overstayWithoutUsableTiersChargesNothingExtra() {
        calculate(3 * HOUR, new AdditionalCosting("", ""));
        assertTrue(exceeded);
        assertEquals("0.0", extraCost);
        assertEquals("30.0", totalCost);
    }
}
