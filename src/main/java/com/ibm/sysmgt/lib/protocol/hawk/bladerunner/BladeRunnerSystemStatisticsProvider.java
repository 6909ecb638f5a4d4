/*
 * Answers power and state queries for a blade. powerOn sends a blade descriptor request and reads
 * the power state from its reply. currentState is not supported and always throws.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgBladeDescriptorRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgBladeDescriptorResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemStatisticsProvider;

public class BladeRunnerSystemStatisticsProvider extends HawkSystemStatisticsProvider
{
	
	public BladeRunnerSystemStatisticsProvider(final CommSession _session)
	{
		super(_session);
	} //BladeRunnerSystemStatisticsProvider
	
	public boolean powerOn()
	    throws SPException {
            // A new descriptor request goes out on every call and no stored reply is reused, so
            // repeated checks each cost one round trip.
            MsgBladeDescriptorResponse power_state = getMsgBladeDescriptorResponse();
			// power state 1 means the blade is powered on
			if (power_state.getPowerState() == 1)
				return true;
            else
                return false;
	} //powerOn

	public byte currentState()
	    throws SPException {
	    // No request is sent here, so callers must be ready for CmdUnsupportedException on every
	    // call.
	    throw new CmdUnsupportedException();
	} //currentState

	protected MsgBladeDescriptorResponse getMsgBladeDescriptorResponse()
			throws SPException
	{
		byte[] resp_bytes = base.sendCommand(new MsgBladeDescriptorRequest());
		MsgBladeDescriptorResponse response_cmd = new MsgBladeDescriptorResponse(resp_bytes);
		response_cmd.printCmd();
		session.putCmdIntoTable(response_cmd);
		return (response_cmd);
	} //getMsgBladeDescriptorResponse

} //BladeRunnerSystemStatisticsProvider
