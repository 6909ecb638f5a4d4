package com.ibm.sysmgt.lib.protocol.hawk;

import static com.ibm.sysmgt.lib.comm.dotcommand.SysInterconnectTest.dev;
import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.AvatarHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertIOVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.TurquoiseSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.protocol.hawk.mccarran.McCarranHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.pblade.PBladeHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.SapphireQuartzHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.turquoise.TurquoiseCPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.turquoise.TurquoiseHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.util.StringHelper;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/**
 * One Hawk target of each machine family on a service processor's RS485 bus (box id in 0x51: 1
 * Sapphire, 3 Avatar, 6 Turquoise, 7 BladeRunner, 9 pBlade, 0x10 McCarran), read through the
 * factory getHawkCmdFactoryInstance picks for it.
 */
public class HawkFamiliesTest {

    /**
     * The UUID in the spaced hex form that seed lines use; it is spliced into Avatar's 0x13 reply
     * and into every descriptor.
     */
    static final String UUID = "9f 3c 2b 7e c1 55 4d 08 a2 10 00 1a 64 e8 77 31";
    /**
     * The same bytes with the spaces removed, converted for comparison with rUUID() on Avatar and
     * BladeRunner.
     */
    static final byte[] UUID_BYTES = StringHelper.toByteArray(UUID.replace(" ", ""));
    /** BladeRunner and McCarran: 12, 5, 3.3, 2.5, 1.5, 1.25 V, remote 18, 12, 5, 3.3, 2.5, 1.8 V, CPU core */
    static final String BLADE_VOLTS = "e9 = 1c e9 01 04 b0 01 f4 01 4a 00 fa 00 96 00 7d 07 08 04 b0 01 f4 01 4a 00 fa 00 b4 00 91\n";
    /**
     * Shared with BLADE_VOLTS and BLADE_READINGS by the BladeRunner and McCarran targets, so both
     * tests expect the same board voltages and the same "12V Remote" thresholds.
     */
    static final String BLADE_THRESHOLDS = "ea = 35 ea 04 ec 04 74 02 0d 01 db 01 5a 01 3a 01 06 00 ee 00 9e 00 8e 00 83 00 77"
        + " 07 62 06 ae 04 ec 04 74 02 0d 01 db 01 5a 01 3a 01 06 00 ee 00 bd 00 ab 00 98 00 8a\n";
    /**
     * The reading reply that the 5 V alerts in the blade logs repeat after their own header bytes.
     */
    static final String BLADE_READINGS = "a6 = 1d a6 00 00 04 b5 01 f6 01 4b 00 f9 00 97 00 7e 07 12 04 a6 01 f2 01 49 00 fb"
        + " 00 b3 00 90\n";

    /** Sapphire and Quartz: 2 CPUs (2 present), 3 fans; CPU 2 46, ambient 24, DASDs 33, none, 35 (1 and 3 warned);
     * thresholds CPU, DASD low, DASD high; CPU VRMs at 5 and 6 */
    static final String SAPPHIRE = "21 = 02 21 02\na4 = 0b a4 28 00 00 00 18 00 2e 21 00 23\n"
        + "e0 = 0d e0 37 3c 41 46 0a 0f 05 00 2d 32 37 3c\na2 = 0a a2 07 07 02 0b b8 00 00 0c 1c\n55 = 02 55 01\n"
        + "e9 = 10 e9 02 01 f4 01 4a 04 b0 fb 50 00 fa 00 a0 00 9b\n"
        + "ea = 1d ea 02 0d 01 db 01 5a 01 3a 04 ec 04 74 fb 8c fb 14 01 06 00 ee 00 aa 00 96 00 a5 00 91\n"
        + "a6 = 11 a6 00 00 01 f6 01 4b 04 ae fb 4b 00 f9 00 a1 00 9a\n";
    /** In a log: a voltage alert (common layout) for 5 V at 4.5 and 12 V at 12.9 */
    static final String VOLTAGE_ALERT = "16 ab 00 00 0e 10 a6 05 00 01 c2 01 4b 05 0a fb 4b 00 f9 00 a1 00 9a\n";
    /**
     * The message of one voltage alert entry: the under text then the over text, joined with no
     * separator. The sapphire and quartz tests expect it as their first log line.
     */
    static final String VOLTAGE_TEXT = "Voltage under the recommended value: 5V.Voltage over the recommended value: 12V.";

    /** A blade descriptor (0x54): UUID, FRU, serial, manufacturer, slot, revision, width, permission, name, capabilities, power on */
    static String descriptor(String name, int width) {
        // Pads the name to 16 bytes: the zero string holds 32 hex digits, and substring drops two
        // digits per character. For "pblade" (6 characters) 20 digits, or 10 zero bytes, follow
        // the quoted name. A name over 16 characters would make substring throw. "0" + width gives
        // a single hex byte only for widths 0 to 9.
        return "54 = 4b 54 " + UUID + " \"FRU-00000001\" \"SN0000000042\" 00 00 00 02 04 01 0" + width + " 01 \"" + name + "\" "
            + "00000000000000000000000000000000".substring(2 * name.length()) + " 00 00 00 00 00 00 00 00 01 00\n";
    }

    /** The lines ("type = reply frame") of the Hawk target in the slot */
    static String target(int slot, String lines) {
        // (?m)^(?=.) matches the start of each non-empty line, so "51 = 09 ..." becomes "hawk slot
        // 1 0x51 = 09 ...". The empty text after the last newline gets no prefix. Log lines bypass
        // target and are written as "hawk slot N log = ..." directly.
        return lines.replaceAll("(?m)^(?=.)", "hawk slot " + slot + " 0x");
    }

    static final String SEED = "1.6 = 06\n27.1 = 03 05 0c 07 01" + dev("sapphire", "", "4", "1", "1")
        + dev("avatar", "", "4", "3", "2") + dev("turquoise", "", "4", "6", "3") + dev("bladerunner", "", "4", "7", "4")
        + dev("pblade", "", "4", "9", "5") + dev("mccarran", "", "4", "16", "6") + dev("quartz", "", "4", "2", "7") + "\n"
        // Sapphire and Quartz: in the log a voltage alert and a voltage fault (Sapphire 0x04, Quartz 0x41)
        + target(1, "51 = 09 51 01 02 04 01 02 01 00 03\n" + SAPPHIRE) + "hawk slot 1 log = " + VOLTAGE_ALERT
        + "hawk slot 1 log = 07 57 00 00 0e 20 a7 04\n"
        + target(7, "51 = 09 51 02 02 04 01 02 01 00 03\n" + SAPPHIRE) + "hawk slot 7 log = " + VOLTAGE_ALERT
        + "hawk slot 7 log = 07 57 00 00 0e 20 a7 41\n"
        // Avatar: 4 CPUs (1 and 3 present, 3000 and 3200 MHz), 8 fans (1, 2 and bilge fan 7; 2 failed);
        // ambient 25, CPU area 31, PCI area 28, CPUs 45, 56, DASDs 29, 30; thresholds CPU area, PCI area,
        // CPU, DASD; 5, 3.3, VRM, 12, -12, -5, 2.5 V; an SMI 0x01 in the log
        + target(2, "51 = 09 51 03 04 08 01 02 02 00 08\n21 = 13 21 00 05 06 52 0b b8 05 14 04 4c 06 52 0c 80 05 14 04 4c\n"
            + "13 = 11 13 " + UUID + "\na4 = 11 a4 01 00 00 00 00 00 00 19 1f 1c 2d 00 38 00 1d 1e\n"
            + "e0 = 11 e0 28 2d 32 37 23 28 2d 32 32 37 3c 41 26 2b 30 35\n"
            + "a2 = 17 a2 32 28 03 01 03 01 02 00 0b b8 00 00 00 00 00 00 00 00 00 00 0f a0\n55 = 02 55 01\n"
            + "e9 = 10 e9 01 01 f4 01 4a 00 96 04 b0 fb 50 fe 0c 00 fa\n"
            + "ea = 1d ea 02 0d 01 db 01 5a 01 3a 00 a0 00 8c 04 ec 04 74 fb 8c fb 14 fe 2a fd ee 01 06 00 ee\n"
            + "a6 = 11 a6 00 00 01 f6 01 4b 00 97 04 ae fb 4b fe 0b 00 f9\n")
        + "hawk slot 2 log = 07 ab 00 00 0e 10 ae 01\n"
        // Turquoise: 1 CPU, ambient 26, CPU 47, DASD 34, one threshold; 5, 3.3, 12, -12, 2.5, 1.5, VRM, -5 V;
        // in the log a voltage alert for 12 V at 12.9
        + target(3, "51 = 09 51 06 01 04 01 01 01 00 02\n21 = 13 21 00 01 06 52 09 60 05 14 04 4c 00 00 00 00 00 00 00 00\n"
            + "a4 = 09 a4 00 00 00 00 1a 2f 00 22\ne0 = 05 e0 37 3c 41 46\n55 = 02 55 01\n"
            + "e9 = 12 e9 01 01 f4 01 4a 04 b0 fb 50 00 fa 00 96 00 82 fe 0c\n"
            + "ea = 21 ea 02 10 01 d8 01 5a 01 3a 04 ec 04 74 fb b4 fa ec 01 04 00 f0 00 9c 00 90 00 87 00 7d fd f8 fe 20\n"
            + "a6 = 13 a6 00 00 01 f6 01 4b 04 ae fb 4b 00 f9 00 97 00 81 fe 0b\n")
        + "hawk slot 3 log = 18 ab 00 00 0e 10 a6 04 00 01 f6 01 4b 05 0a fb 4b 00 f9 00 97 00 81 fe 0b\n"
        // BladeRunner: 2 CPUs, a double-wide blade; ambient 28, CPUs 42, 44, DASD 32; thresholds (reset,
        // warning, hard) CPU, DASD; blue light on; in the log 5 V at 5.3 (and a remote voltage flagged)
        + target(4, "51 = 09 51 07 02 04 00 00 01 00 00\n21 = 13 21 00 03 06 52 09 60 05 14 04 4c 06 52 09 60 05 14 04 4c\n"
            + descriptor("bladerunner", 2) + "a4 = 08 a4 00 00 00 1c 2a 2c 20\ne0 = 07 e0 3c 41 55 28 2d 37\n"
            + "ef = 02 ef 04\ned = 0c ed 00 00 01 00 00 00 00 00 00 00 00\n" + BLADE_VOLTS + BLADE_THRESHOLDS + BLADE_READINGS)
        + "hawk slot 4 log = 22 ab 00 00 0e 10 a6 02 01 04 b5 02 12 01 4b 00 f9 00 97 00 7e 07 12 04 a6 01 f2 01 49 00 fb"
        + " 00 b3 00 90\n"
        // pBlade: 2 CPUs, ambient 27, CPUs 48, 51, one threshold group; 12, 5, 3.3, 2.5, 1.5, 1.25, 1.8 V;
        // in the log CPU 2 over its hard shutdown threshold, then 5 V at 4.5 and 1.8 V (the last) at 1.95
        + target(5, "51 = 09 51 09 02 04 00 00 00 00 00\n21 = 13 21 00 03 06 52 09 60 05 14 04 4c 06 52 09 60 05 14 04 4c\n"
            + descriptor("pblade", 1) + "a4 = 07 a4 00 00 00 1b 30 33\ne0 = 04 e0 3c 41 55\n"
            + "e9 = 10 e9 00 04 b0 01 f4 01 4a 00 fa 00 96 00 7d 00 b4\n"
            + "ea = 1d ea 04 ec 04 74 02 0d 01 db 01 5a 01 3a 01 06 00 ee 00 9e 00 8e 00 83 00 77 00 bd 00 ab\n"
            + "a6 = 11 a6 00 00 04 c4 01 f5 01 4c 00 fb 00 95 00 7e 00 b5\n")
        + "hawk slot 5 log = 0c ab 00 00 0e 10 a4 00 04 00 1b 30 5a\n"
        + "hawk slot 5 log = 16 57 00 00 0e 20 a6 42 00 04 b0 01 c2 01 4a 00 fa 00 96 00 7d 00 c3\n"
        // McCarran: 4 CPUs (2800 and 3000 MHz), ambient 29, CPUs 43-46, DASD 36; a single-wide blade with
        // the BladeRunner voltages and IO voltages 12, 5, -5, 3.3 V
        + target(6, "51 = 09 51 10 04 08 00 00 01 00 00\n21 = 13 21 00 0f 06 52 0a f0 05 14 04 4c 06 52 0b b8 05 14 04 4c\n"
            + descriptor("mccarran", 1) + "a4 = 0a a4 00 00 00 1d 2b 2c 2d 2e 24\ne0 = 07 e0 3c 41 55 28 2d 37\n"
            + BLADE_VOLTS + BLADE_THRESHOLDS + BLADE_READINGS + "b9 = 0a b9 00 04 b0 01 f4 fe 0c 01 4a\n"
            + "ba = 11 ba 04 ec 04 74 02 0d 01 db fe 25 fd f3 01 5a 01 3a\nb6 = 0b b6 00 00 04 ba 01 f5 fe 0b 01 4c\n")
        // in the log a voltage alert (common layout) for 5 V at 4.5 and a voltage fault 0x83
        + "hawk slot 6 log = 22 ab 00 00 0e 10 a6 02 00 04 b0 01 c2 01 4a 00 fa 00 96 00 7d 07 08 04 b0 01 f4 01 4a 00 fa"
        + " 00 b4 00 91\nhawk slot 6 log = 07 57 00 00 0e 20 a7 83\n";

    final HawkProvidersTest bus = new HawkProvidersTest();
    /**
     * Set by family; mcCarran reads its responseTable after the providers have been used.
     */
    HawkCommSession session;

    @After
    public void disconnect() throws Exception {
        bus.logoff();
    }

    /**
     * Connects to the slot and fails the test at once if the chosen factory is not the expected
     * one, so later assertions never run against another family.
     */
    HawkCmdInterfaceFactory family(int slot, Class expected) throws Exception {
        session = bus.connect(SEED, slot);
        // The factory is picked from the target's replies, which the seed sets per slot.
        HawkCmdInterfaceFactory factory = HawkCmdInterfaceFactory.getHawkCmdFactoryInstance(session);
        // Compares exact classes, so a subclass of the expected factory would fail here.
        assertEquals(expected, factory.getClass());
        return factory;
    }

    /** The messages of all log entries, one a line */
    static String message(HawkCmdInterfaceFactory factory) throws Exception {
        // Reads every entry of the target's log once. One entry's message can hold several alerts,
        // as VOLTAGE_TEXT does, so each output line stands for an entry, not an alert.
        LogEntry[] log = factory.getSystemLogProvider(false).getLogEntries();
        StringBuilder s = new StringBuilder();
        // The newline goes before every entry but the first, so the result has no trailing
        // newline.
        for (int i = 0; i < log.length; i++)
            s.append(i > 0 ? "\n" : "").append(log[i].getMessageString());
        return s.toString();
    }

    @Test
    public void sapphire() throws Exception {
        // Slot 1 is the Sapphire target.
        HawkCmdInterfaceFactory factory = family(1, SapphireQuartzHawkCmdInterfaceFactory.class);
        CPUProviderInterface cpus = factory.getCPUProvider(false);
        // CPU 1 is absent and CPU 2 present, which the temperature and status arrays below mirror.
        assertTrue(Arrays.equals(new boolean[] { false, true }, cpus.installedCPU()));
        assertEquals(2, cpus.maxVRM());
        // This family has no CPU speed, while Avatar and McCarran report one.
        assertThrows(CmdUnsupportedException.class, () -> cpus.cpuSpeed());
        DASDTemperatureProviderInterface dasds = factory.getDASDTemperatureProvider(false);
        // -99.99 takes the place of DASD 2, which has no reading (the "none" in SAPPHIRE's
        // comment). Status 1 marks the warned DASDs 1 and 3.
        assertArrayEquals(new double[] { 33, -99.99, 35 }, dasds.dasdCurrentTemperatures(), 0);
        assertArrayEquals(new int[] { 1, 0, 1 }, dasds.getDASDStatus());
        assertEquals(50, dasds.dasdTemperatureThresholds().warning(), 0);
        // The plain threshold call and entry 0 of the full list give different warnings (50 and
        // 15), so they come from different threshold groups.
        assertEquals(15, dasds.getAllDASDTemperatureThresholds()[0].warning(), 0);
        CPUTemperatureProviderInterface cpuTemps = factory.getCPUTemperatureProvider(false);
        assertArrayEquals(new double[] { -99.99, 46 }, cpuTemps.cpuCurrentTemperatures(), 0);
        assertEquals(70, cpuTemps.cpuTemperatureThresholds(1).hardShutdown(), 0);
        // The absent CPU 1 gets status 2, the same code Avatar gives its absent CPUs.
        assertArrayEquals(new int[] { 2, 0 }, cpuTemps.getCPUStatus());
        assertEquals(24, factory.getSystemTemperatureProvider(false).systemAmbientTemperature(), 0);
        FanProviderInterface fans = factory.getFanProvider(false);
        assertTrue(Arrays.equals(new boolean[] { true, false, true }, fans.fansRunning()));
        // Fan speeds are asked for by fan number; fan 3 reads 3100 RPM.
        assertEquals(3100, fans.fanSpeedRPM(3));
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        // Only the first six board voltages are compared; -99.99 fills the fifth, which has no
        // reading. The VRM voltages come separately, two of them, matching maxVRM of 2.
        assertArrayEquals(new double[] { 5.02, 3.31, 11.98, -12.05, -99.99, 2.49 }, Arrays.copyOf(volts.sbCurrentVoltage(), 6), 1e-9);
        assertArrayEquals(new double[] { 1.61, 1.54 }, volts.vrmCurrentVoltage(), 1e-9);
        // Thresholds are looked up by name string; the low warning of "N12V" is -12.6.
        assertEquals(-12.6, volts.sbVoltageThresholds("N12V").lowWarning(), 1e-9);
        // On this family the getter itself throws, unlike BladeRunner, where it returns an
        // interface.
        assertThrows(CmdUnsupportedException.class, () -> factory.getSystemIdentifierInterface(false));
        assertEquals(VOLTAGE_TEXT + "\n12V B fault.", message(factory));                     // Sapphire's fault bits
    }

    @Test
    public void quartz() throws Exception {
        // The same SAPPHIRE lines on slot 7 decode the fault byte into Quartz's texts, two of them
        // joined with ", ".
        assertEquals(VOLTAGE_TEXT + "\n240 VA fault., Power is not redundant.",
            message(family(7, SapphireQuartzHawkCmdInterfaceFactory.class)));                 // Quartz's fault bits
    }

    @Test
    public void avatar() throws Exception {
        // Slot 2 is the Avatar target.
        HawkCmdInterfaceFactory factory = family(2, AvatarHawkCmdInterfaceFactory.class);
        CPUProviderInterface cpus = factory.getCPUProvider(false);
        assertTrue(Arrays.equals(new boolean[] { true, false, true, false }, cpus.installedCPU()));
        // cpuSpeed returns one value, 3000, the first of the two speeds in the seed comment,
        // although CPU 3 runs at 3200.
        assertEquals(3000, cpus.cpuSpeed());
        assertEquals(1, cpus.maxVRM());
        // Avatar's UUID comes from its 0x13 reply, not from a descriptor.
        assertTrue(Arrays.equals(UUID_BYTES, factory.getUUIDProvider(false).rUUID()));
        CPUTemperatureProviderInterface cpuTemps = factory.getCPUTemperatureProvider(false);
        assertArrayEquals(new double[] { 45, -99.99, 56, -99.99 }, cpuTemps.cpuCurrentTemperatures(), 0);
        // CPU 3 at 56 gets status 1 and CPU 1 at 45 gets 0; 56 is above the warning of 55 checked
        // next.
        assertArrayEquals(new int[] { 0, 2, 1, 2 }, cpuTemps.getCPUStatus());
        assertEquals(55, cpuTemps.cpuTemperatureThresholds(1).warning(), 0);
        DASDTemperatureProviderInterface dasds = factory.getDASDTemperatureProvider(false);
        assertArrayEquals(new double[] { 29, 30 }, dasds.dasdCurrentTemperatures(), 0);
        // Avatar's DASD thresholds are read by index, while Sapphire's are read with no argument.
        assertEquals(53, dasds.dasdTemperatureThresholds(1).hardShutdown(), 0);
        SystemTemperatureProviderInterface system = factory.getSystemTemperatureProvider(false);
        assertEquals(25, system.systemAmbientTemperature(), 0);
        assertEquals(31, system.cpuAreaTemperature(), 0);
        assertEquals(28, system.pciAreaTemperature(), 0);
        FanProviderInterface fans = factory.getFanProvider(false);
        assertTrue(Arrays.equals(new boolean[] { true, true, false, false, false, false, true, false }, fans.fansExpected()));
        // Fan 2 is expected but not running, the failed fan of the seed comment. Fan 7 both runs
        // and is expected.
        assertTrue(Arrays.equals(new boolean[] { true, false, false, false, false, false, true, false }, fans.fansRunning()));
        assertEquals(4000, fans.fanSpeedRPM(7));
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        assertArrayEquals(new double[] { 5.02, 3.31, 11.98, -12.05, -99.99, 2.49 }, Arrays.copyOf(volts.sbCurrentVoltage(), 6), 1e-9);
        // One VRM voltage, matching maxVRM of 1 above.
        assertArrayEquals(new double[] { 1.51 }, volts.vrmCurrentVoltage(), 1e-9);
        assertEquals(12.6, volts.sbVoltageThresholds("12V").highWarning(), 1e-9);
        assertThrows(CmdUnsupportedException.class, () -> factory.getSystemIdentifierInterface(false));
        String smi = message(factory);
        // The single log entry is the SMI, decoded with Avatar's bit meanings.
        assertEquals("CPU 1 internal error", smi);                                            // Avatar's SMI bits
    }

    @Test
    public void turquoise() throws Exception {
        // Slot 3 is the Turquoise target.
        HawkCmdInterfaceFactory factory = family(3, TurquoiseHawkCmdInterfaceFactory.class);
        CPUTemperatureProviderInterface cpuTemps = factory.getCPUTemperatureProvider(false);
        // The Turquoise factory returns its own CPU temperature and board voltage classes, checked
        // by exact class here and at the voltages.
        assertEquals(TurquoiseCPUTemperatureProvider.class, cpuTemps.getClass());
        assertArrayEquals(new double[] { 47 }, cpuTemps.cpuCurrentTemperatures(), 0);
        assertEquals(65, cpuTemps.cpuTemperatureThresholds(1).softShutdown(), 0);
        assertArrayEquals(new int[] { 0 }, cpuTemps.getCPUStatus());
        DASDTemperatureProviderInterface dasds = factory.getDASDTemperatureProvider(false);
        assertArrayEquals(new double[] { 34 }, dasds.dasdCurrentTemperatures(), 0);
        // Turquoise has a single threshold, and the DASD threshold call throws.
        assertThrows(CmdUnsupportedException.class, () -> dasds.dasdTemperatureThresholds());
        assertEquals(26, factory.getSystemTemperatureProvider(false).systemAmbientTemperature(), 0);
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        assertEquals(TurquoiseSystemBoardVoltageProvider.class, volts.getClass());
        // Seven board voltages are compared here, one more than for Sapphire and Avatar; the
        // seventh is 1.51.
        assertArrayEquals(new double[] { 5.02, 3.31, 11.98, -12.05, -99.99, 2.49, 1.51 }, Arrays.copyOf(volts.sbCurrentVoltage(), 7), 1e-9);
        assertArrayEquals(new double[] { 1.29 }, volts.vrmCurrentVoltage(), 1e-9);
        // The log entry holds only the over-voltage part, so no under text comes before it.
        assertEquals("Voltage over the recommended value: 12V.", message(factory));
    }

    @Test
    public void bladeRunner() throws Exception {
        // Slot 4 is the BladeRunner target, a double-wide blade.
        HawkCmdInterfaceFactory factory = family(4, BladeRunnerHawkCmdInterfaceFactory.class);
        // The UUID, power state and text id all come from the descriptor, whose name argument was
        // "bladerunner".
        assertTrue(Arrays.equals(UUID_BYTES, factory.getUUIDProvider(false).rUUID()));
        assertTrue(factory.getSystemStatisticsProvider(false).powerOn());
        assertEquals("bladerunner", factory.getSvcProcIdProvider(false).getTextId());
        assertEquals(1, factory.getSystemIdentifierInterface(false).getBlueLightState());
        CPUTemperatureProviderInterface cpuTemps = factory.getCPUTemperatureProvider(false);
        assertArrayEquals(new double[] { 42, 44 }, cpuTemps.cpuCurrentTemperatures(), 0);
        // Thresholds by index 1 give a warning of 65 and a hard shutdown of 85, two of the three
        // levels in the seed comment.
        assertEquals(65, cpuTemps.cpuTemperatureThresholds(1).warning(), 0);
        assertEquals(85, cpuTemps.cpuTemperatureThresholds(1).hardShutdown(), 0);
        // The DASD reading is asked for by number 1 and gives the single DASD at 32.
        assertEquals(32, factory.getDASDTemperatureProvider(false).dasdCurrentTemperatures(1), 0);
        assertEquals(55, factory.getDASDTemperatureProvider(false).dasdTemperatureThresholds().hardShutdown(), 0);
        // The providers are returned, but these methods throw: this blade has no ambient reading,
        // fuel gauge or fans.
        assertThrows(CmdUnsupportedException.class, () -> factory.getSystemTemperatureProvider(false).systemAmbientTemperature());
        assertThrows(CmdUnsupportedException.class, () -> factory.getFuelGaugeProvider(false).numberOfAvailablePS());
        assertThrows(CmdUnsupportedException.class, () -> factory.getFanProvider(false).fansInstalled());
        assertEquals(1, factory.getCPUProvider(false).maxVRM());                              // caches a plain voltage list
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        double[] v = volts.sbCurrentVoltage();
        // The first three board voltages are 5.02, 3.31 and 12.05; the next nine places are not
        // compared.
        assertArrayEquals(new double[] { 5.02, 3.31, 12.05 }, Arrays.copyOf(v, 3), 1e-9);
        // Places 12 to 18 hold 1.26 and then the six remote voltages, 18.1 down to 1.79.
        assertArrayEquals(new double[] { 1.26, 18.1, 11.9, 4.98, 3.29, 2.51, 1.79 }, Arrays.copyOfRange(v, 12, 19), 1e-9);
        assertArrayEquals(new double[] { 1.44 }, volts.vrmCurrentVoltage(), 1e-9);
        // Remote thresholds are looked up by names such as "12V Remote".
        assertEquals(11.4, volts.sbVoltageThresholds("12V Remote").lowWarning(), 1e-9);
        // The remote voltage flagged in the log adds no text; only the 5 V over text appears.
        assertEquals("Voltage over the recommended value: 5V.", message(factory));
    }

    @Test
    public void pBlade() throws Exception {
        // Slot 5 is the pBlade target.
        HawkCmdInterfaceFactory factory = family(5, PBladeHawkCmdInterfaceFactory.class);
        assertEquals(2, factory.getCPUProvider(false).maxCPU());
        // maxCPU answers 2, but the installed-CPU list throws on this family.
        assertThrows(CmdUnsupportedException.class, () -> factory.getCPUProvider(false).installedCPU());
        CPUTemperatureProviderInterface cpuTemps = factory.getCPUTemperatureProvider(false);
        assertArrayEquals(new double[] { 48, 51 }, cpuTemps.cpuCurrentTemperatures(), 0);
        assertEquals(85, cpuTemps.cpuTemperatureThresholds(1).hardShutdown(), 0);
        // pBlade's DASD temperatures throw, although its CPU temperatures are read.
        assertThrows(CmdUnsupportedException.class, () -> factory.getDASDTemperatureProvider(false).dasdCurrentTemperatures());
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        double[] v = volts.sbCurrentVoltage();
        // Places 3 and 4 hold -99.99: pBlade has no -12 V or -5 V reading. 1.81 in place 7 is the
        // 1.8 V supply.
        assertArrayEquals(new double[] { 5.01, 3.32, 12.2, -99.99, -99.99, 2.51, 1.49, 1.81 }, Arrays.copyOf(v, 8), 1e-9);
        // 1.25 V sits at place 12, as on BladeRunner, not next to the other supplies.
        assertEquals(1.26, v[12], 1e-9);
        assertEquals(1.71, volts.sbVoltageThresholds("1.8V").lowWarning(), 1e-9);
        // pBlade has no VRM voltages, so this throws.
        assertThrows(CmdUnsupportedException.class, () -> volts.vrmCurrentVoltage());
        // Two entries: the temperature entry's message ends in ". " before the newline, and the
        // voltage entry names 5V under and 1.8V over.
        assertEquals("Temperature over the automatic power-off threshold: CPU 2. \nVoltage under the recommended value: 5V."
            + "Voltage over the recommended value: 1.8V.", message(factory));
    }

    @Test
    public void mcCarran() throws Exception {
        // Slot 6 is the McCarran target, a single-wide blade.
        HawkCmdInterfaceFactory factory = family(6, McCarranHawkCmdInterfaceFactory.class);
        CPUProviderInterface cpus = factory.getCPUProvider(false);
        // All four CPUs count as installed, and cpuSpeed gives 2800, the first of the two listed
        // speeds.
        assertEquals(4, cpus.getInstalledCPUCount());
        assertEquals(2800, cpus.cpuSpeed());
        assertArrayEquals(new double[] { 43, 44, 45, 46 }, factory.getCPUTemperatureProvider(false).cpuCurrentTemperatures(), 0);
        // warningReset is the lowest of the three levels by index 1 and reads 60.
        assertEquals(60, factory.getCPUTemperatureProvider(false).cpuTemperatureThresholds(1).warningReset(), 0);
        assertArrayEquals(new double[] { 36 }, factory.getDASDTemperatureProvider(false).dasdCurrentTemperatures(), 0);
        assertThrows(CmdUnsupportedException.class, () -> factory.getSystemTemperatureProvider(false).systemAmbientTemperature());
        assertEquals("mccarran", factory.getSvcProcIdProvider(false).getTextId());
        assertEquals(1, cpus.maxVRM());                                                       // caches a plain voltage list
        SystemBoardVoltageProviderInterface volts = factory.getSystemBoardVoltageProvider(false);
        double[] v = volts.sbCurrentVoltage();
        assertArrayEquals(new double[] { 5.02, 3.31, 12.05 }, Arrays.copyOf(v, 3), 1e-9);
        assertEquals(-99.99, v[14], 0);                                                       // no remote voltages on a single-wide blade
        // The IO voltages follow the board voltages: 12.1, 5.01 and 3.32 at places 20 to 22.
        assertArrayEquals(new double[] { 12.1, 5.01, 3.32 }, Arrays.copyOfRange(v, 20, 23), 1e-9);
        // -5.01 at place 26 is the -5 V IO reading, set apart from the other three.
        assertEquals(-5.01, v[26], 1e-9);
        // IO threshold names carry an " IO" suffix, as in "N5V IO" with a low warning of -5.25.
        assertEquals(-5.25, volts.sbVoltageThresholds("N5V IO").lowWarning(), 1e-9);
        // The session's response table maps reply type 0xB6, the IO voltage reading, to
        // AlertIOVoltageResponse.
        assertEquals(AlertIOVoltageResponse.class, session.responseTable.getResponseClassFromTable((byte) 0xB6));
        assertEquals("Voltage under the recommended value: 5V.\nEmergency power off., Over-current fault., Power is not redundant.",
            message(factory));                                                                // common alert classes
    }
}
