/*
 * Declares SNMP settings: flags that enable traps and the agent, contact and location strings, and
 * a set of communities. Each community has a name, a list of addresses and a list of hostnames.
 * The two flags use one method name for reading (no argument) and writing (boolean argument).
 * Every call can throw SPException.
 */
package com.ibm.sysmgt.lib.libconfig.network;

import com.ibm.sysmgt.lib.exception.SPException;

public interface SNMPConfigProviderInterface
{
	boolean       trapsEnabled() throws SPException;
	boolean       trapsEnabled(boolean b) throws SPException;
	boolean       agentEnabled() throws SPException;
	boolean       agentEnabled(boolean b) throws SPException;
	String        getContactName() throws SPException;
	boolean       setContactName(String c) throws SPException;
	String        getSystemLocation() throws SPException;
	boolean       setSystemLocation(String c) throws SPException;
	int           getNumberCommunitiesSupported() throws SPException;
	String []     getCommunityNames() throws SPException;
	/**
	 * cx selects a community; in the methods below, cix selects one entry within that community's
	 * address or hostname list.
	 */
	String        getCommunityName(int cx) throws SPException;
	boolean       setCommunityName(int cx, String name) throws SPException;

	/**
	 * Each address is returned as its own byte array, so the whole list comes back as a byte[][].
	 */
	byte [][]     getCommunityAddr(int cx) throws SPException;
	byte []       getCommunityAddr(int cx, int cix) throws SPException;
	/**
	 * Replaces the whole address list for community cx; the three argument form sets one entry.
	 */
	boolean       setCommunityAddr(int cx, byte [][] addr) throws SPException;
	boolean       setCommunityAddr(int cx, int cix, byte [] addr) throws SPException;
	String []     getCommunityHostnames(int cx) throws SPException;
	String        getCommunityHostname(int cx, int cix) throws SPException;
	boolean       setCommunityHostnames(int cx, String hosts[]) throws SPException;
	boolean       setCommunityHostname(int cx, int cix, String host) throws SPException;

}
