package com.ibm.sysmgt.lib.system;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * The chassis' machine type-model and serial number.
 */
public interface ChassisVPDProviderInterface {

    ChassisVPD getChassisVPD() throws SPException;

    /**
     * Both declare SPException, as getChassisVPD() does; callers must handle it.
     */
    String machineModel() throws SPException;

    String serialNumber() throws SPException;

}
