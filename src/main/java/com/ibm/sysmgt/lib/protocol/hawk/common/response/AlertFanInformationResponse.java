package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Parsed fan alert: a speed byte, then expected, installed and failed fan bitmasks, then two RPM
 * bytes for each expected fan.
 */
public class AlertFanInformationResponse extends HawkCmd {

	protected int _fan_speed;			// Fan speed
	protected int _fans_expected;		// Fans supposed to be installed
	protected int _fans_installed;		// Fans which are installed
	protected int _fans_failed;  	 	// Fans which have failed
	protected int[] _fan_rpms;			//	System fan RPMs (2 bytes per fan)
	protected int _max_num_fans;

	/**
	 * Creates new instance of the AlertFanInformationResponse class.
	 * @param cmd_bytes
	 * @throws CmdInvalidException
	 */
	public AlertFanInformationResponse(byte[] cmd_bytes) throws CmdInvalidException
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
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// The speed byte is stored unmasked, so values above 127 are stored as negative
			// numbers.
			setFanSpeed(cmd_bytes[2]);
			// The number of RPM entries is the number of bits set in the expected mask, so with
			// 0x05 two RPM words are read, from bytes 6-7 and 8-9.
			this._max_num_fans = UtilityFormatter.getNumSetBits((byte)cmd_bytes[3]);
			this._fans_expected = 0xFF & cmd_bytes[3];
			this._fans_installed = 0xFF & cmd_bytes[4];
			this._fans_failed = 0xFF & cmd_bytes[5];
			this._fan_rpms = new int[this._max_num_fans];

			for (int jj = 0; jj < this._max_num_fans; ++jj) {
				this.setFanRPMs(
					UtilityFormatter.convertShortToUnsignedInt(
					UtilityFormatter.convertBytesToShort(cmd_bytes[6+2*jj],
														 cmd_bytes[6+2*jj+1]))
					, jj);
			}
		}
		catch(Exception e)
		{
			ASMLog.error.println(
				"AlertFanInformationResponse: getCmdFromBytes() caught exception " + e);
		}

	}

	/**
	 * Returns a representation of the current fan speed in a byte.
	 */
	public int getFanSpeed() { return _fan_speed;}

	/**
	 * Sets a representation of the fan speed.
	 * @param fan_speed
	 */
	protected void setFanSpeed(int fan_speed) { _fan_speed = fan_speed;}

	/**
	 * Returns a byte representation of fans expected.
	 */
	public int getFansExpected() { return _fans_expected;}

	/**
	 * Sets a byte representation of the fans expected.
	 * @param _fans_expected
	 */
	protected void setFansExpected(int _fans_expected) {this._fans_expected = _fans_expected;}

	/**
	 * Returns a byte representation of fans installed.
	 */
	public int getFansInstalled() { return _fans_installed;}

	/**
	 * Sets a byte representation of the fans installed.
	 * @param fans_installed
	 */
	protected void setFansInstalled(int fans_installed) { _fans_installed = fans_installed;}

	/**
	 * Returns a byte representation of fans installed but not operational.
	 */
	public int getFansFailed() { return _fans_failed;}

	/**
	 * Sets a byte representation of the fans installed but not operational.
	 * @param fans_failed
	 */
	protected void setFansFailed(int fans_failed) { _fans_failed = fans_failed;}

	/**
	 * Returns the RPMs of all fans.
	 */
	public int[] getFanRPMs() { return _fan_rpms;}

	public int getFanRPMs(int index)
	{
		try{
			return this._fan_rpms[index];
		} catch(ArrayIndexOutOfBoundsException oobe) {

		// An index outside the parsed fans returns -1 rather than throwing.
		return -1;
		}
	}

	/**
	 * Sets the RPMs value.
	 * @param fan_rpms
	 */
	protected void setFanRPMs(int fan_rpms, int index)
	{
		try {
		this._fan_rpms[index] = fan_rpms;
		} catch (ArrayIndexOutOfBoundsException oobe) {
			ASMLog.error.println("AlertFanInformationRequest: setFanRPMs()"+
				" caught exception " + oobe);
		}
	}

	/**
	 * getAlertDescriptor - Returns a descriptive string corresponding to this
	 * particular ASMP event.
	 */
	public String getAlertDescriptor() throws CmdUnsupportedException
	{

		StringBuffer retVal = new StringBuffer();
		StringBuffer logEntryParams = new StringBuffer();
		Object [] formatParams = new Object[1];
		ResourceBundle logEntryResource =
		ResourceBundle.getBundle(
			"com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings" );
		boolean isDescriptorReturnable = false;
		int uninstalledCount=0;
		int failedCount = 0;

		// if fewer fans are installed than expected

		if ( UtilityFormatter.getNumSetBits(this._fans_expected)    >
			 UtilityFormatter.getNumSetBits(this._fans_installed) )
		{
			boolean[] fansInstalled = UtilityFormatter.convertIntToBooleanArray(_fans_installed, 8 );
			boolean[] fansExpected = UtilityFormatter.convertIntToBooleanArray( _fans_expected, 8 );

			for ( int i = 0; i < fansInstalled.length; i++ )
			{
				// Fan numbers in the message start at 1.
				if(!fansInstalled[i] && fansExpected[i])
				{
					uninstalledCount++;
					if(uninstalledCount > 1)
					{
						logEntryParams.append( ", " );
					}
					logEntryParams.append( i+1 );
				}
			}
			formatParams[0] = logEntryParams.toString();
			if(uninstalledCount > 1)
			{
				retVal.append(
					MessageFormat.format(
						logEntryResource.getString( "MULTIPLE_FANS_MISSING" ),
						formatParams ) );
			}
			else
			{
				retVal.append(
					MessageFormat.format(
					logEntryResource.getString( "SINGLE_FAN_MISSING" ),
					formatParams ) );
			}
			retVal.append( " " );
			isDescriptorReturnable = true;
		}

		if ( 0 != this._fans_failed )	// report any failed fans
		{
			boolean[] fansFailed = UtilityFormatter.convertIntToBooleanArray( _fans_failed, 8 );
			logEntryParams = new StringBuffer();
			// A fresh list and parameter array are used here so the failure message does not
			// repeat the missing fans.
			formatParams = new Object[1];
			for ( int i = 0; i < fansFailed.length; i++ )
			{
				if( fansFailed[i]){
					failedCount++;
					if ( failedCount > 1 )
					{
						logEntryParams.append( ", " );
					}
					logEntryParams.append( i+1 );
				}
			}
			formatParams[0] = logEntryParams.toString();
			if ( failedCount > 1 )
			{
				retVal.append(
					MessageFormat.format(
					logEntryResource.getString( "MULTIPLE_FAN_FAILURE" ),
					formatParams ) );
			}
			else
			{
				retVal.append(
					MessageFormat.format(
					logEntryResource.getString( "SINGLE_FAN_FAILURE" ),
					formatParams ) );
			}
			isDescriptorReturnable = true;
		}

		// if the sum of the installed is >= the sum of the expected fans

		if( ((UtilityFormatter.getNumSetBits(this._fans_installed))>=
			(UtilityFormatter.getNumSetBits(this._fans_expected)) )
								&&  ( 0 == this._fans_failed ) )
		{
			retVal.append(
				logEntryResource.getString( "FANS_NORMAL" ));
			isDescriptorReturnable = true;
		}

		if ( !isDescriptorReturnable )
		{
			throw new IllegalStateException(
				"AlertFanInformationResponse.getAlertDescriptor(): Unreachable alert state");
		}

		return retVal.toString();
	}

	public void printCmd() {
		ASMLog.verbose.println("Cmd Length:    " + this.getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + this.getCmdType());
		ASMLog.verbose.println("Fan Speed:     " + this.getFanSpeed());

		// The flag arrays are only as long as the count of expected fans, so with a sparse mask
		// the higher slots are not printed.
		boolean[] b_expected = UtilityFormatter.convertIntToBooleanArray(this.getFansExpected(), this._max_num_fans);
		boolean[] b_installed = UtilityFormatter.convertIntToBooleanArray(this.getFansInstalled(), this._max_num_fans);
		boolean[] b_failed = UtilityFormatter.convertIntToBooleanArray(this.getFansFailed(), this._max_num_fans);
		ASMLog.verbose.println("\tFan x\tExp.\tInst.\tFail");
		for (int i = 0; i < this._max_num_fans; i++)
		{
			ASMLog.verbose.println("\t" + "Fan "+i+"\t" + b_expected[i] + "\t" + b_installed[i] + "\t" + b_failed[i]);
		}
		for (int i = 0; i < this._max_num_fans; i++)
		{
			ASMLog.verbose.println("Fan "+i+" RPM: " + this.getFanRPMs(i));
		}
	}

}
