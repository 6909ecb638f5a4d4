package com.ibm.sysmgt.lib.libconfig.network;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Provider contract for the IP settings a DHCP server assigned to the managed device.
 */
public interface DHCPConfigProviderInterface {
	/**
	 * Returns what the server assigned, which can differ from the configured settings.
	 */
	IPConfig getDHCPConfig() throws SPException;
}
