/*
 * Exercises the event configuration providers against sessions that logon seeds with per-command
 * replies. Each test builds a provider over its seeded session, checks the values decoded from the
 * seed, then writes new values and reads them back through the same provider, so a read after a
 * write sees what the session now holds. The tests cover event triggers, the forwarding entry
 * table, the static forwarding settings and the general settings. They also check the exceptions
 * raised for an out-of-range entry or a refused command.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingEntry;
import org.junit.Test;

public class EventConfigTest extends StandInSession {

    @Test
    public void eventTriggersEnabledPossibleSupported() throws Exception {
        // Four trigger commands are seeded, so the supported list holds just the four events they
        // cover, split by their 01 or 00 value into the enabled and disabled lists.
        OOBEventTrigger triggers = new OOBEventTrigger(logon(
            "6.1.1 = 01\n6.1.2 = 00\n6.2.2 = 01\n6.3.6 = 00\n"));   // events 2, 3, 11, 20
        // assertSame shows the possible-events list is the shared static array itself, not a copy.
        assertSame(OOBEventTrigger.eventList, triggers.getPossibleEvents());
        assertArrayEquals(new byte[] { 2, 3, 11, 20 }, triggers.getSupportedEvents());
        assertArrayEquals(new byte[] { 2, 11 }, triggers.getEnabledEvents(true));
        assertArrayEquals(new byte[] { 3, 20 }, triggers.getEnabledEvents(false));
        // Enabling event 3 moves it from the disabled list to the enabled one, so the next read
        // gives 2, 3, 11.
        assertTrue(triggers.enableEvent((byte) 3));
        assertArrayEquals(new byte[] { 2, 3, 11 }, triggers.getEnabledEvents(true));
        // Passing group id 1 with false disables every event in that group: 2 and 3 drop out while
        // 11 stays, so 11 lies outside the group.
        assertTrue(triggers.setEnabledEvents(false, new byte[] { 1 }));   // the critical group
        assertArrayEquals(new byte[] { 11 }, triggers.getEnabledEvents(true));
    }

    @Test
    public void nonCriticalGroupSwitchedOnAndOff() throws Exception {
        OOBEventTrigger triggers = new OOBEventTrigger(logon("6.2.1 = 00\n6.2.2 = 00\n6.2.5 = 00\n"));   // events 10, 11, 29
        // Group id 9 covers all three seeded events, so one call turns them all on and the next
        // turns them all off.
        assertTrue(triggers.setEnabledEvents(true, new byte[] { 9 }));
        assertArrayEquals(new byte[] { 10, 11, 29 }, triggers.getEnabledEvents(true));
        assertTrue(triggers.setEnabledEvents(false, new byte[] { 9 }));
        assertArrayEquals(new byte[] { 10, 11, 29 }, triggers.getEnabledEvents(false));
    }

    @Test
    public void eventForwardingEntriesWrittenAndReadBack() throws Exception {
        // The 6.5 reply lists the supported strategies and each 6.4.n block is one table entry;
        // entry 1 seeds all six fields, while entry 2 seeds only its first field as 00 and comes
        // back as a null slot.
        EventForwardingConfigProvider forwarding = new EventForwardingConfigProvider(logon(
              "6.5 = 00 01 03 04 05\n"
            + "6.4.1.1 = 02\n6.4.1.2 = 00\n6.4.1.3 = 01\n6.4.1.4 = \"pager\" 00\n"
            + "6.4.1.5 = \"5551234\" 00\n6.4.1.6 = \"4321\" 00\n"
            + "6.4.2.1 = 00\n"));
        assertArrayEquals(new byte[] { 0, 1, 3, 4, 5 }, forwarding.getSupportedStrategies());
        EventForwardingEntry[] table = forwarding.getStrategyEntryTable();
        // The table has one slot per seeded entry, with slot i holding entry id i+1.
        assertEquals(2, table.length);
        assertNull(table[1]);
        EventForwardingEntry pager = table[0];
        assertEquals(1, pager.getEntryId());
        assertTrue(pager.isEnabled());
        assertEquals(EventForwardingEntry.STRATEGY_PAGER_NUMERIC, pager.getStrategy());
        assertTrue(pager.hasCriticalEventsOnly());
        assertEquals("pager", pager.getDescription());
        assertEquals("5551234", pager.getPhoneNumber());
        assertEquals("4321", pager.getPagerPin());
        // getPagerPin returns the digits of the seeded PIN string as ints in reverse order.
        assertArrayEquals(new int[] { 4, 3, 2, 1 }, forwarding.getPagerPin(1));

        EventForwardingEntry mail = new EventForwardingEntry();
        mail.setEntryId(2);
        mail.setStatus(EventForwardingEntry.STATUS_ENABLED);
        mail.setStrategy(EventForwardingEntry.STRATEGY_EMAIL_LAN);
        mail.setDescription("ops");
        mail.setEmailAddress("ops@example.com");
        // updateTableEntry writes into the slot named by the entry id, so entry 2, empty before,
        // reads back with the mail fields; critical-only comes back false because it was never
        // set.
        assertTrue(forwarding.updateTableEntry(mail));
        EventForwardingEntry back = forwarding.getStrategyEntry(2);
        assertEquals(EventForwardingEntry.STRATEGY_EMAIL_LAN, back.getStrategy());
        assertFalse(back.hasCriticalEventsOnly());
        assertEquals("ops", back.getDescription());
        assertEquals("ops@example.com", back.getEmailAddress());
        // Both slots now count as valid, the second through the write above.
        assertArrayEquals(new boolean[] { true, true }, forwarding.getValidEntryTable());

        // setEnabled takes one flag per slot and returns a per-slot result array; the status read
        // after it shows slot 1 disabled and slot 2 enabled.
        assertArrayEquals(new boolean[] { true, true }, forwarding.setEnabled(new boolean[] { false, true }));
        assertArrayEquals(new byte[] { EventForwardingEntry.STATUS_DISABLED, EventForwardingEntry.STATUS_ENABLED },
                          forwarding.getStatus());
        // After deletion entry 1 reads back as null, like an entry that was never written.
        assertTrue(forwarding.deleteTableEntry(1));
        assertNull(forwarding.getStrategyEntry(1));
        // Only two entries exist, so asking for entry 3 throws DataInvalidException instead of
        // returning a status.
        try {
            forwarding.getStatus(3);
            fail("entry past the count the SP lists");
        } catch (DataInvalidException expected) {
        }
    }

    @Test
    public void eventForwardingStaticSettingsWrittenAndReadBack() throws Exception {
        // Two-byte values are seeded low byte first: 1e 00 gives 30 and 2c 01 gives 0x012c = 300.
        EventForwardingStaticConfigProvider settings = new EventForwardingStaticConfigProvider(logon(
            "6.6 = 03 00\n6.7 = 1e 00\n6.8 = 2c 01\n6.9 = \"0.0.0.0\" 00\n6.11 = 00\n6.12 = 00\n"));
        assertEquals(3, settings.getNumberRetryAttempts());
        assertEquals(30, settings.getEntryImplementationDelay());
        assertEquals(300, settings.getTableRetryDelay());
        assertEquals("0.0.0.0", settings.getSMTPServerAddress());
        assertFalse(settings.getSendLogAsAttachment());
        assertEquals(EventForwardingStaticConfigProvider.ALERT_GATEWAY_MODE_NOT, settings.getInterconnectAlertGatewayMode());

        assertTrue(settings.setNumberRetryAttempts(5));
        assertTrue(settings.setEntryImplementationDelay(10));
        assertTrue(settings.setTableRetryDelay(600));
        assertTrue(settings.setSMTPServerAddress("mail.example.com"));
        assertTrue(settings.setSendLogAsAttachment(true));
        // The gateway mode read below changes from NOT to DESIGNATED after these calls;
        // stopSending is checked only for its true result.
        assertTrue(settings.setAsInterconnectAlertGateway());
        assertTrue(settings.stopSending());
        assertEquals(5, settings.getNumberRetryAttempts());
        assertEquals(10, settings.getEntryImplementationDelay());
        assertEquals(600, settings.getTableRetryDelay());
        assertEquals("mail.example.com", settings.getSMTPServerAddress());
        assertTrue(settings.getSendLogAsAttachment());
        assertEquals(EventForwardingStaticConfigProvider.ALERT_GATEWAY_MODE_DESIGNATED,
                     settings.getInterconnectAlertGatewayMode());
    }

    @Test
    public void generalConfig() throws Exception {
        // 10.2 = 0a 00 gives the failover interval of 10. The 1.14 line seeds a status 2 reply,
        // the only failure this seed sets up, and resetToDefaultConfig is expected to surface it
        // as CmdUnsupportedException.
        GeneralConfigProvider general = new GeneralConfigProvider(logon("10.2 = 0a 00\n1.14 = status 2\n"));
        assertEquals(10, general.getFailoverDisabledInterval());
        general.setFailoverDisabledInterval(25);
        assertEquals(25, general.getFailoverDisabledInterval());
        assertTrue(general.restartMP());
        // forceFailover returns nothing, so the test only checks that it does not throw.
        general.forceFailover();
        try {
            general.resetToDefaultConfig();
            fail("reset refused by the SP");
        } catch (CmdUnsupportedException expected) {
        }
    }
}
