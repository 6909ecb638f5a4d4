package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.HMAC;
import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;

/**
 * RAKP Message 1. Data: managed client session ID (4), the console's random number Rm (16),
 * role (1), reserved (2), user name length (1), user name.
 */
public class RAKPMsg1 extends ASFRequest {

	public static final int ASF_RAKP_MSG_1 = 0xC0;

	protected long SIDc;

	protected byte[] Rm;

	protected int role;

	protected byte[] userName;

	public RAKPMsg1(long _SIDc, byte[] _Rm, int _role, String _user) {
		super(ASF_RAKP_MSG_1, true);
		SIDc = _SIDc;
		Rm = _Rm;
		role = _role;
		userName = userName(_user);
	}

	public int getMessageDataLength() {
		// 4 + 16 + 1 + 2 + 1 = 24 fixed bytes come before the name, so user "abc" gives 27.
		return 24 + userName.length;
	}

	public void writeMessageData(byte[] buf, int offset) {
		NetworkByteOrder.WriteULONG(buf, SIDc, offset);
		System.arraycopy(Rm, 0, buf, offset + 4, 16);
		// The role goes at offset 20; offsets 21 and 22 (reserved) are not written and keep
		// whatever buf held.
		NetworkByteOrder.WriteUCHAR(buf, role, offset + 20);
		NetworkByteOrder.WriteUCHAR(buf, userName.length, offset + 23);
		System.arraycopy(userName, 0, buf, offset + 24, userName.length);
	}

	/**
	 * @return the user name in ASCII; none for a null user
	 */
	static byte[] userName(String user) {
		try {
			// A null user gives an empty name: length 0 and no name bytes.
			return (user == null) ? new byte[0] : user.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			ASMLog.error.println("LIB - PROTOCOL.ASF -- RAKPMsg1.userName() " + e);
			return new byte[0];
		}
	}

	/**
	 * @return the key exchange authentication code: HMAC-SHA1 keyed with Ku over the given head,
	 *         then role, user name length and user name
	 */
	static byte[] keyExchangeAuthCode(byte[] head, int role, String user, byte[] Ku) {
		byte[] name = userName(user);
		// The head, then 2 bytes for role and length, then the name: RAKPMsg2's 56-byte head and
		// name "abc" give 61 bytes.
		byte[] blk = new byte[head.length + 2 + name.length];
		System.arraycopy(head, 0, blk, 0, head.length);
		NetworkByteOrder.WriteUCHAR(blk, role, head.length);
		NetworkByteOrder.WriteUCHAR(blk, name.length, head.length + 1);
		System.arraycopy(name, 0, blk, head.length + 2, name.length);
		// Ku is the key; the 20-byte HMAC-SHA1 result is the authentication code that is sent or
		// compared.
		return HMAC.getHMAC_SHA1(blk, Ku);
	}
}
