package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class file to be run in response of a CMD_GET_ALERT_LOG command
 */

public class AlertReadLogResponse extends HawkCmd
{
	//	class instance constants
	public static final byte EMPTY_RESPONSE_LENGTH = 2;
	
	//
	// class instance variables
	//
	private static Calendar epochCalendar = Calendar.getInstance();
	/**
	 * Hawk timestamps are seconds counted from this date in the local default time zone.
	 */
	public static final Date HAWK_EPOCH;  // the base time that all hawk timestamps are based on (jan-01-1990)
	static{
		epochCalendar.set(1990, Calendar.JANUARY, 1);
		// The deprecated Date constructor takes year minus 1900, so 90 means 1990, at local
		// midnight.
		HAWK_EPOCH = new Date(90, Calendar.JANUARY, 1);
	}

	//	the _timestamp field represents the number of seconds that have elapsed since January 1, 1990.
	//	In other words, 0 represents midnight January 1st, 1990.
	protected long _timestamp;

	// the _alertIdentifier represents the value of the alert which is being placed in the log.
	protected byte _alertIdentifier;

	// the _biosH8Data represents the raw data of the BIOS alert which will be formatted elsewhere.
	protected byte[] _biosH8Data = null;

	// the _isLastEntry represents a flag that tells whether or not an empty H8 response was received.
	protected boolean _isLastEntry = false;


	//
	// class instance methods
	//	

	// AlertReadLogResponse Response (from a byte array)
	//
	// @param cmd_bytes an array of <code> byte </code>  as received over
	// the wire. This constructor initializes instance variables from the
	// data in the byte array.
	//
	public AlertReadLogResponse (byte[] cmd_bytes) throws CmdInvalidException {
		getCmdFromBytes (cmd_bytes);

		setResponseType ((byte) 0);
	}

	public void getCmdFromBytes (byte[] cmd_bytes)
		throws CmdInvalidException {

		try {
			setCmdLength (cmd_bytes[0]);
			setCmdType (cmd_bytes[1]);
			// A response of only the 2 header bytes marks the end of the log; the timestamp and
			// data are then left unset.
			if (getCmdLength() > EMPTY_RESPONSE_LENGTH)
			{
				// Bytes 2 to 5 hold the big-endian unsigned seconds since the Hawk epoch; byte 6
				// is the alert id.
				setTimestamp (NetworkByteOrder.ReadULONG(cmd_bytes, 2));
				setAlertIdentifier	(cmd_bytes[6]);
				// Data length is cmd length minus 6 and is copied from byte 7 on, so the array
				// must hold length+1 bytes.
				_biosH8Data = new byte[getCmdLength() - 6];
				for (int i = 0; i < _biosH8Data.length; i++)
					_biosH8Data[i] = cmd_bytes[i + 7];
			}
			else
				_isLastEntry = true;
		} catch (Exception e) {
			ASMLog.error.println
				("AlertReadLogResponse: getCmdFromBytes() caught exception "
				 + e);
		}
	}

	//	setTimestamp() sets the _timestamp field.
	protected void setTimestamp(long timestamp)
	{
		_timestamp = timestamp;
	}

	//	setAlertIdentifier() sets the _alertIdentifier field.
	protected void setAlertIdentifier(byte alertID)
	{
		_alertIdentifier = alertID;
	}

	/**getTimestamp()
	 * Returns the time from the epoch that an alert was generated, with the
	 * daylight saving offset of the default time zone subtracted when the alert
	 * time falls in daylight saving time.
	 */
	public Date getTimestamp()
	{
		int tmpI = 0;
		int DSToffset = 0;	// in milliseconds

		// You would think that TimeZone.getDefault().inDaylightTime() would work by taking the
		// date it's given into account, but NOOOOOO...
		if (TimeZone.getDefault().inDaylightTime(new Date(
											_timestamp * 1000			// make into milliseconds
											- DSToffset
											+ HAWK_EPOCH.getTime())))
		{
			// The DST savings of the default time zone are subtracted only when the alert
			// time falls in daylight time.
			tmpI = TimeZone.getDefault().getDSTSavings();
		}

		// Seconds are scaled to milliseconds before the epoch offset is added. Example: 3600 gives
		// 3,600,000 ms after the epoch.
		Date timestamp = new Date(_timestamp * 1000 //note the milliseconds
				- tmpI
				+ HAWK_EPOCH.getTime());
		return timestamp;
	}

	public byte getAlertIdentifier()
	{
		return _alertIdentifier;
	}

	//	getRawErrorLogData() returns the raw BIOS error log data that was received from the H8.
	public byte[] getRawErrorLogData()
	{
		return _biosH8Data;
	}

	//	isLastLogEntry() returns a boolean flag that tells if the AlertReadLogResponse was an empty response or not.
	public boolean isLastLogEntry()
	{
		return _isLastEntry;
	}

	//	getResponseBytesFromRawData() returns everything except the timestamp
	public byte[] getResponseBytesFromRawData()
	{
		// Throws if this was a last-entry response, since _biosH8Data is then null.
		byte[] retVal = new byte[_biosH8Data.length + 2];	// 1 byte for cmd length, 1 byte for alert id
		// Rebuilds a length byte excluding the 4 timestamp bytes.
		retVal[0] = (byte)(getCmdLength() - 5);
		retVal[1] = getAlertIdentifier();
		System.arraycopy(_biosH8Data, 0, retVal, 2, _biosH8Data.length);
		return retVal;
	}

	//	printCmd() prints all the information in the command to a file
    //	or stream, if appropriate.

	public void printCmd() {
		if (_isLastEntry)
			ASMLog.verbose.println("Last log entry received");
		else
		{
			ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
			ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
			ASMLog.verbose.println("Log Entry Timestamp: " + getTimestamp().toString());
			ASMLog.verbose.println("Log Entry Alert ID: " + getAlertIdentifier());
			try {
				ASMLog.verbose.println("Log Entry Msg: " + getAlertDescriptor());
			} catch (CmdUnsupportedException cue) {
				ASMLog.verbose.println("Log Entry Msg: UNSUPPORTED");
			}
		}
    }
}
