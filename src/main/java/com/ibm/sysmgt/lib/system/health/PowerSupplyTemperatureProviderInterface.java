package com.ibm.sysmgt.lib.system.health;

/**
 * Power supply temperatures, as the interface factories hand them out.
 */
public interface PowerSupplyTemperatureProviderInterface {
}
