/*
 * Reads and sets the identify light through the session's base: each call formats one request,
 * sends it and reads the reply, and the class holds no state besides the session.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;

/**
 * The identify (blue) light over dot commands: 0 off, 1 on, 2 blinking.
 */
public class SystemIdentifier implements SystemIdentifierInterface
{
    protected DCCommSession session;

    public SystemIdentifier(DCCommSession _session)
    {
        session = _session;
    }

    public int getBlueLightState() throws SPException
    {
        byte[] cmd = session.getBase().sendCommand(CommandFormatter.format(Commands.SPC_SYSTEM_ID_LED));
        CommandFormatter.validate(cmd);
        // The state is the first data byte of the reply, returned as a signed value.
        return CommandFormatter.getData(cmd)[0];
    }

    public boolean setBlueLightState(int state) throws SPException
    {
        // A write carrying one byte; the int is cast, so only its low eight bits are sent, and 258
        // would go as 2.
        byte[] cmd = CommandFormatter.format(true, Commands.SPC_SYSTEM_ID_LED, new byte[] {(byte)state});
        return CommandFormatter.validate(session.getBase().sendCommand(cmd));
    }
}
