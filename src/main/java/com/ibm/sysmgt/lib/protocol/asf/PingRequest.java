package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;

/**
 * ASF Presence Ping; the device answers with a Presence Pong (PongResponse).
 */
public class PingRequest extends ASFRequest {

	/**
	 * The Presence Ping message type, passed to ASFRequest like the other requests.
	 */
	public static final int ASF_PRESENCE_PING = 0x80;

	public PingRequest() {
		super(ASF_PRESENCE_PING, true);
	}
}
