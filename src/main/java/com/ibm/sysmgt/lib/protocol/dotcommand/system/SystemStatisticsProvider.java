/*
 * Reads the system state with one dot command and answers from its reply; powerOn and currentState
 * each send their own request, so two calls in a row may see different states.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.SystemStatisticsProviderInterface;

/**
 * The system's power and current state over dot commands, each read fresh.
 */
public class SystemStatisticsProvider implements SystemStatisticsProviderInterface
{
    protected DCCommSession session;

    public SystemStatisticsProvider(DCCommSession _session)
    {
        session = _session;
    }

    public boolean powerOn() throws SPException
    {
        // Power is on only when the first data byte is exactly 1; any other value reads as off.
        return 1 == readSystemState()[0];
    }

    public byte currentState() throws SPException
    {
        // The second data byte of a fresh reply, returned raw.
        return readSystemState()[1];
    }

    protected byte[] readSystemState() throws SPException
    {
        byte[] cmd = session.getBase().sendCommand(CommandFormatter.format(Commands.SPC_STAT_SYSTEM_STATE));
        CommandFormatter.validate(cmd);
        return CommandFormatter.getData(cmd);
    }
}
