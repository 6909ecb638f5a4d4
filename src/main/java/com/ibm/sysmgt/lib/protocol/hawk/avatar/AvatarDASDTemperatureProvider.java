/*
 * Reports temperatures for two DASD sensors and their temperature threshold. The sensor count is
 * fixed by initDASDProviderInfo rather than queried. Each temperature call sends a new alert
 * request. The threshold reply is reused from session table key 0xE0 when present, the same key
 * the CPU temperature provider uses. Every reply is printed and stored in the session table.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarMsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDTemperatureProvider;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;

public class AvatarDASDTemperatureProvider extends HawkDASDTemperatureProvider
{
   public AvatarDASDTemperatureProvider(CommSession session)
   {
      super(session);
   }

   /**
    * Fixes the count at 2; dasdCurrentTemperatures sizes its result and loop from this value.
    */
   protected void initDASDProviderInfo()
   {
      this.max_num_dasds = 2;
   }

   public double[] dasdCurrentTemperatures() throws SPException
   {
      // Get the temperature
      AvatarAlertTemperatureResponse temp_response = (AvatarAlertTemperatureResponse)getAlertTemperatureResponse();

      // Make an array to return the result
      double[] temp_array = new double[this.max_num_dasds];
      // There is no installed check here, unlike the CPU provider: each entry, index 0 and 1, is
      // read straight from the reply.
      for (int i = 0; i < this.max_num_dasds; i++)
      {
         temp_array[i] = temp_response.getDASDTemp(i);
      }
      return temp_array;
   }

   public TemperatureThresholds dasdTemperatureThresholds(int index) throws SPException
   {
      // Only index 1 is accepted, and the answer is threshold entry 3 of the shared reply.
      if (index != 1) throw new DataInvalidException("Invalid DASD number.");
      AvatarMsgTemperatureThresholdResponse thresholds_cmd = (AvatarMsgTemperatureThresholdResponse)getMsgTemperatureThresholdResponse();
      return thresholds_cmd.getThreshold(3);
   }

   /**
    * Not cached: each call sends a new request and overwrites what the session table holds for
    * this reply.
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

   protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse() throws SPException
   {
      // Reuse a cached threshold response if one is present
      AvatarMsgTemperatureThresholdResponse response_cmd = (AvatarMsgTemperatureThresholdResponse)session.last_response_cmds.get(new Byte((byte)0xE0));
      // On a miss the reply is fetched and stored, so later threshold calls in the session skip
      // the request.
      if (response_cmd == null)
      {
         MsgTemperatureThresholdRequest request = new MsgTemperatureThresholdRequest();
         byte[] response = this.base.sendCommand(request);
         response_cmd = new AvatarMsgTemperatureThresholdResponse(response);
         session.putCmdIntoTable(response_cmd);
      }
      response_cmd.printCmd();
      return response_cmd;
   }
}
