/*
 * Reads the UUID with a single dot command on each call and returns the reply's data bytes as they
 * come, with no parsing or caching.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.UUIDProviderInterface;

/**
 * The system's UUID over dot commands.
 */
public class UUIDProvider implements UUIDProviderInterface
{
    protected DCCommSession session;

    public UUIDProvider(DCCommSession _session)
    {
        session = _session;
    }

    public byte[] rUUID() throws SPException
    {
        byte[] cmd = session.getBase().sendCommand(CommandFormatter.format(Commands.SPC_STAT_UUID));
        CommandFormatter.validate(cmd);
        // The raw data bytes; the caller decides how to format them.
        return CommandFormatter.getData(cmd);
    }
}
