/*
 * Declares a DNS settings provider: an enable flag, DNS server addresses as byte arrays, DNSPair
 * entries, and parallel lists of IP addresses and hostnames. Each list can be read or written
 * whole or one entry at a time by index. Every call can throw SPException, and setters return a
 * boolean.
 */
package com.ibm.sysmgt.lib.libconfig.network;

import com.ibm.sysmgt.lib.exception.SPException;

public interface DNSConfigProviderInterface {
	boolean getEnabled() throws SPException;
	boolean setEnabled( boolean b ) throws SPException;
	/**
	 * The indexed form returns one address; the no-argument form returns all of them as an array
	 * of byte arrays.
	 */
	byte [] getDNSServerAddr(int index) throws SPException;
	byte [][] getDNSServerAddr() throws SPException;
	/**
	 * The two overloads order their arguments differently: the byte[] form takes the index second,
	 * while the String form takes it first.
	 */
	boolean setDNSServerAddr(byte[] address, int index) throws SPException;
	boolean setDNSServerAddr(int index, String address) throws SPException;

	int getNumberPairSupported() throws SPException;
	DNSPair[] getDNSPairs() throws SPException;
	boolean setDNSPair(int index, DNSPair pair) throws SPException;

	byte [][] getIPAddr() throws SPException;
	byte [] getIPAddr(int index) throws SPException;
	boolean setIPAddr(byte [][] address) throws SPException;
	boolean setIPAddr(int index, byte[] address) throws SPException;

	String[] getHostname() throws SPException;
	String getHostname(int index) throws SPException;
	boolean setHostname(String [] hostnames) throws SPException;
	boolean setHostname(int index, String hostname) throws SPException;
}
