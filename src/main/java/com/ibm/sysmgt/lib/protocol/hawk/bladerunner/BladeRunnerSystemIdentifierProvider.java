/*
 * Reports the state of the blue identification LED on a blade. Each call to getBlueLightState
 * sends two fresh Hawk requests, an LED control query and then an LED blink query, and combines
 * their replies. Each reply is parsed, logged with printCmd and stored in the session's command
 * table before it is read.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgLedBlinkRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgLedControlRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgLedBlinkResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgLedControlResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemIdentifierProvider;

public class BladeRunnerSystemIdentifierProvider extends HawkSystemIdentifierProvider {

	public BladeRunnerSystemIdentifierProvider(final CommSession _session) {
		super(_session);
	}

	/**
	 * Returns 2 if the blue LED is blinking, 1 if it is on, 0 otherwise.
	 */
	public int getBlueLightState() throws SPException {
		MsgLedControlResponse control_resp = getMsgLedControlResponse();
		MsgLedBlinkResponse blink_resp = getMsgLedBlinkResponse();
		// Blinking is checked before on/off, so a blinking LED returns 2 even if the control reply
		// also shows it on.
		if (blink_resp.isBlueLEDBlinking())
			return (2);
		else if (control_resp.isLedOn(MsgLedControlResponse.LED_BLUE_IDENTIFICATION))
			return (1);
		else
			return (0);
	}

	protected MsgLedBlinkResponse getMsgLedBlinkResponse()
			throws SPException
	{
		byte[] resp_bytes = base.sendCommand(new MsgLedBlinkRequest());
		MsgLedBlinkResponse response_cmd = new MsgLedBlinkResponse(resp_bytes);
		response_cmd.printCmd();
		session.putCmdIntoTable(response_cmd);
		return (response_cmd);
	} //getMsgLedBlinkResponse

	protected MsgLedControlResponse getMsgLedControlResponse()
			throws SPException
	{
		// The control request is built with an empty byte array as its payload, and
		// getBlueLightState only reads its reply.
		byte[] resp_bytes = base.sendCommand(new MsgLedControlRequest(new byte[0]));
		MsgLedControlResponse response_cmd = new MsgLedControlResponse(resp_bytes);
		response_cmd.printCmd();
		session.putCmdIntoTable(response_cmd);
		return (response_cmd);
	} //getMsgLedControlResponse

} //BladeRunnerSystemIdentifierProvider
