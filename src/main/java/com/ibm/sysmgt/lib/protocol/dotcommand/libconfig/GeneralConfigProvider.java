package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.GeneralConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Restarts and resets a service processor and handles the failover of a redundant one, by dot
 * commands. The failover disabled interval is an unsigned 16-bit count of minutes.
 */
public class GeneralConfigProvider implements GeneralConfigProviderInterface
{
    protected SPCmdBase base;

    public GeneralConfigProvider(DCCommSession session)
    {
        base = session.getBase();
    }

    /**
     * A write with no data of an action command; a failed status throws.
     */
    protected boolean run(byte[] command) throws SPException
    {
        return CommandFormatter.validate(base.sendCommand(CommandFormatter.format(true, command, new byte[0])));
    }

    public boolean restartMP() throws SPException
    {
        return run(Commands.SPC_SP_RESTART);
    }

    /**
     * The boolean from run is dropped, so only a throw reports a failed reset.
     */
    public void resetToDefaultConfig() throws SPException
    {
        run(Commands.SPC_SP_RESET_DEFAULTS);
    }

    public int getFailoverDisabledInterval() throws SPException
    {
        // The reply is read as an unsigned 16-bit count of minutes.
        return ConfigFormatter.getUShortFromCmd(base.sendCommand(CommandFormatter.format(Commands.MM_DISABLE_FAILOVER)));
    }

    public void setFailoverDisabledInterval(int _interval) throws SPException
    {
        // As with the reset, the validate result is dropped here; only a throw signals failure.
        CommandFormatter.validate(base.sendCommand(CommandFormatter.formatUShort(Commands.MM_DISABLE_FAILOVER, _interval)));
    }

    public void forceFailover() throws SPException
    {
        run(Commands.MM_FORCE_FAILOVER);
    }
}
