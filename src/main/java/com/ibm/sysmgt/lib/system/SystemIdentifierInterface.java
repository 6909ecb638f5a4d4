package com.ibm.sysmgt.lib.system;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * The system's identify (blue) light: 0 off, 1 on, 2 blinking.
 */
public interface SystemIdentifierInterface {

    /** the light's state, or -1 where it can't be read */
    int getBlueLightState() throws SPException;

    /**
     * Sets the light to one of the states above: 0 off, 1 on, 2 blinking.
     */
    boolean setBlueLightState(int state) throws SPException;

}
