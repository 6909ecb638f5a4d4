/*
 * Supplies fan information for Sapphire/Quartz systems. It reuses the generic Hawk fan logic and
 * overrides only how the fan alert reply is fetched and decoded.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertFanInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertFanInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkFanProvider;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertFanInformationResponse;

public class SapphireQuartzFanProvider extends HawkFanProvider {
	public SapphireQuartzFanProvider(CommSession session) {
		super(session);
	}
	
	/**
	 * Sends a fresh fan information request through base on every call, decodes the reply with the
	 * Sapphire/Quartz class and records it in the session's command table.
	 */
	protected AlertFanInformationResponse getAlertFanInformationResponse()
		throws SPException {
		AlertFanInformationRequest faninfo_request = new AlertFanInformationRequest();
		
		byte[] response = base.sendCommand(faninfo_request);
		
		SapphireQuartzAlertFanInformationResponse faninfo_response = new SapphireQuartzAlertFanInformationResponse(response);
		session.putCmdIntoTable(faninfo_response);
		
		return faninfo_response;
	}

}
