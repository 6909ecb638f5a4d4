package com.ibm.sysmgt.lib.protocol.hawk.pblade;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.pblade.response.PBladeAlertTemperatureResponse;

/**
 * This class provides a SystemTemperatureProvider interface for the pBlade.
 */
public class PBladeSystemTemperatureProvider extends HawkSystemTemperatureProvider
{
    public PBladeSystemTemperatureProvider(CommSession session)
    {
        super(session);
    }
    
    /** 
     * Get the system Ambient Temperature.
     * Ambient temperature is not reported for pBlades, so this method 
     * always throws CmdUnsupportedException.
     */
    public double systemAmbientTemperature() throws SPException
    {
        throw new CmdUnsupportedException();
    }
    
    /**
     * Gets the most recent alert temperature response from the pBlade.
     * @return A pBlade alert temperature response.
     */
    protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException
    {
        AlertTemperatureRequest request = new AlertTemperatureRequest();
    
        byte[] response = base.sendCommand(request);
        PBladeAlertTemperatureResponse response_cmd = new PBladeAlertTemperatureResponse(response);
        session.putCmdIntoTable(response_cmd);
        
        return response_cmd;
    }    
}
