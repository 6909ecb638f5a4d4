package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFResponse;

/**
 * ASF Presence Pong. Data: IANA enterprise number (4), OEM defined (4), Supported Entities (1),
 * Supported Interactions (1), reserved (6).
 */
public class PongResponse extends ASFResponse {

	/**
	 * These offsets lie past the 4-byte enterprise number and the 4 OEM bytes.
	 */
	protected static final int OFFSET_SUPPORTED_ENTITIES = 8;
	protected static final int OFFSET_SUPPORTED_INTERACTIONS = 9;

	public PongResponse(ASFResponse response) {
		super(response);
	}

	/**
	 * @return true when the version bits (3:0) of Supported Entities say ASF 1.0
	 */
	public boolean asfOneSupported() {
		// Only the low nibble counts, so 0x81 still reads as ASF 1.0.
		return (messageData[OFFSET_SUPPORTED_ENTITIES] & 0x0F) == 0x01;
	}

	/**
	 * @return true when bit 7 of Supported Interactions says RMCP security extensions
	 */
	public boolean securityExtSupported() {
		// 0x80 tests bit 7 alone; the other bits are ignored.
		return (messageData[OFFSET_SUPPORTED_INTERACTIONS] & 0x80) != 0;
	}
}
