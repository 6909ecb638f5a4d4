/*
 * Builds voltage request commands and decodes their replies into volts, in static Cmd and FromCmd
 * pairs like TemperatureFormatter's. Private helpers assemble each command from a base and
 * extension bytes, and every decode goes through TemperatureFormatter.getReadingFromCmd, so
 * replies get the same command, status and length checks. Only system board voltages have
 * thresholds; power supply and VRM voltages are read alone.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;

/**
 * Voltage readings and thresholds in volts, read as TemperatureFormatter reads temperatures:
 * hundredths in a little-endian signed short (0xFB50 = -12.00). System board voltage n (from 1) is
 * SPC_VOLT_SYS_BASE plus n, its thresholds that plus one byte (HIGH_HARD to LOW_RESET); VRM n is
 * SPC_VOLT_VRM_BASE plus n; voltage offset v of power supply n is SPC_VOLT_PS_BASE plus n, v+1.
 */
public class VoltageFormatter extends CommandFormatter
{
    /**
     * Kind bytes that follow a system voltage's number: 1 to 4 for the high thresholds, 5 to 8 for
     * the low ones, each in the order hard, soft, warn, reset.
     */
    protected static final byte HIGH_HARD = 1;
    protected static final byte HIGH_SOFT = 2;
    protected static final byte HIGH_WARN = 3;
    protected static final byte HIGH_RESET = 4;
    protected static final byte LOW_HARD = 5;
    protected static final byte LOW_SOFT = 6;
    protected static final byte LOW_WARN = 7;
    protected static final byte LOW_RESET = 8;

    private static byte[] sys(byte voltNum)
    {
        return CommandFormatter.addExt(Commands.SPC_VOLT_SYS_BASE, voltNum);
    }

    /**
     * Threshold command: the system voltage's command extended by the kind, so the low warn
     * threshold of voltage 2 is the system base, 2, 7.
     */
    private static byte[] thresh(byte voltNum, byte kind)
    {
        return CommandFormatter.addExt(sys(voltNum), kind);
    }

    /**
     * Power supply voltages take two extension bytes; voltIdx counts from 0 and is sent one
     * higher, so ps(3, 1) is the PS base, 3, 2. Both ints are cast to bytes, keeping only their
     * low eight bits.
     */
    private static byte[] ps(int psNum, int voltIdx)
    {
        return CommandFormatter.addExt(CommandFormatter.addExt(Commands.SPC_VOLT_PS_BASE, (byte)psNum), (byte)(voltIdx + 1));
    }

    /**
     * VRM reading: the base plus vrmNum cast to a byte, with no shift.
     */
    private static byte[] vrm(int vrmNum)
    {
        return CommandFormatter.addExt(Commands.SPC_VOLT_VRM_BASE, (byte)vrmNum);
    }

    public static byte[] getSysVoltageCmd(byte voltNum) { return format(sys(voltNum)); }
    /**
     * Decoding reuses the temperature reader, so the reply's first two data bytes are hundredths
     * of a volt; 0x04B0 is 1200, giving 12.00.
     */
    public static double getSysVoltageFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(sys(voltNum), cmd); }
    public static byte[] getPSVoltageCmd(int psNum, int voltIdx) { return format(ps(psNum, voltIdx)); }
    /**
     * psNum and voltIdx must match those of the request, since the command is rebuilt from them
     * for the reply check.
     */
    public static double getPSVoltageFromCmd(byte[] cmd, int psNum, int voltIdx) throws SPException { return TemperatureFormatter.getReadingFromCmd(ps(psNum, voltIdx), cmd); }
    public static byte[] getVRMVoltageCmd(int vrmNum) { return format(vrm(vrmNum)); }
    public static double getVRMVoltageFromCmd(byte[] cmd, int vrmNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(vrm(vrmNum), cmd); }

    public static byte[] getHighHardVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, HIGH_HARD)); }
    /**
     * Thresholds come back in the same hundredths-of-a-volt form as readings.
     */
    public static double getHighHardVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, HIGH_HARD), cmd); }
    public static byte[] getHighSoftVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, HIGH_SOFT)); }
    public static double getHighSoftVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, HIGH_SOFT), cmd); }
    public static byte[] getHighWarnVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, HIGH_WARN)); }
    public static double getHighWarnVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, HIGH_WARN), cmd); }
    public static byte[] getHighResetVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, HIGH_RESET)); }
    public static double getHighResetVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, HIGH_RESET), cmd); }
    public static byte[] getLowHardVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, LOW_HARD)); }
    public static double getLowHardVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, LOW_HARD), cmd); }
    public static byte[] getLowSoftVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, LOW_SOFT)); }
    public static double getLowSoftVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, LOW_SOFT), cmd); }
    public static byte[] getLowWarnVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, LOW_WARN)); }
    public static double getLowWarnVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, LOW_WARN), cmd); }
    public static byte[] getLowResetVoltageThreshCmd(byte voltNum) { return format(thresh(voltNum, LOW_RESET)); }
    public static double getLowResetVoltageThreshFromCmd(byte[] cmd, byte voltNum) throws SPException { return TemperatureFormatter.getReadingFromCmd(thresh(voltNum, LOW_RESET), cmd); }
}
