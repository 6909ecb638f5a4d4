package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * Parsed form of a communications alert: a length byte, a type byte, then one byte each for error
 * details, the i2c device and the failing command id, all held as 0..255.
 */
public class AlertCommunicationsResponse extends HawkCmd {

	protected int _error_details;		// Error details
	protected int _i2c_device;			// Device which is being communicated through i2c
	protected int _error_cmd_id;		// Command ID of the Hawk command being processed when the error occured
	
	/**
	 * Error detail values are single bits, so one details byte can carry several of them at once
	 * and should be tested with a mask rather than compared for equality.
	 */
	public static final int ERROR_DETAILS_TIMEOUT_EXCEEDED 		= 0x01;
	public static final int ERROR_DETAILS_CHECKSUM 		   		= 0x02;
	public static final int ERROR_DETAILS_UNIDENTIFIED_COMMAND 	= 0x04;
	public static final int ERROR_DETAILS_UNREASONABLE_LENGTH	= 0x08;
	public static final int ERROR_DETAILS_COMMAND_COMPLETED		= 0x40;
	public static final int ERROR_DETAILS_I2C_SLAVE_ERROR		= 0x80;

	/**
	 * 
	 * Creates new instance of the AlertCommunicationsResponse class.
	 * @param cmd_bytes
	 * @throws CmdInvalidException
	 */
	public AlertCommunicationsResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
		// Response type is set only after parsing, so a parse failure still leaves a constructed
		// object.
		this.setResponseType((byte) 0);
	}

	/**
	 * 
	 * This method takes a byte array and generates the appropriate Hawk Command object.
	 * @param cmd_bytes
	 * @throws CmdInvalidException
	 */
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
	{
		try
		{
			// A short or null array is not reported to the caller: the catch below only logs it,
			// and the fields not yet reached keep their default of 0.
			setCmdLength(cmd_bytes[0]);

			setCmdType(cmd_bytes[1]);

			// Masking with 0xFF stops sign extension, so a raw byte 0x80 is stored as 128, not
			// -128.
			_error_details = (0xFF & cmd_bytes[2]);
			_i2c_device	   = (0xFF & cmd_bytes[3]);
			_error_cmd_id  = (0xFF & cmd_bytes[4]);
		}
		catch(Exception e)
		{
			ASMLog.error.println(
				"AlertDASDResponse: getCmdFromBytes() caught exception " + e);
		}
	}

	/**
	 * Returns a representation of the error_details byte for this command.
	 */
	public int getErrorDetails() { return _error_details;}
	
	/**
	 * Sets a representation of the error_details byte for this command.
	 */
	private void setErrorDetails(byte error_details) { _error_details = error_details;}
	
	/**
	 * Returns a representation of the i2c device byte for this command.
	 */	
	public int getI2CDevice() { return _i2c_device;}
	
	/**
	 * Sets a representation of the i2c device byte for this command.
	 */	
	private void setI2CDevice(byte i2c_device) { _i2c_device = i2c_device;}
	
	/**
	 * Returns a representation of the error_cmd_id byte for this command.
	 */	
	public int getErrorCommandID() { return _error_cmd_id;}
	
	/**
	 * Sets a representation of the error_cmd_id byte for this command.
	 */	
	private void setErrorCommandID(byte error_cmd_id) { _error_cmd_id = error_cmd_id;}
	
	public void printCmd() {
		ASMLog.verbose.println("Cmd Length:    " + this.getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + this.getCmdType());
		ASMLog.verbose.println("Error details: " + this.getErrorDetails());
		ASMLog.verbose.println("Device:        " + this.getI2CDevice());
		ASMLog.verbose.println("Error Cmd ID:  " + this.getErrorCommandID());
	}

}
