package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;
import com.ibm.util.NetworkByteOrder;

/**
 * ASF 2 Open Session Request. Data: the management console's session ID (4), then the
 * authentication payload (RAKP-HMAC-SHA1) and the integrity payload (HMAC-SHA1-96), 8 bytes each.
 */
public class OpenSessionRequest extends ASFRequest {

	public static final int ASF_OPEN_SESSION_REQUEST = 0x83;

	protected static final byte[] PAYLOADS = { 0x01, 0, 0, 0x08, 0x01, 0, 0, 0,
			0x02, 0, 0, 0x08, 0x01, 0, 0, 0 };

	protected long SIDm;

	public OpenSessionRequest(long _SIDm) {
		super(ASF_OPEN_SESSION_REQUEST, true);
		SIDm = _SIDm;
	}

	public int getMessageDataLength() {
		// 4 bytes of session ID plus 16 of payloads, 20 bytes in all.
		return 4 + PAYLOADS.length;
	}

	public void writeMessageData(byte[] buf, int offset) {
		// SIDm is a long so that an unsigned 32-bit ID fits; it is written first, most significant
		// byte first.
		NetworkByteOrder.WriteULONG(buf, SIDm, offset);
		System.arraycopy(PAYLOADS, 0, buf, offset + 4, PAYLOADS.length);
	}
}
