/*
 * Keeps the dot-command session a power supply provider works through; it declares no methods
 * beyond the constructor that stores it.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.PowerSupplyProviderInterface;

/**
 * The power supplies over dot commands.
 */
public class PowerSupplyProvider implements PowerSupplyProviderInterface
{
    protected DCCommSession session;

    public PowerSupplyProvider(DCCommSession _session)
    {
        session = _session;
    }
}
