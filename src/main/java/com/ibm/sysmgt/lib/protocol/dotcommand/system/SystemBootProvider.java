/*
 * Keeps the dot-command session a boot provider works through; it declares no methods beyond the
 * constructor that stores it.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.boot.SystemBootProviderInterface;

/**
 * How the system boots, over dot commands.
 */
public class SystemBootProvider implements SystemBootProviderInterface
{
    protected DCCommSession session;

    public SystemBootProvider(DCCommSession _session)
    {
        session = _session;
    }
}
