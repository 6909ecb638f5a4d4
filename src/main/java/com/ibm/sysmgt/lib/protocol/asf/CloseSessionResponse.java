/*
 * Wraps a received ASF response as a Close Session Response and reads its one-byte status code.
 */
package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFResponse;
import com.ibm.util.NetworkByteOrder;

/**
 * ASF 2 Close Session Response. Data: status code (1).
 */
public class CloseSessionResponse extends ASFResponse {

	public CloseSessionResponse(ASFResponse response) {
		super(response);
	}

	public int getStatusCode() {
		// Reads byte 0 unsigned, so the status is 0 to 255.
		return NetworkByteOrder.ReadUCHAR(messageData, 0);
	}
}
