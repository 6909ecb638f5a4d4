package com.ibm.sysmgt.lib.system;

/**
 * The system watchdogs a service processor runs.
 */
public interface WatchdogProviderInterface {
}
