package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;

/**
 * Reads the log of a BladeCenter's management module, entry by entry through its cursor, as a
 * system log is read.
 */
public interface BladeCenterLogProviderInterface extends SystemLogProviderInterface
    {
    }
