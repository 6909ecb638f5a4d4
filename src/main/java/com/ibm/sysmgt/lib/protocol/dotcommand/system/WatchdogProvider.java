/*
 * Keeps the dot-command session a watchdog provider works through; it declares no methods beyond
 * the constructor that stores it.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.WatchdogProviderInterface;

/**
 * The system watchdogs over dot commands.
 */
public class WatchdogProvider implements WatchdogProviderInterface
{
    protected DCCommSession session;

    public WatchdogProvider(DCCommSession _session)
    {
        session = _session;
    }
}
