/*
 * Reads and writes the SP's DNS settings over the session's command base, with one dot command per
 * value. The enabled flag is a single command. Each server address, pair address and pair hostname
 * is a unit command that IPConfigFormatter.getUnit builds from its base, the 1-based index and the
 * unit count from SupportedCommands. The array getters fill element i from unit i+1 and stop at
 * the first exception, since none is caught here. Each address read or write goes through
 * readAddress or writeAddress.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.DNSConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.DNSPair;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.util.IPFormatter;

/**
 * DNS settings of the service processor: the enabled flag, the DNS server addresses and the DNS
 * pairs (address and hostname). Servers and pairs are units of their Commands bases, indexed
 * 1..count, where count is the number of units the SP lists; the array forms hold unit i+1 at i.
 */
public class DNSConfigProvider implements DNSConfigProviderInterface {

	protected SPCmdBase base;
	/**
	 * Gives the unit counts. It is asked again on every indexed call; no count is stored here.
	 */
	protected SupportedCommands supportedCommands;

	public DNSConfigProvider(DCCommSession session) {
		base = session.getBase();
		supportedCommands = session.getSupportedCommands();
	}

	public boolean getEnabled() throws SPException {
		return IPConfigFormatter.getBooleanFromCmd(
				base.sendCommand(CommandFormatter.format(Commands.SPC_DNS_ENABLED)));
	}

	/**
	 * The boolean overload of format carries b as the value to write. The return is validate's
	 * result on the reply.
	 */
	public boolean setEnabled(boolean b) throws SPException {
		return CommandFormatter.validate(
				base.sendCommand(CommandFormatter.format(Commands.SPC_DNS_ENABLED, b)));
	}

	/**
	 * The index is 1-based, and the server unit count goes to getUnit along with it.
	 */
	public byte[] getDNSServerAddr(int index) throws SPException {
		return readAddress(IPConfigFormatter.getUnit(Commands.SPC_DNS_SERVER_BASE, index,
				supportedCommands.getNumberChildEntries(Commands.SPC_DNS_SERVER_BASE)));
	}

	public byte[][] getDNSServerAddr() throws SPException {
		// One element per server unit the SP lists. With a count of 3, units 1, 2 and 3 land at
		// elements 0, 1 and 2.
		byte[][] addr = new byte[supportedCommands.getNumberChildEntries(Commands.SPC_DNS_SERVER_BASE)][];
		for (int i = 0; i < addr.length; i++)
			addr[i] = getDNSServerAddr(i + 1);
		return addr;
	}

	public boolean setDNSServerAddr(byte[] address, int index) throws SPException {
		return writeAddress(IPConfigFormatter.getUnit(Commands.SPC_DNS_SERVER_BASE, index,
				supportedCommands.getNumberChildEntries(Commands.SPC_DNS_SERVER_BASE)), address);
	}

	/**
	 * A string that is no address (and no name that resolves) is refused.
	 */
	public boolean setDNSServerAddr(int index, String address) throws SPException {
		// stringToByteArray gives null for text it can't turn into an address. That is caught
		// here, before any command is sent.
		byte[] addr = IPFormatter.stringToByteArray(address);
		if (null == addr)
			throw new DataInvalidException("Invalid IP Address: " + address);
		return setDNSServerAddr(addr, index);
	}

	public int getNumberPairSupported() throws SPException {
		return supportedCommands.getNumberChildEntries(Commands.SPC_DNS_PAIR_IP_BASE);
	}

	public DNSPair[] getDNSPairs() throws SPException {
		// Each pair costs two commands, the address and then the hostname. A count of 0 gives an
		// empty array and sends nothing.
		DNSPair[] pairs = new DNSPair[getNumberPairSupported()];
		for (int i = 0; i < pairs.length; i++)
			pairs[i] = new DNSPair(getIPAddr(i + 1), getHostname(i + 1));
		return pairs;
	}

	public boolean setDNSPair(int index, DNSPair pair) throws SPException {
		// The && short-circuits. If the address write reports false, the hostname is not written
		// and the result is false.
		return setIPAddr(index, pair.getIPAddr()) && setHostname(index, pair.getHostname());
	}

	public byte[][] getIPAddr() throws SPException {
		byte[][] addr = new byte[getNumberPairSupported()][];
		for (int i = 0; i < addr.length; i++)
			addr[i] = getIPAddr(i + 1);
		return addr;
	}

	public byte[] getIPAddr(int index) throws SPException {
		return readAddress(IPConfigFormatter.getUnit(Commands.SPC_DNS_PAIR_IP_BASE, index, getNumberPairSupported()));
	}

	public boolean setIPAddr(byte[][] address) throws SPException {
		// Writes address[i] to unit i+1. The return is true whenever every write ends without an
		// exception, whatever each write reports.
		for (int i = 0; i < address.length; i++)
			setIPAddr(i + 1, address[i]);
		return true;
	}

	public boolean setIPAddr(int index, byte[] address) throws SPException {
		return writeAddress(IPConfigFormatter.getUnit(Commands.SPC_DNS_PAIR_IP_BASE, index, getNumberPairSupported()),
				address);
	}

	public String[] getHostname() throws SPException {
		String[] hostnames = new String[getNumberPairSupported()];
		for (int i = 0; i < hostnames.length; i++)
			hostnames[i] = getHostname(i + 1);
		return hostnames;
	}

	public String getHostname(int index) throws SPException {
		// Hostname units use the pair index and the pair count, which is read from the children of
		// SPC_DNS_PAIR_IP_BASE, just like the address units.
		byte[] cmd = IPConfigFormatter.getUnit(Commands.SPC_DNS_PAIR_HOSTNAME_BASE, index, getNumberPairSupported());
		return IPConfigFormatter.getStringFromCmd(base.sendCommand(CommandFormatter.format(cmd)));
	}

	public boolean setHostname(String[] hostnames) throws SPException {
		for (int i = 0; i < hostnames.length; i++)
			setHostname(i + 1, hostnames[i]);
		return true;
	}

	public boolean setHostname(int index, String hostname) throws SPException {
		byte[] cmd = IPConfigFormatter.getUnit(Commands.SPC_DNS_PAIR_HOSTNAME_BASE, index, getNumberPairSupported());
		return CommandFormatter.validate(base.sendCommand(IPConfigFormatter.format(cmd, hostname)));
	}

	/**
	 * Shared read path for server and pair addresses: the reply is validated and its data bytes
	 * are returned as they are.
	 */
	protected byte[] readAddress(byte[] cmd) throws SPException {
		return IPConfigFormatter.getBytesFromCmd(base.sendCommand(CommandFormatter.format(cmd)));
	}

	/**
	 * getAddressCmd turns the unit command and the address bytes into the write. The boolean is
	 * validate's result on the reply.
	 */
	protected boolean writeAddress(byte[] cmd, byte[] address) throws SPException {
		return CommandFormatter.validate(base.sendCommand(IPConfigFormatter.getAddressCmd(cmd, address)));
	}
}
