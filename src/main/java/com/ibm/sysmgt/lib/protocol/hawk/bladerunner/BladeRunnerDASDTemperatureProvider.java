/*
 * Supplies drive temperature data for this blade type through the inherited Hawk DASD provider,
 * fixing the drive count and overriding how the two underlying responses are fetched. Alert
 * temperatures come from a new request on each call. Threshold data is first looked up in the
 * session's response table under the same command byte the CPU provider uses, so whichever
 * provider runs first on a session fills the entry the other then reuses. Verbose logging traces
 * entry, exit and the table contents.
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
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDTemperatureProvider;
import com.ibm.util.debug.ASMLog;

public class BladeRunnerDASDTemperatureProvider extends HawkDASDTemperatureProvider
{

  public BladeRunnerDASDTemperatureProvider(CommSession _session) 
  {
    super(_session);
  }

  /**
   * Sets the inherited max_num_dasds to 1, so this provider reports at most a single drive.
   */
  protected void initDASDProviderInfo()
  {
    max_num_dasds = 1;
  }


  /**
   * Identical to the CPU provider's fetcher apart from logging: always sends a request, logs the
   * parsed response and stores it in the session table.
   */
  protected AlertTemperatureResponse getAlertTemperatureResponse() throws SPException
  {
    ASMLog.verbose.println("HawkDASDTemperatureProvider:getAlertTemperatureResponse() entered");
    AlertTemperatureRequest request = new AlertTemperatureRequest();
      
    byte[] response = base.sendCommand(request);
    BladeRunnerAlertTemperatureResponse response_cmd = new BladeRunnerAlertTemperatureResponse(response);
    response_cmd.printCmd();
    session.putCmdIntoTable(response_cmd); //add to table
    ASMLog.verbose.println("HawkDASDTemperatureProvider:getAlertTemperatureResponse() exiting");
    return response_cmd;
  }


  protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse() throws SPException 
  {
    ASMLog.verbose.println("BladeRunnerDASDTemperatureProvider:getMsgTemperatureThresholdResponse() entered");
    // Performs the table lookup a first time purely for the log line, before the real lookup
    // below; a null here means the request will be sent.
    ASMLog.verbose.println("BladeRunnerDASDTemperatureProvider:getMsgTemperatureThresholdResponse()  BladeRunnerMsgTemperatureThresholdResponse from table="+session.last_response_cmds.get(new Byte((byte) -32)));
    // The key is the same byte used by BladeRunnerCPUTemperatureProvider, so a threshold response
    // stored there satisfies this lookup.
    BladeRunnerMsgTemperatureThresholdResponse response_cmd = (BladeRunnerMsgTemperatureThresholdResponse) session.last_response_cmds.get(new Byte((byte) -32));
    // Only on a miss is the request sent and the new response put into the table for later calls.
    if (response_cmd == null)
    {
      MsgTemperatureThresholdRequest request = new MsgTemperatureThresholdRequest();
      byte[] response = base.sendCommand(request);
      response_cmd =  new BladeRunnerMsgTemperatureThresholdResponse(response);
      ASMLog.verbose.println("HawkDASDTemperatureProvider:getMsgTemperatureThresholdResponse() Putting MsgTemperatureThresholdResponse in table="+response_cmd);
      session.putCmdIntoTable(response_cmd); //add to table
    }
    response_cmd.printCmd();
    ASMLog.verbose.println("HawkDASDTemperatureProvider:getMsgTemperatureThresholdResponse() exiting");
    return response_cmd;
  }

};
