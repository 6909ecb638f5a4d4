package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.health.PowerSupplyTemperatureProviderInterface;

/**
 * The power supply temperature provider DotCmdInterfaceFactory hands out for a dot-command
 * session.
 */
public class PowerSupplyTemperatureProvider implements PowerSupplyTemperatureProviderInterface
{
    protected DCCommSession session;

    /**
     * Stores the session as given, without a null check; nothing in this class sends a command
     * over it.
     */
    public PowerSupplyTemperatureProvider(DCCommSession _session)
    {
        session = _session;
    }
}
