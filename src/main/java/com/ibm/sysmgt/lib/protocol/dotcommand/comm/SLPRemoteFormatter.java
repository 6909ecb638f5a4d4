package com.ibm.sysmgt.lib.protocol.dotcommand.comm;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.util.IntelByteBuffer;

/**
 * The logon used as an SLP ping: the userid goes with its own command, and the SP answers the
 * password (RemoteFormatter's) with status 0 and two zero-terminated strings, whether or not the
 * pair is valid: the verdict (YOUAREIN, BADLOGIN or RETRYLIMIT) and the SLP attribute string.
 */
public class SLPRemoteFormatter extends RemoteFormatter {

	public static final byte[] SLP_LOGON_USERID = { (byte)240, 3 };

	/**
	 * Hides RemoteFormatter.getIPUseridCmd; a call made through RemoteFormatter still sends the
	 * plain logon userid.
	 */
	public static byte[] getIPUseridCmd(String userid) throws DataInvalidException {
		return getUseridCmd(SLP_LOGON_USERID, userid);
	}

	/**
	 * The verdict, or null when the reply is not a good answer to the password.
	 */
	public static String validateSLPAccessResponse(byte[] response) {
		if (!validateIPPasswordResponse(response))
			return null;
		return IntelByteBuffer.ReadASCIIZ(getData(response), 0);
	}

	/**
	 * The SLP attribute string, or null when the reply holds none.
	 */
	public static String validateSLPStringResponse(byte[] response) {
		String access = validateSLPAccessResponse(response);
		byte[] data = getData(response);
		// The attribute string starts after the verdict and its terminator; e.g. YOUAREIN (8
		// characters) puts it at offset 9, so data of 9 bytes or fewer holds none.
		if (null == access || data.length <= access.length() + 1)
			return null;
		return IntelByteBuffer.ReadASCIIZ(data, access.length() + 1);
	}
}
