package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;
import com.ibm.util.NetworkByteOrder;

/**
 * RAKP Message 3. Data: status code (1), reserved (3), managed client session ID (4), key exchange
 * authentication code (20): HMAC-SHA1 keyed with Ku over Rc, SIDm, role, user name length, user
 * name. The client answers with RAKP Message 4.
 */
public class RAKPMsg3 extends ASFRequest {

	public static final int ASF_RAKP_MSG_3 = 0xC2;

	protected int status;

	protected long SIDc;

	protected byte[] authCode;

	public RAKPMsg3(int _status, long _SIDc, byte[] Rc, long SIDm, int role, String user, byte[] Ku) {
		super(ASF_RAKP_MSG_3, true);
		status = _status;
		SIDc = _SIDc;
		// 20 = Rc 16 + SIDm 4; keyExchangeAuthCode appends the role and the name.
		byte[] head = new byte[20];
		System.arraycopy(Rc, 0, head, 0, 16);
		NetworkByteOrder.WriteULONG(head, SIDm, 16);
		authCode = RAKPMsg1.keyExchangeAuthCode(head, role, user, Ku);
	}

	public int getMessageDataLength() {
		// 8 fixed bytes and the 20-byte code, 28 bytes in all.
		return 8 + authCode.length;
	}

	public void writeMessageData(byte[] buf, int offset) {
		// Bytes 1-3 (reserved) are not written and keep whatever buf held.
		NetworkByteOrder.WriteUCHAR(buf, status, offset);
		NetworkByteOrder.WriteULONG(buf, SIDc, offset + 4);
		System.arraycopy(authCode, 0, buf, offset + 8, authCode.length);
	}
}
