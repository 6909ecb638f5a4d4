/*
 * Reads and writes PPP settings of a service processor (the enable flag, authorization protocol,
 * client and server IP addresses and subnet mask) by exchanging dot commands over a DCCommSession.
 * Each getter formats a query with PPPConfigFormatter, sends it through the session's base and
 * parses the reply. Each setter formats the value, sends it and returns CommandFormatter.validate
 * of the reply. The String overloads turn text into raw address bytes with InetAddress and then
 * call the byte-array setters.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.serial.PPPConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

import java.net.InetAddress;
import java.net.UnknownHostException;

//----------------------------------------------------------------------------
public class PPPConfigProvider implements PPPConfigProviderInterface {
	//************************************************************************
	//CLASS ATTRIBUTES
	//************************************************************************
	protected DCCommSession session = null;
	
	//************************************************************************
	//CLASS CONSTRUCTORS
	//************************************************************************
	public PPPConfigProvider( CommSession session ) {
		// Throws ClassCastException unless the session is a DCCommSession.
		this.session = (DCCommSession)session;
	}
	
	//************************************************************************
	//CLASS METHODS
	//************************************************************************
	public boolean isPPPEnabled()
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getPPPEnabledCmd();
		cmd = session.getBase().sendCommand(cmd);
		return PPPConfigFormatter.getPPPEnabledFromCmd(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setPPPEnabled(boolean enabled)
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getPPPEnabledCmd(enabled);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}	
	//--------------------------------------------------------------------------
	public byte getAuthorizationProtocol()
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getAuthorizationProtocolCmd();
		cmd = session.getBase().sendCommand(cmd);
		// The protocol comes back as a single byte, decoded by the formatter and not interpreted
		// here.
		return PPPConfigFormatter.getAuthorizationProtocolFromCmd(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setAuthorizationProtocol(byte protocol)
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getAuthorizationProtocolCmd(protocol);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	//--------------------------------------------------------------------------
	public byte[] getClientIPAddress()
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getClientIPAddressCmd();
		cmd = session.getBase().sendCommand(cmd);
		return PPPConfigFormatter.getClientIPAddressFromCmd(cmd);		
	}
	//--------------------------------------------------------------------------
	public boolean setClientIPAddress(byte address[])
		throws SPException {
		// The array goes to the formatter as given; this class does not check its length.
		byte cmd[] = PPPConfigFormatter.getClientIPAddressCmd(address);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	public boolean setClientIPAddress(String address)
		throws SPException
    {
        InetAddress inetAddress;
        boolean rc = false;

        try {
			inetAddress = InetAddress.getByName(address);
			byte[] byteAddress = inetAddress.getAddress();
			rc = setClientIPAddress(byteAddress);
	    } catch (UnknownHostException e) {
            // A string that cannot be resolved becomes DataInvalidException carrying the text; an
            // SPException from the send itself passes through unchanged.
            throw new DataInvalidException("Invalid IP address: " + address);
        }     
        return rc;
    }

	//--------------------------------------------------------------------------
	public byte[] getServerIPAddress()
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getServerIPAddressCmd();
		cmd = session.getBase().sendCommand(cmd);
		return PPPConfigFormatter.getServerIPAddressFromCmd(cmd);		
	}
	//--------------------------------------------------------------------------
	public boolean setServerIPAddress(byte address[])
		throws SPException {
		byte cmd[] = PPPConfigFormatter.getServerIPAddressCmd(address);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setServerIPAddress(String address)
		throws SPException 
	{
		InetAddress inetAddress;
		boolean rc = false;
        try 
		{
			// Uses the same conversion as setClientIPAddress(String), then delegates to the
			// byte-array setter.
			inetAddress = InetAddress.getByName(address);
			byte[] byteAddress = inetAddress.getAddress();
			rc = setServerIPAddress(byteAddress);
		} 
		catch (UnknownHostException e) 
		{
			throw new DataInvalidException("Invalid IP address: " + address);
		}     
		return rc;
	}		
	
	//************************************************************************
	public byte[] getSubnetMask()
		throws SPException
	{
		// Sends the query and parses the reply in one expression.
		return PPPConfigFormatter.getSubnetMaskFromCmd (
			session.getBase().sendCommand(PPPConfigFormatter.getSubnetMaskCmd()));
	}
	public boolean setSubnetMask(byte[] mask)
		throws SPException
	{
		return CommandFormatter.validate(
			session.getBase().sendCommand(PPPConfigFormatter.getSubnetMaskCmd(mask)));
	}
	public boolean setSubnetMask(String mask)
        throws SPException {
		InetAddress inetAddress;

        try 
		{
            inetAddress = InetAddress.getByName(mask);
            byte[] byteMask = inetAddress.getAddress();
			return setSubnetMask(byteMask);
		}
		catch (UnknownHostException uhe) 
		{
			throw new DataInvalidException("Invalid Mask: " + mask);
		}     
    }		
}
