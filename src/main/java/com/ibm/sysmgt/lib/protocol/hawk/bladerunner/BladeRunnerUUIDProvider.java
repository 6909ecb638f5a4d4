/*
 * Reads a blade's system UUID. Each rUUID call sends a blade descriptor request, then parses, logs
 * and stores the reply in the session table before returning its UUID bytes.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgBladeDescriptorRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgBladeDescriptorResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkUUIDProvider;

public class BladeRunnerUUIDProvider extends HawkUUIDProvider {

        public BladeRunnerUUIDProvider(final CommSession _session)
        {
                super(_session);
        }

		public byte[] rUUID() throws SPException {
			MsgBladeDescriptorResponse uuid_response = getMsgBladeDescriptorResponse();
			return uuid_response.getSystemUUID();
		}

		protected MsgBladeDescriptorResponse getMsgBladeDescriptorResponse()
				throws SPException
		{
			// Any SPException from sendCommand or the response parsing is not caught, so it passes
			// up through rUUID.
			byte[] resp_bytes = base.sendCommand(new MsgBladeDescriptorRequest());
			MsgBladeDescriptorResponse response_cmd = new MsgBladeDescriptorResponse(resp_bytes);
			response_cmd.printCmd();
			session.putCmdIntoTable(response_cmd);
			return (response_cmd);
		} //getMsgBladeDescriptorResponse
} //BladeRunnerUUIDProvider
