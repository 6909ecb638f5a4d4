package com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm;

import com.ibm.sysmgt.lib.comm.rmcp.DataConnection;

import java.net.InetAddress;

/**
 * An RMCP connection: the remote address, the RMCP version and the class of message its packets
 * carry.
 */
public class RMCPConnection implements DataConnection {

	/**
	 * RMCP version 1.0, the version RMCPBase supports
	 */
	public static final int RMCP_VERSION_1_0 = 0x06;

	protected InetAddress address = null;

	protected int messageClass = 0;

	/**
	 * ASFConnection passes the ASF class 0x06 here.
	 */
	public RMCPConnection(InetAddress _address, int _messageClass) {
		address = _address;
		messageClass = _messageClass;
	}

	public InetAddress getAddress() {
		return address;
	}

	/**
	 * Always 1.0 whatever the device; only the message class varies per connection.
	 */
	public int getRMCPVersion() {
		return RMCP_VERSION_1_0;
	}

	public int getRMCPMessageClass() {
		return messageClass;
	}
}
