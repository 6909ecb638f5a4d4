package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;

/**
 * System Statistics Formatter: the POST/BIOS, chassis and midplane VPD reads. Chassis and
 * midplane VPD are read as a block of length bytes from offset.
 */
public class SystemStatisticsFormatter extends CommandFormatter
{
    public static byte[] getPostBIOSVPDCmd()
    {
        return CommandFormatter.format(Commands.SPC_STAT_VPD_POSTBIOS);
    }

    public static byte[] getPostBIOSVPDFromCmd(byte[] cmd) throws SPCmdException
    {
        return getDataFromCmd(Commands.SPC_STAT_VPD_POSTBIOS, cmd);
    }

    public static byte[] getChassisVPDCmd(int offset, int length)
    {
        return getVPDBlockCmd(Commands.SPC_STAT_VPD_CHASSIS, offset, length);
    }

    public static byte[] getChassisVPDFromCmd(byte[] cmd) throws SPCmdException
    {
        return getDataFromCmd(Commands.SPC_STAT_VPD_CHASSIS, cmd);
    }

    public static byte[] getMidplaneVPDCmd(int offset, int length)
    {
        return getVPDBlockCmd(Commands.SPC_STAT_VPD_MIDPLANE, offset, length);
    }

    public static byte[] getMidplaneVPDFromCmd(byte[] cmd) throws SPCmdException
    {
        return getDataFromCmd(Commands.SPC_STAT_VPD_MIDPLANE, cmd);
    }

    /**
     * The request data is the offset and the length, each a little-endian ushort.
     */
    protected static byte[] getVPDBlockCmd(byte[] dotcmd, int offset, int length)
    {
        // Example: offset 0x0100 and length 0x40 give data {0x00, 0x01, 0x40, 0x00}. Both must fit
        // a ushort.
        byte[] data = new byte[4];
        IntelByteBuffer.WriteUSHORT(data, offset, 0);
        IntelByteBuffer.WriteUSHORT(data, length, 2);
        return CommandFormatter.format(false, dotcmd, data);
    }

    /**
     * The reply's data; a reply for another command throws CmdMismatchException.
     */
    protected static byte[] getDataFromCmd(byte[] dotcmd, byte[] cmd) throws SPCmdException
    {
        // The command check comes first, so a reply to another command throws even when its status
        // would pass.
        if(!CommandFormatter.sameCommand(dotcmd, cmd))
        {
            throw new CmdMismatchException(dotcmd);
        }

        if(CommandFormatter.validate(cmd))
        {
            return CommandFormatter.getData(cmd);
        }

        // A reply that fails validation gives null rather than throwing, so callers must test for
        // it.
        return null;
    }
}
