package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.libconfig.network.NetworkInterfaceProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Network interface 1 or 2 of a Wiseman service processor (SP types 2 and 3).
 */
public class WisemanNetworkInterfaceProvider implements NetworkInterfaceProviderInterface {

	protected DCCommSession session;
	/**
	 * Which of the two interfaces this provider addresses, 1 or 2.
	 */
	protected int networkInterface;

	public WisemanNetworkInterfaceProvider(DCCommSession session, int networkInterface) {
		this.session = session;
		this.networkInterface = networkInterface;
	}
}
