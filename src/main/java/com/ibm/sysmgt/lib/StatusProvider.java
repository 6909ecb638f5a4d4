package com.ibm.sysmgt.lib;

import java.util.Vector;

/**
 * Reports the status of the entities it watches as MonitoredEntityStatus entries.
 */
public interface StatusProvider {

    /**
     * Adds a MonitoredEntityStatus to status for each entity whose status is known.
     */
    public void addStatus(Vector status);
}
