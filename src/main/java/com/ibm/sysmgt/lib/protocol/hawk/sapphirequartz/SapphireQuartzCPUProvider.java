/*
 * Supplies CPU information for Sapphire/Quartz systems by sending the common CPU information
 * request and decoding the reply with the Sapphire/Quartz response class. CPU speed is not
 * available here and always raises CmdUnsupportedException.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgCPUInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUProvider;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzMsgCPUInformationResponse;

public class SapphireQuartzCPUProvider extends HawkCPUProvider {

	public SapphireQuartzCPUProvider(CommSession session) {
		super(session);
	}
	
	public int cpuSpeed() throws SPException {
		throw new CmdUnsupportedException("CPU Speed unsupported on Sapphire/Quartz");
	}
	
	/**
	 * Each call sends a fresh request through base. The decoded response is also stored in the
	 * session's command table before it is returned.
	 */
	protected MsgCPUInformationResponse getMsgCPUInformationResponse()
		throws SPException {
		MsgCPUInformationRequest cpuinfo_request = new MsgCPUInformationRequest();
		
		byte[] response = base.sendCommand(cpuinfo_request);
		
		SapphireQuartzMsgCPUInformationResponse cpuinfo_response = new SapphireQuartzMsgCPUInformationResponse(response);
		session.putCmdIntoTable(cpuinfo_response);
		
		return cpuinfo_response;
	}

}
