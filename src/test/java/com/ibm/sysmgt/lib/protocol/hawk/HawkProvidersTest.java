package com.ibm.sysmgt.lib.protocol.hawk;

import static com.ibm.sysmgt.lib.comm.dotcommand.SysInterconnectTest.dev;
import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.SysInterconnectFactory;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import java.util.Arrays;
import java.util.GregorianCalendar;
import org.junit.Before;
import org.junit.Test;

/** A Hawk system behind a service processor's RS485 bus, read through the generic Hawk providers. */
public class HawkProvidersTest extends StandInSession {

    /**
     * Prefix for seed lines answered by the slot 3 target. A line is keyed by command byte, by
     * full request bytes as for 0x85, or by "log" for one log entry each.
     */
    static final String T = "hawk slot 3 ";
    static final String SEED = "1.6 = 06\n"
        // the bus: a Granite (box 4, the generic factory) in slot 3
        + "27.1 = 03 05 0c 01 01" + dev("granite", "", "4", "4", "3") + "\n"
        // box 4, 2 CPUs, 4 DIMMs, 1 power backplane, 2 supplies, 1 DASD backplane, 0 other, 3 fans
        + T + "0x51 = 09 51 04 02 04 01 02 01 00 03\n"
        + T + "0x13 = 11 13 \"0123456789abcdef\"\n"
        // CPU 1 present; id, MHz, mV high and low per CPU: 2400 and 2600 MHz
        + T + "0x21 = 13 21 00 01 06 52 09 60 05 14 04 4c 06 52 0a 28 05 14 04 4c\n"
        // 2 CPU monitors; 5, 3.3, 12, -12, 2.5, 1.5, VRM 1.3, -5 V
        + T + "0xe9 = 12 e9 02 01 f4 01 4a 04 b0 fb 50 00 fa 00 96 00 82 fe 0c\n"
        + T + "0xea = 21 ea 02 10 01 d8 01 5a 01 3a 04 ec 04 74 fb b4 fa ec 01 04 00 f0 00 9c 00 90"
        + " 00 87 00 7d fd f8 fe 20\n"
        + T + "0x55 = 02 55 01\n"
        + T + "0xa6 = 13 a6 00 00 01 f6 01 4b 04 ae fb 4b 00 f9 00 97 00 81 fe 0b\n"
        // ambient 25, CPUs 45 and 47, DASD 33; thresholds (reset, warning, soft, hard) CPU and DASD
        + T + "0xa4 = 09 a4 00 00 00 00 19 2d 2f 21\n"
        + T + "0xe0 = 09 e0 37 3c 41 46 28 2d 32 37\n"
        // fans expected 1-3, installed 1-3, fan 2 failed; RPMs
        + T + "0xa2 = 0b a2 32 07 07 02 0b b8 00 00 0c 1c\n"
        + T + "0xa5 = 04 a5 0d 09 00\n"      // drives 1, 3 and 4 expected, 1 and 4 installed
        + T + "0xa3 = 07 a3 03 01 01 00 00 00\n"  // 2 supply slots, 1 present and good
        + T + "0x5a = 0b 5a 07 \"BUILD01\" 00 00\n"
        + T + "0x14 = 11 14 \"granite-one\" 00 00 00 00 00\n"
        + T + "0x15 = 11 15 \"4711\" 00 00 00 00 00 00 00 00 00 00 00 00\n"
        + T + "0xee = 01 ee\n"
        + T + "0x85 00 00 00 01 = 01 85\n"  // the clock set to one second after the epoch
        // log: [length][type][seconds since 1990, 4 bytes][alert][alert payload]
        + T + "log = 0e ab 00 00 0e 10 a4 02 00 00 00 19 4b 2f 21\n"
        + T + "log = 0d 57 00 00 1c 20 e1 \"POST OK\"\n"
        + T + "log = 09 57 2c 00 03 00 7e 01 02 03\n"
        + T + "log = 0c 57 00 00 0e 20 a5 07 07 06 03 03 01\n" // drives failed on both backplanes
        + T + "log = 07 57 00 00 0e 20 ae 02\n";               // an SMI of CPU 2 alone

    /**
     * Rebuilt before every test by connect(), so no test sees another's state.
     */
    HawkCommSession session;
    HawkCmdInterfaceFactory factory;

    @Before
    public void connect() throws Exception {
        session = connect(SEED, 3);
        factory = HawkCmdInterfaceFactory.getHawkCmdFactoryInstance(session);
    }

    /** Starts the SP stand-in on the seed and reads its RS485 bus; the session to the Hawk target in the slot. */
    HawkCommSession connect(String seed, int slot) throws Exception {
        SysInterconnectFactory bus = SysInterconnectFactory.getSysInterconnectFactoryForCommSession(logon(seed));
        // The bus members are read first; the slot lookup below picks the target from them.
        bus.getBusMembers();
        // The slot's base is a HawkCmdBase here; the session wraps it and sends the Hawk commands
        // through it.
        return new HawkCommSession((HawkCmdBase) bus.getSysInterconnectBaseForSlot(slot));
    }

    @Test
    public void sessionReadsSystemInformationAndPicksTheFamily() throws Exception {
        // Box 4 in the bus entry selects the Granite type.
        assertEquals(HawkCommSession.SP_TYPE_HAWK_GRANITE, session.getConnectedSPType());
        assertEquals(2, session.system_information.getNumCPUs());
        // getClass checks the exact class, so box 4 gets the generic factory and not a subclass.
        assertEquals(HawkCmdInterfaceFactory.class, factory.getClass());
        // 0xA6 is the command whose reply carries the voltage readings.
        assertNotNull(session.responseTable.getResponseClassFromTable((byte) 0xA6));
        // as HawkCommSession.initUUID reads it
        HawkCmdBase target = (HawkCmdBase) session.getCommProvider();
        // Uses the factory of the bare HawkCmdBase instead of the session; the 16 characters come
        // from the 0x13 reply.
        assertEquals("0123456789abcdef", new String(HawkCmdInterfaceFactory.getHawkCmdFactoryInstance(target).getUUIDProvider(true).rUUID()));
    }

    @Test
    public void inventory() throws Exception {
        CPUProviderInterface cpus = factory.getCPUProvider(false);
        // The 0x51 reply counts two CPUs, but the 0x21 reply marks only CPU 1 present.
        assertEquals(1, cpus.getInstalledCPUCount());
        assertTrue(Arrays.equals(new boolean[] { true, false }, cpus.installedCPU()));
        // 2400 is 09 60 in the 0x21 reply, the first CPU's entry, not the 2600 of the second.
        assertEquals(2400, cpus.cpuSpeed());
        assertEquals(2, cpus.maxVRM());
        FanProviderInterface fans = factory.getFanProvider(false);
        // The expected and installed masks, 07, cover fans 1 to 3; the failed mask, 02, is fan 2,
        // so its running flag is false.
        assertTrue(Arrays.equals(new boolean[] { true, false, true }, fans.fansRunning()));
        // Fan 1's RPM is 0b b8 = 3000.
        assertEquals(3000, fans.fanSpeedRPM(1));
        // The installed mask 09, binary 1001, sets drives 1 and 4; drive 3 is expected but not
        // installed.
        assertTrue(Arrays.equals(new boolean[] { true, false, false, true }, factory.getDASDProvider(false).dasdsInstalled()));
        // The one DASD backplane in the 0x51 reply gives one bus.
        assertEquals(1, factory.getDASDProvider(false).busCount());
        assertEquals(0, factory.getFuelGaugeProvider(false).numberOfFailedPS());
        assertEquals(4, factory.getDIMMProvider(false).maxDIMM());
        // The byte 07 before "BUILD01" in the 0x5a reply.
        assertEquals(7, factory.getVPDProvider(false).dmcRevisionLevel());
        // Both ids are read up to their zero padding.
        assertEquals("granite-one", factory.getSvcProcIdProvider(false).getTextId());
        assertEquals("4711", factory.getSvcProcIdProvider(false).getNumericId());
        assertTrue(factory.getSystemIdentifierInterface(false).setBlueLightState(1));
        // 1990-01-01 00:00:01 is one second after the log's 1990 epoch, which gives the request
        // bytes of the seeded 0x85 key.
        assertTrue(factory.getTimeProvider(false).setTimeAndDate(new GregorianCalendar(1990, 0, 1, 0, 0, 1)));
    }

    @Test
    public void temperaturesAndVoltagesWithThresholds() throws Exception {
        CPUTemperatureProviderInterface cpus = factory.getCPUTemperatureProvider(false);
        // CPU 2's 47 in the 0xa4 reply is not reported, because CPU 2 is not present; it reads
        // -99.99 and status 2.
        assertArrayEquals(new double[] { 45, -99.99 }, cpus.cpuCurrentTemperatures(), 0);
        assertArrayEquals(new int[] { 0, 2 }, cpus.getCPUStatus());
        // The CPU half of 0xe0, 37 3c 41 46, is 55, 60, 65 and 70 in reset, warning, soft, hard
        // order, so hard shutdown is 70.
        assertEquals(70, cpus.cpuTemperatureThresholds(1).hardShutdown(), 0);
        assertEquals(33, factory.getDASDTemperatureProvider(false).dasdCurrentTemperatures(1), 0);
        // The DASD half, 28 2d 32 37, gives 40, 45, 50 and 55; the warning is 45.
        assertEquals(45, factory.getDASDTemperatureProvider(false).dasdTemperatureThresholds().warning(), 0);
        assertEquals(25, factory.getSystemTemperatureProvider(false).systemAmbientTemperature(), 0);
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        double[] v = volts.sbCurrentVoltage();
        // The 0xa6 readings are signed hundredths: 01 f6 = 502 is 5.02, and fb 4b = 0xfb4b = -1205
        // is -12.05. The fifth place gets no Hawk reading and stays -99.99.
        assertArrayEquals(new double[] { 5.02, 3.31, 11.98, -12.05, -99.99, 2.49, 1.51 }, Arrays.copyOf(v, 7), 1e-9);
        assertEquals(-12.05, volts.sbCurrentVoltage("N12V"), 1e-9);
        // Hundredths from the 0xea reply: 04 ec = 1260 for the high warning and 04 74 = 1140 for
        // the low.
        assertEquals(12.6, volts.sbVoltageThresholds("12V").highWarning(), 1e-9);
        assertEquals(11.4, volts.sbVoltageThresholds("12V").lowWarning(), 1e-9);
        assertFalse(volts.sbVoltageSupported()[4]);                        // -5 V has no place
        // The reading is 00 81 = 129 in the 0xa6 reply; the second place stays -99.99.
        assertArrayEquals(new double[] { 1.29, -99.99 }, volts.vrmCurrentVoltage(), 1e-9);  // one VRM reading
    }

    @Test
    public void logIsReadEntryByEntry() throws Exception {
        // Five seeded entries, each a length, a type, seconds since 1990 in 4 bytes, then the
        // alert and its payload.
        LogEntry[] log = factory.getSystemLogProvider(false).getLogEntries();
        assertEquals(5, log.length);
        // Type ab is logged as SERVPROC, and type 57 below as POSTBIOS.
        assertEquals("SERVPROC", log[0].getLoggingSource());
        // The message doubles as the failure text, so a mismatch shows what was decoded.
        assertTrue(log[0].getMessageString(), log[0].getMessageString().contains("CPU 1"));
        assertEquals("POSTBIOS", log[1].getLoggingSource());
        assertEquals("BIOS message: POST OK", log[1].getMessageString());
        assertEquals("Unknown alert: 4 7e 1 2 3", log[2].getMessageString());   // an alert no class names
        // One sentence per backplane, joined with no space between them.
        assertEquals("Drives 2, 3 failed on backplane 1.Drive 1 failed on backplane 2.", log[3].getMessageString());
        assertEquals("CPU 2 error", log[4].getMessageString());
        assertEquals(5, factory.getSystemLogProvider(false).getLogEntries().length);   // read again from the first
    }
}
