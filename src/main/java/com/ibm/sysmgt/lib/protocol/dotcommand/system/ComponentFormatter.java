/*
 * Builds dot-command requests for hardware component queries and decodes their replies. The
 * queries cover CPU/memory, installed CPUs, DASD bays, fans, redundant power and DIMM VPD. Each
 * request builder passes a command constant, sometimes with an index extension byte, to
 * CommandFormatter.format. Each decoder first checks that the reply carries the same command,
 * throwing CmdMismatchException if not. It then validates the reply, takes its data bytes and
 * interprets them. Fan decoders must get the same index used to build the request, because the
 * expected command is rebuilt from it.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * Component Formatter
 *
 */
public class ComponentFormatter extends CommandFormatter
{
    /**
     * Sentinel that getFanSpeedPercentFromCmd returns when the reply does not validate, distinct
     * from any unsigned byte value 0..255.
     */
    public static int UNKNOWN_INT = -99;

    /**
     * Get command to retrieve component cpu/mem
     */

    public static byte[] getCPUMEMCmd() throws SPException
    {
        return CommandFormatter.format(Commands.SPC_SP_ID_CPU_MEM);
    }

    /**
     * Returns the reply's data bytes unparsed, or null when validation fails.
     */
    public static byte[] getCPUMEMFromCmd(byte[] cmd) throws SPCmdException
    {
        if(!CommandFormatter.sameCommand(Commands.SPC_SP_ID_CPU_MEM, cmd))
        {
            throw new CmdMismatchException("Not a CPU/MEM cmd");
        }

        if(CommandFormatter.validate(cmd))
        {
            return CommandFormatter.getData(cmd);
        }

        return null;
    }

    /**
     * Get command to retrieve CPUs installed
     */
    public static byte[] getCPUsInstalledCmd() throws SPException
    {
        return CommandFormatter.format(Commands.SPC_SPI_CPUS_INSTALLED);
    }

    /**
     * Returns eight flags, where results[i] is bit i of the first data byte; for example 0x05
     * gives true, false, true, then five false. Returns null when validation fails.
     */
    public static boolean[] getCPUsInstalledFromCmd(byte[] cmd) throws SPCmdException
    {
        if(!CommandFormatter.sameCommand(Commands.SPC_SPI_CPUS_INSTALLED, cmd))
        {
            throw new CmdMismatchException("Not a CPUS Installed cmd");
        }

        if(CommandFormatter.validate(cmd))
        {
            cmd = CommandFormatter.getData(cmd);
            // bitmask is returned!

            int bitmask = cmd[0];

            // each CPU gets one bit
            boolean[] results = new boolean[8];

            // loop through bitmask
            for(int i = 0; i < 8; i++)
            {
                // Shifting right then left clears bit 0, so the value is unchanged only if bit 0
                // was 0. For 5, trunc is 2 and xtrunc is 4, which differs from 5, so the flag is
                // true. This also works for sign-extended negative bytes, since only the low eight
                // bits are examined.
                int trunc = bitmask >>> 1; // get truncated value from right shift
                int xtrunc = trunc << 1;

                if(xtrunc == bitmask) // rightmost bit
                {
                    results[i] = false;
                }
                else
                {
                    results[i] = true;
                }

                // Dropping the tested bit moves the next bit into position 0 for the next pass.
                bitmask = trunc;
            }

            return results;
        }

        return null;
    }

    public static byte[] getDASDsInstalledCmd() throws SPException
    {
        return CommandFormatter.format(Commands.SPC_DASDS_INSTALLED);
    }

    /**
     * Sends the same SPC_DASDS_INSTALLED command as getDASDsInstalledCmd, so one reply can feed
     * both the backplane count and the per-backplane bay decoder.
     */
    public static byte[] getDASDBackplanesInstalledCmd() throws SPException
    {
        return CommandFormatter.format(Commands.SPC_DASDS_INSTALLED);
    }

    /**
     * Counts backplanes as half the data length, since each takes two bytes; 8 data bytes give 4.
     * Returns 0 when validation fails.
     */
    public static int getDASDBackplanesInstalledFromCmd(byte[] cmd) throws SPCmdException
    {
        if(!CommandFormatter.sameCommand(Commands.SPC_DASDS_INSTALLED, cmd))
        {
            throw new CmdMismatchException("Not a DASDS Installed cmd");
        }

        if(CommandFormatter.validate(cmd))
        {
            byte[] allDASDdata = new byte[16];
            // The 16-byte allocation above is replaced here, so the reply's own length decides the
            // count.
            allDASDdata = CommandFormatter.getData(cmd);

            ASMLog.verbose.println("No of bytes returned from allDASDdata = " + allDASDdata.length);

            // divide length by 2 because each backplane is reported as 2 bytes (a short)
            return allDASDdata.length / 2;
        }

        return 0;
    }

    /**
     * index is a 1-based backplane number. Returns sixteen flags where results[i] is true when bit
     * i of that backplane's 16-bit value is set. Returns null when validation fails.
     */
    public static boolean[] getDASDsInstalledFromCmd(byte[] cmd, int index) throws SPCmdException
    {
        if(!CommandFormatter.sameCommand(Commands.SPC_DASDS_INSTALLED, cmd))
        {
            throw new CmdMismatchException("Not a DASDS Installed cmd");
        }

        if(CommandFormatter.validate(cmd))
        {
            byte[] allDasds = new byte[16];
            allDasds = CommandFormatter.getData(cmd);

            // each backplane is a 16-bit bitmask telling
            // whether each bay is populated or not
            boolean[] results = new boolean[16];

            // Logs each data byte that exists among the first sixteen and starts every bay flag as
            // false.
            for(int i = 0; i < 16; i++)
            {
                if(i < allDasds.length)
                    ASMLog.verbose.println(i + ":" + allDasds[i]);
                results[i] = false;
            }

            // Backplane 3 becomes byte offset 4. The reply must hold at least index*2 data bytes
            // for the read that follows.
            index = ((index - 1) * 2); // convert index 1,2,3,4 to (byte) 0,2,4,6 (array index)
            // Reads the two bytes at the offset through IntelByteBuffer.ReadUSHORT. For index 1
            // these are bytes 0 and 1.
            int bitmask = (int)IntelByteBuffer.ReadUSHORT(allDasds, index);
            ASMLog.verbose.println("bitmask = " + bitmask);

            // loop through bitmask
            for(int i = 0; i < 16; i++)
            {
                int trunc = bitmask >>> 1; // get truncated value from right shift
                int xtrunc = trunc << 1;

                // A clear bit leaves the flag false as initialised; a set bit marks that bay
                // populated.
                if(xtrunc == bitmask) // rightmost bit not set
                {
                }
                else
                {
                    results[i] = true;
                }

                bitmask = trunc;
            }

            return results;
        }

        return null;
    }

    /**
     * Get command to retrieve fan data
     */
    public static byte[] getFanCmd(int index) throws SPException
    {
        // The fan number is narrowed to a byte and appended as the extension of the fan base
        // command. The decoders rebuild this to match replies.
        byte[] cmd = CommandFormatter.addExt(Commands.SPC_FAN_BASE, (byte)index);
        return CommandFormatter.format(cmd);
    }

    /** Get fan speed percentage.
     */
    public static int getFanSpeedPercentFromCmd(byte[] cmd, int index) throws SPCmdException
    {
        // Rebuilding the expected command from index means a reply for a different fan throws
        // CmdMismatchException.
        byte[] dotcmd = CommandFormatter.addExt(Commands.SPC_FAN_BASE, (byte)index);

        if(!CommandFormatter.sameCommand(dotcmd, cmd))
        {
            throw new CmdMismatchException("Not a Fan speed percentage cmd");
        }

        // A device-not-available failure during validation or data extraction is mapped to 255,
        // the offline-fan value, rather than propagated.
        try
        {
            if(CommandFormatter.validate(cmd))
            {
                cmd = CommandFormatter.getData(cmd);

                // The byte is read as unsigned, so a raw 0xFF is returned as 255, the same
                // value the device-unavailable path returns.
                return cmd[0] & 0xFF;
            }
        }
        catch(CmdDeviceNotAvailableException cdnae) // hardware issue
        {
            ASMLog.warning.println("ComponentFormatter.getFanSpeedPercentageFromCmd() Treating Device Not Available like an offline fan for index = " + index);

            // value of "FFh" (255) is reported as an offline fan
            return 255;
        }

        // Reached only when validation returns false without throwing.
        return UNKNOWN_INT;
    }

    /** Get presence.
     */
    public static boolean getFanInstalledFromCmd(byte[] cmd, int index) throws SPCmdException
    {
        // A fan counts as installed when its unsigned data byte is 0..100. For example 0 counts as
        // installed, while 0xFF or device-not-available gives false.
        boolean result = false;

        byte[] dotcmd = CommandFormatter.addExt(Commands.SPC_FAN_BASE, (byte)index);

        if(!CommandFormatter.sameCommand(dotcmd, cmd))
        {
            throw new CmdMismatchException("Not a Fan installed cmd");
        }

        try
        {
            if(CommandFormatter.validate(cmd))
            {
                cmd = CommandFormatter.getData(cmd);

                // The byte is read as unsigned, so raw values 101 to 255, including 0xFF,
                // count as not installed.
                if((cmd[0] & 0xFF) > 100) // not a valid fan speed percentage
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
        }
        catch(CmdDeviceNotAvailableException cdnae) // hardware issue
        {
            ASMLog.warning.println("ComponentFormatter.getFanInstalledFromCmd() Caught " + cdnae + ".  Treating it like a 0xFF sensor value.");

            result = false;
        }

        return result;
    }

    /**
     * A fan counts as running only for a reported speed of 1..100. So 0 means installed but
     * stopped.
     */
    public static boolean getFanRunningFromCmd(byte[] cmd, int index) throws SPCmdException
    {
        byte[] dotcmd = CommandFormatter.addExt(Commands.SPC_FAN_BASE, (byte)index);

        if(!CommandFormatter.sameCommand(dotcmd, cmd))
        {
            throw new CmdMismatchException("Not a Fan installed cmd");
        }

        try
        {
            if(CommandFormatter.validate(cmd))
            {
                cmd = CommandFormatter.getData(cmd);

                // The signed compare makes 0xFF read as -1, so an offline value falls into the
                // false branch.
                if((cmd[0] >= 1) && (cmd[0] <= 100))
                {
                    return true;
                }
                else	// not running because cmd[0] is not between 1..100
                {
                    return false;
                }
            }
        }
        catch(CmdDeviceNotAvailableException cdnae) // hardware issue
        {
            ASMLog.warning.println("ComponentFormatter.getFanRunningFromCmd() Treating \"Device Not Available\" like an offline fan state for index = " + index);
            // Device-not-available is treated as a stopped fan instead of an error.
            return false;
        }

        return false;
    }

    /**
     * Get command to retrieve Redundant PS
     */
    public static byte[] getPSRedundantCmd() throws SPException
    {
        return CommandFormatter.format(Commands.SPC_RPS_ACTIVE);
    }

    // a zero data byte means the redundant power supply is inactive
    public static boolean getPSRedundantFromCmd(byte[] cmd) throws SPCmdException
    {
        // Returns true for any nonzero first data byte; returns false when validation fails.
        if(!CommandFormatter.sameCommand(Commands.SPC_RPS_ACTIVE, cmd))
        {
            throw new CmdMismatchException("Not a Redundant PS cmd");
        }

        if(CommandFormatter.validate(cmd))
        {
            cmd = CommandFormatter.getData(cmd);

            if(cmd[0] == 0)
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Get command to retrieve DIMM VPD
     */

    public static byte[] getDIMMVPDCmd(int index) throws SPException
    {
        // Four data bytes are sent along with the per-DIMM command, with the DIMM number as
        // extension byte.
        byte[] data = new byte[] {0x00, 0x00, (byte)0x7F, 0x00};

        byte[] cmd = CommandFormatter.addExt(Commands.SPC_STAT_VPD_DIMM_BASE, (byte)index);

        return CommandFormatter.format(false, cmd, data);
    }

    /**
     * Returns the reply's data bytes unparsed, or null when validation fails.
     */
    public static byte[] getDIMMVPDFromCmd(byte[] cmd, int index) throws SPCmdException
    {
        if(CommandFormatter.validate(cmd))
        {
            return CommandFormatter.getData(cmd);
        }

        return null;
    }
}
