package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * Read Serial Number Hawk response message
 */

public class MsgReadSerialNumberResponse extends HawkCmd
{
	protected byte[] _serial_number;
	
	/**
	 * Maximum allowed length for the serial number
	 */
	public static final int MAX_SERIAL_NUMBER_LENGTH = 12;
	
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	
	public MsgReadSerialNumberResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}
	
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// The type byte must be 19 and the length byte 13, that is the type byte plus 12
			// serial number bytes.
			if (19 != cmd_bytes[1])
			{
				throw(new CmdInvalidException("Invalid Hawk Command Type"));
			}
			else if (13 != cmd_bytes[0])
			{
				throw(new CmdInvalidException("Invalid Hawk Command Length"));
			}
			else
			{
				setCmdLength(cmd_bytes[0]);
				setCmdType(cmd_bytes[1]);
				// Round-tripping through a String in the default charset can change bytes that
				// charset cannot map, and setSerialNumber then needs at least 12 bytes back.
				setSerialNumber(new String(cmd_bytes, 2, 12).getBytes());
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
	
	/**
	 * Set the serial number
	 * 
	 * @param serial_number serial number byte array
	 */
	public void setSerialNumber(byte[] serial_number)
	{
		// data needs to contain at least MAX_SERIAL_NUMBER_LENGTH bytes;
		// anything beyond that is truncated.
		
		_serial_number = new byte[MAX_SERIAL_NUMBER_LENGTH];
		// Fewer than MAX_SERIAL_NUMBER_LENGTH bytes throws ArrayIndexOutOfBoundsException; during
		// parsing that becomes CmdInvalidException.
		System.arraycopy(serial_number, 0, _serial_number, 0, MAX_SERIAL_NUMBER_LENGTH);
	}
	
	public byte[] getSerialNumber() 
	{ 
		return _serial_number; 
	}

	
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());
		// Prints the array reference, not its contents.
		ASMLog.verbose.println("Serial Number: " + getSerialNumber());
	}
}
