/*
 * Checks the DateTime helpers under Robolectric: converting between date patterns, converting
 * between text and milliseconds in both directions, falling back to the current time when text
 * cannot be parsed, and reading day names, month names and offset dates.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

    @Test
    public void formatsAndConvertsDates() throws Exception {
        assertEquals("17/12/2026", DateTime.formatDate("2026-12-17", "yyyy-MM-dd", "dd/MM/yyyy"));
        // "17.12" does not fit the yyyy-MM-dd pattern, so formatDate must throw ParseException
        // rather than return any text.
        assertThrows(ParseException.class, () -> DateTime.formatDate("17.12", "yyyy-MM-dd", "dd/MM/yyyy"));
        long morning = DateTime.dateToMilliseconds("2026-12-17 08:30:05", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-12-17 08:30:05", DateTime.millisecondsToString(morning, "yyyy-MM-dd HH:mm:ss"));
        // One hour later on the same day is 3,600,000 ms more than the morning value.
        assertEquals(morning + 3600000, (long) DateTime.dateToMilliseconds("2026-12-17 09:30:05", "yyyy-MM-dd HH:mm:ss"));
        // unreadable text stands for now
        assertTrue(Math.abs(DateTime.dateToMilliseconds("soon", "yyyy-MM-dd") - System.currentTimeMillis()) < 5000);
        assertTrue(Math.abs(DateTime.timeToMilliseconds("soon", "HH:mm") - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void readsPartsOfADayAndTodaysDates() {
        assertEquals("Thursday", DateTime.getValueFromDate("2026-12-17", DateTime.EEEE));
        assertEquals("Dec", DateTime.getValueFromDate("2026-12-17", DateTime.MMM));
        assertEquals("17", DateTime.getValueFromDate("2026-12-17", DateTime.DD));
        assertEquals(new SimpleDateFormat("ddMMyy").format(new Date()), DateTime.getNormalDate());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // An offset of 1 gives tomorrow's date, built here with Calendar for comparison.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), DateTime.getDateInFormat(1, "yyyy-MM-dd"));
    }
}
