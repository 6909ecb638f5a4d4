/*
 * Supplies CPU temperature data for this blade type by overriding two response fetchers of the
 * inherited Hawk provider. Each fetcher sends a request through base, wraps the raw bytes in a
 * BladeRunner response class, logs it with printCmd and stores it in the session's response table.
 * Alert temperatures are read fresh on every call. The threshold response is reused from
 * session.last_response_cmds when an entry exists under its command byte, so the threshold request
 * is only sent when the table lacks that entry.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerMsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUTemperatureProvider;

public class BladeRunnerCPUTemperatureProvider extends HawkCPUTemperatureProvider
{

  public BladeRunnerCPUTemperatureProvider(CommSession _session) 
  {
    super(_session);
  }


  /**
   * Never consults the session table, so each call costs one round trip and returns current
   * readings; the stored copy is only recorded for other readers.
   */
  protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException
  {
    AlertTemperatureRequest request = new AlertTemperatureRequest();
      
    byte[] response = base.sendCommand(request);
    BladeRunnerAlertTemperatureResponse response_cmd = new BladeRunnerAlertTemperatureResponse(response);
    response_cmd.printCmd();
    session.putCmdIntoTable(response_cmd); //add to table
    return response_cmd;
  }


  protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse() throws SPException 
  {
    // cached temperature threshold response, keyed by its command byte
    BladeRunnerMsgTemperatureThresholdResponse response_cmd = (BladeRunnerMsgTemperatureThresholdResponse) 
                                                             session.last_response_cmds.get(new Byte((byte) -32));
    // On a miss the threshold request is sent once and the result stored, so the next call on this
    // session takes the cached branch.
    if (response_cmd == null)
    {
      MsgTemperatureThresholdRequest request = new MsgTemperatureThresholdRequest();
      byte[] response = base.sendCommand(request);
      response_cmd =  new BladeRunnerMsgTemperatureThresholdResponse(response);
      session.putCmdIntoTable(response_cmd); //add to table
    }
    // Runs on both the cached and the fresh path, so the log shows the threshold data whichever
    // way it was obtained.
    response_cmd.printCmd();
    return response_cmd;
  }
    


};
