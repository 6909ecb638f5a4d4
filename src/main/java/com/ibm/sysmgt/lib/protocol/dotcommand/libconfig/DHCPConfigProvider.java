/*
 * Reads the IP settings the DHCP server gave the SP with one SPC_NET_DHCP_CONFIG query over the
 * session's command base, and unpacks the reply's data into a new IPConfig.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.DHCPConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.IntelByteBuffer;

/**
 * Reads the IP settings the DHCP server assigned to the service processor (SPC_NET_DHCP_CONFIG).
 */
public class DHCPConfigProvider implements DHCPConfigProviderInterface {

	protected SPCmdBase base;

	public DHCPConfigProvider(DCCommSession session) {
		base = session.getBase();
	}

	public IPConfig getDHCPConfig() throws SPException {
		byte[] cmd = base.sendCommand(CommandFormatter.format(Commands.SPC_NET_DHCP_CONFIG));
		// The reply status is checked before its data is read, so a failed reply is not parsed as
		// addresses.
		CommandFormatter.validate(cmd);
		byte[] data = CommandFormatter.getData(cmd);
		IPConfig config = new IPConfig();
		// The data has a fixed layout: host address at bytes 0-3, net mask at 4-7, gateway at
		// 8-11, then the hostname as a zero-terminated ASCII string from byte 12.
		config.setHostIPAddress(IntelByteBuffer.ReadCHARArray(data, 0, 4));
		config.setNetMask(IntelByteBuffer.ReadCHARArray(data, 4, 4));
		config.setGatewayIPAddress(IntelByteBuffer.ReadCHARArray(data, 8, 4));
		config.setHostname(IntelByteBuffer.ReadASCIIZ(data, 12));
		return config;
	}
}
