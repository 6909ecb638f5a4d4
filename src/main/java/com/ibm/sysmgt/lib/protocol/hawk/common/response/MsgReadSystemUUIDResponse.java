package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * Read System UUID Hawk response message
 */

public class MsgReadSystemUUIDResponse extends HawkCmd
{
	protected byte[] _uuid;

	/**
	 * Length of a UUID in bytes
	 */
	public static final int MAX_UUID_LENGTH = 16;
	
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	
	public MsgReadSystemUUIDResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}
	
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// The type byte 19 equals the serial number response type, so only the length byte of
			// 17 tells the two apart.
			if (19 != cmd_bytes[1])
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
				setSystemUUID(IntelByteBuffer.ReadCHARArray(cmd_bytes, 2, 16));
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
	
	private void setSystemUUID(byte[] uuid)
	{
		// data needs to contain at least MAX_UUID_LENGTH bytes;
		// anything beyond that is truncated.
		
		_uuid = new byte[MAX_UUID_LENGTH];
		// Fewer than MAX_UUID_LENGTH bytes throws ArrayIndexOutOfBoundsException, turned into
		// CmdInvalidException by getCmdFromBytes.
		System.arraycopy(uuid, 0, _uuid, 0, MAX_UUID_LENGTH);
	}
	
	public byte[] getSystemUUID() 
	{ 
		return _uuid; 
	}
	
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
		// Prints the array reference, not the UUID bytes.
		ASMLog.verbose.println("System UUID: "+ getSystemUUID());
	}
}
