/*
 * Builds, without sending, the request bytes for the SP's power commands; each static method
 * returns one formatted command and leaves sending and reply checking to the caller. Reads carry
 * no data, the two setters carry their value, and the action requests send an empty data array.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;

import java.util.Calendar;

/**
 * System power commands. The power-on time is the SP clock's 7 bytes (SPClock), the power-off
 * delay seconds in a little-endian ushort; the power on and off requests are writes with no data.
 */
public class SystemPowerFormatter extends CommandFormatter
{
    public static byte[] getSPPowerOnTime()
    {
        return CommandFormatter.format(Commands.SPC_POWER_ON_TIME);
    }

    /**
     * Sets the power-on time: clock turns the Calendar into its byte form, and the whole array is
     * sent as data, its length passed along with it.
     */
    public static byte[] getSPPowerOnTime(Calendar c, SPClock clock)
    {
        byte[] data = clock.getBytes(c);
        return CommandFormatter.format(Commands.SPC_POWER_ON_TIME, data, data.length);
    }

    public static byte[] getClearPowerOnTimeCmd()
    {
        return CommandFormatter.format(true, Commands.SPC_POWER_ON_TIME_CLEAR, new byte[0]);
    }

    public static byte[] getSPPowerOffDelay()
    {
        return CommandFormatter.format(Commands.SPC_POWER_OFF_DELAY);
    }

    /**
     * Sets the delay; formatUShort puts seconds in two bytes, so 300 (0x012C) goes as 0x2C then
     * 0x01.
     */
    public static byte[] getSPPowerOffDelay(int seconds)
    {
        return CommandFormatter.formatUShort(Commands.SPC_POWER_OFF_DELAY, seconds);
    }

    public static byte[] getSPPowerOnHoldCPU()
    {
        return CommandFormatter.format(true, Commands.SPC_POWER_ON_HOLD_CPU, new byte[0]);
    }

    public static byte[] getSPPowerOffWithOSShutdown()
    {
        return CommandFormatter.format(true, Commands.SPC_POWER_OFF_OS_SHUTDOWN, new byte[0]);
    }

    public static byte[] getSPPowerOffImmediately()
    {
        return CommandFormatter.format(true, Commands.SPC_POWER_OFF_NOW, new byte[0]);
    }

    public static byte[] getSPPowerOnNow()
    {
        return CommandFormatter.format(true, Commands.SPC_POWER_ON_NOW, new byte[0]);
    }
}
