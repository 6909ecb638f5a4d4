package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;

/**
 * Formatter for the 27.1 read of the devices on an SP's RS485 bus, which comes in batches: a
 * Read for the first, then ReadNext for each further one.
 */
public class RS485CommandFormatter extends CommandFormatter
{
  public static byte[] get27_1ReadCommand()
  {
    // Reads the first batch. get27_1ReadNextCommand then reads each further one.
    return CommandFormatter.format(Commands.SPC_RS485_EXTENDED_SP_ACCESS);
  }

  public static byte[] get27_1ReadNextCommand()
  {
    // ReadNext carries no data of its own.
    return CommandFormatter.format(CommandType_ReadNext,
                                   Commands.SPC_RS485_EXTENDED_SP_ACCESS,
                                   new byte[] {},
                                   0);
  }

  /**
   * The data of a 27.1 reply; a failed status is thrown as its SPCmdException.
   */
  public static byte[] get27_1ResultsFromCommand(byte[] result) throws SPException
  {
    // Validate first, so a failed status throws before any data is taken.
    CommandFormatter.validate(result);
    return CommandFormatter.getData(result);
  }
}
