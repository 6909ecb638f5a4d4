package com.ibm.sysmgt.lib.system;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.GregorianCalendar;

/**
 * The POST/BIOS VPD: the BIOS build, its file, date and revision, and the machine it is on.
 */
public interface PostBiosVPDProviderInterface {

    /**
     * Two methods return the same type, PostBiosVPD; every accessor here declares SPException.
     */
    PostBiosVPD getVPD() throws SPException;

    PostBiosVPD getPostBiosVPD() throws SPException;

    String serialNumber() throws SPException;

    String buildID() throws SPException;

    String filename() throws SPException;

    String machineModel() throws SPException;

    GregorianCalendar date() throws SPException;

    int revision() throws SPException;

}
