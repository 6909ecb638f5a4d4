package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

/**
 * Parsed reply to the i2c test: the type must be 172, the length must be 4, and the completion
 * byte must be 0, and any other reply is rejected.
 */
public class AlertI2CtestResponse extends HawkCmd {
	
	protected int _i2c_error_byte;
	protected int _failed_bits_on=0;
	protected int _i2cResults=0;

	public static final int I2C_TEST_STATUS_LEDS	 	= 0x00;					
	public static final int I2C_TEST_STATUS_POWER		= 0x01;
	public static final int I2C_TEST_STATUS_DASD 		= 0x02;
	public static final int I2C_TEST_STATUS_PROCESSOR 	= 0x03;

	
	/**
	 * 
	 * Creates new instance of the AlertI2CtestResponse class.
	 * @param cmd_bytes
	 * @throws CmdInvalidException
	 */
	public AlertI2CtestResponse(byte[] cmd_bytes) throws CmdInvalidException
	{
		super();
		getCmdFromBytes(cmd_bytes);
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
			// Type and length are checked before any field is stored, so a rejected array leaves
			// the object unchanged.
			if( 172 != (0xFF & cmd_bytes[1]))
			{
				throw new CmdInvalidException("Invalid Hawk Command Type");
			}

			if ( 4 != (cmd_bytes[0]))
			{
				throw new CmdInvalidException("Invalid Hawk Command Length (" + cmd_bytes[0] +")");
			}

			//Throw a CmdInvalid Exception when JC does not finish the I2C Test as expected
			if ( (0xFF & cmd_bytes[2]) != 0) {
				throw new CmdInvalidException("Command did not complete");
			}
			
			setCmdLength(cmd_bytes[0]);
			
			setCmdType(cmd_bytes[1]);
			this._i2c_error_byte =(0xFF & cmd_bytes[2]);
			System.out.println("AlertI2CtestResponse::getCmdFromBytes._i2c_error_byte=" + Integer.toHexString(cmd_bytes[2]));
			// Only the low four bits carry results, one bit for each test listed in the
			// I2C_TEST_STATUS constants.
			_i2cResults=(cmd_bytes[3] & 0x0F);
			_failed_bits_on = UtilityFormatter.getNumSetBits((byte)(cmd_bytes[3] & 0x0F));
		}
		catch(ArrayIndexOutOfBoundsException oobe) 
		{
			// A short array is turned into CmdInvalidException, and the exception is passed on to
			// the caller instead of only being logged.
			throw new CmdInvalidException();
		}
		catch (CmdInvalidException cie) { throw cie; }
		catch(Exception e)
		{
			ASMLog.error.println(
				"AlertI2CtestResponse: getCmdFromBytes() caught exception " + e);
		}
	}
	
	
	
	public int getI2CTestStatus(){
		return this._i2cResults;
		// it will return a 4 bits value which indicates the LED, power, DASD and processor test statuses.
	}	
	
	
	
	public int getI2CErrorType(){
		return this._i2c_error_byte;
		
	}
	
	/**
	 * Returns true when any of the four result bits is set.
	 */
	public boolean failedI2CTest()
	{
		if(_failed_bits_on >0)
			return true;
		else
			return false;
	
	}
	
	
	public void printCmd() {
		System.out.println("in AlertI2CtestResponse");
		ASMLog.verbose.println("Cmd Length:  " + Integer.toHexString(this.getCmdLength()));
		ASMLog.verbose.println("Cmd Type ID: " + Integer.toHexString(this.getCmdType()));
		ASMLog.verbose.println("AlertI2CtestResponse::_i2C_test_byte=" + Integer.toHexString(this.getI2CTestStatus()));
	}

}
