package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;
import com.ibm.sysmgt.lib.libconfig.network.IPConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.util.debug.ASMLog;

import java.net.InetAddress;

/**
 * This is a utility class for obtaining IP configuration data.
 */
public class IPConfigProvider implements IPConfigProviderInterface {

	protected SupportedCommands supportedCommands;
	protected SPCmdBase base;
	protected DCCommSession session;
	protected int networkInterface;

	protected static int IPCONFIG_CMD_COUNT = 4;

	protected static final int IPCONFIG_CMD_INDEX_IPADDRESS = 0;
	protected static final int IPCONFIG_CMD_INDEX_NETMASK = 1;
	protected static final int IPCONFIG_CMD_INDEX_GATEWAY = 2;
	protected static final int IPCONFIG_CMD_INDEX_HOSTNAME = 3;

	/**
	 * @param networkInterface
	 * @param session
	 */
	public IPConfigProvider(int networkInterface, 
			                CommSession session) {
		// Only DCCommSession is accepted; any other CommSession causes a ClassCastException here.
		DCCommSession dcSession = (DCCommSession)session;
		supportedCommands = dcSession.getSupportedCommands();
		base = dcSession.getBase();
		this.session = dcSession;
		this.networkInterface = networkInterface;
	}
	
	/////////////////////
	// actual get/set methods for basic or single objects
	/////////////////////
	
	/**
	 * if this provider has a network interface set 
	 * then the value of this property applies to this
	 * provider only.
	 * 
	 * @exception SPException, if there is a communication error
	 */
	public boolean isDHCPEnabled()
	throws SPException {
		// Checking support first avoids a round trip that the device would reject.
		byte[] cmd = IPConfigFormatter.getDHCPEnabledCmd(networkInterface);

		// if the command will fail then give up now without attempting to send.
		if (!supportedCommands.isSupportedCommand(
				CommandFormatter.getDotCmdFromSLIMPkt(cmd))) {
			throw new CmdUnsupportedException();
		}
		
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getDHCPEnabledFromCmd(cmd);
	}
	
	/**
	 * @see com.ibm.sysmgt.lib.libconfig.network.IPConfigProviderInterface#getIPConfigMethod()
	 * 
	 * @throws SPException
	 */
	
	public byte getIPConfigMethod()
	throws SPException {
		// Reuses the DHCP query command; the same reply is read as a config status instead of a
		// boolean.
		byte[] cmd = IPConfigFormatter.getDHCPEnabledCmd(networkInterface);
		// if the command will fail then give up now without attempting to send.
		if (!supportedCommands.isSupportedCommand(
				CommandFormatter.getDotCmdFromSLIMPkt(cmd))) {
			// Unlike isDHCPEnabled, an unsupported command is not an error here; callers get
			// method 0 instead of an exception.
			return 0;
		}
		
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getIPConfigStatusFromCmd(cmd);
	}
	
	/**
	 * if this provide has a network interface set 
	 * then the value of this property applies to this
	 * provider only.
	 * 
	 * @param dhcpEnabled
	 * @exception SPException, if there is a communication error
	 */
	public boolean setDHCPEnabled(boolean dhcpEnabled)
	throws SPException {
		byte[] cmd = IPConfigFormatter.getDHCPEnabledCmd(networkInterface, 
				dhcpEnabled);

		// if the command will fail then give up now without attempting to send.
		if (!supportedCommands.isSupportedCommand(
				CommandFormatter.getDotCmdFromSLIMPkt(cmd))) {
			throw new CmdUnsupportedException();
		}
		
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	
	public boolean setIPConfigMethod(byte configType)
	throws SPException {
		// Only methods 0, 1 and 2 are accepted, matching the values getSupportedIPConfigMethods
		// can return; anything else fails before a command is built.
		if ((configType != 0) && 
			(configType != 1) && 
			(configType != 2)) {
			throw new CmdUnsupportedException();
		}
		
		byte[] cmd = IPConfigFormatter.getIPConfigStateCmd(networkInterface, 
				configType);

		// if the command will fail then give up now without attempting to send.
		if (!supportedCommands.isSupportedCommand(
				CommandFormatter.getDotCmdFromSLIMPkt(cmd))) {
			throw new CmdUnsupportedException();
		}
		
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public byte[] getSupportedIPConfigMethods()
	throws SPException {
		
		// Three slots is the most this method can fill: method 0 always, 1 and 2 only when their
		// capabilities are present.
		byte[] methods = new byte[3];
		
		int methodCount = 0;
		
		methods[methodCount++] = 0;
		
		if (session.hasCapability((short) 34)) {
			methods[methodCount++] = 1;
			
			// Method 2 is offered only when capability 34 is also present; capability 18 on its
			// own adds nothing. Example: 34 and 18 present gives {0,1,2}; only 18 present gives
			// {0}.
			if (session.hasCapability((short) 18)) {
				methods[methodCount++] = 2;
			}
		}
		
		// Trims to the slots actually filled, so the result never has trailing zero entries that
		// look like method 0 repeated.
		byte[] finalMethods = new byte[methodCount];
		System.arraycopy(methods, 0, finalMethods, 0, methodCount);
		
		return finalMethods;
	}
	
	/////////////////////
	// complex get/set methods for multiple objects
	/////////////////////
	
	/**
	 * if this DHCP is enabled then the IP config 
	 * from the DHCP server will be returned.
	 * 
	 * @return
	 * @throws SPException
	 */
	public IPConfig getActiveIPConfig() 
	throws SPException {
		try {
			// CmdUnsupportedException from isDHCPEnabled is caught below so that unsupported DHCP
			// falls back to the static config; other SPExceptions still propagate.
			if (isDHCPEnabled()) {
				// return the DHCP config.
				return new DHCPConfigProvider(session).getDHCPConfig();
			}
		} catch (CmdUnsupportedException cue) {
			ASMLog.info.println("LIB - DC.IP -- IPConfigProvider.getActiveIPConfig() DHCP is unsupported.");
		}
		
		// we return the manually set config when DHCP is disabled or unsupported.
		return getIPConfig();
	}

	/**
	 * There are four parameters in an IPConfig object:
	 * IP address
	 * Netmask
	 * Gateway IP address
	 * hostname
	 * 
	 * Each is granularly settable and gettable 
	 * via their respective commands:
	 * 1 - get/set IP address
	 * 2 - get/set Netmask
	 * 3 - get/set gateway IP address
	 * 4 - get/set hostname
	 * 
	 * IF you get failures on subsequent calls to setIPConfig()
	 * you can always call getIPConfig() and look for which parameter were/were-not set.
	 */
	public IPConfig getIPConfig() 
	throws SPException {
		IPConfig ipConfig = new IPConfig();
		// IP address
		// Netmask
		// Gateway IP address
		// hostname
		byte[][] cmd = new byte[IPCONFIG_CMD_COUNT][];
		// Filled by the batched send, one slot per command; a null slot means that command
		// succeeded and cmd[i] now holds its reply.
		SPCommException[] exc = new SPCommException[IPCONFIG_CMD_COUNT];

		// The four commands go out as one batch; index order follows the IPCONFIG_CMD_INDEX_*
		// constants, which must stay 0..3 and below IPCONFIG_CMD_COUNT.
		for (int i = 0; i < IPCONFIG_CMD_COUNT; i++) {
			switch (i) {
				case IPCONFIG_CMD_INDEX_IPADDRESS:
					cmd[i] = IPConfigFormatter.
						getHostIPAddressCmd(networkInterface);
					break;
				case IPCONFIG_CMD_INDEX_NETMASK:
					cmd[i] = IPConfigFormatter.
						getNetMaskCmd(networkInterface);
					break;
				case IPCONFIG_CMD_INDEX_GATEWAY:
					cmd[i] = IPConfigFormatter.
						getGatewayIPAddressCmd(networkInterface);
					break;
				case IPCONFIG_CMD_INDEX_HOSTNAME:
					cmd[i] = IPConfigFormatter.
						getHostnameCmd(networkInterface);
					break;	
			}
		}

		// if exc[i] == null then change cmd[i] 
		// -> bytes to actual settings.
		base.sendCommand(cmd, exc);
		
		// The reply loop relies on the same index mapping as the build loop, so adding a field
		// means adding a case to both switches.
		for (int i = 0; i < IPCONFIG_CMD_COUNT; i++) {
			// throw the first failure encountered.
			if (null != exc[i]) {
				// Earlier fields may already be set on ipConfig, but the partly filled object is
				// discarded when this throws.
				throw exc[i];
			}

			switch (i) {
				case IPCONFIG_CMD_INDEX_IPADDRESS:
					ipConfig.setHostIPAddress(IPConfigFormatter.
							getHostIPAddressFromCmd(cmd[i]));
					break;
				case IPCONFIG_CMD_INDEX_NETMASK:
					ipConfig.setNetMask(IPConfigFormatter.
							getNetMaskFromCmd(cmd[i]));
					break;
				case IPCONFIG_CMD_INDEX_GATEWAY:
					ipConfig.setGatewayIPAddress(IPConfigFormatter.
							getGatewayIPAddressFromCmd(cmd[i]));
					break;
				case IPCONFIG_CMD_INDEX_HOSTNAME:
					ipConfig.setHostname(IPConfigFormatter.
							getHostnameFromCmd(cmd[i]));
					break;
			}
		}
		
		return ipConfig;
	}
	
	public boolean setIPConfig(IPConfig config) 
	throws SPException {
		byte[][] cmd = new byte[IPCONFIG_CMD_COUNT][];
		SPCommException[] exc = new SPCommException[IPCONFIG_CMD_COUNT];

		for (int i = 0; i < IPCONFIG_CMD_COUNT; i++) {
			switch (i) {
				case IPCONFIG_CMD_INDEX_IPADDRESS:
					cmd[i] = IPConfigFormatter.
						getHostIPAddressCmd(networkInterface, 
										config.getHostIPAddress());
					break;
				case IPCONFIG_CMD_INDEX_NETMASK:
					cmd[i] = IPConfigFormatter.
						getNetMaskCmd(networkInterface, 
									config.getNetMask());
					break;
				case IPCONFIG_CMD_INDEX_GATEWAY:
					cmd[i] = IPConfigFormatter.
						getGatewayIPAddressCmd(networkInterface, 
											config.getGatewayIPAddress());
					break;
				case IPCONFIG_CMD_INDEX_HOSTNAME:
					cmd[i] = IPConfigFormatter.
						getHostnameCmd(networkInterface, 
									config.getHostname());
					break;	
			}
		}
		
		// All four set commands are sent even if an early one fails, so a failure here may leave
		// the device with some fields changed; getIPConfig shows which took effect.
		base.sendCommand(cmd, exc);
			
		for (int i = 0; i < IPCONFIG_CMD_COUNT; i++) {
			if (null != exc[i]) {
				throw exc[i];
			} else {
				// The result of validate is ignored; this method returns true whenever no
				// exception is thrown.
				CommandFormatter.validate(cmd[i]);
			}	
		}
		
		return true;
	}
	
	/////////////////////
	// actual get/set methods for basic or single objects
	/////////////////////

	public String getPreferredHostname()
	throws SPException {
		// Same command as getHostname; no support check is made before sending, unlike the DHCP
		// methods.
		byte[] cmd = IPConfigFormatter.getHostnameCmd(networkInterface);
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getHostnameFromCmd(cmd);		
	}
	
	public boolean setPreferredHostname(String hostname)
	throws SPException {
		byte[] cmd = IPConfigFormatter.
				getHostnameCmd(networkInterface, hostname);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	
	public byte[] getHostIPAddress()
	throws SPException {
		byte[] cmd = IPConfigFormatter.getHostIPAddressCmd(networkInterface);
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getHostIPAddressFromCmd(cmd);
	}
	
	public boolean setHostIPAddress(byte[] hostIPAddress)
	throws SPException {
		byte[] cmd = IPConfigFormatter.
				getHostIPAddressCmd(networkInterface, hostIPAddress);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	
	public byte[] getNetMask()
	throws SPException {
		byte[] cmd = IPConfigFormatter.getNetMaskCmd(networkInterface);
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getNetMaskFromCmd(cmd);
	}
	
	public boolean setNetMask(byte[] netMask)
	throws SPException {
		byte[] cmd = IPConfigFormatter.
					getNetMaskCmd(networkInterface, netMask);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	
	public byte[] getGatewayIPAddress()
	throws SPException {
		byte[] cmd = IPConfigFormatter.
					getGatewayIPAddressCmd(networkInterface);
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getGatewayIPAddressFromCmd(cmd);
	}
	
	public boolean setGatewayIPAddress(byte[] gatewayIPAddress)
	throws SPException {
		byte[] cmd = IPConfigFormatter.
					getGatewayIPAddressCmd(networkInterface, gatewayIPAddress);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public String getHostname()
	throws SPException {
		byte[] cmd = IPConfigFormatter.getHostnameCmd(networkInterface);
		cmd = base.sendCommand(cmd);
		return IPConfigFormatter.getHostnameFromCmd(cmd);
	}
	
	public boolean setHostname(String hostname)
	throws SPException {
		byte[] cmd = IPConfigFormatter.
				getHostnameCmd(networkInterface, hostname);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	
	/////////////////////
	// actual get/set methods for basic or single objects
	// converting 1.1.1.1 to byte[] {1,1,1,1} 
	////////////////////

	public boolean setHostIPAddress(String hostIPAddress) throws SPException {
		// The string is converted first, so an unparseable address throws DataInvalidException and
		// nothing is sent.
		return setHostIPAddress(stringToIPAddress(hostIPAddress));
	}
	
	public boolean setNetMask(String netMask) throws SPException {
		return setNetMask(stringToIPAddress(netMask));
	}
	
	public boolean setGatewayIPAddress(String gatewayIPAddress) 
			throws SPException {
		return setGatewayIPAddress(stringToIPAddress(gatewayIPAddress));
	}

	protected byte[] stringToIPAddress(String ipAddress) 
			throws SPException {
		byte[] address = null;
		try {
			// getByName also resolves host names, so a name here may trigger a DNS lookup, and an
			// IPv6 literal yields 16 bytes instead of 4.
			InetAddress inetAddress = InetAddress.getByName(ipAddress);
			address = inetAddress.getAddress();	
		} catch (Exception e) {
			// Any lookup or parse failure is reported as DataInvalidException carrying the
			// rejected input.
			throw new DataInvalidException(
					"Invalid IP Address: " + ipAddress);
		}
		return address;
	}
	
}
