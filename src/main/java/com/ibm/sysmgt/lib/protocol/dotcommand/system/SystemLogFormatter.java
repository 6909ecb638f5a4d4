package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;

public class SystemLogFormatter extends CommandFormatter {
   
   /**
    * Builds the command that reads a POST error log entry.
    * When readLatest is false, sub command 03h is used.
    */
   public static byte[] getPOSTReadEntry(boolean readLatest) {
      byte[] cmd = CommandFormatter.format(Commands.SPC_ERROR_LOG_READ_ENTRY);
      if (!readLatest)
         cmd[0] = (byte)0x03;
      return cmd;
   }
   
   public static SPLogEntry getPOSTReadEntry(byte[] cmd, SPClock clock)
      throws CmdMismatchException {
      if (CommandFormatter.sameCommand(Commands.SPC_ERROR_LOG_READ_ENTRY, cmd)) {
         byte[] data = CommandFormatter.getData(cmd);
         SPLogEntry logEntry = null;
         // An empty payload returns null instead of an entry, so callers must check for null.
         if (data.length > 0)
            logEntry = new SPLogEntry(data, clock);
         return logEntry;
      } else
         throw new CmdMismatchException("Not an SPC_ERROR_LOG_READ_ENTRY cmd");
   }
   
   /**
    * Builds the command that clears the error log.
    */
   public static byte[] getClearLogCmd() {
      return CommandFormatter.format(true,
                                     Commands.SPC_ERROR_LOG_CLEAR, 
                                     new byte[0]);
   }

}
