package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * Power state Hawk response message
 */
public class MsgPowerStateResponse extends HawkCmd
{
	/**
	 * Power state reported in the response
	 */
	protected int _power_state;
	
	/**
	 * Value returned by getPowerState when power is OFF
	 */
	public static final int POWER_STATE_OFF = 0;
	/**
	 * Value returned by getPowerState when power is ON
	 */
	public static final int POWER_STATE_ON = 1;
	
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	
	public MsgPowerStateResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}
	
	/**
	 * Performs no check of the type or length bytes; any array of three or more bytes is accepted.
	 */
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// On a short or null array the failure is logged and reported as an invalid command.
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// The byte is sign extended, so a raw value above 0x7F becomes negative and matches
			// neither POWER_STATE_OFF nor POWER_STATE_ON.
			_power_state = cmd_bytes[2];
		}
		catch (Exception e)
		{
			ASMLog.error.println("MsgPowerStateResponse: getCmdFromBytes() caught exception " + e);
			throw new CmdInvalidException("MsgPowerStateResponse: invalid response bytes");
		}
	}
	
	public int getPowerState() 
	{ 
		return _power_state; 
	}
	
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:     "+ getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:    "+ getCmdType());
		ASMLog.verbose.println("Power State:   "+ getPowerState());
	}
}
