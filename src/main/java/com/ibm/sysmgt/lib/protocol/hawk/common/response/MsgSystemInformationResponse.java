/*
 * Validates a system-information response and unpacks eight single-byte values into fields read
 * through public getters. The constructor parses the bytes and then sets response type 0.
 * getCmdFromBytes checks null, then the type byte (81), then the length byte (9), in that order,
 * before copying bytes 2 through 9. The setters are private, so the fields change only through
 * parsing, and printCmd logs every field.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * System Information Hawk response message
 */
public class MsgSystemInformationResponse extends HawkCmd
{
	/**
	 * Each field keeps the raw signed byte from the response, so a count above 127 reads back
	 * negative from its getter: a 0xC8 byte gives -56.
	 */
	protected byte _box_id;
	protected byte _cpus;
	protected byte _dimms;
	protected byte _power_backplanes;
	protected byte _power_supplies;
	protected byte _dasd_backplanes;
	protected byte _other_frus;
	protected byte _fans;

	/*
	 * box-id byte values
	 */
	public static final byte BOXID_UNSUPPORTED		= 0x00;
	/**
	 * Parsing stores any box-ID byte without checking it against these values; they are written in
	 * hex, so the last one equals decimal 16.
	 */
	public static final byte BOXID_SAPPHIRE			= 0x01;
	public static final byte BOXID_QUARTZ			= 0x02;
	public static final byte BOXID_AVATAR			= 0x03;
	public static final byte BOXID_GRANITE 			= 0x04;
	public static final byte BOXID_GEODE 			= 0x05;
	public static final byte BOXID_TURQUOISE 		= 0x06;
	public static final byte BOXID_BLADERUNNER		= 0x07;
	public static final byte BOXID_LAUREL			= 0x08;
	public static final byte BOXID_PBLADE			= 0x09;
	public static final byte BOXID_MCCARRAN			= 0x10;
	
	/**
	 * Set the command from a byte array
	 * 
	 * @param cmd_bytes the byte array
	 * 
	 * @throws CmdInvalidException if the byte array is not a supported command
	 */
	
	public MsgSystemInformationResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte)0);
	}

	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			if (null == cmd_bytes)
			{
				throw(new CmdInvalidException("Null Hawk Command"));
			}
			else if (81 != cmd_bytes[1])
			{
				throw(new CmdInvalidException("Invalid Hawk Command Type"));
			}
			else if (9 != cmd_bytes[0])
			{
				// The message reports the offending length as a signed decimal, so a 0x0C length
				// byte shows as (12).
				throw(new CmdInvalidException("Invalid Hawk Command Length ("
									+cmd_bytes[0]+ ")"));
			}
			else
			{
				setCmdLength(cmd_bytes[0]);
				setCmdType(cmd_bytes[1]);

				// Length 9 counts the type byte plus eight data bytes, so the payload sits at
				// indexes 2 through 9 and the array must hold at least 10 bytes. A shorter array
				// throws ArrayIndexOutOfBoundsException here, which is converted below.
				setBoxID(cmd_bytes[2]);
				setNumCPUs(cmd_bytes[3]);
				setNumDIMMs(cmd_bytes[4]);
				setNumPowerBackplanes(cmd_bytes[5]);
				setNumPowerSupplies(cmd_bytes[6]);
				setNumDASDBackplanes(cmd_bytes[7]);
				setNumOtherFRUs(cmd_bytes[8]);
				setNumFans(cmd_bytes[9]);
			}
		}
		catch (ArrayIndexOutOfBoundsException oobe)
		{
			// Index errors become a CmdInvalidException with no message, so a short array surfaces
			// as the same exception type as a failed check.
			throw(new CmdInvalidException());
		}
		catch (CmdInvalidException cie)
		{
			// Rethrown unchanged so the specific validation message reaches the caller.
			throw(cie);
		}
	}
	
	
	private void setBoxID(byte box_id)
	{ 
		_box_id = box_id; 
	}

	public byte getBoxID()
	{ 
		return _box_id; 
	}
	
	private void setNumCPUs(byte cpus)
	{ 
		_cpus = cpus; 
	}

	public byte getNumCPUs()
	{ 
		return _cpus; 
	}

	private void setNumDIMMs(byte dimms)
	{ 
		_dimms = dimms; 
	}

	public byte getNumDIMMs()
	{ 
		return _dimms; 
	}
	
	private void setNumPowerBackplanes(byte power_backplanes)
	{ 
		_power_backplanes = power_backplanes; 
	}

	public byte getNumPowerBackplanes()
	{ 
		return _power_backplanes; 
	}
	
	private void setNumPowerSupplies(byte power_supplies)
	{ 
		_power_supplies = power_supplies; 
	}
	
	public byte getNumPowerSupplies()
	{ 
		return _power_supplies; 
	}
	
	private void setNumDASDBackplanes(byte dasd_backplanes)
	{ 
		_dasd_backplanes = dasd_backplanes; 
	}
	
	public byte getNumDASDBackplanes()
	{ 
		return _dasd_backplanes; 
	}
	
	private void setNumOtherFRUs(byte other_frus)
	{ 
		_other_frus = other_frus; 
	}

	public byte getNumOtherFRUs()
	{ 
		return _other_frus; 
	}
	
	private void setNumFans(byte fans)
	{ 
		_fans = fans; 
	}
	
	public byte getNumFans()
	{ 
		return _fans; 
	}
	
	/**
	 * Output goes to the verbose log, and every byte field prints as a signed decimal.
	 */
	public void printCmd()
	{
		ASMLog.verbose.println("Cmd Length:          " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:         " + getCmdType());
		ASMLog.verbose.println("Box ID:              " + getBoxID());
		ASMLog.verbose.println("Num CPUs:            " + getNumCPUs());
		ASMLog.verbose.println("Num DIMMs:           " + getNumDIMMs());
		ASMLog.verbose.println("Num Pwr Backplanes:  " + getNumPowerBackplanes());
		ASMLog.verbose.println("Num Pwr Supplies:    " + getNumPowerSupplies());
		ASMLog.verbose.println("Num DASD Backplanes: " + getNumDASDBackplanes());
		ASMLog.verbose.println("Num Other FRUs:      " + getNumOtherFRUs());
		ASMLog.verbose.println("Num Fans:            " + getNumFans());
	}
}
