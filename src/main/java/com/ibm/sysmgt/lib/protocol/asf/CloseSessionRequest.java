package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;

/**
 * ASF 2 Close Session Request, sent inside the session it closes.
 */
public class CloseSessionRequest extends ASFRequest {

	/**
	 * The message type byte, which the constructor passes to ASFRequest.
	 */
	public static final int ASF_CLOSE_SESSION_REQUEST = 0x84;

	public CloseSessionRequest() {
		super(ASF_CLOSE_SESSION_REQUEST, true);
	}
}
