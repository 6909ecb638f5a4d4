package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgWriteNumericIDRequest;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * Read Numeric ID Hawk response message
 */

public class MsgReadNumericIDResponse extends MsgWriteNumericIDRequest
{
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	
	public MsgReadNumericIDResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super(new String());
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}
	
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// The type is checked before the length, so a message with both wrong reports the
			// type.
			if (21 != cmd_bytes[1])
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
				// Length 17 covers the type byte plus 16 ID bytes at indexes 2 to 17, zero-terminated.
				setNumericID(IntelByteBuffer.ReadASCIIZ(cmd_bytes, 2, 16));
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
		ASMLog.verbose.println("Numeric ID:  " + getNumericID());
	}
}
