package com.ibm.sysmgt.lib.system.log;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.util.IntelByteBuffer;

import java.util.Calendar;

/**
 * One entry of a system log. A subclass parses its own log's raw bytes into the fields below: who
 * logged it, its severity, its time and its message, and leaves in rawData the error data that
 * follows the message.
 */
public class LogEntry {

	/** the entry's bytes; after parsing, the error data that follows the message */
	protected byte[] rawData;
	/** the entry's length as it states it */
	protected int errorDataLength;
	/** where the parse has got to in the entry */
	protected int errorDataOffset;
	protected String loggingSource;
	protected byte severity;
	protected Calendar time;
	protected String message;
	/** 2 when the entry holds only text, 3 when it holds byte data */
	protected int dataType;

	/**
	 * A subclass parses after this. Until then the other fields hold null or 0, and rawData holds
	 * the whole entry.
	 */
	public LogEntry(byte[] _rawData) {
		rawData = _rawData;
	}

	public byte getSeverity() {
		return severity;
	}

	public String getLoggingSource() {
		return loggingSource;
	}

	public String getMessageString() {
		return message;
	}

	/**
	 * After parsing, this is only the error data that follows the message, not the whole entry.
	 */
	public byte[] getRawErrorData() {
		return rawData;
	}

	/**
	 * The error data as hex bytes separated by spaces, "0a 1b".
	 * @throws DataInvalidException when the entry has no error data
	 */
	public String getHexString() throws DataInvalidException {
		// Only a null array is refused. An empty one gives an empty string.
		if (null == rawData)
			throw new DataInvalidException("no error data");
		return IntelByteBuffer.BytesToSeparatedString(rawData, 0, rawData.length);
	}

}
