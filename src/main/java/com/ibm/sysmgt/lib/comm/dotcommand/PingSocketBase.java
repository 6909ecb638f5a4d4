/*
 * Probes a service processor over the socket connection by logging on and then off, and keeps the
 * SLP attribute list and access status that come back in the password reply. sendUseridHelper
 * stores the encryption key that sendPasswordHelper needs, so the userid step must come first.
 * sendPasswordHelper fills pingAccess and slpAttribString. ping returns slpAttribString, and
 * accessDenied inspects pingAccess afterwards.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.CommAccessException;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.CommRetryExceededException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.comm.RemoteFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.comm.SLPRemoteFormatter;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.debug.Dump;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PingSocketBase extends DCSocketBase {

    /**
     * Each login reply is read into a buffer of this many bytes with a single read.
     */
    public static final int SLP_LOGIN_BUFFER_SIZE=512;

    private String slpAttribString = null;
    private String pingAccess = null;

    public String ping()
    {
	String logPrefix = new String( "PingSocketBase.ping()" );
	ASMLog.verbose.println(logPrefix + " Special Log on");

	try {
		// Cleared first so that accessDenied never sees the status left by an earlier ping.
		pingAccess = null;
		logon();
		logoff();
	} catch( SPException spe ) {
		// Any failure makes ping return null, even one that happens after the password reply was
		// parsed.
		slpAttribString = null;
		pingAccess = null;
	}
	return slpAttribString;
    }

    /**
     * Maps the status text saved by the last password exchange: YOUAREIN gives false, BADLOGIN
     * gives true, and RETRYLIMIT or any other text throws. Call this only after a ping has reached
     * the password reply, because pingAccess is null until then.
     */
    public boolean accessDenied()
	throws com.ibm.sysmgt.lib.exception.SPException
    {
	String logPrefix = new String( "PingSocketBase.accessDenied()" );

	if( pingAccess.startsWith( "YOUAREIN" ) )
	{
		return false;
	}
	else if( pingAccess.startsWith( "BADLOGIN" ) )
	{
		return true;
	}
	else if( pingAccess.startsWith( "RETRYLIMIT" ) )
	{
		ASMLog.verbose.println( logPrefix + " Retry Limit" );
		throw new CommRetryExceededException();

	}else
	{
		throw new DataInvalidException("Invalid response to the password command. ");
	}
    }

    protected void sendUseridHelper( String userid )
	throws com.ibm.sysmgt.lib.exception.SPException
    {
	String logPrefix = new String( "PingSocketBase.sendUseridHelper()" );
	ASMLog.verbose.println( logPrefix + " start processing" );

	byte [] cmd = SLPRemoteFormatter.getIPUseridCmd(userid);

	try
	{
		// Discards any bytes already waiting, so the read below gets the reply to this command and
		// not stale data.
		inStream.skip(inStream.available());
	    	outStream.write(cmd);
		byte [] response = new byte[SLP_LOGIN_BUFFER_SIZE];
		inStream.read( response, 0, SLP_LOGIN_BUFFER_SIZE);
		// The key is kept on the instance, and sendPasswordHelper encrypts the password with it.
		key = RemoteFormatter.getIPEncryptionKeyFromCmd(response);

	}
	catch( IOException ioe )
	{
		ASMLog.error.println( logPrefix + " Caught " + ioe );
		throw new CommFailedException( "read/write failed" );
	}
	return;
    }

    protected void sendPasswordHelper( String password )
	throws com.ibm.sysmgt.lib.exception.SPException
    {
	String logPrefix = new String( "PingSocketBase.sendPasswordHelper()" );
	try
	{
		ASMLog.verbose.println( logPrefix + " start processing" );
		byte [] cmd = RemoteFormatter.getIPPasswordCmd(password,key);
		inStream.skip(inStream.available());
		outStream.write(cmd);

		cmd = new byte[SLP_LOGIN_BUFFER_SIZE];
		inStream.read( cmd, 0, SLP_LOGIN_BUFFER_SIZE);
		Dump.dump(  ASMLog.verbose, logPrefix + " Raw=", cmd, cmd.length );

		// Both fields are parsed from the same raw reply buffer.
		pingAccess = SLPRemoteFormatter.validateSLPAccessResponse( cmd );
		slpAttribString = SLPRemoteFormatter.validateSLPStringResponse( cmd );

		if( null == slpAttribString )
		{
			throw new CommAccessException("Not a valid SLP Attribute List ");
		}
	}
	catch( UnsupportedEncodingException uee ) {
		ASMLog.warning.println( logPrefix + " Caught " + uee );
	}
	catch( IOException ioe ) {
		ASMLog.warning.println( logPrefix + " Caught " + ioe );
		throw new CommFailedException( "read/write" );
	}
    }

}
