package com.ibm.sysmgt.lib.system.boot;

/**
 * How a system boots.
 */
public interface SystemBootProviderInterface {
}
