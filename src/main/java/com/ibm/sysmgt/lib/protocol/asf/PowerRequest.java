package com.ibm.sysmgt.lib.protocol.asf;

import com.ibm.sysmgt.lib.comm.rmcp.asf.ASFRequest;

/**
 * ASF remote control request; the device only acknowledges it.
 */
public class PowerRequest extends ASFRequest {

	/**
	 * Only power up and power cycle are named; reset (0x10) and power down (0x12) are passed as
	 * plain numbers.
	 */
	public static final int ASF_POWER_UP = 0x11;
	public static final int ASF_POWER_CYCLE = 0x13;

	/**
	 * @param operation the message type: 0x10 reset, 0x11 power up, 0x12 power down or 0x13
	 *            power cycle
	 */
	public PowerRequest(int operation) {
		super(operation, false);
	}
}
