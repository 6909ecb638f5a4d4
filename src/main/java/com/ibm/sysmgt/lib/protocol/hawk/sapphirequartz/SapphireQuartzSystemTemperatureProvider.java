/*
 * Supplies the board-specific temperature reply to the inherited temperature provider.
 * getAlertTemperatureResponse sends an AlertTemperatureRequest through base, parses the reply
 * bytes with this board's response type, stores that object in the session's command table and
 * returns it, so callers of the base provider read this board's sensor layout.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertTemperatureResponse;

public class SapphireQuartzSystemTemperatureProvider extends HawkSystemTemperatureProvider {

    /* Constructor */
    public SapphireQuartzSystemTemperatureProvider(CommSession session) {
        super(session);
    }

    protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException {
        AlertTemperatureRequest request = new AlertTemperatureRequest();
        byte[] response = base.sendCommand(request);
        SapphireQuartzAlertTemperatureResponse response_cmd = new SapphireQuartzAlertTemperatureResponse(response);
        session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }

}
