package com.ibm.sysmgt.lib.libconfig.network;

/**
 * Plain holder for one interface's IP settings; setters store the given arrays by reference, so
 * later changes by the caller show through.
 */
public class IPConfig {

	protected byte[] hostIPAddress;
	protected byte[] netMask;
	protected byte[] gatewayIPAddress;
	protected String hostname;

	/**
	 * Counts the three methods below; IP_CONFIG_METHOD_NULL is not among them.
	 */
	public static final byte IP_CONFIG_METHOD_OPTION_COUNT       = 0x3;
	public static final byte IP_CONFIG_METHOD_STATIC                  = 0x0;
	public static final byte IP_CONFIG_METHOD_DHCP                    = 0x1;
	public static final byte IP_CONFIG_METHOD_DHCP_THEN_STATIC = 0x2;
	public static final byte IP_CONFIG_METHOD_NULL              = (byte)0xFF;


	public IPConfig() {
	}

	public byte[] getHostIPAddress() {
		return hostIPAddress;
	}

	public void setHostIPAddress(byte[] hostIPAddress) {
		this.hostIPAddress = hostIPAddress;
	}

	public byte[] getNetMask() {
		return netMask;
	}

	public void setNetMask(byte[] netMask) {
		this.netMask = netMask;
	}

	public byte[] getGatewayIPAddress() {
		return gatewayIPAddress;
	}

	public void setGatewayIPAddress(byte[] gatewayIPAddress) {
		this.gatewayIPAddress = gatewayIPAddress;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Convert an IP address byte[] to a human readable string.
	 * The most significant byte is the first byte of the byte[].
	 *
	 * @param	ipAddress  The array of bytes to be converted to an IP address.
	 * @return	A string representation of the IP address.
	 */

	public String IPToString(byte[] ipAddress) {
		String ipAddrString;

		if (ipAddress != null && ipAddress.length == 4) {
			StringBuffer temp = new StringBuffer();
			// Masking with 0xFF undoes sign extension, so byte -64 prints as 192 rather than -64.
			temp.append((short)ipAddress[0] & 0xFF).append(".");
			temp.append((short)ipAddress[1] & 0xFF).append(".");
			temp.append((short)ipAddress[2] & 0xFF).append(".");
			temp.append((short)ipAddress[3] & 0xFF);
			ipAddrString = new String(temp);
		} else {
			ipAddrString = new String("0.0.0.0");
		}
		return ipAddrString;
	}

}
