package com.ibm.sysmgt.lib.system;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Whether the system is powered on, and its current state.
 */
public interface SystemStatisticsProviderInterface {

    /**
     * True when the system is powered on.
     */
    boolean powerOn() throws SPException;

    byte currentState() throws SPException;

}
