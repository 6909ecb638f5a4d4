/*
 * Declares access to network settings. It covers the IP configuration method, a DHCP flag, and a
 * whole IPConfig or its host address, net mask, gateway and hostname one at a time, plus a
 * separate preferred hostname. Every call can throw SPException, and setters return a boolean.
 */
package com.ibm.sysmgt.lib.libconfig.network;

import com.ibm.sysmgt.lib.exception.SPException;

public interface IPConfigProviderInterface {
	boolean        isDHCPEnabled() throws SPException;
	/**
	 * Method codes are single bytes; IPConfig declares byte constants for static, DHCP, DHCP then
	 * static, and null.
	 */
	byte[]         getSupportedIPConfigMethods() throws SPException;
	byte           getIPConfigMethod() throws SPException;
	boolean        setDHCPEnabled(boolean en) throws SPException;
	boolean        setIPConfigMethod(byte method) throws SPException;
	IPConfig       getActiveIPConfig() throws SPException;
	IPConfig       getIPConfig() throws SPException;
	boolean        setIPConfig(IPConfig ipc) throws SPException;
	String         getPreferredHostname() throws SPException;
	boolean        setPreferredHostname(String hostname) throws SPException;
	byte[]         getHostIPAddress() throws SPException;
	boolean        setHostIPAddress (byte[] ipAddr) throws SPException;
	boolean        setHostIPAddress (String ipAddr) throws SPException;
	byte[]         getNetMask() throws SPException;
	boolean        setNetMask (byte[] netMask) throws SPException;
	boolean        setNetMask (String netMask) throws SPException;
	byte[]         getGatewayIPAddress() throws SPException;
	boolean        setGatewayIPAddress (byte[] gateway) throws SPException;
	boolean        setGatewayIPAddress (String gateway) throws SPException;
	String         getHostname() throws SPException;
	boolean        setHostname(String hostname) throws SPException;
}
