package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import java.util.Arrays;
import org.junit.Test;

/** System board, VRM and power supply voltages over a session to the SP stand-in. */
public class VoltageProviderTest extends StandInSession {

    @Test
    public void systemBoardVrmAndPowerSupplyVoltages() throws Exception {
        // hundredths, little-endian: 5V = f4 01, 3.3V = 4a 01, -12V = 50 fb; 5V thresholds: high
        // 5.50, 5.40, 5.25, 5.20, low 4.50, 4.60, 4.75, 4.80
        DCCommSession session = logon("4.11.1 = f4 01\n4.11.2 = 4a 01\n4.11.4 = 50 fb\n"
                + "4.11.1.1 = 26 02\n4.11.1.2 = 1c 02\n4.11.1.3 = 0d 02\n4.11.1.4 = 08 02\n"
                + "4.11.1.5 = c2 01\n4.11.1.6 = cc 01\n4.11.1.7 = db 01\n4.11.1.8 = e0 01\n"
                + "4.3.1 = 8c 00\n4.3.2 = status 7\n"
                + "3.6 = 05 00\n3.7 = 03\n4.12.1.1 = f4 01\n4.12.1.2 = 4a 01\n4.12.1.3 = b0 04\n");
        VoltageProvider volts = new VoltageProvider(session);

        double[] board = volts.sbCurrentVoltage();
        assertEquals(30, board.length);
        assertTrue(Arrays.equals(new double[] { 5.0, 3.3, -99.99, -12.0, -99.99 }, Arrays.copyOf(board, 5)));
        assertEquals(-12.0, volts.sbCurrentVoltage("N12V"), 0.001);
        assertEquals("(4.5,5.5),(4.6,5.4),(4.75,5.25),(4.8,5.2)", volts.sbVoltageThresholds(1).toString());
        assertTrue(volts.sbVoltageThresholds()[1].isUnknown());
        assertTrue(Arrays.equals(new double[] { 1.4, -99.99 }, volts.vrmCurrentVoltage()));

        assertTrue(Arrays.equals(new double[] { 5.0, 3.3, 12.0, -99.99, -99.99, -99.99 }, volts.psCurrentVoltage(1)));
        assertTrue(Arrays.equals(new boolean[] { true, true, true, false, false, false }, volts.psVoltageAvailable(1)));
        assertTrue(Arrays.equals(new boolean[6], volts.psVoltageAvailable(2)));    // not installed
    }
}
