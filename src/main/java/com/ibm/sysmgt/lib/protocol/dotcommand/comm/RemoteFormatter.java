package com.ibm.sysmgt.lib.protocol.dotcommand.comm;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;

import java.io.UnsupportedEncodingException;

/**
 * The logon packets of a dot command session over TCP. They are SLiM writes: the userid (ASCII,
 * zero-terminated), answered with a key in the reply's data; then the password, each byte
 * (terminator included) XORed with the key byte at the same position modulo the key length,
 * answered with status 0 when the pair is accepted.
 */
public class RemoteFormatter extends CommandFormatter {

	public static final byte[] LOGON_USERID   = { (byte)240, 1 };
	public static final byte[] LOGON_PASSWORD = { (byte)240, 2 };

	public static byte[] getIPUseridCmd(String userid) throws DataInvalidException {
		return getUseridCmd(LOGON_USERID, userid);
	}

	protected static byte[] getUseridCmd(byte[] command, String userid) throws DataInvalidException {
		try {
			return format(true, command, userid);
		} catch (UnsupportedEncodingException uee) {
			throw new DataInvalidException("userid is not ASCII");
		}
	}

	/**
	 * The key in the reply to the userid; a reply without one is refused.
	 */
	public static byte[] getIPEncryptionKeyFromCmd(byte[] response) throws SPCmdException, DataInvalidException {
		validate(response);
		byte[] key = getData(response);
		// An empty key would make the modulo in getIPPasswordCmd divide by zero.
		if (0 == key.length)
			throw new DataInvalidException("no key in the reply to the userid");
		return key;
	}

	public static byte[] getIPPasswordCmd(String password, byte[] key) throws DataInvalidException {
		// The password is formatted like a userid (ASCII, zero-terminated) and then masked in
		// place.
		byte[] cmd = getUseridCmd(LOGON_PASSWORD, password);
		// Only the data is masked; the SLiM header and the two command bytes stay clear. e.g. a
		// 3-byte key masks data bytes 0, 1, 2, 3 with key bytes 0, 1, 2, 0.
		for (int i = Slim_Header_Length + LOGON_PASSWORD.length; i < cmd.length; i++)
			cmd[i] ^= key[(i - Slim_Header_Length - LOGON_PASSWORD.length) % key.length];
		return cmd;
	}

	public static boolean validateIPPasswordResponse(byte[] response) {
		try {
			// The command is checked first, so a reply to any other command is refused even with a
			// good status; validate throwing also counts as refused.
			return sameCommand(LOGON_PASSWORD, response) && validate(response);
		} catch (SPCmdException spce) {
			return false;
		}
	}
}
