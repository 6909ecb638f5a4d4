/*
 * Performs the SNMP reads and writes for any SP family whose command bytes a subclass constructor
 * passes in. The traps and agent flags, the contact and the location each use a single command.
 * Communities and their address and hostname entries are reached by building unit extensions, and
 * the indexes are checked against the counts SupportedCommands reports before any command is sent.
 * Reads format the command, send it and decode the reply; writes send a packet and return
 * CommandFormatter.validate on the reply. The array setters write entries 1 to n one at a time.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.SNMPConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;

/**
 * SNMP settings over dot commands, for the SP families whose SNMP commands differ only in their
 * bytes (the subclasses give them). Communities are units cx (1..count) of the community base;
 * the address and hostname entries of community cx are units cix of the address and hostname
 * bases plus cx. Counts are the units the SP lists; the array forms hold unit i+1 at i.
 */
public abstract class SNMPConfigProvider implements SNMPConfigProviderInterface {

	protected SPCmdBase base;
	protected SupportedCommands supportedCommands;

	protected byte[] trapsEnabledCmd;
	protected byte[] agentEnabledCmd;
	protected byte[] contactNameCmd;
	protected byte[] systemLocationCmd;
	protected byte[] communityBase;
	protected byte[] communityAddrBase;
	protected byte[] communityHostBase;

	protected SNMPConfigProvider(DCCommSession session, byte[] trapsEnabledCmd, byte[] agentEnabledCmd,
								 byte[] contactNameCmd, byte[] systemLocationCmd, byte[] communityBase,
								 byte[] communityAddrBase, byte[] communityHostBase) {
		base = session.getBase();
		// Every count and range check asks supportedCommands, so the valid indexes follow the
		// units the SP lists.
		supportedCommands = session.getSupportedCommands();
		this.trapsEnabledCmd = trapsEnabledCmd;
		this.agentEnabledCmd = agentEnabledCmd;
		this.contactNameCmd = contactNameCmd;
		this.systemLocationCmd = systemLocationCmd;
		this.communityBase = communityBase;
		this.communityAddrBase = communityAddrBase;
		this.communityHostBase = communityHostBase;
	}

	public boolean trapsEnabled() throws SPException {
		return IPConfigFormatter.getBooleanFromCmd(base.sendCommand(CommandFormatter.format(trapsEnabledCmd)));
	}

	public boolean trapsEnabled(boolean b) throws SPException {
		return CommandFormatter.validate(base.sendCommand(CommandFormatter.format(trapsEnabledCmd, b)));
	}

	public boolean agentEnabled() throws SPException {
		return IPConfigFormatter.getBooleanFromCmd(base.sendCommand(CommandFormatter.format(agentEnabledCmd)));
	}

	public boolean agentEnabled(boolean b) throws SPException {
		return CommandFormatter.validate(base.sendCommand(CommandFormatter.format(agentEnabledCmd, b)));
	}

	public String getContactName() throws SPException {
		return readString(contactNameCmd);
	}

	public boolean setContactName(String c) throws SPException {
		return writeString(contactNameCmd, c);
	}

	public String getSystemLocation() throws SPException {
		return readString(systemLocationCmd);
	}

	public boolean setSystemLocation(String c) throws SPException {
		return writeString(systemLocationCmd, c);
	}

	public int getNumberCommunitiesSupported() throws SPException {
		// The number of child units under the community base; getUnit bounds cx by this count.
		return supportedCommands.getNumberChildEntries(communityBase);
	}

	public String[] getCommunityNames() throws SPException {
		// Slot i holds community i + 1, and the array is empty when the SP lists no communities.
		String[] names = new String[getNumberCommunitiesSupported()];
		for (int i = 0; i < names.length; i++)
			names[i] = getCommunityName(i + 1);
		return names;
	}

	public String getCommunityName(int cx) throws SPException {
		return readString(community(communityBase, cx));
	}

	public boolean setCommunityName(int cx, String name) throws SPException {
		return writeString(community(communityBase, cx), name);
	}

	public byte[][] getCommunityAddr(int cx) throws SPException {
		// community checks cx first, so an out-of-range cx throws DataInvalidException before any
		// command is sent.
		byte[][] addr = new byte[supportedCommands.getNumberChildEntries(community(communityAddrBase, cx))][];
		for (int i = 0; i < addr.length; i++)
			addr[i] = getCommunityAddr(cx, i + 1);
		return addr;
	}

	public byte[] getCommunityAddr(int cx, int cix) throws SPException {
		// entry checks both indexes; for example, cx 2 and cix 3 give communityAddrBase.2.3.
		byte[] cmd = CommandFormatter.format(entry(communityAddrBase, cx, cix));
		return IPConfigFormatter.getBytesFromCmd(base.sendCommand(cmd));
	}

	public boolean setCommunityAddr(int cx, byte[][] addr) throws SPException {
		// Writes entries 1 to addr.length in order. The first exception ends the loop and leaves
		// the entries before it already written, and an array longer than the entry count fails at
		// the first index past it.
		for (int i = 0; i < addr.length; i++)
			setCommunityAddr(cx, i + 1, addr[i]);
		return true;
	}

	public boolean setCommunityAddr(int cx, int cix, byte[] addr) throws SPException {
		// getAddressCmd refuses any address that is not 4 bytes long, before anything is sent.
		byte[] cmd = IPConfigFormatter.getAddressCmd(entry(communityAddrBase, cx, cix), addr);
		return CommandFormatter.validate(base.sendCommand(cmd));
	}

	public String[] getCommunityHostnames(int cx) throws SPException {
		String[] hosts = new String[supportedCommands.getNumberChildEntries(community(communityHostBase, cx))];
		for (int i = 0; i < hosts.length; i++)
			hosts[i] = getCommunityHostname(cx, i + 1);
		return hosts;
	}

	public String getCommunityHostname(int cx, int cix) throws SPException {
		return readString(entry(communityHostBase, cx, cix));
	}

	public boolean setCommunityHostnames(int cx, String[] hosts) throws SPException {
		// Has the same order and partial-write behaviour as the address array setter.
		for (int i = 0; i < hosts.length; i++)
			setCommunityHostname(cx, i + 1, hosts[i]);
		return true;
	}

	public boolean setCommunityHostname(int cx, int cix, String host) throws SPException {
		return writeString(entry(communityHostBase, cx, cix), host);
	}

	/** Unit cx of a community base. */
	protected byte[] community(byte[] unitBase, int cx) throws SPException {
		// cx must lie in 1..count, and the count is fetched again on every call.
		return IPConfigFormatter.getUnit(unitBase, cx, getNumberCommunitiesSupported());
	}

	/** Entry cix of community cx under an address or hostname base. */
	protected byte[] entry(byte[] unitBase, int cx, int cix) throws SPException {
		// The community unit gives communityHostBase.cx, for example, and its own child count
		// bounds cix, so cx 1 and cix 2 give communityHostBase.1.2.
		byte[] entries = community(unitBase, cx);
		return IPConfigFormatter.getUnit(entries, cix, supportedCommands.getNumberChildEntries(entries));
	}

	protected String readString(byte[] cmd) throws SPException {
		// Wraps the bare command as a read, then decodes the reply as a string.
		return IPConfigFormatter.getStringFromCmd(base.sendCommand(CommandFormatter.format(cmd)));
	}

	protected boolean writeString(byte[] cmd, String s) throws SPException {
		// Builds the write with the String formatter that IPConfigFormatter inherits from
		// ConfigFormatter.
		return CommandFormatter.validate(base.sendCommand(IPConfigFormatter.format(cmd, s)));
	}
}
