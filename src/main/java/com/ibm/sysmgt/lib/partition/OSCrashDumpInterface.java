package com.ibm.sysmgt.lib.partition;

/**
 * Operating system crash dump configuration of a partition.
 */
public interface OSCrashDumpInterface {
}
