package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Test;

/** Temperatures, voltages, fuel gauge and system power over a session to the SP stand-in. */
public class HealthProvidersTest extends StandInSession {

    // readings are hundredths, little-endian (25.50 = f6 09); thresholds 60, 55, 50 and 45 degrees
    static String thresholds(String sensor) {
        // Suffixes .1 to .4 give the four levels in the order toString prints them: 70 17 is
        // 0x1770 = 6000, that is 60.00, down to 94 11 = 0x1194 = 4500, that is 45.00.
        return sensor + ".1 = 70 17\n" + sensor + ".2 = 7c 15\n" + sensor + ".3 = 88 13\n" + sensor + ".4 = 94 11\n";
    }

    @Test
    public void systemTemperaturesAndThresholds() throws Exception {
        // 4.6 reads 100.00 against its .3 threshold of 50.00, which puts the service processor
        // over a threshold.
        DCCommSession session = logon("4.4 = f6 09\n" + thresholds("4.4")
                + "4.5 = status 7\n4.6 = 10 27\n4.6.3 = 88 13\n4.7 = f3 fd\n");
        SystemTemperatureProvider temps = new SystemTemperatureProvider(session.getBase());
        assertEquals(25.5, temps.systemAmbientTemperature(), 0.001);
        assertEquals("60.0,55.0,50.0,45.0", temps.systemAmbientTemperatureThresholds().toString());
        // Readings are signed: f3 fd is 0xfdf3 = -525 hundredths, which gives -5.25.
        assertEquals(-5.25, temps.cpuAreaTemperature(), 0.001);
        // 25.50 stays below the lowest threshold, 45.00, so the status is 0.
        assertEquals(0, temps.getSystemAmbientTemperatureStatus());
        assertEquals(1, temps.getServiceProcessorTemperatureStatus());      // 100.00 > 50.00
        assertEquals(2, temps.getCenterCardTemperatureStatus());            // not available
    }

    @Test
    public void cpuTemperaturesWithOneSensorNotAvailable() throws Exception {
        // CPU 2 has only status 7, with no reading or thresholds seeded; c4 09 = 2500 gives 25.00
        // for CPU 1.
        DCCommSession session = logon("4.1.1 = c4 09\n" + thresholds("4.1.1") + "4.1.2 = status 7\n");
        CPUTemperatureProvider cpus = new CPUTemperatureProvider(session);
        // An unavailable CPU keeps its place in the array and reads -99.99.
        assertTrue(Arrays.equals(new double[] { 25.0, -99.99 }, cpus.cpuCurrentTemperatures()));
        TemperatureThresholds[] thresholds = cpus.cpuTemperatureThresholds();
        assertEquals("60.0,55.0,50.0,45.0", thresholds[0].toString());
        assertEquals("-99.99,-99.99,-99.99,-99.99", thresholds[1].toString());   // none for CPU 2
        // CPU 1 at 25.00 is under every threshold and reads 0; CPU 2, not available, reads 2.
        assertTrue(Arrays.equals(new int[] { 0, 2 }, cpus.getCPUStatus()));
    }

    @Test
    public void dasdThresholdsFallBackToTheCommandWithoutIndex() throws Exception {
        // No 4.2.x thresholds are seeded, only the set under 4.10; 28 23 = 0x2328 = 9000 makes
        // DASD 1 read 90.00 degrees.
        DCCommSession session = logon("4.2.1 = 28 23\n4.2.2 = c4 09\n" + thresholds("4.10"));
        DASDTemperatureProvider dasds = new DASDTemperatureProvider(session);
        assertTrue(Arrays.equals(new double[] { 90.0, 25.0 }, dasds.dasdCurrentTemperatures()));
        assertEquals("60.0,55.0,50.0,45.0", dasds.dasdTemperatureThresholds(1).toString());
        try {
            dasds.dasdTemperatureThresholds(2);              // only the first DASD falls back
            fail("DASD 2 has no thresholds");
        } catch (CmdUnsupportedException expected) {
        }
        // DASD 1 at 90.0 is above the 60.0 threshold and reads 1; DASD 2 is expected as 2 although
        // it reads 25.0.
        assertTrue(Arrays.equals(new int[] { 1, 2 }, dasds.getDASDStatus()));
    }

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
        // The board array always has 30 places; unseeded ones such as 4.11.3 and 4.11.5 read
        // -99.99.
        assertEquals(30, board.length);
        assertTrue(Arrays.equals(new double[] { 5.0, 3.3, -99.99, -12.0, -99.99 }, Arrays.copyOf(board, 5)));
        // N12V selects the fourth place, seeded 50 fb = 0xfb50 = -1200, that is -12.00 V.
        assertEquals(-12.0, volts.sbCurrentVoltage("N12V"), 0.001);
        // Each pair is (low, high) for one level: .5 with .1 gives 4.50 and 5.50, through .8 with
        // .4, which gives 4.80 and 5.20.
        assertEquals("(4.5,5.5),(4.6,5.4),(4.75,5.25),(4.8,5.2)", volts.sbVoltageThresholds(1).toString());
        // 3.3V has no 4.11.2.x thresholds seeded, so its entry is present but unknown.
        assertTrue(volts.sbVoltageThresholds()[1].isUnknown());
        // 8c 00 = 140 gives 1.40 V for VRM 1; VRM 2 is seeded with status 7.
        assertTrue(Arrays.equals(new double[] { 1.4, -99.99 }, volts.vrmCurrentVoltage()));

        assertTrue(Arrays.equals(new double[] { 5.0, 3.3, 12.0, -99.99, -99.99, -99.99 }, volts.psCurrentVoltage(1)));
        assertTrue(Arrays.equals(new boolean[] { true, true, true, false, false, false }, volts.psVoltageAvailable(1)));
        assertTrue(Arrays.equals(new boolean[6], volts.psVoltageAvailable(2)));    // not installed
    }

    @Test
    public void fuelGauge() throws Exception {
        // 3.10 holds two values, e8 03 = 1000 and d0 07 = 2000, read as 10.0 and 20.0. 3.12 = 800
        // and 3.13 = 600 come back as whole numbers.
        DCCommSession session = logon("3.7 = 03\n3.8 = 02\n3.10 = e8 03 d0 07\n"
                + "3.11 = f4 01\n3.12 = 20 03\n3.13 = 58 02\n3.14 = 00\n3.15 = 01\n3.17 = 00\n");
        FuelGaugeProvider gauge = new FuelGaugeProvider(session.getBase());
        assertThrows(CmdUnsupportedException.class, () -> gauge.numberOfAvailablePS());   // no status yet
        assertTrue(CommandFormatter.validate(session.getBase().sendCommand(
                CommandFormatter.format(true, Commands.SPC_PS_STATUS, new byte[] { 5, 4 }))));
        assertEquals(2, gauge.numberOfAvailablePS());                                      // read again
        // The status bytes 5 (binary 101) and 4 (100) match supplies 1 and 3 installed and supply
        // 3 failed, with bit 0 as supply 1.
        assertTrue(Arrays.equals(new boolean[] { true, false, true }, gauge.getPSInstalled()));
        assertTrue(Arrays.equals(new boolean[] { false, false, true }, gauge.getPSFailed()));
        assertEquals(1, gauge.numberOfFailedPS());
        assertEquals(2, gauge.rPowerSuppliesRequired());
        assertTrue(Arrays.equals(new double[] { 10.0, 20.0 }, gauge.rMaximumCurrentStatus()));
        assertTrue(Arrays.equals(new double[] { 5.0 }, gauge.rAverageCurrentStatus()));
        assertEquals(800, gauge.rMaxPowerPossible());
        assertEquals(600, gauge.rLowFuelThreshold());
        // 3.14 = 00 reads as false and 3.15 = 01 reads as true.
        assertFalse(gauge.rInLowFuelState());
        assertTrue(gauge.rInOverCurrentState());
        // After the write, the read below answers true instead of the seeded 00 of 3.17.
        assertTrue(gauge.wMonitorRedundancy(true));
        assertTrue(gauge.rMonitorRedundancy());
    }

    @Test
    public void powerOnTimeAndPowerOffDelaySetAndReadBack() throws Exception {
        // 1.17 = 3c 00 is 60 little-endian, the starting power-off delay.
        DCCommSession session = logon("1.15 = 1a 03 0e 06 09 1e 00\n1.17 = 3c 00\n");
        SystemPowerProvider power = new SystemPowerProvider(session.getBase());
        Calendar at = Calendar.getInstance();
        at.set(2027, Calendar.JULY, 4, 22, 45);
        assertTrue(power.wSPPowerOnTime(at));                // the hour and minute only
        Calendar read = power.rSPPowerOnTime();
        // The date part stays as seeded; date() prints Calendar.MONTH, which counts from 0, so 2
        // is March.
        assertEquals("2026-2-14 22:45", date(read));
        assertTrue(power.wSPPowerOnDate(at));                // the date only
        // Month 6 is July, from the date set above, and 22:45 is kept from the earlier time write.
        assertEquals("2027-6-4 22:45", date(power.rSPPowerOnTime()));
        assertEquals(60, power.rSPPowerOffDelay());
        assertTrue(power.wSPPowerOffDelay(300));
        // The delay reads back as written, 300, in place of the seeded 60.
        assertEquals(300, power.rSPPowerOffDelay());
    }

    /**
     * Builds a year-month-day hour:minute string with the zero-based Calendar.MONTH, so that
     * seconds and smaller fields are left out of the comparison.
     */
    static String date(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH)
                + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }
}
