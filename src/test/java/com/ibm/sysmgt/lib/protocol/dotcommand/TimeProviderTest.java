/*
 * Checks that TimeProvider reads the clock and the GMT offset from a seeded session, and that a
 * time set through it reads back unchanged together with the offset of the Calendar's zone.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;

public class TimeProviderTest extends StandInSession {

    TimeProvider time;

    @Before
    public void start() throws Exception {
        time = new TimeProvider(logon("1.1 = 1a 03 0e 06 09 1e 05\n"      // 2026-03-14 09:30:05
                                      + "1.2 = 0c fe\n"));                 // -5:00
    }

    static void assertSameTime(int[] expected, Calendar c) {
        // Calendar.MONTH counts from zero, so one is added to match the month numbers in the
        // expected arrays.
        int[] actual = { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                         c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND) };
        assertArrayEquals(expected, actual);
    }

    @Test
    public void readsTheClockAndTimeZone() throws Exception {
        assertSameTime(new int[] { 2026, 3, 14, 9, 30, 5 }, time.getTimeAndDate());
        // The seeded offset comes back as plain hours, -5.0.
        assertEquals(-5.0, time.getSPGMTOffset(), 1e-9);
    }

    @Test
    public void setTimeIsReadBack() throws Exception {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:45"));
        c.set(2027, Calendar.JULY, 4, 23, 59, 58);
        assertTrue(time.setTimeAndDate(c));
        assertSameTime(new int[] { 2027, 7, 4, 23, 59, 58 }, time.getTimeAndDate());
        // GMT+09:45 reads back as 9.45, with hours before the point and minutes after it, not as
        // 9.75 hours.
        assertEquals(9.45, time.getSPGMTOffset(), 1e-9);
    }
}
