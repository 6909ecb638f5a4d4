package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This object represents the response sent from the H8 indicating
 * the cause of an RSMI or eSMI.  This is not a standard Alert
 * and is not sent as an interrupt.  This response is sent in response to
 * a GetCmd of type ALERT_SMI
 *
 */
public class AlertSMIResponse extends HawkCmd
{

	//
	//	class instance variables
	//
	protected byte _rawData;


	//	AlertSMIResponse constructor (from a byte array)
	//
    //	@param cmd_bytes an array of <code> byte </code> as received
    //	over the wire. This constructor initializes instance variables
    //  based on the data in the byte array.
    //
	public AlertSMIResponse (byte[] cmd_bytes)
		throws CmdInvalidException
	{
		getCmdFromBytes (cmd_bytes);
		setResponseType ((byte) 0);
	}

	public void getCmdFromBytes(byte []cmd_bytes)
		throws CmdInvalidException
	{
		try{
			setCmdLength( cmd_bytes[ 0 ] );
			setCmdType( cmd_bytes[ 1 ] );

			_rawData = cmd_bytes[ 2 ];
		}
		catch( Exception e ){
			ASMLog.error.println("AlertSMIResponse: getCmdFromBytes() caught exception " + e);
		}
	}

	//	printCmd() prints all of the information in the command to a file
	//	or stream, if appropriate.
	public void printCmd(){
		try{
			ASMLog.verbose.println("Alert SMI String: " + getAlertDescriptor());
		}
		catch(CmdUnsupportedException cue){
			ASMLog.error.println("Cannot display ALERT_SMI String: " + cue);
		}
	}

	//	getAlertDescriptor() returns a String containing a description of the alert as
	//	published by the H8
	public String getAlertDescriptor() throws CmdUnsupportedException
	{
		ResourceBundle logEntryResource =
			ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

		// Zero means no SMI cause, and nothing else in the byte is decoded.
		if (0 == _rawData)
			return logEntryResource.getString("SMI_NORMAL");	// nothing else is usable in the data field
		
		StringBuffer retVal = new StringBuffer();
		Object formatParams[] = new Object[1];
		
		//------------- for CPU 0---------------------------------------
		if ((_rawData & 0x01) != 0)
		{
			formatParams[0] = new Integer(1);
			retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_ERROR"),
				       formatParams));
            if ((_rawData & 0xB2) != 0)
			    retVal.append(", ");
		}
		//------------- for CPU 1---------------------------------------
        if ((_rawData & 0x02) != 0)
		{
			formatParams[0] = new Integer(2);
			retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_ERROR"),
                                          formatParams));
            if ((_rawData & 0xB0) != 0)
			    retVal.append(", ");			
		}		
        //------------- PCI bus 0 --------------------------------------
        if ((_rawData & 0x10) != 0)
		{
			formatParams[0] = new Integer(0);
			retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"),
                                          formatParams));
            if ((_rawData & 0xA0) != 0)
			    retVal.append(", ");
		}		
        //------------- PCI bus 1 --------------------------------------
        if ((_rawData & 0x20) != 0)
		{
			formatParams[0] = new Integer(1);
			retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"),
                                          formatParams));
            if ((_rawData & 0x80) != 0)
			    retVal.append(", ");
		}		
		// The high bit of the cause byte flags an RTC request.
		if ((_rawData & 0x80) != 0)
		{
			retVal.append(logEntryResource.getString("SMI_RTC_REQUEST"));
		}		

		return retVal.toString();
	}

}
