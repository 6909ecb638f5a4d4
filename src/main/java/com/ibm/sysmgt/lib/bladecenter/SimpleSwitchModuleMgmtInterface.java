package com.ibm.sysmgt.lib.bladecenter;

/**
 * A switch module management interface reached on a TCP port of the module, e.g. telnet on 23.
 */
public class SimpleSwitchModuleMgmtInterface extends SwitchModuleMgmtInterface
    {
    protected int port;

    public SimpleSwitchModuleMgmtInterface(int mgmtInterfaceType, int port)
        {
        super(mgmtInterfaceType);
        // Stored as given, with no range check.
        this.port = port;
        }
    }
