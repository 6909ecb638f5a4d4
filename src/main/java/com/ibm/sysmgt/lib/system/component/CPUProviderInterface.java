package com.ibm.sysmgt.lib.system.component;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Reports the CPU sockets and voltage regulator modules of a system and which are populated.
 */
public interface CPUProviderInterface {

    int getInstalledCPUCount() throws SPException;

    /**
     * The number of CPU sockets the system has.
     */
    int maxCPU() throws SPException;

    /**
     * The number of VRM positions the system has.
     */
    int maxVRM() throws SPException;

    /** true where a CPU is installed; element i is CPU i+1 */
    boolean[] installedCPU() throws SPException;

    /**
     * True where a VRM is installed.
     */
    boolean[] installedVRM() throws SPException;

    /** the CPU speed in MHz */
    int cpuSpeed() throws SPException;

}
