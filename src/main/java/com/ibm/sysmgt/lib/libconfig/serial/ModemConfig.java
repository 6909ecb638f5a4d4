/*
 * Holds modem serial settings. Baud rate, parity, stop bits and escape guard time are checked by
 * their setters, which throw DataInvalidException. The modem command strings and the port-enabled
 * flag are stored unchecked. Static helpers convert parity between byte codes and lowercase names.
 * A new instance starts with baud 0, parity none, one stop bit, null strings and the port
 * disabled.
 */
package com.ibm.sysmgt.lib.libconfig.serial;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.util.debug.ASMLog;

public class ModemConfig
{
	public static final byte PARITY_NONE   = 0x0;
	public static final String PARITY_STR_NONE = "none";
	public static final byte PARITY_ODD    = 0x01;
	public static final String PARITY_STR_ODD   = "odd";
	public static final byte PARITY_EVEN   = 0x03;
	public static final String PARITY_STR_EVEN  = "even";
	public static final byte PARITY_MARK   = 0x05;
	public static final String PARITY_STR_MARK  = "mark";
	public static final byte PARITY_SPACE  = 0x07;
	public static final String PARITY_STR_SPACE = "space";
	/**
	 * Value 2 appears in neither parity switch, so setParity and parityByteToParityString both
	 * reject it.
	 */
	protected static final byte PARITY_UNDEFINED = 0x2;

	/**
	 * Matching is exact and case-sensitive, so "Odd" throws. Because equals is called on the
	 * constant, null input does not throw NullPointerException; it reaches the
	 * DataInvalidException, whose message begins "null".
	 */
	public static byte parityStringToParityByte(String parityString)
		throws DataInvalidException
	{
		if (PARITY_STR_EVEN.equals(parityString))
		{
			return (PARITY_EVEN);
		}
		else if (PARITY_STR_ODD.equals(parityString))
		{
			return (PARITY_ODD);
		}
		else if (PARITY_STR_MARK.equals(parityString))
		{
			return (PARITY_MARK);
		}
		else if (PARITY_STR_SPACE.equals(parityString))
		{
			return (PARITY_SPACE);
		}
		else if (PARITY_STR_NONE.equals(parityString))
		{
			return (PARITY_NONE);
		}
		throw (new DataInvalidException(parityString + " is not a valid enumerated parity string. "));
	}

	/**
	 * Reverses parityStringToParityByte for the five codes. Any other byte throws, and the message
	 * prints it as a signed decimal, so (byte)0xFF appears as -1.
	 */
	public static String parityByteToParityString(byte parity)
		throws DataInvalidException
	{
		String parityString=null;

		switch (parity)
		{
			case PARITY_NONE:
				parityString = PARITY_STR_NONE;
				break;
			case PARITY_ODD:
				parityString = PARITY_STR_ODD;
				break;
			case PARITY_EVEN:
				parityString = PARITY_STR_EVEN;
				break;
			case PARITY_MARK:
				parityString = PARITY_STR_MARK;
				break;
			case PARITY_SPACE:
				parityString = PARITY_STR_SPACE;
				break;
			default:
				throw (new DataInvalidException(parity + " is not a valid enumerated parity value. "));
		}
		return(parityString);
	}

	public static final int BAUD_RATE_MULTIPLE    = 2400;             //baud rate must be a multiple of this
	public static final byte ESCAPE_GUARD_TIME_MULTIPLE     = 10;   //escape guard time must be a multiple of this
	public static final byte STOP_BITS_ONE                = 0x0;
	public static final byte STOP_BITS_TWO                = 0x1;
	/**
	 * Value 2 is rejected by setStopBits.
	 */
	protected static final byte STOP_BITS_UNDEFINED         = 0x2;

	/**
	 * 0 passes the setBaudRate check, since 0 % 2400 is 0.
	 */
	protected int  baudRate=0;

	/**
	 * Until setParity is called, this holds the Java default 0, which is PARITY_NONE. stopBits
	 * likewise starts at 0, which is STOP_BITS_ONE.
	 */
	protected byte parity;
	protected byte stopBits;

	protected String initializationString;
	protected String callerIdString;
	protected String returnToFactorySettingsString;
	protected byte   escapeGuardTime;
	protected String escapeString;
	protected String dialPrefixString;
	protected String dialPostfixString;
	protected String autoAnswerString;
	protected String autoAnswerStopString;
	protected String queryString;
	protected String hangupString;

	protected boolean portEnabled;

	public ModemConfig() {
		super();
	}

	/**
	 * Returns the baud rate, a multiple of BAUD_RATE_MULTIPLE,
	 *         in units of bits per second.
	 */
	public int getBaudRate()
	{
		return (baudRate);
	}

	/**
	 * The check runs before the assignment, so a rejected value leaves the old rate in place. For
	 * example, 9600 is 4 × 2400 and is stored, while 9601 % 2400 is 1 and throws.
	 */
	public void setBaudRate(int baudRate) throws DataInvalidException
	{
		if (0 != (baudRate % BAUD_RATE_MULTIPLE))
		{
			throw (new DataInvalidException("Bad Baud Rate value."));
		}
		this.baudRate = baudRate;
	}

	public byte getParity()
	{
		return (parity);
	}

	/**
	 * Unlike parityByteToParityString, this never throws: it logs the exception to ASMLog.error
	 * and returns "". Because setParity stores only valid codes, this path runs only when the
	 * protected field has been written directly.
	 */
	public String getParityString()
	{
		String parityString=null;

		try
		{
			parityString = parityByteToParityString(this.parity);
		}
		catch (DataInvalidException die)
		{
			ASMLog.error.println("ModemConfig.getParityString() Caught "+die);
			parityString="";
		}
		return((parityString));
	}

	/**
	 * The case labels fall through to accept exactly the five parity codes. The assignment comes
	 * after the switch, so a bad value leaves the old one.
	 */
	public void setParity(byte parity) throws DataInvalidException
	{
		switch (parity)
		{
			case PARITY_NONE:
			case PARITY_ODD:
			case PARITY_EVEN:
			case PARITY_MARK:
			case PARITY_SPACE:
				break;
			default:
				throw (new DataInvalidException("Bad parity value: " + parity));
		}
		this.parity = parity;

	}

	public byte getStopBits()
	{
		return (stopBits);
	}

	/**
	 * Follows the same pattern as setParity: only 0 and 1 are accepted, and a rejected value
	 * leaves stopBits unchanged.
	 */
	public void setStopBits(byte stopBits) throws DataInvalidException
	{
			switch (stopBits)
			{
				case STOP_BITS_ONE:
				case STOP_BITS_TWO:
					break;
				default:
					throw (new DataInvalidException("Bad stop bits value: " + stopBits));
			}
			this.stopBits = stopBits;
	}

	public String getInitializationString()
	{
		return (initializationString);
	}

	/**
	 * This setter and the other string setters store the reference as given, including null or
	 * empty, without any check.
	 */
	public void setInitializationString(String initializationString)
	{
		this.initializationString = initializationString;
	}

	public String getCallerIdString()
	{
		return (callerIdString);
	}

	public void setCallerIdString(String callerIdString)
	{
		this.callerIdString=callerIdString;
	}

	public String getReturnToFactorySettingsString()
	{
		return (returnToFactorySettingsString);
	}

	public void setReturnToFactorySettingsString(String returnToFactorySettingsString)
	{
		this.returnToFactorySettingsString=returnToFactorySettingsString;
	}

	public byte getEscapeGuardTime()
	{
		return (escapeGuardTime);
	}

	/**
	 * Because the argument is a byte, the accepted values are the multiples of 10 between -120 and
	 * 120. For example, 25 % 10 is 5, so 25 throws and the old value stays.
	 */
	public void setEscapeGuardTime(byte escapeGuardTime) throws DataInvalidException
	{
		if (0 != (escapeGuardTime % ESCAPE_GUARD_TIME_MULTIPLE))
		{
			throw (new DataInvalidException("Bad value for escape guard time = "+escapeGuardTime));
		}
		this.escapeGuardTime = escapeGuardTime;
	}

	public String getEscapeString()
	{
		return (escapeString);
	}

	public void setEscapeString(String escapeString)
	{
		this.escapeString=escapeString;
	}

	public String getDialPrefixString()
	{
		return (dialPrefixString);
	}

	public void setDialPrefixString(String dialPrefixString)
	{
		this.dialPrefixString=dialPrefixString;
	}

	public String getDialPostfixString()
	{
		return (dialPostfixString);
	}

	public void setDialPostfixString(String dialPostfixString)
	{
		this.dialPostfixString=dialPostfixString;
	}

	public String getAutoAnswerString()
	{
		return (autoAnswerString);
	}

	public void setAutoAnswerString(String autoAnswerString)
	{
		this.autoAnswerString=autoAnswerString;
	}

	public String getAutoAnswerStopString()
	{
		return (autoAnswerStopString);
	}

	public void setAutoAnswerStopString(String autoAnswerStopString)
	{
		this.autoAnswerStopString=autoAnswerStopString;
	}

	public String getQueryString()
	{
		return (queryString);
	}

	public void setQueryString(String queryString)
	{
		this.queryString=queryString;
	}

	public String getHangupString()
	{
		return (hangupString);
	}

	public void setHangupString(String hangupString)
	{
		this.hangupString=hangupString;
	}

	public boolean isPortEnabled()
	{
		return (this.portEnabled);
	}

	public void setPortEnabled(boolean portEnabled)
	{
		this.portEnabled = portEnabled;
	}

}
