/*
 * Tests how DCCommSession learns the supported commands, the SP type and the capabilities from SP
 * replies, seeded per test through StandInSession.logon.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import org.junit.Test;

public class DCCommSessionTest extends StandInSession {

    @Test
    public void supportedCommandsAndTypeComeFromTheSP() throws Exception {
        // The loop adds 300 commands 200.a.b with a = i / 100 and b = i % 100, so i = 205 gives
        // 200.2.5 and each of 200.0 to 200.2 gets 100 children; getSupportedCommands must gather
        // every reply.
        StringBuilder seed = new StringBuilder("1.6 = 02\n3.3.1 = 10\n3.3.2 = 11\n3.3.2.1 = 00\n4.1.1 = status 7\n");
        for (int i = 0; i < 300; i++)                       // more than one reply of commands
            seed.append("200.").append(i / 100).append('.').append(i % 100).append(" = 00\n");
        DCCommSession session = logon(seed.toString());
        SupportedCommands supported = session.getSupportedCommands();
        assertTrue(supported.isSupportedCommand(Commands.SPC_SP_TYPE));
        assertFalse(supported.isSupportedCommand(Commands.SPC_FAN_BASE));
        assertTrue(supported.isSupportedSubCommand(Commands.SPC_FAN_BASE));
        assertEquals(2, supported.getNumberChildEntries(Commands.SPC_FAN_BASE));
        assertEquals(1, supported.getNumberChildEntries(Commands.SPC_TEMP_CPU_BASE));
        // 200.2 holds the children from i = 200 to 299.
        assertEquals(100, supported.getNumberChildEntries(new byte[] { (byte) 200, 2 }));
        try {
            supported.getNumberChildEntries(Commands.SPC_VOLT_VRM_BASE);
            fail("children of a command the SP doesn't have");
        } catch (CmdUnsupportedException expected) {
        }
        assertEquals(2, session.getConnectedSPType());
    }

    @Test
    public void failedQueriesLeaveAnEmptySetAndTypeZero() throws Exception {
        // With 1.5 answering status 1 the set stays empty although 3.3.1 is seeded, and with no
        // 1.6 reply the type is 0.
        DCCommSession session = logon("1.5 = status 1\n3.3.1 = 10\n");
        assertFalse(session.getSupportedCommands().isSupportedSubCommand(Commands.SPC_FAN_BASE));
        assertEquals(0, session.getConnectedSPType());
    }

    @Test
    public void capabilitiesFromTheSPPlusWisemanOnes() throws Exception {
        // Byte 4 of the 1.7 reply is 0x04, bit 2 of that byte, so counting from the low bit of
        // byte 0 it is 4 × 8 + 2 = 34.
        DCCommSession session = logon("1.6 = 03\n1.7 = 00 00 00 00 04\n");    // bit 34
        assertTrue(session.hasCapability((short) 34));
        assertTrue(session.hasCapability((short) 44));                       // every Wiseman SP
        assertFalse(session.hasCapability((short) 18));
    }
}
