/*
 * Supplies CPU information and the voltage list to the inherited CPU provider logic by sending
 * requests over the base connection and parsing the replies into Avatar response objects. Each
 * parsed reply is printed and stored in the session's command table. The voltage list is first
 * looked up in that table under key 0xE9, so a list stored there earlier in the session is reused
 * instead of being requested again.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarMsgCPUInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarMsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgCPUInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUProvider;

public class AvatarCPUProvider extends HawkCPUProvider
{
   public AvatarCPUProvider(CommSession session)
   {
      super(session);
   }

   /**
    * Always sends a fresh request: the CPU information reply is written to the session table but
    * never read back from it here.
    */
   protected MsgCPUInformationResponse getMsgCPUInformationResponse() throws SPException
   {
      MsgCPUInformationRequest cpuinfo_request = new MsgCPUInformationRequest();

      byte[] response = this.base.sendCommand(cpuinfo_request);
      AvatarMsgCPUInformationResponse cpuinfo_response = new AvatarMsgCPUInformationResponse(response);
      cpuinfo_response.printCmd();
      session.putCmdIntoTable(cpuinfo_response);
      return cpuinfo_response;
   }

   protected MsgVoltageListResponse getMsgVoltageListResponse() throws SPException
   {
      // Reuse a cached voltage list response if one is present
      AvatarMsgVoltageListResponse response_cmd = (AvatarMsgVoltageListResponse)session.last_response_cmds.get(new Byte((byte)0xE9));
      // On a miss the reply is fetched and stored, so later calls in the same session can find it.
      // Either way, the cast above assumes the stored entry is an Avatar voltage list response.
      if (response_cmd == null)
      {
         MsgVoltageListRequest request = new MsgVoltageListRequest();
         byte[] response = this.base.sendCommand(request);
         response_cmd = new AvatarMsgVoltageListResponse(response);
         session.putCmdIntoTable(response_cmd);
      }
      response_cmd.printCmd();
      return response_cmd;
   }
}
