/*
 * Parses a read-system-name response into the system-name field inherited from the
 * write-system-name request class, so getSystemName serves both messages. The constructor seeds an
 * empty name, parses the bytes, then sets response type 0.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgWriteSystemNameRequest;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * Read System Name Hawk response message
 */
public class MsgReadSystemNameResponse extends MsgWriteSystemNameRequest
{
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	
	public MsgReadSystemNameResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super(new String(""));
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}
	
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// Null is rejected first; a non-null array shorter than two bytes fails on the index
			// reads below and surfaces as a CmdInvalidException with no message.
			if (null == cmd_bytes)
			{
				throw(new CmdInvalidException("Null Hawk Command"));
			}
			else if (20 != cmd_bytes[1])
			{
				throw(new CmdInvalidException("Invalid Hawk Command Type"));
			}
			else if (17 != cmd_bytes[0])
			{
				throw(new CmdInvalidException("Invalid Hawk Command Length"));
			}
			else
			{
				setCmdLength(cmd_bytes[0]);
				setCmdType(cmd_bytes[1]);				
				// The span handed over is everything after the length and type bytes,
				// cmd_bytes.length-2, so a 19-byte array gives offset 2 and span 17.
				setSystemName(IntelByteBuffer.ReadASCIIZ(cmd_bytes, 2, cmd_bytes.length-2));
			}
		}
		catch (ArrayIndexOutOfBoundsException oobe)
		{
			throw(new CmdInvalidException());
		}
		catch (CmdInvalidException cie)
		{
			throw(cie);
		}
	}
	
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
		ASMLog.verbose.println("System Name: " + getSystemName());
	}
}
