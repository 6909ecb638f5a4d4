/*
 * Tests SysInterconnectFactory and the bases it hands out for targets on the RS485 bus behind a
 * dot command SP. StandInSession logs on with SEED before each test, and the factory is looked up
 * for that session. SEED holds the SP type, two 27.1 replies of two devices each, and replies for
 * targets addressed by UUID, slot or box serial. Index lookups need getBusMembers to have read the
 * bus; slot lookups are also tried without it.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.SysInterconnectFactory;
import com.ibm.sysmgt.lib.comm.hawk.HawkRS485Base;
import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgLedControlRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgSystemInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgLedControlResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgSystemInformationResponse;
import org.junit.Before;
import org.junit.Test;

/** The RS485 bus behind a service processor: bus members, the targets on it, the redundant MM. */
public class SysInterconnectTest extends StandInSession {

    /**
     * Two 32-digit hex UUIDs; BLADE is looked up below in lower case, so UUID matching must ignore
     * case.
     */
    static final String SRV = "0123456789ABCDEF0123456789ABCDEF", BLADE = "FEDCBA9876543210FEDCBA9876543210";
    /**
     * A 0x51 reply whose box id is 3, used both for the blade found by UUID and for slot 3.
     */
    static final String SYSINFO = " 0x51 = 09 51 03 02 04 01 02 01 00 04\n";   // Avatar, 2 CPUs
    /**
     * 10.2 is the reply RedundantSPBase needs, as redundantMMNeedsFailoverSupport shows by leaving
     * it out; 80.150.0.1.6 answers the SP type of the redundant MM with 6.
     */
    static final String SEED = "1.6 = 04\n10.2 = 00\n80.150.0.1.6 = 06\n"
        // 27.1 revision 3, 5 header bytes, 12 fields a device; 2 devices, more follow; then 2, the last
        + "27.1 = 03 05 0c 02 00" + dev("srv7", SRV, "3", "", "") + dev("blade3", BLADE, "4", "10", "3") + "\n"
        + "27.1 = 03 05 0c 02 01" + dev("blade5", "", "4", "10", "5") + dev("blade9", "", "4", "9", "") + "\n"
        + "rs485 uuid " + SRV + " 1.6 = 03\n"
        + "hawk uuid " + BLADE + SYSINFO + "hawk slot 3" + SYSINFO
        + "hawk slot 5 0x51 = 09 51 07 01 02 01 02 01 00 02\n"             // BladeRunner, 1 CPU
        + "hawk box SN-blade9 9 0x51 = 09 51 09 01 02 01 02 01 00 02\n"    // pBlade
        + "hawk slot 3 0xa4 = 09 a4 00 00 00 00 19 2d 2f 21\n"
        + "hawk slot 3 alert = 09 a4 00 00 00 00 19 2d 2f 21\n"
        + "hawk cmd 255.15.5 0xed 03 = 0c ed 00 00 01 00 00 00 00 00 00 00 00\n";

    /** one device of a 27.1 reply: name, FRU, serial, UUID, SP type, box id, slot, ... */
    public static String dev(String name, String uuid, String type, String box, String slot) {
        // Twelve fields, each written as a quoted string and a zero byte. The tests read box "10"
        // back as 16, so the box id is parsed as hex, and an empty UUID or slot comes back as null
        // or SLOT_UNKNOWN.
        String[] f = { name, "FRU-" + name, "SN-" + name, uuid, type, box, slot, "1", "0", "", "8843ABC", "SYS-" + name };
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < f.length; i++)
            s.append(" \"").append(f[i]).append("\" 00");
        return s.toString();
    }

    DCCommSession session;
    SysInterconnectFactory factory;

    @Before
    public void connect() throws Exception {
        // logon, from StandInSession, returns the DCCommSession that the factory is then looked up
        // for.
        session = logon(SEED);
        factory = SysInterconnectFactory.getSysInterconnectFactoryForCommSession(session);
    }

    @Test
    public void busMembersComeInBatches() throws Exception {
        // Four members: the two devices of each 27.1 reply, in reply order.
        DeviceTableEntry[] devices = factory.getBusMembers();
        assertEquals(4, devices.length);
        assertEquals("srv7", devices[0].getName());
        assertEquals(SRV, devices[0].getUUID());
        assertEquals(3, devices[0].getSPType());
        // srv7 has an empty slot field; blade5 below has an empty UUID.
        assertEquals(DeviceTableEntry.SLOT_UNKNOWN, devices[0].getSlotNumber());
        assertEquals("blade3", devices[1].getName());
        assertEquals(DeviceTableEntry.SP_TYPE_RS485_HAWK, devices[1].getSPType());
        assertEquals(3, devices[1].getSlotNumber());
        assertEquals(16, devices[1].getBoxID());
        assertEquals("ABC", devices[1].getMachineTypeModel().getModel());
        assertEquals("blade5", devices[2].getName());
        assertNull(devices[2].getUUID());
        assertEquals(5, devices[2].getSlotNumber());
    }

    static MsgSystemInformationResponse sysInfo(Object target) throws Exception {
        return new MsgSystemInformationResponse(((HawkRS485Base) target).sendCommand(new MsgSystemInformationRequest()));
    }

    @Test
    public void targetsByIndexUUIDAndSlot() throws Exception {
        factory.getBusMembers();
        // Each lookup must reach its own seeded reply: slot 3 and BLADE both give box id 3;
        // blade5, with no UUID, is reached by slot 5 and answers 7; blade9, with neither, is
        // reached through its box serial SN-blade9 and answers 9.
        assertEquals(3, sysInfo(factory.getSysInterconnectBaseForSlot(3)).getBoxID());
        assertEquals(3, sysInfo(factory.getSysInterconnectBaseForUUID(BLADE.toLowerCase())).getBoxID());
        assertEquals(7, sysInfo(factory.getSysInterconnectBaseForIndex(2)).getBoxID());   // no UUID: by slot
        assertEquals(9, sysInfo(factory.getSysInterconnectBaseForIndex(3)).getBoxID());   // nor slot: box serial
        // SRV has SP type 3 on the bus, so its base is a DCRS485Base that logs on by itself; after
        // its logoff the primary session must still report type 4.
        DCRS485Base srv = (DCRS485Base) factory.getSysInterconnectBaseForUUID(SRV);
        srv.logon();
        assertEquals(3, new DCCommSession(srv).getConnectedSPType());
        srv.logoff();
        assertEquals(4, session.getConnectedSPType());
        assertTrue(factory.getSysInterconnectBaseForIndex(0) instanceof DCRS485Base);
    }

    @Test
    public void alertReplyIsAcknowledged() throws Exception {
        // Slot 3 is looked up without reading the bus first.
        HawkRS485Base blade = (HawkRS485Base) factory.getSysInterconnectBaseForSlot(3);
        AlertTemperatureResponse temps = new AlertTemperatureResponse(blade.sendCommand(new AlertTemperatureRequest()));
        // From the 0xa4 reply: CPU 0 at 0x2d = 45 and ambient at 0x19 = 25.
        assertEquals(45, temps.getCPUTemp(0));
        assertEquals(25, temps.getAmbientTemp());
        AlertInformationRequest poll = new AlertInformationRequest();
        // Byte 1 of a reply is its command type; once the alert seeded for slot 3 has been
        // acknowledged, the poll gets a reply for itself.
        assertEquals(poll.getCmdType(), blade.sendCommand(poll)[1]);          // the ack cleared it
    }

    @Test
    public void unknownTargetsAreRefused() throws Exception {
        // The bus is never read in this test, so index lookups throw DestinationInvalidException;
        // slot 7 is absent and SLOT_UNKNOWN is refused as invalid data.
        try {
            factory.getSysInterconnectBaseForIndex(0);
            fail("index before the bus was read");
        } catch (DestinationInvalidException expected) {
        }
        try {
            factory.getSysInterconnectBaseForSlot(7);
            fail("slot 7 isn't on the bus");
        } catch (DestinationInvalidException expected) {
        }
        try {
            factory.getSysInterconnectBaseForSlot(DeviceTableEntry.SLOT_UNKNOWN);
            fail("unknown slot");
        } catch (DataInvalidException expected) {
        }
        try {
            factory.getSysInterconnectBaseForIndex(4);
            fail("index past the bus");
        } catch (DestinationInvalidException expected) {
        }
    }

    @Test
    public void gatewaysReachTheTargetsTheirMasksAllow() {
        assertTrue(SysInterconnectFactory.isValidGateway((byte) 2, (byte) 0, (byte) 1, (byte) 6));   // Hawk via MM
        assertFalse(SysInterconnectFactory.isValidGateway((byte) 1, (byte) 4, (byte) 1, (byte) 6));  // Falcon via MM
        assertTrue(SysInterconnectFactory.isValidGateway((byte) 1, (byte) 5, (byte) 1, (byte) 8));  // Falcon option via 8
        assertFalse(SysInterconnectFactory.isValidGateway((byte) 1, (byte) 4, (byte) 1, (byte) 1)); // Falcon via Ranger
        assertFalse(SysInterconnectFactory.isValidGateway((byte) 2, (byte) 0, (byte) 2, (byte) 6)); // Hawk gateway
    }

    @Test
    public void gatewayLoggedOffDuringRS485ServesTargetsAfterLogon() throws Exception {
        factory.getBusMembers();
        DCRS485Base srv = (DCRS485Base) factory.getSysInterconnectBaseForUUID(SRV);
        // The primary base logs off and on while srv is logged on; a fresh lookup must then give a
        // base that logs on and answers type 3.
        srv.logon();
        base.logoff();
        base.logon();
        srv = (DCRS485Base) factory.getSysInterconnectBaseForUUID(SRV);
        srv.logon();
        assertEquals(3, new DCCommSession(srv).getConnectedSPType());
        srv.logoff();
    }

    @Test
    public void redundantMMIsReachedThroughThePrimary() throws Exception {
        // RedundantSPBase works through the primary session; its type 6 is the 80.150.0.1.6 reply.
        assertEquals(6, new DCCommSession(new RedundantSPBase(session)).getConnectedSPType());
    }

    @Test
    public void redundantMMNeedsFailoverSupport() throws Exception {
        // Logs on again with only the 80.150.0.1.6 reply, so the constructor finds no 10.2 reply
        // and must throw CommResourceException.
        logoff();
        try {
            new RedundantSPBase(logon("80.150.0.1.6 = 06\n"));
            fail("no failover command");
        } catch (CommResourceException expected) {
        }
    }

    @Test
    public void falconPassesHawkCommandsThrough() throws Exception {
        // The LED request goes out inside the 255.15.5 command seeded above, and the Hawk reply
        // that comes back shows the blue identification LED on.
        byte[] reply = FalconHawkPassThruCmd.sendFalconH8Command(session, new MsgLedControlRequest(new byte[] { 3 }));
        assertTrue(new MsgLedControlResponse(reply).isLedOn(MsgLedControlResponse.LED_BLUE_IDENTIFICATION));
    }
}
