package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;

/**
 * The IP configuration of the switch modules, by module index (1-based): the current one, and the
 * pending one that the module takes when it is applied.
 */
public interface SMNetworkConfigurationInterface
    {
    /**
     * The current values are what the module runs now. The pending ones below take effect only
     * when setPendingIPConfigEnabled(index, true) applies them.
     */
    public int getCurrentIPConfigMethod(int index) throws SPException;

    public int getPendingIPConfigMethod(int index) throws SPException;

    /**
     * @param method 1, 2 or 3; any other value is refused with DataInvalidException
     */
    public boolean setPendingIPConfigMethod(int index, int method) throws SPException;

    public IPConfig getCurrentIPConfiguration(int index) throws SPException;

    public IPConfig getPendingIPConfiguration(int index) throws SPException;

    /**
     * Sets the pending IP address, subnet mask and gateway (4 bytes each) of the config.
     */
    public boolean setPendingIPConfiguration(int index, IPConfig config) throws SPException;

    /**
     * Each of these changes one pending field only, so several can be set before a single apply.
     */
    public boolean setPendingIPAddress(int index, byte[] addr) throws SPException;

    public boolean setPendingGateway(int index, byte[] addr) throws SPException;

    public boolean setPendingSubnetMask(int index, byte[] mask) throws SPException;

    /**
     * Applies (true) the pending configuration of the module.
     */
    public boolean setPendingIPConfigEnabled(int index, boolean bEnabled) throws SPException;
    }
