package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm.RMCPConnection;

import java.net.InetAddress;

/**
 * A connection to an ASF device at the RMCP primary port (623), with RMCP messages of class ASF.
 */
public class ASFConnection extends RMCPConnection {

	/**
	 * RMCP class of message for ASF
	 */
	public static final int RMCP_CLASS_ASF = 0x06;

	public static final int ASF_RMCP_PORT = 623;

	/**
	 * Fixes the RMCP message class to ASF (0x06); a subclass changes only the port.
	 */
	public ASFConnection(InetAddress _address) {
		super(_address, RMCP_CLASS_ASF);
	}

	/**
	 * @return the remote UDP port
	 */
	public int getPort() {
		// ASF2Connection overrides this with the secure port 664.
		return ASF_RMCP_PORT;
	}
}
