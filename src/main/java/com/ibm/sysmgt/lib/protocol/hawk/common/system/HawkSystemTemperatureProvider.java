/*
 * Reports temperatures from the service processor over a Hawk session, and only the ambient
 * reading is implemented; every other reading, threshold and status method throws
 * CmdUnsupportedException. The constructor casts the session to HawkCommSession and its comm
 * provider to HawkCmdBase, so a session of another kind fails there with ClassCastException.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;

public class HawkSystemTemperatureProvider implements SystemTemperatureProviderInterface
{
    public HawkSystemTemperatureProvider( CommSession _session )
    {
        session = (HawkCommSession) _session;
        base = (HawkCmdBase) session.getCommProvider();
    }    
    
    public double ioAreaTemperature() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public double pciAreaTemperature() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public double cpuAreaTemperature() throws SPException
    {
        throw new CmdUnsupportedException();

    }

    public double centerCardTemperature() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public TemperatureThresholds centerCardTemperatureThresholds() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public int getCenterCardTemperatureStatus() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public TemperatureThresholds systemAmbientTemperatureThresholds() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    /**
     * Sends a fresh AlertTemperatureRequest on every call and turns the response's ambient value
     * into a double with a plain cast, without any other conversion.
     */
    public double systemAmbientTemperature() throws SPException
    {
        AlertTemperatureResponse temp = this.getAlertTemperatureResponse();
        return (double) temp.getAmbientTemp();
    }

    public int getSystemAmbientTemperatureStatus() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public TemperatureThresholds pciAreaTemperatureThresholds() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public TemperatureThresholds serviceProcessorTemperatureThresholds() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public double serviceProcessorTemperature() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public int getServiceProcessorTemperatureStatus() throws SPException
    {
        throw new CmdUnsupportedException();
    }
    
    /**
     * Each call sends one request, prints the parsed response through printCmd, and stores it in
     * the session's command table before returning it. Exceptions from sendCommand or from parsing
     * the reply propagate to the caller.
     */
    protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException
    {
		AlertTemperatureRequest request = new AlertTemperatureRequest();
		byte[] response = this.base.sendCommand(request);
		AlertTemperatureResponse response_cmd = new AlertTemperatureResponse(response);
		response_cmd.printCmd() ;
		this.session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }


//~ instance variables ///////////////////////////////////////////////////////
   protected HawkCmdBase base = null;
   /**
    * Set once in the constructor; base sends the commands and session keeps each parsed response
    * in its command table.
    */
   protected HawkCommSession session = null;
}
