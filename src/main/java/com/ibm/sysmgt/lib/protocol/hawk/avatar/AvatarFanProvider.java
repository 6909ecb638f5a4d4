/*
 * Supplies fan information to the inherited fan provider. It sends a fan information request,
 * parses the reply as an Avatar response, prints it and stores it in the session table.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertFanInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertFanInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertFanInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkFanProvider;

public class AvatarFanProvider extends HawkFanProvider
{
   public AvatarFanProvider(CommSession session)
   {
      super(session);
   }

   /**
    * No cache lookup: every call sends a new request, so readings are current but each one costs a
    * round trip.
    */
   protected AlertFanInformationResponse getAlertFanInformationResponse() throws SPException
   {
      AlertFanInformationRequest faninfo_request = new AlertFanInformationRequest();

      byte[] response = this.base.sendCommand(faninfo_request);
      AvatarAlertFanInformationResponse faninfo_response = new AvatarAlertFanInformationResponse(response);
      faninfo_response.printCmd();
      session.putCmdIntoTable(faninfo_response);
      return faninfo_response;
   }
}
