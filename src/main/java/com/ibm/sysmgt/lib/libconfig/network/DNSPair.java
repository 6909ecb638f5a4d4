package com.ibm.sysmgt.lib.libconfig.network;

/**
 * One DNS pair: an IP address (4 bytes, most significant first) and the hostname it stands for.
 */
public class DNSPair {

	protected byte[] ipAddr;
	protected String hostname;

	public DNSPair(byte[] ipAddr, String hostname) {
		// The array is kept, not copied, so later changes to it show here.
		this.ipAddr = ipAddr;
		this.hostname = hostname;
	}

	public byte[] getIPAddr() {
		return ipAddr;
	}

	public String getHostname() {
		return hostname;
	}
}
