package com.ibm.sysmgt.lib.libconfig.serial;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Provider contract for the PPP link of a service processor's modem. Addresses are 4 bytes, most
 * significant first; the String forms take a literal address or a host name.
 */
public interface PPPConfigProviderInterface
{
	public boolean isPPPEnabled() throws SPException;
	public boolean setPPPEnabled(boolean enabled) throws SPException;
	public byte getAuthorizationProtocol() throws SPException;
	public boolean setAuthorizationProtocol(byte protocol) throws SPException;
	public byte[] getClientIPAddress() throws SPException;
	public boolean setClientIPAddress(byte[] address) throws SPException;
	/**
	 * A host name has to be resolved to an address first, so this form can fail where the byte[]
	 * one wouldn't.
	 */
	public boolean setClientIPAddress(String address) throws SPException;
	public byte[] getServerIPAddress() throws SPException;
	public boolean setServerIPAddress(byte[] address) throws SPException;
	public boolean setServerIPAddress(String address) throws SPException;
	public byte[] getSubnetMask() throws SPException;
	public boolean setSubnetMask(byte[] mask) throws SPException;
	public boolean setSubnetMask(String mask) throws SPException;
}
