/*
 * Provides CPU information for this blade type while keeping the generic Hawk CPU provider's
 * behavior, replacing only how the CPU information response is obtained. Each call sends a new CPU
 * information request through the inherited base and parses the reply bytes with the McCarran
 * response class. It then calls printCmd on the result and passes it to the session's
 * putCmdIntoTable before returning it.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgCPUInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUProvider;
import com.ibm.sysmgt.lib.protocol.hawk.mccarran.response.McCarranMsgCPUInformationResponse;

public class McCarranCPUProvider extends HawkCPUProvider {

    public McCarranCPUProvider(CommSession _session) {
        super(_session);
    }

    protected MsgCPUInformationResponse getMsgCPUInformationResponse()
    throws SPException {
        MsgCPUInformationRequest cpuinfo_request;
        McCarranMsgCPUInformationResponse cpuinfo_response;
        byte response[];

        cpuinfo_request = new MsgCPUInformationRequest();
        response = base.sendCommand(cpuinfo_request);
        // The McCarran parser is returned under the generic response type, so inherited code reads
        // it without knowing its layout.
        cpuinfo_response = new McCarranMsgCPUInformationResponse(response);
        cpuinfo_response.printCmd();
        session.putCmdIntoTable(cpuinfo_response);
        return cpuinfo_response;
    }
}
