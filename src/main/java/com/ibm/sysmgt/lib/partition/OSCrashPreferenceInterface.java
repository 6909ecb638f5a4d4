package com.ibm.sysmgt.lib.partition;

/**
 * Operating system crash preference of a partition.
 */
public interface OSCrashPreferenceInterface {
}
