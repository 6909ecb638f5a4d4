package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * System state Hawk response message
 */
public class MsgSystemStateResponse extends HawkCmd
{
	/**
	 * System state reported in the response
	 */
	protected int _system_state;
	
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	public MsgSystemStateResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}

	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// No check of the type or length bytes; a short or null array is only logged and
			// _system_state keeps its earlier value, 0 when new.
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// The byte is sign extended when widened to int.
			_system_state = cmd_bytes[2];
		}
		catch (Exception e)
		{
			ASMLog.error.println("MsgSystemStateResponse: getCmdFromBytes() caught exception " + e);
		}
	}
	
	public int getSystemState() 
	{ 
		return _system_state; 
	}
	
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:     "+ getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:    "+ getCmdType());
		ASMLog.verbose.println("System State:   "+ getSystemState());
	}
}
