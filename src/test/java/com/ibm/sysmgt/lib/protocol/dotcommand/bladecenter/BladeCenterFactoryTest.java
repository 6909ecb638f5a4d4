/*
 * Drives the management module providers that BladeCenterFactory returns after a logon seeded with
 * 1.6 = 06. Each test seeds the dot-command replies it needs, checks the parsed values and reads
 * back what its setters wrote. Helpers build the seeds: topology formats the 10.8 reply, vpd and
 * entry build fixed byte blocks that hex turns into text, and the RS-485 test pages a blade's VPD
 * into 32-byte hawk reads. One test runs this class's main in a child JVM, so that
 * SwitchModulePropertiesProvider reads switch definition files laid out under a temporary
 * directory.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import static com.ibm.sysmgt.lib.comm.dotcommand.SysInterconnectTest.dev;
import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.bladecenter.BladeCenterFactory;
import com.ibm.sysmgt.lib.bladecenter.BladeCenterVPDProviderInterface;
import com.ibm.sysmgt.lib.bladecenter.BootOptions;
import com.ibm.sysmgt.lib.bladecenter.ProcessorBladeControlInterface;
import com.ibm.sysmgt.lib.bladecenter.SMNetworkConfigurationInterface;
import com.ibm.sysmgt.lib.bladecenter.SOLProviderInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleControlInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleMgmtInterface;
import com.ibm.sysmgt.lib.bladecenter.TopologyProviderInterface;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;
import com.ibm.sysmgt.lib.protocol.dotcommand.events.SendASMEventsTest;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;
import com.ibm.sysmgt.lib.system.vpd.ModuleVPD;
import com.ibm.util.StringHelper;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Iterator;
import org.junit.Test;

/** The management module's providers, through BladeCenterFactory on a session to the SP stand-in. */
public class BladeCenterFactoryTest extends StandInSession {

    /**
     * Puts the 1.6 reply in front of the test's own seed, then asks for the factory bound to the
     * session's base; every test gets its provider this way.
     */
    BladeCenterFactory logonMM(String seed) throws Exception {
        logon("1.6 = 06\n" + seed);
        return BladeCenterFactory.getFactoryForCommProvider(base);
    }

    /** 10.8: counts supported (blades, switches, MMs, power, media, blowers), then installed masks */
    static String topology(int blades) {
        // Only the supported-blade count varies. %02x writes it as two hex digits, so topology(14)
        // writes 0e and topology(2) writes 02; the rest, including the installed masks, is fixed.
        return String.format("10.8 = 01 01 \"BladeCenter\" 00 00 00 00 00 %02x 04 02 04 01 02 00 00 20 05 09 01 0f 01 03 01 03 03\n", blades);
    }

    /** a fixed VPD block of 206 bytes: data format 1, VPD and POS id, part number, function */
    static byte[] vpd(int function, int vpdID, int posID, String part) {
        // Bytes not set below stay zero.
        byte[] b = new byte[206];
        b[3] = 1;
        // The VPD id goes in high byte first, so 0x0130 becomes 01 at offset 8 and 30 at offset 9.
        b[8] = (byte) (vpdID >> 8);
        b[9] = (byte) vpdID;
        b[13] = (byte) posID;
        // The part number starts at offset 60 in the platform's default encoding. Every string
        // passed in here is 12 ASCII characters, so it ends before offset 72.
        System.arraycopy(part.getBytes(), 0, b, 60, part.length());
        b[175] = (byte) function;
        return b;
    }

    static String hex(byte[] b) {
        // Gives the text form used on the right-hand side of the seed lines.
        return StringHelper.fromByteArray(b);
    }

    static String part(ModuleVPD vpd) {
        // The part number parsed from the fixed block, compared in the tests with the string that
        // was passed to vpd.
        return (String) vpd.getFixedData().get(ModuleVPD.FB_KEY_PART_NUMBER);
    }

    @Test
    public void bladeSlotsAndTopology() throws Exception {
        // topology(14) writes 0e, which comes back as the 14 checked next.
        BladeCenterFactory factory = logonMM(topology(14) + "10.7 = 02\n");
        assertEquals(14, factory.getMaxNumBladesInChassis(false));
        TopologyProviderInterface topology = factory.getTopologyProvider();
        assertEquals(4, topology.getSwitchModuleSupportedCount());
        assertEquals(2, topology.getManagementModuleSupportedCount());
        assertEquals(2, topology.getBlowerModuleSupportedCount());
        boolean[] blades = topology.getProcessorModuleInstalled();     // mask 00 00 20 05: 1, 3, 14
        // Reading the mask as one number with its last byte lowest and bit 0 as blade 1: 05 sets
        // bits 0 and 2 (blades 1 and 3), and 20 in the byte above sets bit 13 (blade 14).
        assertTrue(blades[0] && !blades[1] && blades[2] && blades[13]);
        boolean[] switches = topology.getSwitchModuleInstalled();
        assertTrue(switches[0] && !switches[1] && switches[3]);
        assertEquals(4, countOf(topology.getPowerModuleInstalled()));
        assertEquals(1, topology.getActiveManagementModule());
        assertEquals(2, topology.getRedundantManagementModule());
    }

    /**
     * Counts the true flags; an empty array gives 0.
     */
    static int countOf(boolean[] installed) {
        int n = 0;
        for (int i = 0; i < installed.length; i++)
            n += installed[i] ? 1 : 0;
        return n;
    }

    @Test
    public void bladeBootOptionsAndKVMAndMediaTrayOwners() throws Exception {
        // The first bytes of 10.3 and 10.4 match the owners 2 and 4 checked below. In the 10.3
        // time, 1a and 1e are hex for 26 and 30, matching the year 2026 and the minute 30.
        ProcessorBladeControlInterface blades = logonMM("10.3 = 02 1a 03 0e 06 09 1e 00\n10.4 = 04 1a 03 0e 06 0a 00 00\n"
                + "10.6 03 = 00 0c 08 07\n").getProcessorBladeControl();
        assertEquals(2, blades.getKVMOwner());
        Calendar assigned = blades.getKVMAssignTime();
        assertEquals(2026, assigned.get(Calendar.YEAR));
        assertEquals(30, assigned.get(Calendar.MINUTE));
        assertEquals(4, blades.getUSBMediaOwner());
        // Each set is followed by a get that must return the new value, so writes have to reach
        // the replies that later reads see.
        assertTrue(blades.setKVMOwner(5));
        assertEquals(5, blades.getKVMOwner());
        assertTrue(blades.parkUSBMedia());
        // After parking, the media owner reads as the USB_MEDIA_PARKED constant instead of a blade
        // number.
        assertEquals(ProcessorBladeControlInterface.USB_MEDIA_PARKED, blades.getUSBMediaOwner());

        // Blade 3's seeded four-byte boot order parses into four options.
        assertArrayEquals(new int[] { BootOptions.BOOT_OPTION_FLOPPY_DRIVE, BootOptions.BOOT_OPTION_CDROM,
                BootOptions.BOOT_OPTION_HDD_1, BootOptions.BOOT_OPTION_NO_DEVICE }, blades.getBootOptions(3).getOptions());
        BootOptions options = new BootOptions();
        options.addOption(BootOptions.BOOT_OPTION_LSI);
        options.addOption(BootOptions.BOOT_OPTION_PXE);
        assertTrue(blades.setBootOptions(3, options));
        // Setting only two options fills the other two of the four slots with
        // BOOT_OPTION_NO_DEVICE.
        assertArrayEquals(new int[] { BootOptions.BOOT_OPTION_LSI, BootOptions.BOOT_OPTION_PXE,
                BootOptions.BOOT_OPTION_NO_DEVICE, BootOptions.BOOT_OPTION_NO_DEVICE }, blades.getBootOptions(3).getOptions());
        assertTrue(blades.setBootMode(3, ProcessorBladeControlInterface.BOOT_MODE_STANDARD));
    }

    @Test
    public void switchModuleFlagsAndItsTypeFromVPD() throws Exception {
        // The two switch VPD blocks share VPD id 0x0130 but differ in POS id (1 and 7) and in part
        // number; the 11.2 to 11.5 replies give switch 1's flags.
        SwitchModuleControlInterface switches = logonMM("11.1.1 = " + hex(vpd(0x11, 0x0130, 1, "ETH-SWITCH-1"))
                + "\n11.1.2 = " + hex(vpd(0x11, 0x0130, 7, "ETH-SWITCH-2"))
                + "\n11.2 01 = 01\n11.3 01 = 00\n11.4 01 = 00\n11.5 01 = 01\n").getSwitchModuleControl();
        assertTrue(switches.getSwitchPoweredOn(1));
        assertTrue(switches.setSwitchPoweredOn(1, false));
        assertFalse(switches.getSwitchPoweredOn(1));
        assertTrue(switches.setExternalPortsEnabled(1, true));
        assertTrue(switches.getExternalPortsEnabled(1));
        assertTrue(switches.setMemoryDiagnosticsEnabled(1, true));
        assertTrue(switches.getMemoryDiagnosticsEnabled(1));
        assertTrue(switches.setConfigurationOpenOnOtherPorts(1, false));
        assertFalse(switches.getConfigurationOpenOnOtherPorts(1));
        assertTrue(switches.rebootSwitchModule(1));
        assertTrue(switches.resetSwitchToDefaultConfiguration(1));

        SwitchModuleMgmtInterface[] mgmt = switches.getManagementInterfaces(1);   // Ethernet, POS id 1
        assertEquals(2, mgmt.length);
        assertEquals("TELNET", mgmt[0].getManagementInterfaceTypeString());
        assertEquals("WEB", mgmt[1].getManagementInterfaceTypeString());
        // Switch 1's POS id 1 gives capabilities. Switch 2's POS id 7 is the one the fail message
        // calls unknown, so asking for it throws CmdFailedException.
        assertNotNull(switches.getCapabilities(1));
        try {
            switches.getCapabilities(2);
            fail("unknown POS id");
        } catch (CmdFailedException expected) {
        }
    }

    /** What the definitions in ../classes/extensions give for the switch named; run in a child JVM. */
    public static void main(String[] args) {
        // Prints the type string of each management app for the switch, separated by spaces, then
        // the control-power and diags-ping flags. The child's working directory decides which
        // definition files are found.
        SwitchModulePropertiesProvider p = new SwitchModulePropertiesProvider();
        StringBuffer sb = new StringBuffer();
        // args[0] is the switch key, here the sys_object_id string. The Iterator is raw, so each
        // element is cast.
        for (Iterator it = p.getMgmtApps(args[0]).iterator(); it.hasNext();) {
            sb.append(((SwitchModuleMgmtInterface) it.next()).getManagementInterfaceTypeString()).append(' ');
        }
        System.out.print(sb.append(p.canControlPower(args[0])).append(' ').append(p.canDiagsPing(args[0])));
    }

    @Test
    public void switchDefinitionFilesOverTheirDefaults() throws Exception {
        // dir/classes/extensions holds the definition files and dir/run is the child's working
        // directory, so ../classes/extensions seen from run reaches them.
        File dir = Files.createTempDirectory("smdef").toFile();
        File ext = new File(dir, "classes/extensions");
        File run = new File(dir, "run");
        assertTrue(ext.mkdirs() && run.mkdir());
        // The default file sets control_power false and diags_ping true. Ethernet.SMDef, keyed by
        // its sys_object_id, sets control_power true and lists WEB, TASK and TELNET.
        Files.write(new File(ext, "Default.SMDef").toPath(), "control_power=false\ndiags_ping=true\n".getBytes());
        Files.write(new File(ext, "Ethernet.SMDef").toPath(), ("sys_object_id=1.3.6.1.4.1.2.3.51\n"
                + "mgmt_app.1.type=WEB\nmgmt_app.2.type=TASK\nmgmt_app.3.type=TELNET\ncontrol_power=true\n").getBytes());
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs this class's main on the same class path, in run, for the object id that
        // Ethernet.SMDef declares; stderr is merged into the output that is read.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), getClass().getName(),
                "1.3.6.1.4.1.2.3.51").directory(run).redirectErrorStream(true).start();
        // Of the three apps listed, TASK does not appear. control_power comes out true from
        // Ethernet.SMDef over the default's false, and diags_ping stays true from the default.
        assertEquals("WEB TELNET true true", SendASMEventsTest.output(p));
    }

    @Test
    public void switchModuleNetworkCurrentAndPending() throws Exception {
        // 11.8 to 11.11 seed switch 1's current method, address, mask and gateway, and 11.12 to
        // 11.15 the pending ones; the sets below overwrite the pending ones.
        SMNetworkConfigurationInterface net = logonMM("11.8 01 = 01\n11.9 01 = 7f 00 00 05\n11.10 01 = ff 00 00 00\n"
                + "11.11 01 = 7f 00 00 01\n11.12 01 = 01\n11.13 01 = 7f 00 00 05\n11.14 01 = ff 00 00 00\n"
                + "11.15 01 = 7f 00 00 01\n").getSMNetworkConfiguration();
        IPConfig pending = new IPConfig();
        pending.setHostIPAddress(new byte[] { 127, 0, 0, 9 });
        // A byte of -1 is 255 unsigned, so this mask reads back as 255.255.0.0.
        pending.setNetMask(new byte[] { -1, -1, 0, 0 });
        pending.setGatewayIPAddress(new byte[] { 127, 0, 0, 2 });
        assertTrue(net.setPendingIPConfiguration(1, pending));
        assertTrue(net.setPendingIPConfigMethod(1, 2));
        assertTrue(net.setPendingIPConfigEnabled(1, true));

        IPConfig current = net.getCurrentIPConfiguration(1);
        assertEquals("127.0.0.5", current.IPToString(current.getHostIPAddress()));
        assertEquals("255.0.0.0", current.IPToString(current.getNetMask()));
        assertEquals(1, net.getCurrentIPConfigMethod(1));
        // The pending values read back are the ones just set, not the seeded 11.13 to 11.15
        // replies.
        IPConfig back = net.getPendingIPConfiguration(1);
        assertEquals("127.0.0.9", back.IPToString(back.getHostIPAddress()));
        assertEquals("255.255.0.0", back.IPToString(back.getNetMask()));
        assertEquals("127.0.0.2", back.IPToString(back.getGatewayIPAddress()));
        assertEquals(2, net.getPendingIPConfigMethod(1));
        try {
            // Method 2 was accepted above, but method 4 is refused with DataInvalidException.
            net.setPendingIPConfigMethod(1, 4);
            fail("method 4");
        } catch (DataInvalidException expected) {
        }
    }

    @Test
    public void moduleVPDAndABladesVPDThroughRS485() throws Exception {
        byte[] blade = vpd(0x02, 0x0100, 0, "BLADE-3-PART");
        StringBuilder hawk = new StringBuilder();
        for (int at = 0; at < blade.length; at += 32) {     // the blade's VPD in reads of 32 bytes
            int n = Math.min(32, blade.length - at);
            // Each request is 10, the offset's high and low bytes, and the count. Reads go at 0,
            // 32 and so on up to 192; the last asks for 206 - 192 = 14 bytes, giving 10 00 c0 0e.
            String request = String.format("10 %02x %02x %02x", at >> 8, at & 0xff, n);
            byte[] data = new byte[n];
            System.arraycopy(blade, at, data, 0, n);
            // Each reply to a read from slot 3 at 0xa8 starts with n + 4 (36, written 24, for a
            // full read), then a8, then the request's first 8 characters (10 and the offset
            // bytes), then the data.
            hawk.append(String.format("hawk slot 3 0xa8 %s = %02x a8 %s %s\n", request, n + 4, request.substring(0, 8), hex(data)));
        }
        // The 27.1 reply carries a device record named blade3 built by SysInterconnectTest.dev;
        // blade 3's VPD then comes from the hawk lines rather than from a module VPD reply.
        BladeCenterVPDProviderInterface vpd = logonMM("2.10 = " + hex(vpd(0x61, 0x0200, 0, "MIDPLANE-123"))
                + "\n2.11 = " + hex(vpd(0x81, 0x0300, 0, "FRONTPANEL-1"))
                + "\n2.16.1 = " + hex(vpd(0x71, 0x0400, 0, "POWER-1     "))
                + "\n2.16.2 = " + hex(vpd(0x71, 0x0400, 0, "POWER-2     "))
                + "\n2.17.1 = " + hex(vpd(0x51, 0x0500, 0, "MGMT-MODULE1"))
                + "\n11.1.1 = " + hex(vpd(0x11, 0x0130, 1, "ETH-SWITCH-1"))
                + "\n27.1 = 03 05 0c 01 01" + dev("blade3", "", "4", "10", "3") + "\n"
                + hawk).getBladeCenterVPDProvider();
        assertEquals("MIDPLANE-123", part(vpd.getMidplaneVPD()));
        assertEquals("FRONTPANEL-1", part(vpd.getFrontPanelVPD()));
        ModuleVPD[] power = vpd.getPowerSupplyVPD();
        assertEquals(2, power.length);
        // Power supply VPD comes back in seed order, 2.16.1 then 2.16.2, and the part numbers keep
        // their trailing spaces.
        assertEquals("POWER-2     ", part(power[1]));
        assertEquals("MGMT-MODULE1", part(vpd.getManagementModuleVPD()[0]));
        // The VPD id that vpd wrote high byte first is parsed back as the Integer 0x0130.
        assertEquals(new Integer(0x0130), vpd.getSwitchModuleVPD(1).getFixedData().get(ModuleVPD.FB_KEY_VPDID));
        assertEquals("BLADE-3-PART", part(vpd.getProcessorBladeVPD(3)));
        try {
            vpd.getChassisVPD();
            fail("the management module has no chassis VPD command");
        } catch (CmdUnsupportedException expected) {
        }
    }

    /** one MM log entry: length, source and nature/severity masks, seconds since 1990, serial, name, UUID, text */
    static String entry(int source, int nature, String name, String text) {
        // The text starts at offset 60 and one zero byte follows it. Since only byte 1 holds the
        // total length, the text must stay at 194 characters or fewer for the length to fit.
        byte[] e = new byte[61 + text.length()];
        e[1] = (byte) e.length;
        // Of the four-byte source mask, only its high byte (offset 4) and low byte (offset 7) are
        // written. That covers the three sources used here: 0x04, 0x80000000 and 0x04000000.
        e[4] = (byte) (source >> 24);
        e[7] = (byte) source;
        e[11] = (byte) nature;
        e[13] = 1;
        // The name goes from offset 28, so it must end before the text at 60.
        System.arraycopy(name.getBytes(), 0, e, 28, name.length());
        System.arraycopy(text.getBytes(), 0, e, 60, text.length());
        return "10.9 = " + hex(e) + "\n";
    }

    @Test
    public void managementModuleLogThroughItsCursor() throws Exception {
        // As the checks below show, source 0x04 with a name reads as BLADE 3, 0x80000000 as
        // SERVPROC and 0x04000000 as SWITCH 1.
        SystemLogProviderInterface log = logonMM(entry(0x04, 0x24, "blade3", "Blade 3 overheated")
                + entry(0x80000000, 0x01, "", "Login USERID") + entry(0x04000000, 0x42, "", "Switch 1 restarted")).getLogProvider();
        LogEntry[] all = log.getLogEntries();
        assertEquals(3, all.length);
        assertEquals("BLADE 3", all[0].getLoggingSource());
        assertEquals('E', all[0].getSeverity());
        assertEquals("Blade 3 overheated", all[0].getMessageString());
        assertEquals("blade3", ((BladeCenterLogEntry) all[0]).getName());
        assertEquals("SERVPROC", all[1].getLoggingSource());
        assertEquals("SWITCH 1", all[2].getLoggingSource());
        // Nature 0x24 gave severity 'E' for the first entry, and 0x42 gives 'W' here.
        assertEquals('W', all[2].getSeverity());

        // getLogEntry starts the cursor at the first entry, and getNextLogEntry steps through the
        // rest, returning null after the third.
        assertEquals("Blade 3 overheated", log.getLogEntry().getMessageString());
        assertEquals("Login USERID", log.getNextLogEntry().getMessageString());
        assertEquals("Switch 1 restarted", log.getNextLogEntry().getMessageString());
        assertNull(log.getNextLogEntry());
    }

    @Test
    public void serialOverLANGlobalAndPerBladeSettings() throws Exception {
        // Seeds topology for 2 blades and replies for 12.1 to 12.10, with the per-blade replies
        // 12.7 to 12.9 seeded once for each blade; the per-blade arrays below have two entries.
        SOLProviderInterface sol = logonMM(topology(2) + "12.1 = 00\n12.2 = 00 00 00 0a\n12.3 = 00 00 00 32\n12.4 = 10\n"
                + "12.5 = 03\n12.6 = 00 00 00 64\n12.7 01 = 00\n12.7 02 = 01\n12.8 01 = 7f 00 00 0b\n12.8 02 = 7f 00 00 0c\n"
                + "12.9 01 = 02\n12.9 02 = 00\n12.10 = 7f 00 00 0b\n").getSOLProviderInterface();
        assertEquals(10, sol.getVLANID());
        assertTrue(sol.setGlobalEnabled(true));
        // 1275 is a step of 5 and 7 is the largest retry count, both limits the refusal test below
        // depends on.
        assertTrue(sol.setAccumulateTimeOut(1275));
        assertTrue(sol.setSendThreshold(251));
        assertTrue(sol.setRetryCount(7));
        assertTrue(sol.setRetryInterval(2550));
        assertTrue(sol.setBladeEnabled(1, true));
        assertTrue(sol.setBladeIPAddressRange(new byte[] { 127, 0, 0, 21 }));
        assertTrue(sol.getGlobalEnabled());
        assertEquals(1275, sol.getAccumulateTimeOut());
        assertEquals(251, sol.getSendThreshold());
        assertEquals(7, sol.getRetryCount());
        assertEquals(2550, sol.getRetryInterval());
        assertArrayEquals(new boolean[] { true, true }, sol.getBladeEnabled());
        // Blade 2's seeded 12.8 02 reply is 7f 00 00 0c, so the last byte of its address is 12.
        assertEquals(12, sol.getBladeIPAddress()[1][3]);
        assertArrayEquals(new int[] { SOLProviderInterface.SOL_SESSION_STATUS_ACTIVE, SOLProviderInterface.SOL_SESSION_STATUS_NOT_READY },
                sol.getBladeSessionStatus());
        // The range start just written replaces the seeded 12.10 value.
        assertArrayEquals(new byte[] { 127, 0, 0, 21 }, sol.getBladeIPAddressRange());
    }

    @Test
    public void serialOverLANValuesOutOfRangeAreRefused() throws Exception {
        // Only the two values that the final reads check are seeded, so those reads show whether a
        // refused set changed anything.
        SOLProviderInterface sol = logonMM("12.3 = 00 00 00 32\n12.5 = 03\n").getSOLProviderInterface();
        try {
            sol.setAccumulateTimeOut(1002);
            fail("not a step of 5");
        } catch (DataInvalidException expected) {
        }
        try {
            sol.setRetryCount(8);
            fail("more than 7 retries");
        } catch (DataInvalidException expected) {
        }
        try {
            sol.setBladeIPAddressRange(new byte[] { 127, 0, 0, (byte) 242 });
            fail("the range would run past 255");
        } catch (DataInvalidException expected) {
        }
        assertEquals(50, sol.getAccumulateTimeOut());               // nothing was sent
        assertEquals(3, sol.getRetryCount());
    }
}
