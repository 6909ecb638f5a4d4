package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.libconfig.network.NetworkInterfaceProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * The network interface of a Falcon service processor (SP types 4, 5, 7 and 8), which has one.
 */
public class FalconNetworkInterfaceProvider implements NetworkInterfaceProviderInterface {

	/**
	 * Kept as given. A Falcon SP has one interface, so no interface number is stored.
	 */
	protected DCCommSession session;

	public FalconNetworkInterfaceProvider(DCCommSession session) {
		this.session = session;
	}
}
