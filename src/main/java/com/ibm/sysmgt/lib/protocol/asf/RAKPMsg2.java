package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.HMAC;
import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFResponse;
import com.ibm.util.NetworkByteOrder;

/**
 * RAKP Message 2. Data: status code (1), reserved (3), management console session ID (4), the
 * client's random number Rc (16), the client's GUID (16), key exchange authentication code (20):
 * HMAC-SHA1 keyed with Ku over SIDm, SIDc, Rm, Rc, GUIDc, role, user name length, user name.
 */
public class RAKPMsg2 extends ASFResponse {

	public RAKPMsg2(ASFResponse response) {
		super(response);
	}

	public int getStatusCode() {
		return NetworkByteOrder.ReadUCHAR(messageData, 0);
	}

	/**
	 * @return true when the authentication code is the one for these values and the message's
	 *         own SIDm, Rc and GUIDc
	 */
	public boolean isMessageValid(long SIDc, byte[] Rm, int role, String user, byte[] Ku) {
		// 56 = SIDm 4 + SIDc 4 + Rm 16 + Rc 16 + GUIDc 16.
		byte[] head = new byte[56];
		// SIDm comes from the message at offset 4, past the status and reserved bytes.
		System.arraycopy(messageData, 4, head, 0, 4);
		NetworkByteOrder.WriteULONG(head, SIDc, 4);
		System.arraycopy(Rm, 0, head, 8, 16);
		// Rc (8-23) and GUIDc (24-39) lie next to each other, so one 32-byte copy takes both.
		System.arraycopy(messageData, 8, head, 24, 32);
		byte[] code = new byte[20];
		// The 20-byte code follows at offset 40, which makes the data 60 bytes.
		System.arraycopy(messageData, 40, code, 0, 20);
		return HMAC.isSameDigest(RAKPMsg1.keyExchangeAuthCode(head, role, user, Ku), code);
	}

	public byte[] getClientRandomNum() {
		byte[] Rc = new byte[16];
		// Rc lies at offset 8, right after the console's session ID.
		System.arraycopy(messageData, 8, Rc, 0, 16);
		return Rc;
	}
}
