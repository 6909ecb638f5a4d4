package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;

/**
 * ASF remote control request; the device only acknowledges it.
 */
public class PowerRequest extends ASFRequest {

	public static final int ASF_RESET = 0x10;
	public static final int ASF_POWER_UP = 0x11;
	public static final int ASF_POWER_DOWN = 0x12;
	public static final int ASF_POWER_CYCLE = 0x13;

	/**
	 * @param operation the message type: ASF_RESET, ASF_POWER_UP, ASF_POWER_DOWN or
	 *            ASF_POWER_CYCLE
	 */
	public PowerRequest(int operation) {
		super(operation, false);
	}
}
