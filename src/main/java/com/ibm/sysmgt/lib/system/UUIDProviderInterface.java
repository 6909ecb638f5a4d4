package com.ibm.sysmgt.lib.system;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * The system's UUID.
 */
public interface UUIDProviderInterface {

    /** the 16 bytes of the UUID */
    byte[] rUUID() throws SPException;

}
