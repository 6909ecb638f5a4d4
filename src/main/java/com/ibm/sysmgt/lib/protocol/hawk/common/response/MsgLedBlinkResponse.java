package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * Commands for specifying which of the BMC controlled LEDs are blinking
 */
public class MsgLedBlinkResponse extends HawkCmd
{
	protected boolean blueLedBlinking = false;
	protected boolean kvmLedBlinking = false;
	protected boolean cdLedBlinking = false;


	/*
	 * LED identifiers that may follow the command type byte in the response.
	 * Each identifier present marks the matching LED as blinking.
	 */
	protected static final byte BLINKING_BLUE_LED = (byte)0x01;
	/**
	 * Identifier values are not contiguous; only these three are recognized.
	 */
	protected static final byte BLINKING_KVM_LED = (byte)0x04;
	protected static final byte BLINKING_CD_LED = (byte)0x05;


	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */

	public MsgLedBlinkResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}


	/**
	 * The length byte counts the type byte, so LED identifiers run from index 2 to index length; a
	 * length of 3 means two identifiers at indexes 2 and 3. Identifiers not listed are ignored,
	 * and repeats only set the same flag again.
	 */
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		// A short or null array is logged rather than thrown, leaving the flags false and the
		// header fields as far as they were set.
		try
		{
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// parse the LED states
			for (int i=0; i<_cmd_length-1; i++)
			{
				switch ( cmd_bytes[i+2] )
				{
					case BLINKING_BLUE_LED:
						blueLedBlinking = true;
						break;
					case BLINKING_KVM_LED:
						kvmLedBlinking = true;
						break;
					case BLINKING_CD_LED:
						cdLedBlinking = true;
						break;
					default:
						break;
				}
			}
		}
		catch (Exception e)
		{
			ASMLog.error.println("MsgLedBlinkResponse: getCmdFromBytes() caught exception " + e);
		}
	}

	/**
	 * @return true if the BMC is telling the driver that the Blue LED is blinking
	 */
	public boolean isBlueLEDBlinking() 
	{ 
		return blueLedBlinking; 
	}

	/**
	 * @return true if the BMC is telling the driver that the KVM LED is blinking
	 */
	public boolean isKVMLEDBlinking()
	{
		return kvmLedBlinking;
	}

	/**
	 * @return true if the BMC is telling the driver that the CD LED is blinking
	 */
	public boolean isCDLEDBlinking()
	{
		return cdLedBlinking;
	}

		
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:     "+ getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:    "+ getCmdType());
		ASMLog.verbose.println("Blue LED Blinking:   "+ isBlueLEDBlinking());
		ASMLog.verbose.println("KVM LED Blinking:    "+ isKVMLEDBlinking());
		ASMLog.verbose.println("CD LED Blinking:     "+ isCDLEDBlinking());
	}
}
