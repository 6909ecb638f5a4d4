/*
 * Checks the inventory providers (VPD, POST/BIOS and chassis VPD, CPUs, DASD, DIMMs, fans, UUID,
 * power state, the identify light and SP identifiers) against one shared seed that start loads
 * into a fresh session before every test. Each provider decodes its reply bytes into counts, flags
 * or parsed records. For VPD and DIMM slots, a failing command means the slot is left out or
 * reported as not installed, so the arrays hold only the entries found.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import static com.ibm.sysmgt.lib.protocol.dotcommand.DotCmdInterfaceFactoryTest.zeros;
import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.SvcProcIdProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.vpd.VPDProvider;
import com.ibm.sysmgt.lib.system.PostBiosVPD;
import com.ibm.sysmgt.lib.system.component.EEPromVPD;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;

public class InventoryProvidersTest extends StandInSession {

    /** a VPD entry header, then the EEPROM block of the id given (posid 0x1234) */
    static String vpd(int blockId) {
        // %02x puts the block id into the ninth byte, and 34 12 is posid 0x1234 low byte first.
        // The string holds the part number, FRU field and serial, the last byte 03 is the slot,
        // and zeros pads the record with 15 zero bytes.
        return String.format("07 00 00 00 3f 00 00  3f %02x 00 00 00 34 12 \"24R2712     FRU-24R2713 56789AYK1234MFR1\" 03", blockId)
            + zeros(15) + "\n";
    }

    /**
     * Multi-byte numbers are low byte first: in 1.8, 0x0898 = 2200 and 0x1000 = 4096. Bitmaps
     * count from bit 0: 3.1 = 05 sets bits 0 and 2, and 3.2 holds one 16-bit mask per bus, 0x000b
     * and 0x8000, so flat index 31 is bus 2 id 15. A status 7 line makes that command fail.
     */
    static final String SEED = ""
        + "1.6 = 04\n"                                                     // a Falcon SP
        + "2.16.1 = " + vpd(0x80)                                          // power supply 1
        + "2.9.1 = " + vpd(0x90) + "2.9.2 = " + vpd(0x10) + "2.9.3 = status 7\n"   // I/O backplane, processor board
        + "2.18 =" + zeros(13) + " \"TTE145AUSKXA1234\"" + zeros(11)
        +     " \"86762RX\" 01 \"05/31/05BIOS1450.IMG\" 2d\n"                // POST/BIOS VPD, revision 45
        + "2.19 =" + zeros(82) + " \"8677AAXKQ0ZX12\"\n"                    // chassis VPD
        + "1.8 = 98 08 00 10 00 00\n"                                      // 2200 MHz, 4096 MB
        + "3.1 = 05\n"                                                     // CPUs 1 and 3
        + "4.1.1 = 28\n4.1.2 = 29\n4.1.3 = 2a\n4.1.4 = 2b\n"               // 4 CPU sockets
        + "4.3.1 = 00\n4.3.2 = 00\n"                                       // 2 VRMs
        + "3.2 = 0b 00 00 80\n"                                            // 2 backplanes: ids 0,1,3 and 15
        + "2.15.1 = " + vpd(0x20) + "2.15.2 = status 7\n2.15.3 = " + vpd(0x20)   // DIMM slots 1 and 3
        + "3.3.1 = 32\n3.3.2 = 00\n3.3.3 = status 7\n3.3.4 = ff\n"         // fans: 50%, stopped, offline, offline
        + "2.20 = 01 03\n"                                                 // powered on, state 3
        + "2.21 = 00 11 22 33 44 55 66 77 88 99 aa bb cc dd ee ff\n"
        + "3.5 = 00\n"                                                     // blue light off
        + "1.9 = \"sp-one\" 00\n";

    /**
     * Re-seeded by start before each test, so writes in one test never carry into another.
     */
    DCCommSession session;

    @Before
    public void start() throws Exception {
        session = logon(SEED);
    }

    @Test
    public void vpdBlocksAreParsedIntoTheirFields() throws Exception {
        // The part number keeps its 12-character padding, and slot 3 comes from the trailing byte
        // of the record.
        EEPromVPD[] ps = new VPDProvider(session).getPSVPDData();
        assertEquals(1, ps.length);
        assertEquals(0x80, ps[0].blockId());
        assertEquals(0x1234, ps[0].posid());
        assertEquals("24R2712     ", ps[0].partNumber());
        // The serial is the 12 characters after the FRU field with its last six moved to the
        // front: 56789AYK1234 becomes YK123456789A.
        assertEquals("YK123456789A", ps[0].serialNumber());
        assertEquals(3, ps[0].slotNumber());
        VPDProvider vpd = new VPDProvider(session);                        // only the entries found
        assertEquals(0x10, vpd.getProcBoardVPDData()[0].blockId());
        assertEquals(1, vpd.getProcBoardVPDData().length);
        assertEquals(1, vpd.getIOBackplaneVPDData().length);
        // DIMM slot 2 failed, yet the array has two entries with index 1 filled, so failed slots
        // are dropped rather than left null.
        assertEquals(2, vpd.getDIMMVPDData().length);
        assertNotNull(vpd.getDIMMVPDData()[1]);

        // The first string splits into a 9-character build id and a 7-character serial, the date
        // comes from the mm/dd/yy prefix of the filename string, and the final byte 0x2d is
        // revision 45.
        PostBiosVPD bios = new PostBiosVPDProvider(session).getPostBiosVPD();
        assertEquals("TTE145AUS", bios.buildID());
        assertEquals("KXA1234", bios.serialNumber());
        assertEquals("86762RX", bios.machineModel());
        assertEquals("BIOS1450.IMG", bios.filename());
        assertEquals(45, bios.revision());
        assertEquals(2005, bios.date().get(Calendar.YEAR));
        assertEquals(Calendar.MAY, bios.date().get(Calendar.MONTH));
        assertEquals(31, bios.date().get(Calendar.DAY_OF_MONTH));

        ChassisVPDProvider chassis = new ChassisVPDProvider(session);
        // The 14-character chassis string splits into a 7-character model and a 7-character
        // serial.
        assertEquals("8677AAX", chassis.machineModel());
        assertEquals("KQ0ZX12", chassis.serialNumber());
    }

    @Test
    public void componentsAreCountedFromTheSeed() throws Exception {
        CPUProvider cpus = new CPUProvider(session);
        // Bitmap 05 gives two CPUs, and the array is 0-based, so index 2 is CPU 3; maxCPU and
        // maxVRM match the four 4.1.n and two 4.3.n seeded entries.
        assertEquals(2, cpus.getInstalledCPUCount());
        assertTrue(cpus.installedCPU()[2]);
        assertEquals(4, cpus.maxCPU());
        assertEquals(2, cpus.maxVRM());
        assertEquals(2200, cpus.cpuSpeed());

        DASDProvider dasds = new DASDProvider(session);
        assertEquals(2, dasds.busCount());
        boolean[] installed = dasds.dasdsInstalled();
        // 32 flags, 16 ids for each of the two buses.
        assertEquals(32, installed.length);
        assertArrayEquals(new boolean[] { true, true, false, true }, Arrays.copyOf(installed, 4));
        assertTrue(installed[31]);
        assertTrue(dasds.scsiIDUsed(2)[15]);

        DIMMProvider dimms = new DIMMProvider(session);
        // Slot 2 is false because its 2.15.2 command fails; memoryInstalled matches the 4096
        // seeded in 1.8.
        assertArrayEquals(new boolean[] { true, false, true }, dimms.installedDIMM());
        assertEquals(4096, dimms.memoryInstalled());

        FanProvider fans = new FanProvider(session);
        // 3.3.n gives each fan's speed: 0x32 = 50 is running, 00 is installed but stopped, and
        // both the failed command and ff read as not installed with speed 255.
        assertArrayEquals(new boolean[] { true, true, false, false }, fans.fansInstalled());
        assertArrayEquals(new boolean[] { true, false, false, false }, fans.fansRunning());
        assertArrayEquals(new int[] { 50, 0, 255, 255 }, fans.fanSpeedPercentage());
    }

    @Test
    public void identifiersAreReadBackAndSet() throws Exception {
        // rUUID returns the 16 bytes of 2.21 as seeded, ending in 0xff.
        byte[] uuid = new UUIDProvider(session).rUUID();
        assertEquals(16, uuid.length);
        assertEquals((byte) 0xff, uuid[15]);

        SystemStatisticsProvider stats = new SystemStatisticsProvider(session);
        assertTrue(stats.powerOn());
        assertEquals(3, stats.currentState());

        SystemIdentifier light = new SystemIdentifier(session);
        assertEquals(0, light.getBlueLightState());
        // The light state is seeded as 00 in 3.5, and the value set is read back through the same
        // provider.
        assertTrue(light.setBlueLightState(2));
        assertEquals(2, light.getBlueLightState());

        SvcProcIdProvider ids = new SvcProcIdProvider(session);
        assertEquals("sp-one", ids.getTextId());
        assertTrue(ids.setTextId("rack7-sp"));
        assertEquals("rack7-sp", ids.getTextId());
        // setDirectorID stores the MOID bytes and the name together, and each getter returns its
        // part.
        assertTrue(ids.setDirectorID(uuid, "director.example"));
        assertArrayEquals(uuid, ids.getDirectorMOID());
        assertEquals("director.example", ids.getDirectorName());
    }

    @Test
    public void whatTheSPDoesNotHoldThrows() throws Exception {
        try {
            // No CPU VPD command is seeded, so the read fails as device not available rather than
            // returning an empty array.
            new VPDProvider(session).getCPUVPDData();
            fail("no CPU VPD is held");
        } catch (CmdDeviceNotAvailableException expected) {
        }
    }
}
