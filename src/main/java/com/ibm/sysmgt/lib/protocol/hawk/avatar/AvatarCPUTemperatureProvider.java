/*
 * Reports per-CPU temperatures and the CPU temperature threshold. Before reading temperatures,
 * initCPUProviderInfo builds a temporary CPU provider to learn which CPU slots are installed and
 * how many there are, and records success in cpu_provider_init so the lookup runs only until it
 * succeeds. Current temperatures come from a fresh temperature alert reply on each call.
 * Thresholds come from a reply cached in the session under key 0xE0, the same key the DASD
 * temperature provider reads. Every reply is printed and stored in the session table.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarMsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUTemperatureProvider;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

public class AvatarCPUTemperatureProvider extends HawkCPUTemperatureProvider
{
   public AvatarCPUTemperatureProvider(CommSession session)
   {
      super(session);
   }

   /**
    * Returns true once both the installed-slot array and a non-negative maximum count are known.
    * An SPException is logged rather than thrown and leaves the fields as they were, so the checks
    * that follow decide the outcome. A failed attempt leaves the flag false, and the next call
    * tries again.
    */
   protected boolean initCPUProviderInfo()
   {
      if (this.cpu_provider_init) return true;
      try
      {
         AvatarCPUProvider cpu_provider = new AvatarCPUProvider(this.session);
         this.installed_cpus = cpu_provider.installedCPU();
         this.max_num_cpus = cpu_provider.maxCPU();
         cpu_provider = null;
      }
      catch (SPException spe)
      {
         ASMLog.error.println("HawkCPUTemperatureProvider:initCPUProviderInfo() caught exception " + spe);
      }

      if ((this.installed_cpus == null) || (this.max_num_cpus < 0))
         this.cpu_provider_init = false;
      else
         this.cpu_provider_init = true;
      return this.cpu_provider_init;
   }

   public double[] cpuCurrentTemperatures() throws SPException
   {
      // Fails early, so the loop below never runs without the slot array and count.
      if (!initCPUProviderInfo()) throw new CmdFailedException("CPU Provider did not initialize correctly.");

      // Get the temperature
      AvatarAlertTemperatureResponse temp_response = (AvatarAlertTemperatureResponse)getAlertTemperatureResponse();

      // Make an array to return the result
      double[] temp_array = new double[this.max_num_cpus];
      // Example: with max_num_cpus 2 and slots {true, false}, entry 0 is read from the reply at
      // index 0 and entry 1 gets the default value. The array length comes from max_num_cpus, so
      // installed_cpus is indexed up to that count.
      for (int i = 0; i < this.max_num_cpus; i++)
      {
         if (installed_cpus[i] == true)
         {
            temp_array[i] = temp_response.getCPUTemp(i);
         }
         else
         {
            temp_array[i] = getCPUDefaultTemperatureValue();
         }
      }
      return temp_array;
   }

   public TemperatureThresholds cpuTemperatureThresholds(int cpuNum) throws SPException
   {
      // Only CPU number 1 is accepted. Any other number, including 0, is rejected before any
      // request is sent.
      if (cpuNum != 1) throw new DataInvalidException("Invalid CPU number.");
      AvatarMsgTemperatureThresholdResponse thresholds_cmd = (AvatarMsgTemperatureThresholdResponse)getMsgTemperatureThresholdResponse();
      // Threshold entry 2 of the shared reply is what this provider reports for the CPU.
      return thresholds_cmd.getThreshold(2);
   }

   /**
    * Not cached: each call sends a new request, so readings reflect the device at call time.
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
      // On a miss the reply is fetched and stored under the session table, so a later call from
      // this or the DASD provider can reuse it.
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
