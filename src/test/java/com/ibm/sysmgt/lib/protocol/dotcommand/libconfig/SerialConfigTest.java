/*
 * Tests the serial-line configuration providers (dial-in accounts, per-port modem hardware, modem
 * software switches and PPP) against logon-seeded sessions. Each provider decodes the seeded
 * replies into values or config objects and writes changes back, and a later read returns the new
 * values. Entries and ports beyond what the seed holds are expected to raise DataInvalidException.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.libconfig.DialinConfig;
import com.ibm.sysmgt.lib.libconfig.serial.ModemConfig;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import java.util.Calendar;
import org.junit.Test;

public class SerialConfigTest extends StandInSession {

    @Test
    public void dialinEntriesAreReadAndSetBack() throws Exception {
        // Entry 1 seeds an id, a password, a seven-byte login time, a flags byte and a dial-back
        // number, and entry 2 is blank. In the time bytes, 0x1a = 26 is read as years past 2000
        // and 09 is the hour.
        DialinConfigProvider dialin = new DialinConfigProvider(logon(
              "7.1.1.1 = \"alice\" 00\n7.1.1.2 = \"pw1\" 00\n"
            + "7.1.1.3 = 1a 03 0e 06 09 1e 05\n"          // last login 2026-03-14 09:30:05
            + "7.1.1.4 = 03\n"                            // read-only, dial-back
            + "7.1.1.5 = \"5551234\" 00\n"
            + "7.1.2.1 = 00\n7.1.2.2 = 00\n7.1.2.3 = 00 01 01 07 00 00 00\n7.1.2.4 = 01\n7.1.2.5 = 00\n"));
        // Two entries are seeded and two are reported; entry 3 below is refused against this
        // count.
        assertEquals(2, dialin.getNumberSupported());

        DialinConfig alice = dialin.getDialinEntry(1);
        assertEquals("alice", alice.getID());
        assertEquals("pw1", alice.getPassword());
        Calendar last = alice.getLastLoginTime();
        assertEquals(2026, last.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, last.get(Calendar.MONTH));
        assertEquals(9, last.get(Calendar.HOUR_OF_DAY));
        assertTrue(alice.isReadOnly());
        assertTrue(alice.isDialBackEnabled());
        assertEquals("5551234", alice.getDialbackNumber());

        // DialinConfig is built with its entry number, and all five fields set here read back
        // through setDialinEntry and getDialinEntry.
        DialinConfig bob = new DialinConfig(2);
        bob.setID("bob");
        bob.setPassword("secret");
        bob.isReadOnly(false);
        bob.isDialBackEnabled(true);
        bob.setDialbackNumber("5559876");
        assertTrue(dialin.setDialinEntry(2, bob));
        DialinConfig back = dialin.getDialinEntry(2);
        assertEquals("bob", back.getID());
        assertEquals("secret", back.getPassword());
        assertFalse(back.isReadOnly());
        assertTrue(back.isDialBackEnabled());
        assertEquals("5559876", back.getDialbackNumber());

        try {
            dialin.getDialinEntry(3);
            fail("entry past the count the SP lists");
        } catch (DataInvalidException expected) {
        }
    }

    @Test
    public void anEntryIsSetBackOnAnSPWithoutDialBack() throws Exception {
        DialinConfigProvider dialin = new DialinConfigProvider(logon(
            "7.1.1.1 = \"carol\" 00\n7.1.1.2 = \"pw3\" 00\n7.1.1.3 = 00 01 01 07 00 00 00\n7.1.1.4 = 00\n"));
        DialinConfig carol = dialin.getDialinEntry(1);
        carol.setPassword("pw4");
        assertTrue(dialin.setDialinEntry(1, carol));
        assertEquals("pw4", dialin.getDialinEntry(1).getPassword());
    }

    @Test
    public void modemSettingsPerPort() throws Exception {
        DCCommSession session = logon("1.6 = 04\n"
            + "7.3.1 = 03 03 00 32 01 \"ATZ\" 00 \"AT#CID=1\" 00 \"AT&F\" 00 \"+++\" 00 \"ATDT\" 00 00"
            + " \"ATS0=1\" 00 \"ATS0=0\" 00 \"AT\" 00 \"ATH\" 00\n"
            + "7.3.1.1 = 03\n7.3.1.6 = \"ATZ\" 00\n");
        ModemHardwareProvider modem = new ModemHardwareProvider(1, session);
        ModemConfig config = modem.getModemConfig();
        assertEquals(9600, config.getBaudRate());
        assertEquals(ModemConfig.PARITY_EVEN, config.getParity());
        assertEquals(ModemConfig.STOP_BITS_ONE, config.getStopBits());
        assertEquals(50, config.getEscapeGuardTime());
        assertTrue(config.isPortEnabled());
        assertEquals("ATZ", config.getInitializationString());
        assertEquals("", config.getDialPostfixString());
        assertEquals("ATH", config.getHangupString());

        assertTrue(modem.setInitializationString("AT&F1"));
        assertEquals("AT&F1", modem.getInitializationString());
        assertEquals(9600, modem.getBaudRate());
        assertTrue(modem.setBaudRate(19200));
        assertEquals(19200, modem.getBaudRate());

        try {
            // Port 2 has no seeded reply, so the provider rejects it with a message naming the
            // port.
            new ModemHardwareProvider(2, session).getModemConfig();
            fail("a port the SP doesn't have");
        } catch (DataInvalidException expected) {
            assertEquals("Invalid COM port: 2", expected.getMessage());
        }
    }

    @Test
    public void modemSoftwareSetAndReadBack() throws Exception {
        // 7.6 = 2c 01 is read low byte first as 300; the set calls then change each switch and set
        // the delay to 45.
        ModemSoftwareProvider modem = new ModemSoftwareProvider(logon(
            "7.2 = 01\n7.4 = 01\n7.5 = 00\n7.6 = 2c 01\n"));  // port one session on, tamper delay 300
        assertTrue(modem.getPortOneSessionOn());
        assertTrue(modem.setPortOneSessionOn(false));
        assertFalse(modem.getPortOneSessionOn());
        assertTrue(modem.isDialinEnabled());
        assertFalse(modem.isOwnedBySPOnBoot());
        assertEquals(300, modem.getDialinTamperDelay());
        assertTrue(modem.setDialinEnabled(false));
        assertTrue(modem.setOwnedBySPOnBoot(true));
        assertTrue(modem.setDialinTamperDelay(45));
        assertFalse(modem.isDialinEnabled());
        assertTrue(modem.isOwnedBySPOnBoot());
        assertEquals(45, modem.getDialinTamperDelay());
    }

    @Test
    public void pppSetAndReadBack() throws Exception {
        // 7.8 = 02 is the authorization protocol. Addresses come back as raw 4-byte arrays, so 255
        // mask bytes appear as -1 in signed Java bytes.
        PPPConfigProvider ppp = new PPPConfigProvider(logon(
            "7.7 = 00\n7.8 = 02\n7.9 = 7f 00 00 02\n7.10 = 7f 00 00 03\n7.11 = ff ff ff 00\n"));
        assertFalse(ppp.isPPPEnabled());
        assertEquals(2, ppp.getAuthorizationProtocol());
        assertArrayEquals(new byte[] { 127, 0, 0, 2 }, ppp.getClientIPAddress());
        assertArrayEquals(new byte[] { 127, 0, 0, 3 }, ppp.getServerIPAddress());
        assertArrayEquals(new byte[] { -1, -1, -1, 0 }, ppp.getSubnetMask());

        assertTrue(ppp.setPPPEnabled(true));
        assertTrue(ppp.setAuthorizationProtocol((byte) 1));
        // Setters take either dotted strings or byte arrays, and both forms read back as the same
        // 4-byte array.
        assertTrue(ppp.setClientIPAddress("127.0.0.7"));
        assertTrue(ppp.setServerIPAddress(new byte[] { 127, 0, 0, 8 }));
        assertTrue(ppp.setSubnetMask("255.255.0.0"));
        assertTrue(ppp.isPPPEnabled());
        assertEquals(1, ppp.getAuthorizationProtocol());
        assertArrayEquals(new byte[] { 127, 0, 0, 7 }, ppp.getClientIPAddress());
        assertArrayEquals(new byte[] { 127, 0, 0, 8 }, ppp.getServerIPAddress());
        assertArrayEquals(new byte[] { -1, -1, 0, 0 }, ppp.getSubnetMask());
    }
}
