package com.ibm.sysmgt.lib.system.component;

/**
 * The power supplies of a system.
 */
public interface PowerSupplyProviderInterface {
}
