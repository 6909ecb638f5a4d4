package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;

/**
 * Provides command formatting and data extraction for log data
 */
public class BladeCenterLogFormatter extends CommandFormatter
{
    /**
     * Builds the command that reads a POST log entry.
     *
     * @param readLatest if false, the first byte of the command is set to 3.
     */
    public static byte[] readPOSTEntry(boolean readLatest)
    {
        byte[] cmd = format(Commands.MM_POST_LOG_LIFO_READ);
        if (!readLatest) {
            // Overwrites byte 0 of the formatted command, which is the only difference between the
            // two variants.
            cmd[0] = 3;
        }
        return cmd;
    }

    public static BladeCenterLogEntry getPOSTReadEntry(byte[] cmd, SPClock clock)
        throws CmdMismatchException
    {
        if(!sameCommand(Commands.MM_POST_LOG_LIFO_READ, cmd)) {
            throw new CmdMismatchException("Not an MM_POST_LOG_LIFO_READ cmd");
        }

        byte[] data = getData(cmd);
        BladeCenterLogEntry logEntry = null;
        // An empty data portion gives null rather than an entry.
        if (data.length > 0) {
            logEntry = new BladeCenterLogEntry(data, clock);
        }
        return logEntry;
    }

    public static byte[] getClearLogCmd() {
        return CommandFormatter.format(true, Commands.SPC_ERROR_LOG_CLEAR, new byte[0]);
    }
}
