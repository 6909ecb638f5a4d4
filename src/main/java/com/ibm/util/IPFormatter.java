package com.ibm.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Formats IP Address Strings
 */
 
public class IPFormatter {

	/**
	 * This method constructs an IP Address from the passed in 4 raw bytes and returns a string.
	 * 
	 */	

	public static String getStringForRawAddress(byte rawAddress[])
	{
		String ipAddr = new String("");

		int i = 0;

		ipAddr += IntelByteBuffer.ReadUCHAR(rawAddress, i++);
        // The first octet is read before the loop so that dots go only between octets.
        for(; i < 4; i++) {
            ipAddr += '.';
            ipAddr += IntelByteBuffer.ReadUCHAR(rawAddress, i);
        }
        
        return ipAddr;
	}
	
	/**
	 * formats a mac address
	 * @param mac raw mac address
	 * @return string with the separated mac address bytes
	 * @see com.ibm.util.IntelByteBuffer.BytesToSeparatedString
	 */
	public static String getStringForMAC(byte mac[])
	{
		// A null mac fails on mac.length before any formatting.
		String macString =
			IntelByteBuffer.BytesToSeparatedString(mac, 0, mac.length);
		return macString;
	}

	/**
	 * Convenience converter for IPv4 strings to a usable byte array
	 * @param addr dotted octected form IP address
	 * @return IP address in Network Byte Order or null if the string is invalid
	 */
	public static byte[] stringToByteArray(String addr) {
		//shortcut if the address is null to return 0.0.0.0
		if(addr == null) {
			final byte nullAddr[] =  { 0,0,0,0 };
			return nullAddr;
		}
		//return otherwise if the address is valid.
    	try {
        	// A host name, not only a dotted address, may be looked up here; an IPv6 result yields
        	// 16 bytes, not 4.
        	return InetAddress.getByName(addr).getAddress();
    	} catch (UnknownHostException ee) {
        	return null;
    	}
	}

}
