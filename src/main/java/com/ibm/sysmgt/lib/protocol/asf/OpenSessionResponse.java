package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFResponse;
import com.ibm.util.NetworkByteOrder;

/**
 * ASF 2 Open Session Response. Data: status code (1), reserved (3), management console session
 * ID (4), managed client session ID (4), then the accepted payloads.
 */
public class OpenSessionResponse extends ASFResponse {

	public OpenSessionResponse(ASFResponse response) {
		super(response);
	}

	public int getStatusCode() {
		return NetworkByteOrder.ReadUCHAR(messageData, 0);
	}

	public long getMgmtConsoleSessionID() {
		// Offset 4 skips the status byte and the 3 reserved bytes.
		return NetworkByteOrder.ReadULONG(messageData, 4);
	}

	public long getClientSessionID() {
		// Offset 8 is where the client's ID follows the console's 4 bytes.
		return NetworkByteOrder.ReadULONG(messageData, 8);
	}
}
