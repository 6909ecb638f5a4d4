package com.ibm.sysmgt.lib.system.component;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Reports the DASD backplanes (buses) of a system and the drives on them.
 */
public interface DASDProviderInterface {

    /** the SCSI ids in use on backplane index (1-based) */
    boolean[] scsiIDUsed(int index) throws SPException;

    /** the number of DASD backplanes */
    int busCount() throws SPException;

    /**
     * True where a DASD is installed.
     */
    boolean[] dasdsInstalled() throws SPException;

    /**
     * True where a DASD has failed.
     */
    boolean[] dasdsFailed() throws SPException;

    boolean[] dasdsExpected() throws SPException;

}
