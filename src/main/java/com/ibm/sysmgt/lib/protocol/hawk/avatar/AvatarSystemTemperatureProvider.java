/*
 * Reports processor area, PCI area and ambient temperatures, each from its own temperature alert
 * reply. Every call sends a new request, parses the reply as an Avatar response, prints it and
 * stores it in the session table. Reading all three values therefore costs three round trips.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;

public class AvatarSystemTemperatureProvider extends HawkSystemTemperatureProvider
{
   public AvatarSystemTemperatureProvider(CommSession session)
   {
      super(session);
   }

   public double cpuAreaTemperature() throws SPException
   {
      AvatarAlertTemperatureResponse temp = (AvatarAlertTemperatureResponse)getAlertTemperatureResponse();
      return temp.getProcessorAreaTemp();
   }

   public double pciAreaTemperature() throws SPException
   {
      AvatarAlertTemperatureResponse temp = (AvatarAlertTemperatureResponse)getAlertTemperatureResponse();
      return temp.getPCIAreaTemp();
   }

   public double systemAmbientTemperature() throws SPException
   {
      AvatarAlertTemperatureResponse temp = (AvatarAlertTemperatureResponse)getAlertTemperatureResponse();
      return temp.getAmbientTemp();
   }

   /**
    * Returns the Avatar response type, which the three readers above cast to. The reply is also
    * stored in the session table for other users of that session.
    */
   protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException
   {
      AlertTemperatureRequest request = new AlertTemperatureRequest();
      byte[] response = this.base.sendCommand(request);
      AvatarAlertTemperatureResponse response_cmd = new AvatarAlertTemperatureResponse(response);
      response_cmd.printCmd();
      session.putCmdIntoTable(response_cmd);
      return response_cmd;
   }
}
