package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * A class to represent an Alert. This class does not hold any information about
 * the alert. It only holds the command length, type and the raw Alert
 * information. Upper levels are responsible for parsing the raw alert data.
 *
 * Construction of an object from this class is left to the implementer of the
 * communicator interface.
 *
 */
public class GenericAlertResponse extends HawkCmd {

	protected byte[] rawData;

	/**
	 * Constructor
	 *
	 * @throws CmdInvalidException
	 */
	public GenericAlertResponse(byte[] cmdBytes) throws CmdInvalidException {
		// Parsing runs before the response type is set, so a CmdInvalidException leaves no object
		// built.
		getCmdFromBytes(cmdBytes);
		setResponseType((byte) 0);
	}

	/**
	 * This method get the returned data from Marshal and inits the parameters
	 * of this class.
	 *
	 * @param cmdBytes the returned byte[] from Marshal
	 *
	 * @throws CmdInvalidException
	 */
	public void getCmdFromBytes(byte[] cmdBytes) throws CmdInvalidException {
		try {
			// make sure that we check for null reference and length of byte
			// array
			if (cmdBytes == null || cmdBytes.length == 0) {
				throw new CmdInvalidException(toString()
						+ ":getCmdFromBytes()  Byte Array is null or empty.");
			}
			// Byte 0 counts the type byte and the payload, so the payload is that value minus 1 byte.
			setCmdLength(cmdBytes[0]);

			setCmdType(cmdBytes[1]);

			// copy the bytes after the Cmd Length and Cmd Type
			rawData = IntelByteBuffer.ReadCHARArray(cmdBytes, 2, cmdBytes[0]-1);
		} catch (NullPointerException npe) {
			ASMLog.error.println("GenericAlertResponse: getCmdFromBytes() caught exception " + npe);
			throw new CmdInvalidException();
		}
	}

	/**
	 * Generate a descriptor for this PET
	 */
	public String getAlertDescriptor() throws CmdUnsupportedException {
		// rawData is null only if parsing never completed, so there is nothing to describe.
		if (rawData == null)
			throw new CmdUnsupportedException("Can't process alert (id="+Integer.toHexString(getCmdType())+")");

		// If the type code is 0xE1, assume this is a message from the BIOS.
		if (getCmdType() == (byte)0xE1)
			// try to print this message as an ASCII string
			return new String("BIOS message:  " + new String(rawData));
		
		// else, mark this as an "unknown" alert
		StringBuffer buffer = new StringBuffer("Unknown alert: ");

		// For an unknown alert the output is length, type and each payload byte in hex, separated
		// by spaces. A payload of {0x0A, 0xFF} gives "a ff".
		buffer.append(Integer.toHexString(getCmdLength()) + " "
				+ Integer.toHexString(getCmdType()) + " ");

		for (int i = 0; i < rawData.length; i++) {
			// Masking with 0xFF prints a byte as 0-ff instead of a sign-extended value such as
			// ffffffff.
			buffer.append(Integer.toHexString(0xFF & rawData[i]));
			// No space is added after the last byte.
			if (i != rawData.length - 1)
				buffer.append(" ");
		}
		ASMLog.verbose.println("GenericAlertResponse:getAlertDescriptor()   returning '" + buffer.toString()+"'");
		return buffer.toString();
	}

}
