/*
 * Supplies system temperatures for this blade type on top of the generic Hawk system temperature
 * provider. Ambient temperature is always reported as unsupported. The temperature alert response
 * is fetched by sending a new request, parsing the reply with the McCarran temperature layout and
 * putting the result into the session table.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.mccarran.response.McCarranAlertTemperatureResponse;

public class McCarranSystemTemperatureProvider extends HawkSystemTemperatureProvider {

    public McCarranSystemTemperatureProvider(CommSession session) {
        super(session);
    }

    public double systemAmbientTemperature()
    throws SPException {
        // Every call throws CmdUnsupportedException, so callers must treat ambient temperature as
        // unavailable on this blade.
        throw new CmdUnsupportedException();
    }

    protected AlertTemperatureResponse getAlertTemperatureResponse()
    throws SPException {
        AlertTemperatureRequest request;
        McCarranAlertTemperatureResponse response_cmd;
        byte[] response;

        request = new AlertTemperatureRequest();
        response = base.sendCommand(request);
        // Unlike the McCarran CPU and DASD temperature providers, this fetch does not call
        // printCmd on the response before storing it.
        response_cmd = new McCarranAlertTemperatureResponse(response);
        session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }

}
