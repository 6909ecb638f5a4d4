/*
 * Keeps the session and the interface number for a management module network interface; the class
 * sends no commands itself.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.libconfig.network.NetworkInterfaceProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Network interface 1 or 2 of a management module (SP type 6).
 */
public class MMNetworkInterfaceProvider implements NetworkInterfaceProviderInterface {

	protected DCCommSession session;
	protected int networkInterface;

	public MMNetworkInterfaceProvider(DCCommSession session, int networkInterface) {
		this.session = session;
		this.networkInterface = networkInterface;
	}
}
