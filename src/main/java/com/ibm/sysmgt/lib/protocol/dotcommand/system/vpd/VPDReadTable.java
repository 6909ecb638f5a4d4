package com.ibm.sysmgt.lib.protocol.dotcommand.system.vpd;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;

import java.util.Hashtable;

/**
 * Which dot commands VPDProvider reads the VPD of a block id with, and the request data for each:
 * the VPD bases the SP supports, each unit one VPD device entry (a 7-byte header, then the
 * EEPROM block), read as 0x46 bytes from offset 0. Memory VPD is under the DIMM base, power
 * supply VPD under the power supply base, all other under the planar base.
 */
public class VPDReadTable
{
    /** offset 0, length 0x46, little-endian ushorts */
    protected static final byte[] ENTRY_READ = {0x00, 0x00, 0x46, 0x00};

    /** the block ids VPDProvider asks for */
    protected static final int[] BLOCK_IDS = {0x0010, 0x0011, 0x0020, 0x0040, 0x0060, 0x0070,
        0x0080, 0x0081, 0x0090, 0x0091, 0x00a0, 0x00b5, 0x00e0, 0x00f0};

    /** Integer block id -> byte[] command */
    protected Hashtable cmds = new Hashtable();

    public static VPDReadTable getEmptyTable()
    {
        return new VPDReadTable();
    }

    /**
     * The table of the VPD bases the session's SP supports; CmdUnsupportedException when it
     * supports none.
     */
    public static VPDReadTable getVPDReadTableForSession(DCCommSession session) throws SPException
    {
        SupportedCommands supported = session.getSupportedCommands();
        VPDReadTable table = new VPDReadTable();
        for (int i = 0; i < BLOCK_IDS.length; i++)
        {
            // Every block id except 0x0020 and 0x0080 gets the planar base, 0x0081 and 0x0091
            // included.
            byte[] cmd = Commands.SPC_STAT_VPD_PLANAR_BASE;
            if (0x0020 == BLOCK_IDS[i])
                cmd = Commands.SPC_STAT_VPD_DIMM_BASE;
            else if (0x0080 == BLOCK_IDS[i])
                cmd = Commands.SPC_STAT_VPD_PS_BASE;
            // Ids that share a base pass or fail this test together, so the planar ids are either
            // all in the table or none are.
            if (supported.isSupportedSubCommand(cmd))
                table.cmds.put(new Integer(BLOCK_IDS[i]), cmd);
        }
        // An SP that supports none of the three bases throws here; a table with no entries comes
        // from getEmptyTable instead.
        if (table.cmds.isEmpty())
            throw new CmdUnsupportedException("no VPD commands supported");
        return table;
    }

    /** the commands for blockId, or null when there are none */
    public byte[][] getCmdForBlockId(int blockId)
    {
        // Integer keys compare by value, so a new Integer finds the entry put by
        // getVPDReadTableForSession.
        byte[] cmd = (byte[])cmds.get(new Integer(blockId));
        return (null == cmd) ? null : new byte[][] {cmd};
    }

    /** the request data for each of getCmdForBlockId's commands, or null when there are none */
    public byte[][] getDataForBlockId(int blockId)
    {
        return cmds.containsKey(new Integer(blockId)) ? new byte[][] {ENTRY_READ} : null;
    }
}
