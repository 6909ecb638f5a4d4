/*
 * Supplies pBlade CPU temperatures by reusing the BladeRunner provider and replacing only how the
 * alert temperature response is fetched. Each call sends a new alert temperature request and
 * parses the reply as a pBlade response. It then logs the result and stores it in the session's
 * command table before returning it.
 */
package com.ibm.sysmgt.lib.protocol.hawk.pblade;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerCPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.pblade.response.PBladeAlertTemperatureResponse;

public class PBladeCPUTemperatureProvider extends BladeRunnerCPUTemperatureProvider
{
    public PBladeCPUTemperatureProvider(CommSession _session)
    {
        super(_session);
    }

    /**
     * Gets the most recent alert temperature response from the pBlade.
     * @return A pBlade alert temperature response.
     */
    protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException
    {
        AlertTemperatureRequest request = new AlertTemperatureRequest();
    
        // No cached response is reused here; every call sends a request.
        byte[] response = base.sendCommand(request);
        PBladeAlertTemperatureResponse response_cmd = new PBladeAlertTemperatureResponse(response);
        response_cmd.printCmd();
        // The parsed response is stored in the session's command table before it is returned to
        // the caller.
        session.putCmdIntoTable(response_cmd);
        
        return response_cmd;
    }
}
