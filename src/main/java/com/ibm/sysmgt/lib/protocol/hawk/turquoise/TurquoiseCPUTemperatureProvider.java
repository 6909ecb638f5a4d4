/*
 * Supplies CPU temperature thresholds for a board that accepts only CPU number 1. The thresholds
 * reply is first looked up in the session's table of last responses, and the request is sent and
 * its reply stored there only when the table has no entry. The CPU-area set is then read from that
 * reply.
 */
package com.ibm.sysmgt.lib.protocol.hawk.turquoise;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.turquoise.response.TurquoiseMsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;

public class TurquoiseCPUTemperatureProvider extends HawkCPUTemperatureProvider {

	public TurquoiseCPUTemperatureProvider(CommSession _session) {
		super(_session);
	}

	public TemperatureThresholds cpuTemperatureThresholds (int cpuNum) throws SPException {
		/*
		 * This method will return a thresholds object for the cpu that was
		 * passed in. Turquoise only has 1 processor so only the 1 cpu is ok
		 */ 
		if(cpuNum != 1){
			throw new DataInvalidException("Invalid CPU number.");
		}		
		
		// The cast depends on the override below having returned this subclass, whether the reply
		// was fetched or cached.
		TurquoiseMsgTemperatureThresholdResponse thresholds_cmd = (TurquoiseMsgTemperatureThresholdResponse) getMsgTemperatureThresholdResponse();		
		
		return (thresholds_cmd.getThreshold(TurquoiseMsgTemperatureThresholdResponse.CPU_AREA_THRESHOLD));			
	}
	
    /**
     * Gets and returns the MsgTemperatureThresholdResponse command.
     * If error occures, throws an exception.
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
	protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse() throws SPException {
		TurquoiseMsgTemperatureThresholdResponse response_cmd;
		byte[] response;

		// A cached entry under key 0xE0 that is some other response class fails this cast with
		// ClassCastException. The lookup only finds entries that putCmdIntoTable files under that
		// same key.
		response_cmd = (TurquoiseMsgTemperatureThresholdResponse) session.last_response_cmds.get(new Byte((byte) 0xE0));
		if (response_cmd == null) {
			MsgTemperatureThresholdRequest request = new MsgTemperatureThresholdRequest();
			response = base.sendCommand(request);
			response_cmd = new TurquoiseMsgTemperatureThresholdResponse(response);
			session.putCmdIntoTable(response_cmd);
		}
		// Prints the reply on every call, whether it was cached or fresh.
		response_cmd.printCmd();
		return response_cmd;
	}
}
