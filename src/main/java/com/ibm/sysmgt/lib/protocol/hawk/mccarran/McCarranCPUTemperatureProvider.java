/*
 * Reports CPU temperatures for this blade type by reusing the BladeRunner CPU temperature provider
 * and replacing only the step that fetches the temperature alert response. Each call sends a new
 * temperature request, with no cache lookup, and parses the reply with the McCarran temperature
 * response class. The parsed object is printed with printCmd and put into the session's command
 * table before it is returned to the inherited code.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerCPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.mccarran.response.McCarranAlertTemperatureResponse;

public class McCarranCPUTemperatureProvider extends BladeRunnerCPUTemperatureProvider {

    public McCarranCPUTemperatureProvider(CommSession _session) {
        super(_session);
    }

    protected AlertTemperatureResponse getAlertTemperatureResponse()
    throws SPException {
        AlertTemperatureRequest request;
        McCarranAlertTemperatureResponse response_cmd;
        byte[] response;

        request = new AlertTemperatureRequest();
        response = base.sendCommand(request);
        response_cmd = new McCarranAlertTemperatureResponse(response);
        response_cmd.printCmd();
        session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }
}
