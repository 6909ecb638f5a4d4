package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgLedRequest;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;
import com.ibm.util.debug.ASMLog;

/**
 * System ID & System LED control
 */

public class HawkSystemIdentifierProvider implements SystemIdentifierInterface {

	protected HawkCmdBase base;
	protected HawkCommSession session;

	public HawkSystemIdentifierProvider(CommSession _session) {
		super();
		// Assumes a HawkCommSession whose provider is a HawkCmdBase; any other session fails here
		// with ClassCastException.
		session = (HawkCommSession) _session;
		base = (HawkCmdBase) session.getCommProvider();
	}

	/**
	 *
	 * @returns -1, reading the identify led state is not supported
	 *
	 * @throws SPException
	 */
	public int getBlueLightState() throws SPException {
		// Not supported.
		return -1;
	}

	/**
	 *
	 * @param state - identify led state to set
	 *
	 * @returns true if successful else false
	 *
	 * @throws SPException
	 */
	public boolean setBlueLightState(int state) throws SPException {
		MsgLedRequest req = null;

		// The accepted states are 0 for off, 1 for on and 2 for blink.
		switch (state) {
			case 0: req = new MsgLedRequest(MsgLedRequest.LED_ID_IDENT, MsgLedRequest.LED_STATE_OFF); break;
			case 1: req = new MsgLedRequest(MsgLedRequest.LED_ID_IDENT, MsgLedRequest.LED_STATE_ON); break;
			case 2: req = new MsgLedRequest(MsgLedRequest.LED_ID_IDENT, MsgLedRequest.LED_STATE_BLINK); break;
			// Any other state leaves req null, and that null is still passed to sendCommand below.
			default:
				break;
		}

		try {
			// Only SPCommException becomes false; other SPExceptions reach the caller.
			base.sendCommand(req);
			return true;
		} catch(SPCommException spce) {
			ASMLog.error.println("HawkSystemIdentifierProvider:setBlueLightState caught exception "+spce);
		}
		return false;
	}

}
