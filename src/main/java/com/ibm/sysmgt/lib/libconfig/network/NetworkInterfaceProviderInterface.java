package com.ibm.sysmgt.lib.libconfig.network;

/**
 * Marks a provider for one network interface of the managed device.
 */
public interface NetworkInterfaceProviderInterface {
}
