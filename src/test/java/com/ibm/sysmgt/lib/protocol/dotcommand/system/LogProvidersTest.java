package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.ComponentActivityLogEntry;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.sysmgt.lib.system.log.LogEntryFilter;
import java.util.Vector;
import org.junit.Test;

/** The system log and the component logs over a session to the SP stand-in. */
public class LogProvidersTest extends StandInSession {

    // length, source, severity, SP clock, then text and data; repeated lines are read in turn
    static final String SYSTEM_LOG =
          "5.1 = 20 00 \"SVCPROC\" 00 00 45 1a 03 0e 06 09 1e 00 \"Fan 1 failed\" 00\n"
        + "5.1 = 2b 00 \"POSTBIOS\" 00 49 1a 03 0e 06 0a 00 00 \"0162\" 00 00 00 00 00 \"Checksum error\" 00\n"
        + "5.1 = 1d 00 \"SVCPROC\" 00 00 57 1a 03 0e 06 0b 00 00 \"Temp high\" 00\n"
        + "5.1 = 23 00 \"SVCPROC\" 00 00 45 1a 03 0e 06 0c 00 00 \"Fan 2 failed\" 00 de 00 ad\n";

    // FRU, serial, manufacturer, slot, 3 reserved bytes
    static final String PART = "\"24P1234     \" \"YK10AB123456\" \"ACME\" 03 00 00 00";

    @Test
    public void systemLogThroughItsCursorAndAFilter() throws Exception {
        DCCommSession session = logon(SYSTEM_LOG);
        // This provider is built from the socket base, while emptyLogs passes the DCCommSession
        // itself, so both constructors are exercised.
        SystemLogProvider log = new SystemLogProvider(session.getBase());
        LogEntry[] all = log.getLogEntries();
        assertEquals(4, all.length);
        assertEquals("SVCPROC", all[0].getLoggingSource());
        assertEquals('E', all[0].getSeverity());
        assertEquals("Fan 1 failed", all[0].getMessageString());
        assertEquals("POSTBIOS", all[1].getLoggingSource());
        // The POSTBIOS entry's message has its code appended as " - Code 0162", which the SVCPROC
        // entries do not have.
        assertEquals("Checksum error - Code 0162", all[1].getMessageString());
        assertEquals("Fan 2 failed", all[3].getMessageString());
        assertEquals("de 00 ad", all[3].getHexString());   // a zero in the data ends no message

        // getLogEntry returns the first entry again after the full read above, so getLogEntries
        // does not leave the cursor at the end.
        assertEquals("Fan 1 failed", log.getLogEntry().getMessageString());
        assertEquals("Checksum error - Code 0162", log.getNextLogEntry().getMessageString());
        assertEquals("Temp high", log.getNextLogEntry().getMessageString());

        // From here on, only SVCPROC entries count, which is three of the four seeded lines.
        log.setFilter(new LogEntryFilter() {
            public boolean entryMatches(LogEntry entry) {
                return "SVCPROC".equals(entry.getLoggingSource());
            }
        });
        Vector entries = new Vector();
        assertEquals(2, log.rLogEntries(entries, 2));        // the POSTBIOS entry is made up for
        // Element 1 is "Temp high", so the filtered read starts again at the first entry rather
        // than after the cursor moves above.
        assertEquals("Temp high", ((LogEntry) entries.elementAt(1)).getMessageString());
        // A full read under the filter returns the three SVCPROC entries and drops the POSTBIOS
        // one.
        assertEquals(3, log.getLogEntries().length);
    }

    @Test
    public void componentAndActivityLogs() throws Exception {
        // PART.replace turns slot 03 into 04 for the second component entry. The two activity
        // lines differ only in the byte after PART.
        DCCommSession session = logon("2.13 = " + PART + "\n2.13 = " + PART.replace("03 00", "04 00")
                + "\n2.14 = " + PART + " 80 00 00 0f 4b c6 e3 43\n"      // action 2, 2026-03-14 09:30:15, slot 3
                + "2.14 = " + PART + " c0 00 00 0f 4b c6 e3 43\n");       // action 3
        DCComponentLogProvider log = new DCComponentLogProvider(session);
        Vector entries = new Vector();
        // A stale element goes in first; the size of 2 after the read shows getComponentLogEntries
        // clears the vector before it fills it.
        entries.add("left from an earlier read");
        assertEquals(2, log.getComponentLogEntries(entries));
        assertEquals(2, entries.size());
        // toString trims the trailing spaces of the FRU field.
        assertEquals("24P1234,YK10AB123456,ACME,3", entries.elementAt(0).toString());
        assertEquals("24P1234,YK10AB123456,ACME,4", entries.elementAt(1).toString());
        assertEquals(0, log.getComponentLogEntries().length);      // read to its end
        // resetComponentLog rewinds the read, so the same two entries come back.
        log.resetComponentLog();
        assertEquals(2, log.getComponentLogEntries().length);
        ComponentActivityLogEntry[] activity = log.getComponentActivityLogEntries();
        assertEquals("24P1234,YK10AB123456,ACME,3,2026-03-14 09:30:15,2,3", activity[0].toString());
        assertEquals("24P1234,YK10AB123456,ACME,3,2026-03-14 09:30:15,3,3", activity[1].toString());
    }

    @Test
    public void emptyLogs() throws Exception {
        // Each log key is seeded with an empty reply. Every read then gives zero entries, and
        // getLogEntry returns null rather than throwing.
        DCCommSession session = logon("5.1 =\n2.13 =\n2.14 =\n");
        SystemLogProvider log = new SystemLogProvider(session);
        assertEquals(0, log.getLogEntries().length);
        assertNull(log.getLogEntry());
        DCComponentLogProvider components = new DCComponentLogProvider(session);
        assertEquals(0, components.getComponentLogEntries().length);
        assertEquals(0, components.getComponentActivityLogEntries(new Vector()));
    }
}
