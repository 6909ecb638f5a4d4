package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * Provides methods for formatting and extracting data from a command between
 * the management module and this service processor.
 */
public class BladeCenterCommandFormatter extends CommandFormatter
{
    // layout of the data portion for commands taking an index and a flag
    protected static final int DATA_INDEXBOOL_LENGTH = 2;
    protected static final int DATA_OFFSET_INDEX = 0;
    protected static final int DATA_OFFSET_BOOL = 1;

    // offsets into the byte array returned by a Blade Health Summary cmd
    protected static final int BLADE_HEALTH_OFFSET_HEALTH_STATE = 0;
    /**
     * The system name occupies data bytes 1 to 16 inclusive, which is why the power state starts
     * at 17.
     */
    protected static final int BLADE_HEALTH_OFFSET_SYSTEM_NAME = 1;
    protected static final int BLADE_HEALTH_LENGTH_SYSTEM_NAME = 16;
    protected static final int BLADE_HEALTH_OFFSET_POWER_STATE = 17;
    protected static final int BLADE_HEALTH_OFFSET_LOCAL_POWER = 18;
    protected static final int BLADE_HEALTH_OFFSET_LOCAL_CDROM = 19;
    protected static final int BLADE_HEALTH_OFFSET_LOCAL_KVM = 20;
    protected static final int BLADE_HEALTH_OFFSET_DAUGHTER_CARD_1 = 21;
    protected static final int BLADE_HEALTH_OFFSET_OWNS_KVM = 22;
    protected static final int BLADE_HEALTH_OFFSET_OWNS_CDROM = 23;
    protected static final int BLADE_HEALTH_OFFSET_WOL = 24;
    protected static final int BLADE_HEALTH_OFFSET_COD_STATE = 25;
    protected static final int BLADE_HEALTH_OFFSET_DAUGHTER_CARD_2 = 26;
    protected static final int BLADE_HEALTH_OFFSET_EXPANSION_CARD_1 = 27;

    /**
     * Constructor
     */
    public BladeCenterCommandFormatter()
    {
    }

    /**
     * Formats commands that take an index number as a parameter.  Such commands send
     * the index number as the first byte of the data portion of the command.
     *
     * @return the command formatted for the given index.
     */
    public static byte[] format(byte[] cmd, int index, boolean flag)
    {
        byte[] data = new byte[DATA_INDEXBOOL_LENGTH];
        // Only the low 8 bits of index are kept, so 256 is sent as 0 and 300 as 44.
        data[DATA_OFFSET_INDEX] = (byte)index;
        if (flag)
            data[DATA_OFFSET_BOOL] = 1;
        else
            data[DATA_OFFSET_BOOL] = 0;

        // The flag travels as a single byte, 1 for true and 0 for false, right after the index
        // byte.
        return CommandFormatter.format(true, cmd, data);
    }

    /**
     * Builds a Blade Health Summary request whose one data byte is the slot number, truncated to 8
     * bits.
     */
    public static byte[] getBladeHealthCmd(int slotNumber)
        throws SPException
    {
        byte [] data = new byte[1];
        data[0] = (byte)slotNumber;

        // The first argument here is false, unlike format(cmd, index, flag), which passes true.
        return CommandFormatter.format(false, Commands.MM_BLADE_HEALTH_SUMMARY, data);
    }

    /**
     * Reads the type byte of daughter card 1 or 2 from a Blade Health Summary response. Any other
     * index raises CmdFailedException, and so does a data portion too short to reach the card's
     * offset, which for card 2 needs at least 27 bytes.
     */
    public static byte getDaughterCardTypeFromCmd(byte[] cmd, int daughterCardIndex)
        throws SPCmdException
    {
        // make sure the cmd passed is a Blade Health Summary Command
        if(!CommandFormatter.sameCommand(Commands.MM_BLADE_HEALTH_SUMMARY, cmd))
            throw new CmdMismatchException("Not a Blade Health Summary cmd");

        // validate the Blade Health Summary Command
        if (CommandFormatter.validate(cmd))
        {
            try
            {
                // Only indexes 1 and 2 are mapped; card 1 is at data offset 21 and card 2 at
                // offset 26, which are not adjacent.
                switch (daughterCardIndex)
                {
                    case 1:
                        return CommandFormatter.getData(cmd)[BLADE_HEALTH_OFFSET_DAUGHTER_CARD_1];
                    case 2:
                        return CommandFormatter.getData(cmd)[BLADE_HEALTH_OFFSET_DAUGHTER_CARD_2];
                    default:
                        throw new CmdFailedException("Not a valid daughter card number (" + daughterCardIndex + ")");
                }
            }
            catch (ArrayIndexOutOfBoundsException oobe)
            {
                // The data is fetched again only so its length and bytes can be logged before the
                // exception is rethrown as a CmdFailedException.
                byte[] data = CommandFormatter.getData(cmd);
                ASMLog.verbose.println("BladeCenterCommandFormatter.getDaughterCardTypeFromCmd() (daughterCardIndex="+daughterCardIndex+") Caught exception:  "+oobe.toString());
                ASMLog.verbose.println("\tDTS CHECK:  cmd.length = "+cmd.length);
                ASMLog.verbose.println("\tDTS CHECK:  cmd bytes:"+IntelByteBuffer.BytesToSeparatedString(cmd, 0, cmd.length));
                ASMLog.verbose.println("\tDTS CHECK:  data.length= "+data.length);
                ASMLog.verbose.println("\tDTS CHECK:  data bytes:"+IntelByteBuffer.BytesToSeparatedString(data, 0, data.length));
                throw new CmdFailedException("Error parsing blade health dot command.");
            }
        }
        else
        {
            // we should never arrive at this point.  If we do, we know that
            // something very bad has happened.
            ASMLog.error.println("BladeCenterCommandFomatter.getDaughterCardTypeFromCmd() Should be unreachable!  Bad things must have happened!");
            // A response that fails validate() is reported through the same exception type as a
            // parse error, so callers cannot tell the two apart.
            throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
        }
    }

    /**
     * Reads the expansion card 1 type byte, at data offset 27, so the data portion must be at
     * least 28 bytes long.
     */
    public static byte getExpansionCardTypeFromCmd(byte[] cmd)
        throws SPCmdException
    {
        // make sure the cmd passed is a Blade Health Summary Command
        if(!CommandFormatter.sameCommand(Commands.MM_BLADE_HEALTH_SUMMARY, cmd))
            throw new CmdMismatchException("Not a Blade Health Summary cmd");

        // validate the Blade Health Summary Command
        if (CommandFormatter.validate(cmd))
        {
            try
            {
                // A short data portion shows up here as an ArrayIndexOutOfBoundsException, which
                // the handler below converts.
                return CommandFormatter.getData(cmd)[BLADE_HEALTH_OFFSET_EXPANSION_CARD_1];
            }
            catch (ArrayIndexOutOfBoundsException oobe)
            {
                byte[] data = CommandFormatter.getData(cmd);
                ASMLog.verbose.println("BladeCenterCommandFormatter.getExpansionCardTypeFromCmd()  Caught exception:  "+oobe.toString());
                ASMLog.verbose.println("\tDTS CHECK:  cmd.length = "+cmd.length);
                ASMLog.verbose.println("\tDTS CHECK:  cmd bytes:"+IntelByteBuffer.BytesToSeparatedString(cmd, 0, cmd.length));
                ASMLog.verbose.println("\tDTS CHECK:  data.length= "+data.length);
                ASMLog.verbose.println("\tDTS CHECK:  data bytes:"+IntelByteBuffer.BytesToSeparatedString(data, 0, data.length));
                throw new CmdFailedException("Error parsing blade health dot command.");
            }
        }
        else
        {
            // we should never arrive at this point.  If we do, we know that
            // something very bad has happened.
            ASMLog.error.println("BladeCenterCommandFomatter.getExpansionCardTypeFromCmd() Should be unreachable!  Bad things must have happened!");
            throw new CmdFailedException("Should be unreachable!  Bad things must have happened!");
        }
    }
}
