package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;

/**
 * Builds and parses the network commands. The IP settings of interface i (1 or 2) are unit i of
 * their Commands base: the IP configuration method (whose non-zero value is "DHCP enabled"), the
 * host address, netmask and gateway (4 bytes each) and the hostname (zero-terminated ASCII). The
 * address and unit helpers serve the DNS and SNMP providers too. A ...FromCmd method validates the
 * reply first, so a failed status throws.
 */
public class IPConfigFormatter extends ConfigFormatter {

	public static byte[] getDHCPEnabledCmd(int networkInterface) {
		// The interface number is not range checked here, unlike in getUnit; the cast keeps its
		// low 8 bits.
		return format(addExt(Commands.SPC_NET_IP_CONFIG_METHOD_BASE, (byte) networkInterface));
	}

	public static byte[] getDHCPEnabledCmd(int networkInterface, boolean enabled) {
		return format(addExt(Commands.SPC_NET_IP_CONFIG_METHOD_BASE, (byte) networkInterface), enabled);
	}

	public static boolean getDHCPEnabledFromCmd(byte[] cmd) throws SPException {
		return getBooleanFromCmd(cmd);
	}

	/** Writes the method (IPConfig.IP_CONFIG_METHOD_...) where getDHCPEnabledCmd reads. */
	public static byte[] getIPConfigStateCmd(int networkInterface, byte method) {
		// The method byte is sent raw. This is the same unit that getDHCPEnabledCmd reads as a
		// flag.
		return format(true, addExt(Commands.SPC_NET_IP_CONFIG_METHOD_BASE, (byte) networkInterface),
					  new byte[] { method });
	}

	/**
	 * Gives the whole method byte, where getDHCPEnabledFromCmd reduces it to zero or non-zero.
	 */
	public static byte getIPConfigStatusFromCmd(byte[] cmd) throws SPException {
		return getByteFromCmd(cmd);
	}

	public static byte[] getHostIPAddressCmd(int networkInterface) {
		return format(addExt(Commands.SPC_NET_HOST_IP_BASE, (byte) networkInterface));
	}

	public static byte[] getHostIPAddressCmd(int networkInterface, byte[] addr) throws DataInvalidException {
		return getAddressCmd(addExt(Commands.SPC_NET_HOST_IP_BASE, (byte) networkInterface), addr);
	}

	public static byte[] getHostIPAddressFromCmd(byte[] cmd) throws SPException {
		return getBytesFromCmd(cmd);
	}

	public static byte[] getNetMaskCmd(int networkInterface) {
		return format(addExt(Commands.SPC_NET_NETMASK_BASE, (byte) networkInterface));
	}

	public static byte[] getNetMaskCmd(int networkInterface, byte[] mask) throws DataInvalidException {
		return getAddressCmd(addExt(Commands.SPC_NET_NETMASK_BASE, (byte) networkInterface), mask);
	}

	public static byte[] getNetMaskFromCmd(byte[] cmd) throws SPException {
		return getBytesFromCmd(cmd);
	}

	public static byte[] getGatewayIPAddressCmd(int networkInterface) {
		return format(addExt(Commands.SPC_NET_GATEWAY_BASE, (byte) networkInterface));
	}

	public static byte[] getGatewayIPAddressCmd(int networkInterface, byte[] addr) throws DataInvalidException {
		return getAddressCmd(addExt(Commands.SPC_NET_GATEWAY_BASE, (byte) networkInterface), addr);
	}

	public static byte[] getGatewayIPAddressFromCmd(byte[] cmd) throws SPException {
		return getBytesFromCmd(cmd);
	}

	public static byte[] getHostnameCmd(int networkInterface) {
		return format(addExt(Commands.SPC_NET_HOSTNAME_BASE, (byte) networkInterface));
	}

	public static byte[] getHostnameCmd(int networkInterface, String hostname) throws DataInvalidException {
		return format(addExt(Commands.SPC_NET_HOSTNAME_BASE, (byte) networkInterface), hostname);
	}

	public static String getHostnameFromCmd(byte[] cmd) throws SPException {
		return getStringFromCmd(cmd);
	}

	/** A write of a 4-byte address; any other length is refused. */
	public static byte[] getAddressCmd(byte[] command, byte[] addr) throws DataInvalidException {
		// A null addr throws NullPointerException, not DataInvalidException.
		if (addr.length != 4)
			throw new DataInvalidException("Address is not the correct length");
		return format(true, command, addr);
	}

	/** Unit index (1..count) of base; any other index is refused. */
	public static byte[] getUnit(byte[] base, int index, int count) throws DataInvalidException {
		if ((index < 1) || (index > count))
			throw new DataInvalidException("Index " + index + " is out of range 1.." + count);
		// For example, base, index 3 and count 4 give base.3. An index of 0 or count + 1 is
		// refused before any command is built.
		return addExt(base, (byte) index);
	}
}
