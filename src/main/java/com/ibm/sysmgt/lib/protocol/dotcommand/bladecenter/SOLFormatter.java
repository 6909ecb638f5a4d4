/*
 * Builds and parses the byte-level dot commands for Serial over LAN settings. Each setting has a
 * builder that formats the command with no value or only a slot number. Writable settings also
 * have a builder that adds a value. A parser checks a reply with sameCommand, then validate,
 * before reading its payload through getData. Four-byte values use the NetworkByteOrder ULONG
 * helpers, and one-byte values go out as a raw byte and come back through
 * IntelByteBuffer.ReadUCHAR or as the raw byte. The class keeps no state, and every method is
 * static on top of CommandFormatter.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.debug.ASMLog;

public class SOLFormatter extends CommandFormatter
{
	// SOL session status values
    public static final int SOL_SESSION_STATUS_NOT_READY 		= 0;
    public static final int SOL_SESSION_STATUS_READY 			= 1;
    public static final int SOL_SESSION_STATUS_ACTIVE 			= 2;


	
    /**
     * Formats SOL_GLOBAL_ENABLE with no data; SOLProvider.getGlobalEnabled sends this form.
     */
    public static byte[] getGlobalEnableCmd() throws SPException
    {
        return format(Commands.SOL_GLOBAL_ENABLE);
    }

    public static byte[] getGlobalEnableCmd(boolean enable) throws SPException
    {
        byte[] data = new byte[1];
        // The flag is one byte, 1 for true and 0 for false; getGlobalEnableFromCmd reads any
        // non-zero byte back as true.
        data[0] = enable ? (byte)1 : (byte)0;
        return format(true, Commands.SOL_GLOBAL_ENABLE, data);
    }

    public static boolean getGlobalEnableFromCmd(byte[] cmd) throws SPCmdException
    {
        // The command code is checked first, so a reply for another command fails with
        // CmdMismatchException before its status is looked at.
        if (sameCommand(Commands.SOL_GLOBAL_ENABLE, cmd) == false)
        {
            throw new CmdMismatchException("Not a SOL Global Enable cmd");
        }
        if (validate(cmd) == true)
        {
            // Only the first data byte counts: 0 gives false, and any other value such as 1 or
            // 0xFF gives true.
            return (0 != getData(cmd)[0]);
        }
        // Reached only when validate returns false; the problem is logged to the error log and
        // then raised as CmdFailedException, as in every parser here.
        ASMLog.error.println("SOLFormatter.getGlobalEnableFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }


    public static byte[] getVLANIDCmd() throws SPException
    {
        return format(Commands.SOL_VLAN_ID);
    }

    public static int getVLANIDFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_VLAN_ID, cmd) == false)
        {
            throw new CmdMismatchException("Not a VLAN ID cmd");
        }
        if (validate(cmd) == true)
        {
            // Reads the first four data bytes with NetworkByteOrder.ReadULONG and casts the result
            // to int.
            return (int)NetworkByteOrder.ReadULONG(getData(cmd), 0);
        }
        ASMLog.error.println("SOLFormatter.getVLANIDFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }



    public static byte[] getAccumulateTimeOutCmd() throws SPException
    {
        return format(Commands.SOL_ACCUMULATE_TIME_OUT);
    }

    public static byte[] getAccumulateTimeOutCmd(int timeOut) throws SPException
    {
        // The four-byte payload is written with WriteULONG at offset 0, the layout
        // getAccumulateTimeOutFromCmd reads back. SOLProvider only passes multiples of 5 from 5 to
        // 1275.
        byte[] data = new byte[4];
        NetworkByteOrder.WriteULONG(data, timeOut, 0);
        return format(true, Commands.SOL_ACCUMULATE_TIME_OUT, data);
    }

    public static int getAccumulateTimeOutFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_ACCUMULATE_TIME_OUT, cmd) == false)
        {
            throw new CmdMismatchException("Not an Accumulate Time Out cmd");
        }
        if (validate(cmd) == true)
        {
            // Reads back the same four-byte layout that getAccumulateTimeOutCmd(int) writes.
            return (int)NetworkByteOrder.ReadULONG(getData(cmd), 0);
        }
        ASMLog.error.println("SOLFormatter.getAccumulateTimeOutFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

    public static byte[] getSendThresholdCmd() throws SPException
    {
        return format(Commands.SOL_SEND_THRESHOLD);
    }

    public static byte[] getSendThresholdCmd(byte timeOut) throws SPException
    {
        // One raw byte. SOLProvider passes (byte)sendThresh, so a threshold of 251 travels as the
        // bit pattern Java shows as -5.
        byte[] data = new byte[1];
        data[0] = timeOut;
        return format(true, Commands.SOL_SEND_THRESHOLD, data);
    }

    public static int getSendThresholdFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_SEND_THRESHOLD, cmd) == false)
        {
            throw new CmdMismatchException("Not an Send Threshold cmd");
        }
        if (validate(cmd) == true)
        {
            // ReadUCHAR treats the byte as unsigned, so a stored -5 comes back as 251 rather than
            // as a negative number.
            return (int)IntelByteBuffer.ReadUCHAR(getData(cmd), 0);
        }
        ASMLog.error.println("SOLFormatter.getSendThresholdFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

    public static byte[] getRetryCountCmd() throws SPException
    {
        return format(Commands.SOL_RETRY_COUNT);
    }

    public static byte[] getRetryCountCmd(byte timeOut) throws SPException
    {
        // The parameter named timeOut carries the retry count here; SOLProvider limits it to 0
        // through 7 before the byte cast.
        byte[] data = new byte[1];
        data[0] = timeOut;
        return format(true, Commands.SOL_RETRY_COUNT, data);
    }

    public static int getRetryCountFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_RETRY_COUNT, cmd) == false)
        {
            throw new CmdMismatchException("Not an Retry Count cmd");
        }
        if (validate(cmd) == true)
        {
            return (int)IntelByteBuffer.ReadUCHAR(getData(cmd), 0);
        }
        ASMLog.error.println("SOLFormatter.getRetryCountFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

    public static byte[] getRetryIntervalCmd() throws SPException
    {
        return format(Commands.SOL_RETRY_INTERVAL);
    }

    public static byte[] getRetryIntervalCmd(int interval) throws SPException
    {
        // Uses the same four-byte ULONG layout as the accumulate time-out. SOLProvider allows 0 to
        // 2550 in steps of 10, so 30 is sent and 35 never reaches here.
        byte[] data = new byte[4];
        NetworkByteOrder.WriteULONG(data, interval, 0);
        return format(true, Commands.SOL_RETRY_INTERVAL, data);
    }

    public static int getRetryIntervalFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_RETRY_INTERVAL, cmd) == false)
        {
            throw new CmdMismatchException("Not an Retry Interval cmd");
        }
        if (validate(cmd) == true)
        {
            return (int)NetworkByteOrder.ReadULONG(getData(cmd), 0);
        }
        ASMLog.error.println("SOLFormatter.getRetryIntervalFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }


    /**
     * Slot-only form: the data is the slot number cast to a byte, so only its low eight bits
     * survive, and slot 257 would go out as 1. format gets false here, as in the other slot-only
     * builders, while every value-carrying builder passes true.
     */
    public static byte[] getBladeEnableCmd(int slot) throws SPException
    {
        byte[] data = new byte[1];
        data[0] = (byte)slot;
        return format(false, Commands.SOL_BLADE_ENABLE, data);
    }

    public static byte[] getBladeEnableCmd(int slot, boolean enable) throws SPException
    {
        // Two-byte payload: the slot comes first, then the enable flag as 1 or 0.
        byte[] data = new byte[2];
        data[0] = (byte)slot;
        data[1] = enable ? (byte)1 : (byte)0;
        return format(true, Commands.SOL_BLADE_ENABLE, data);
    }

    public static boolean getBladeEnableFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_BLADE_ENABLE, cmd) == false)
        {
            throw new CmdMismatchException("Not a SOL Blade Enable cmd");
        }
        if (validate(cmd) == true)
        {
            // Reads data byte 0 as the flag, with no slot byte skipped ahead of it, unlike the
            // request layout.
            return (0 != getData(cmd)[0]);
        }
        ASMLog.error.println("SOLFormatter.getBladeEnableFromCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

    public static byte[] getBladeIPCmd(int slot) throws SPException
    {
        byte[] data = new byte[1];
        data[0] = (byte)slot;
        return format(false, Commands.SOL_BLADE_IP_ADDRESS, data);
    }

    public static byte[] getBladeIPFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_BLADE_IP_ADDRESS, cmd) == false)
        {
            throw new CmdMismatchException("Not a SOL Blade IP cmd");
        }
        if (validate(cmd) == true)
        {
             // Returns the first four bytes of the reply data as the address octets, in the order
             // received.
             return IntelByteBuffer.ReadCHARArray(getData(cmd), 0, 4);
        }
        ASMLog.error.println("SOLFormatter.getBladeIPCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

    public static byte[] getBladeSessionStatusCmd(int slot) throws SPException
    {
        byte[] data = new byte[1];
        data[0] = (byte)slot;
        return format(false, Commands.SOL_BLADE_SESSION_STATUS, data);
    }

    public static byte getBladeSessionStatusFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.SOL_BLADE_SESSION_STATUS, cmd) == false)
        {
            throw new CmdMismatchException("Not a SOL Blade SOL Session Status cmd");
        }
        if (validate(cmd) == true)
        {
             // Returns the raw status byte. Values 0, 1 and 2 match SOL_SESSION_STATUS_NOT_READY,
             // READY and ACTIVE; any other byte is passed through unchanged.
             return getData(cmd)[0];
        }
        ASMLog.error.println("SOLFormatter.getBladeIPCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

    public static byte[] getBladeIPRangeCmd() throws SPException
    {
        return format(Commands.BLADE_SOL_IP_RANGE);
    }

    public static byte[] getBladeIPRangeCmd(byte[] ip) throws SPException
    {
        // The caller's array becomes the data as it is, with no length check here;
        // SOLProvider.setBladeIPAddressRange requires exactly four bytes before calling.
        return format(true, Commands.BLADE_SOL_IP_RANGE, ip);
    }

    public static byte[] getBladeIPRangeFromCmd(byte[] cmd) throws SPCmdException
    {
        if (sameCommand(Commands.BLADE_SOL_IP_RANGE, cmd) == false)
        {
            throw new CmdMismatchException("Not a SOL Blade IP Range cmd");
        }
        if (validate(cmd) == true)
        {
             // As with the per-blade address, only the first four data bytes are copied out.
             return IntelByteBuffer.ReadCHARArray(getData(cmd), 0, 4);
        }
        ASMLog.error.println("SOLFormatter.getBladeIPRangeCmd() Should be unreachable!  Bad things must have happened!");
        throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
    }

}
