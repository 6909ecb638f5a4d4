/*
 * Builds temperature request commands and turns their replies into degrees, as static pairs: a Cmd
 * method formats the request and the matching FromCmd method rebuilds that same command to check
 * the reply against, then decodes it. Every decode runs through getReadingFromCmd and
 * getReplyData, so replies are checked for command, status and length in one place. Sensors are
 * the ambient, center card and SP ones, the CPU, PCI and I/O areas, each CPU and each DASD.
 * VoltageFormatter reuses getReadingFromCmd for volts.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.DataLengthMiscompareException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;

/**
 * Temperature readings and thresholds in degrees Celsius. A reading is a little-endian signed
 * short in hundredths of a degree (0x09F6 = 25.50); a threshold is read from the sensor's command
 * plus the byte HARD, SOFT, WARN or RESET. CPUs and DASDs are numbered from 1 under
 * SPC_TEMP_CPU_BASE and SPC_TEMP_DASD_BASE.
 */
public class TemperatureFormatter extends CommandFormatter
{
    /**
     * Kind bytes that follow a sensor's command to choose which threshold is read;
     * getAmbientTempWarnThreshCmd, for one, extends the ambient command with 3.
     */
    protected static final byte HARD = 1;
    protected static final byte SOFT = 2;
    protected static final byte WARN = 3;
    /**
     * RESET is the last kind; there is no kind 0.
     */
    protected static final byte RESET = 4;

    /**
     * The data of reply cmd to dotCmd, at least length bytes; a status other than passed throws
     * (device not available as CmdDeviceNotAvailableException).
     */
    static byte[] getReplyData(byte[] dotCmd, byte[] cmd, int length) throws SPException
    {
        // The command check comes first, so a reply meant for another sensor or threshold, say CPU
        // 2's reading handed to a CPU 1 decode, throws CmdMismatchException before any data is
        // read.
        if (!CommandFormatter.sameCommand(dotCmd, cmd))
            throw new CmdMismatchException(dotCmd);
        CommandFormatter.validate(cmd);
        byte[] data = CommandFormatter.getData(cmd);
        // Guards the decode: a reply with one data byte when length is 2 throws
        // DataLengthMiscompareException instead of reading past the array. Longer data is allowed
        // and returned whole.
        if (data.length < length)
            throw new DataLengthMiscompareException("reply data shorter than " + length);
        return data;
    }

    /**
     * The reading (hundredths in a little-endian signed short) in reply cmd to dotCmd.
     */
    static double getReadingFromCmd(byte[] dotCmd, byte[] cmd) throws SPException
    {
        // Reads the first two data bytes as a little-endian signed short and divides by 100; bytes
        // 0x0C 0xFE give 0xFE0C, which is -500, so -5.00 degrees. Any further bytes are ignored.
        return IntelByteBuffer.ReadSHORT(getReplyData(dotCmd, cmd, 2), 0) / 100.0;
    }

    /**
     * The command for one threshold of a sensor: the sensor's command extended by one kind byte,
     * so the soft threshold of CPU 1 is the CPU base, 1, then 2.
     */
    private static byte[] thresh(byte[] sensor, byte kind)
    {
        return CommandFormatter.addExt(sensor, kind);
    }

    /**
     * Command for CPU cpuNum's reading; the number is used as given with no shift, so CPU 1 is
     * passed as 1.
     */
    private static byte[] cpu(byte cpuNum)
    {
        return CommandFormatter.addExt(Commands.SPC_TEMP_CPU_BASE, cpuNum);
    }

    /**
     * Like cpu, but dasdNum is an int cast to a byte, so only its low eight bits reach the
     * command: 257 builds the same command as 1.
     */
    private static byte[] dasd(int dasdNum)
    {
        return CommandFormatter.addExt(Commands.SPC_TEMP_DASD_BASE, (byte)dasdNum);
    }

    // system ambient
    public static byte[] getAmbientTempCmd() { return format(Commands.SPC_TEMP_AMBIENT); }
    /**
     * Each FromCmd method rebuilds the command its paired Cmd method sent, so a reply is matched
     * to exactly that request; pairing a reply with the wrong decoder throws CmdMismatchException.
     */
    public static double getAmbientTempFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(Commands.SPC_TEMP_AMBIENT, cmd); }
    public static byte[] getAmbientTempHardThreshCmd() { return format(thresh(Commands.SPC_TEMP_AMBIENT, HARD)); }
    /**
     * Thresholds decode like readings, as hundredths of a degree in a signed short, since they go
     * through the same getReadingFromCmd.
     */
    public static double getAmbientTempHardThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_AMBIENT, HARD), cmd); }
    public static byte[] getAmbientTempSoftThreshCmd() { return format(thresh(Commands.SPC_TEMP_AMBIENT, SOFT)); }
    public static double getAmbientTempSoftThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_AMBIENT, SOFT), cmd); }
    public static byte[] getAmbientTempWarnThreshCmd() { return format(thresh(Commands.SPC_TEMP_AMBIENT, WARN)); }
    public static double getAmbientTempWarnThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_AMBIENT, WARN), cmd); }
    public static byte[] getAmbientTempResetThreshCmd() { return format(thresh(Commands.SPC_TEMP_AMBIENT, RESET)); }
    public static double getAmbientTempResetThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_AMBIENT, RESET), cmd); }

    // center card
    public static byte[] getCenterTempCmd() { return format(Commands.SPC_TEMP_CENTER); }
    /**
     * The center card set mirrors the ambient one, with SPC_TEMP_CENTER as the base of the reading
     * and of its four thresholds.
     */
    public static double getCenterTempFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(Commands.SPC_TEMP_CENTER, cmd); }
    public static byte[] getCenterTempHardThreshCmd() { return format(thresh(Commands.SPC_TEMP_CENTER, HARD)); }
    public static double getCenterTempHardThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_CENTER, HARD), cmd); }
    public static byte[] getCenterTempSoftThreshCmd() { return format(thresh(Commands.SPC_TEMP_CENTER, SOFT)); }
    public static double getCenterTempSoftThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_CENTER, SOFT), cmd); }
    public static byte[] getCenterTempWarnThreshCmd() { return format(thresh(Commands.SPC_TEMP_CENTER, WARN)); }
    public static double getCenterTempWarnThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_CENTER, WARN), cmd); }
    public static byte[] getCenterTempResetThreshCmd() { return format(thresh(Commands.SPC_TEMP_CENTER, RESET)); }
    public static double getCenterTempResetThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_CENTER, RESET), cmd); }

    // service processor
    public static byte[] getSPTempCmd() { return format(Commands.SPC_TEMP_SP); }
    /**
     * Same pattern for the SP's own temperature under SPC_TEMP_SP.
     */
    public static double getSPTempFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(Commands.SPC_TEMP_SP, cmd); }
    public static byte[] getSPTempHardThreshCmd() { return format(thresh(Commands.SPC_TEMP_SP, HARD)); }
    public static double getSPTempHardThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_SP, HARD), cmd); }
    public static byte[] getSPTempSoftThreshCmd() { return format(thresh(Commands.SPC_TEMP_SP, SOFT)); }
    public static double getSPTempSoftThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_SP, SOFT), cmd); }
    public static byte[] getSPTempWarnThreshCmd() { return format(thresh(Commands.SPC_TEMP_SP, WARN)); }
    public static double getSPTempWarnThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_SP, WARN), cmd); }
    public static byte[] getSPTempResetThreshCmd() { return format(thresh(Commands.SPC_TEMP_SP, RESET)); }
    public static double getSPTempResetThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_SP, RESET), cmd); }

    // CPU, PCI and I/O areas
    public static byte[] getCPUAreaTemperatureCmd() { return format(Commands.SPC_TEMP_CPU_AREA); }
    /**
     * The CPU area and the I/O area have only a reading here; of the three areas, only PCI has
     * threshold commands.
     */
    public static double getCPUAreaTemperatureFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(Commands.SPC_TEMP_CPU_AREA, cmd); }
    public static byte[] getPCIAreaTemperatureCmd() { return format(Commands.SPC_TEMP_PCI_AREA); }
    public static double getPCIAreaTemperatureFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(Commands.SPC_TEMP_PCI_AREA, cmd); }
    /**
     * PCI area thresholds: SPC_TEMP_PCI_AREA extended by the kind byte, as for the ambient sensor.
     */
    public static byte[] getPCIAreaTempHardThreshCmd() { return format(thresh(Commands.SPC_TEMP_PCI_AREA, HARD)); }
    public static double getPCIAreaTempHardThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_PCI_AREA, HARD), cmd); }
    public static byte[] getPCIAreaTempSoftThreshCmd() { return format(thresh(Commands.SPC_TEMP_PCI_AREA, SOFT)); }
    public static double getPCIAreaTempSoftThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_PCI_AREA, SOFT), cmd); }
    public static byte[] getPCIAreaTempWarnThreshCmd() { return format(thresh(Commands.SPC_TEMP_PCI_AREA, WARN)); }
    public static double getPCIAreaTempWarnThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_PCI_AREA, WARN), cmd); }
    public static byte[] getPCIAreaTempResetThreshCmd() { return format(thresh(Commands.SPC_TEMP_PCI_AREA, RESET)); }
    public static double getPCIAreaTempResetThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_PCI_AREA, RESET), cmd); }
    public static byte[] getIOAreaTemperatureCmd() { return format(Commands.SPC_TEMP_IO_AREA); }
    public static double getIOAreaTemperatureFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(Commands.SPC_TEMP_IO_AREA, cmd); }

    // CPU n
    public static byte[] getCPUTempCmd(byte cpuNum) { return format(cpu(cpuNum)); }
    /**
     * cpuNum must be the same number used to build the request; passing 2 for a reply to CPU 1
     * fails the command check.
     */
    public static double getCPUTempFromCmd(byte[] cmd, byte cpuNum) throws SPException { return getReadingFromCmd(cpu(cpuNum), cmd); }
    /**
     * Two extensions: the CPU base with cpuNum, then the kind, so CPU 2's hard threshold is the
     * base, 2, 1.
     */
    public static byte[] getCPUTempHardThreshCmd(byte cpuNum) { return format(thresh(cpu(cpuNum), HARD)); }
    public static double getCPUTempHardThreshFromCmd(byte[] cmd, byte cpuNum) throws SPException { return getReadingFromCmd(thresh(cpu(cpuNum), HARD), cmd); }
    public static byte[] getCPUTempSoftThreshCmd(byte cpuNum) { return format(thresh(cpu(cpuNum), SOFT)); }
    public static double getCPUTempSoftThreshFromCmd(byte[] cmd, byte cpuNum) throws SPException { return getReadingFromCmd(thresh(cpu(cpuNum), SOFT), cmd); }
    public static byte[] getCPUTempWarnThreshCmd(byte cpuNum) { return format(thresh(cpu(cpuNum), WARN)); }
    public static double getCPUTempWarnThreshFromCmd(byte[] cmd, byte cpuNum) throws SPException { return getReadingFromCmd(thresh(cpu(cpuNum), WARN), cmd); }
    public static byte[] getCPUTempResetThreshCmd(byte cpuNum) { return format(thresh(cpu(cpuNum), RESET)); }
    public static double getCPUTempResetThreshFromCmd(byte[] cmd, byte cpuNum) throws SPException { return getReadingFromCmd(thresh(cpu(cpuNum), RESET), cmd); }

    // DASD n, and the thresholds of SPs that have none under each DASD
    public static byte[] getDASDTempCmd(byte dasdNum) { return format(dasd(dasdNum)); }
    /**
     * The DASD reading takes dasdNum as a byte while its threshold methods take an int; both reach
     * the same command through dasd.
     */
    public static double getDASDTempFromCmd(byte[] cmd, byte dasdNum) throws SPException { return getReadingFromCmd(dasd(dasdNum), cmd); }
    /**
     * Per-DASD thresholds extend the DASD's own command as base, number, kind: DASD 3's warn
     * threshold ends in 3 then 3.
     */
    public static byte[] getDASDTempHardThreshCmd(int dasdNum) { return format(thresh(dasd(dasdNum), HARD)); }
    public static double getDASDTempHardThreshFromCmd(byte[] cmd, int dasdNum) throws SPException { return getReadingFromCmd(thresh(dasd(dasdNum), HARD), cmd); }
    public static byte[] getDASDTempSoftThreshCmd(int dasdNum) { return format(thresh(dasd(dasdNum), SOFT)); }
    public static double getDASDTempSoftThreshFromCmd(byte[] cmd, int dasdNum) throws SPException { return getReadingFromCmd(thresh(dasd(dasdNum), SOFT), cmd); }
    public static byte[] getDASDTempWarnThreshCmd(int dasdNum) { return format(thresh(dasd(dasdNum), WARN)); }
    public static double getDASDTempWarnThreshFromCmd(byte[] cmd, int dasdNum) throws SPException { return getReadingFromCmd(thresh(dasd(dasdNum), WARN), cmd); }
    public static byte[] getDASDTempResetThreshCmd(int dasdNum) { return format(thresh(dasd(dasdNum), RESET)); }
    public static double getDASDTempResetThreshFromCmd(byte[] cmd, int dasdNum) throws SPException { return getReadingFromCmd(thresh(dasd(dasdNum), RESET), cmd); }
    /**
     * These overloads take no number; they extend SPC_TEMP_DASD_THRESH instead of a DASD's
     * command, so no DASD number appears in the request.
     */
    public static byte[] getDASDTempHardThreshCmd() { return format(thresh(Commands.SPC_TEMP_DASD_THRESH, HARD)); }
    public static double getDASDTempHardThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_DASD_THRESH, HARD), cmd); }
    public static byte[] getDASDTempSoftThreshCmd() { return format(thresh(Commands.SPC_TEMP_DASD_THRESH, SOFT)); }
    public static double getDASDTempSoftThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_DASD_THRESH, SOFT), cmd); }
    public static byte[] getDASDTempWarnThreshCmd() { return format(thresh(Commands.SPC_TEMP_DASD_THRESH, WARN)); }
    public static double getDASDTempWarnThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_DASD_THRESH, WARN), cmd); }
    public static byte[] getDASDTempResetThreshCmd() { return format(thresh(Commands.SPC_TEMP_DASD_THRESH, RESET)); }
    public static double getDASDTempResetThreshFromCmd(byte[] cmd) throws SPException { return getReadingFromCmd(thresh(Commands.SPC_TEMP_DASD_THRESH, RESET), cmd); }
}
