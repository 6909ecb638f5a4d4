package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Commands for requesting the state of the BMC controlled LEDs
 */
public class MsgLedControlResponse extends HawkCmd
{
	protected byte[] responseData;
	
	/*
	 * LED selectors: first byte is the 1-based index of the status byte in the
	 * response data, second byte is the bit position of the LED in that byte.
	 */
	public static final byte[] LED_BLUE_IDENTIFICATION = {(byte)0x03, (byte)0x00};
	
	public static final byte[] LED_KVM_SELECT = {(byte)0x03, (byte)0x05};
	public static final byte[] LED_CD_SELECT = {(byte)0x03, (byte)0x06};
	
	
	/**
	 * Set the command from a byte array
	 * 
	 * @param h8Response the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	public MsgLedControlResponse(byte[] h8Response) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(h8Response);
		setResponseType((byte)0);
	}
	
	/**
	 * Also stores the response data as the command data, so later users of _cmd_data see it.
	 */
	public byte[] flattenCommandData()
	{
		_cmd_data = responseData;
		return(responseData);
	}
	
	public String toString()
	{
		return("MsgLedControlResponse");
	}

	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		// The length byte must be exactly 0x0c; a zero-length array throws
		// ArrayIndexOutOfBoundsException here rather than CmdInvalidException.
		if (cmd_bytes == null || cmd_bytes[0] != (byte)0x0c)
			// Command bytes aren't appropriate for a response to this message. Throw exception.
			throw(new CmdInvalidException("MsgLedControlResponse bytes is null or has invalid length. (length="+(cmd_bytes == null ? "null" : Integer.toHexString(cmd_bytes[0]))+")"));
		else
		{
			if ((byte)0xED != cmd_bytes[1])
				// Command byte for a response to this message isn't correct. Throw exception.
				throw(new CmdInvalidException("MsgLedControlResponse data has invalid type: "+Integer.toHexString(cmd_bytes[1])));
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			setResponseData(cmd_bytes);
		}
	}

	public void setResponseData(byte[] cmd_bytes)
	{
		// Copies everything after the two header bytes, so the data length follows the array size,
		// not the length byte.
		responseData = new byte[cmd_bytes.length-2]; // Command bytes without the command length byte or the command type byte.
		System.arraycopy(cmd_bytes, 2 , responseData, 0, responseData.length);
	}
	
	/**
	 * Reads bit led[1] of response data byte led[0], counting from 1; with LED_KVM_SELECT {3, 5},
	 * responseData[2] of 0x20 gives true. Call only after a successful parse, since responseData
	 * is set nowhere else.
	 */
	public boolean isLedOn(byte[] led)
	{
		byte group = responseData[led[0]-1];
		// Masking after the shift keeps sign extension of a negative byte from affecting the
		// result.
		group = (byte)((group >> led[1]) & 0x01);		
		if ( group > 0 )			
			return(true);
		else 
			return(false);
	}
	
	public byte[] getResponseData()
	{
		return(responseData);
	}

}
