/*
 * Builds and parses the fuel gauge dot commands as static pairs. An XxxCmd method builds the
 * request, the caller sends it, and the matching XxxFromCmd checks the reply and decodes its data.
 * Every decode goes through reply, which hands off to TemperatureFormatter.getReplyData with the
 * expected data length.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;

/**
 * Fuel gauge commands: power supply status, currents, power and redundancy. Counts are one byte,
 * watts a little-endian ushort, currents a little-endian ushort a power supply in hundredths of an
 * ampere, states one byte (non-zero is true).
 */
public class FuelGaugeFormatter extends CommandFormatter
{
    private static byte[] reply(byte[] dotCmd, byte[] cmd, int length) throws SPException
    {
        // length is the data size expected for dotCmd. The fixed-size replies pass 1 or 2, while
        // the current lists pass 0 and size themselves from the data that comes back.
        return TemperatureFormatter.getReplyData(dotCmd, cmd, length);
    }

    protected static double[] getCurrentsFromCmd(byte[] dotCmd, byte[] cmd) throws SPException
    {
        byte[] data = reply(dotCmd, cmd, 0);
        // Two bytes per power supply; an odd trailing byte is dropped by the integer division.
        double[] currents = new double[data.length / 2];
        for (int i = 0; i < currents.length; i++)
            currents[i] = IntelByteBuffer.ReadUSHORT(data, 2 * i) / 100.0;
        return currents;
    }

    public static byte[] getPowerSupplyStatusCmd() { return format(Commands.SPC_PS_STATUS); }
    public static byte[] getPowerSupplyStatusFromCmd(byte[] cmd) throws SPException { return reply(Commands.SPC_PS_STATUS, cmd, 2); }

    /**
     * Byte 0 of the status data gives the available count and byte 1 the failed count, each
     * through numberOfBitsTurnedOn.
     */
    public static int getNumberAvailablePSFromPowerSupplyStatusData(byte[] data) { return numberOfBitsTurnedOn(data[0]); }
    public static int getNumberFailedPSFromPowerSupplyStatusData(byte[] data) { return numberOfBitsTurnedOn(data[1]); }

    public static byte[] getPowerSupplyCapacityCmd() { return format(Commands.SPC_PS_CAPACITY); }
    /**
     * The & 0xFF keeps the count in 0 to 255 instead of going negative above 127.
     */
    public static int getPowerSupplyCapacityFromCmd(byte[] cmd) throws SPException { return reply(Commands.SPC_PS_CAPACITY, cmd, 1)[0] & 0xFF; }
    public static byte[] getPowerSupplyRequiredCmd() { return format(Commands.SPC_PS_REQUIRED); }
    public static int getPowerSupplyRequiredFromCmd(byte[] cmd) throws SPException { return reply(Commands.SPC_PS_REQUIRED, cmd, 1)[0] & 0xFF; }
    public static byte[] getVoltageFaultStatusCmd() { return format(Commands.SPC_PS_VOLTAGE_FAULT); }
    /**
     * Returned as the raw byte, left for callers to interpret.
     */
    public static byte getVoltageFaultStatusFromCmd(byte[] cmd) throws SPException { return reply(Commands.SPC_PS_VOLTAGE_FAULT, cmd, 1)[0]; }

    /**
     * The read of the maximum currents, or with bWrite the write that starts monitoring them.
     */
    public static byte[] getMaximumCurrentStatusCmd(boolean bWrite) { return format(bWrite, Commands.SPC_PS_MAX_CURRENT, new byte[0]); }
    /**
     * Maximum and average currents share one decoder and differ only in the command base.
     */
    public static double[] getMaximumCurrentStatusFromCmd(byte[] cmd) throws SPException { return getCurrentsFromCmd(Commands.SPC_PS_MAX_CURRENT, cmd); }
    public static byte[] getAverageCurrentStatusCmd() { return format(Commands.SPC_PS_AVERAGE_CURRENT); }
    public static double[] getAverageCurrentStatusFromCmd(byte[] cmd) throws SPException { return getCurrentsFromCmd(Commands.SPC_PS_AVERAGE_CURRENT, cmd); }

    public static byte[] getMaxAvailablePowerCmd() { return format(Commands.SPC_PS_MAX_POWER); }
    /**
     * The ushort gives 0 to 65535. For example, bytes 0xE8 0x03 decode to 1000.
     */
    public static int getMaxAvailablePowerFromCmd(byte[] cmd) throws SPException { return IntelByteBuffer.ReadUSHORT(reply(Commands.SPC_PS_MAX_POWER, cmd, 2), 0); }
    public static byte[] getLowFuelThresholdCmd() { return format(Commands.SPC_PS_LOW_FUEL_THRESHOLD); }
    public static int getLowFuelThresholdFromCmd(byte[] cmd) throws SPException { return IntelByteBuffer.ReadUSHORT(reply(Commands.SPC_PS_LOW_FUEL_THRESHOLD, cmd, 2), 0); }

    public static byte[] getInLowFuelStateCmd() { return format(Commands.SPC_PS_LOW_FUEL_STATE); }
    /**
     * Each state flag is true for any non-zero byte, not only 1.
     */
    public static boolean getInLowFuelStateFromCmd(byte[] cmd) throws SPException { return 0 != reply(Commands.SPC_PS_LOW_FUEL_STATE, cmd, 1)[0]; }
    public static byte[] getInOverCurrentStateCmd() { return format(Commands.SPC_PS_OVER_CURRENT_STATE); }
    public static boolean getInOverCurrentStateFromCmd(byte[] cmd) throws SPException { return 0 != reply(Commands.SPC_PS_OVER_CURRENT_STATE, cmd, 1)[0]; }
    public static byte[] getRedundancyStatusCmd() { return format(Commands.SPC_PS_REDUNDANCY); }
    public static boolean getRedundancyStatusFromCmd(byte[] cmd) throws SPException { return 0 != reply(Commands.SPC_PS_REDUNDANCY, cmd, 1)[0]; }
    /** whether the redundant power supply is active */
    public static byte[] getRedundantPowerSupplyStatus() { return format(Commands.SPC_RPS_ACTIVE); }
    public static boolean getRedundantPowerSupplyStatusFromCmd(byte[] cmd) throws SPException { return 0 != reply(Commands.SPC_RPS_ACTIVE, cmd, 1)[0]; }
    public static byte[] getMonitorRedundancyCmd() { return format(Commands.SPC_PS_MONITOR_REDUNDANCY); }
    /**
     * Uses the boolean overload of format to build the write that turns redundancy monitoring on
     * or off.
     */
    public static byte[] getMonitorRedundancyCmd(boolean enable) { return format(Commands.SPC_PS_MONITOR_REDUNDANCY, enable); }
    public static boolean getMonitorRedundancyFromCmd(byte[] cmd) throws SPException { return 0 != reply(Commands.SPC_PS_MONITOR_REDUNDANCY, cmd, 1)[0]; }
}
