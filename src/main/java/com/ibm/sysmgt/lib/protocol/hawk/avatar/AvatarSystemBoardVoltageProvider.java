/*
 * Reports system board voltages and CPU VRM voltages. A voltage list reply, cached in the session
 * under key 0xE9, is loaded by initVoltageList together with an offsets list. The offsets map each
 * reading in a voltage alert reply to its slot in the VOLT_STR-sized result. Callers record
 * success in initOK so later calls skip the load. Each reading call sends a fresh voltage alert
 * request, and reading index 2 is treated as the CPU VRM value rather than a board voltage.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarMsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.Arrays;

public class AvatarSystemBoardVoltageProvider extends HawkSystemBoardVoltageProvider
{
   public AvatarSystemBoardVoltageProvider(CommSession session)
   {
      super(session);
   }

   /**
    * Does not set initOK itself; callers assign the result. On failure it logs and returns false,
    * leaving initOK false so the next call retries.
    */
   protected boolean initVoltageList()
   {
      if (!this.initOK)
      {
         try
         {
            // The cast relies on the override below returning the Avatar voltage list response.
            this.volt_list = (AvatarMsgVoltageListResponse)getMsgVoltageListResponse();
            this.volt_offsets = getOffsetsList();
         }
         catch (SPException spe)
         {
            ASMLog.error.println("AvatarSystemBoardVoltageProvider:initVoltageList() failed to initialize voltage list - caught exception " + spe);
            return false;
         }
      }
      return true;
   }

   public double[] sbCurrentVoltage() throws SPException
   {
      // Check if the system is on.
      if (!this.isSystemPoweredOn()) throw new CmdDeviceNotAvailableException();

      this.initOK = initVoltageList();
      if (!this.initOK) throw new CmdFailedException("Provider failed to initialize correctly");
      double[] voltages = new double[SystemBoardVoltageProviderInterface.VOLT_STR.length];

      // Get the current voltages.
      AvatarAlertVoltageResponse cur_voltages = (AvatarAlertVoltageResponse)getAlertVoltageResponse();

      // Every slot starts at the default, so slots that get no reading still hold a defined value.
      double default_volt = getSBDefaultVoltageValue();
      for (int i = 0; i < SystemBoardVoltageProviderInterface.VOLT_STR.length; i++)
      {
         voltages[i] = default_volt;
      }
      // Example: offsets {0, 3, 5, -1} put reading 0 in slot 0 and reading 1 in slot 3. Reading 2
      // is skipped as the VRM value, and reading 3 is skipped because -1 marks no slot.
      for (int j = 0; j < this.volt_offsets.length; j++)
      {
         if (!isVRMIndex(j) && volt_offsets[j] != -1) voltages[volt_offsets[j]] = cur_voltages.getVoltage(j);
      }

      return voltages;
   }

   public double[] vrmCurrentVoltage() throws SPException
   {
      this.initOK = initVoltageList();
      if (!this.initOK) throw new CmdFailedException("Provider failed to initialize correctly");

      // The result length follows the monitor count in the cached voltage list reply.
      int numVrms = volt_list.getNumCPUMonitors();
      AvatarAlertVoltageResponse cur_voltages = (AvatarAlertVoltageResponse)getAlertVoltageResponse();
      // Only slot 0 is read; any further VRM slots keep the VRM default, and a zero monitor count
      // makes the store throw.
      double[] results = new double[numVrms];
      Arrays.fill(results, getVRMDefaultVoltageValue());
      // Reading 2 is the same index that isVRMIndex excludes from the board voltages.
      results[0] = cur_voltages.getVoltage(2); // CPU
      return results;
   }

   protected MsgVoltageListResponse getMsgVoltageListResponse() throws SPException
   {
      // Reuse a cached voltage list response if one is present
      AvatarMsgVoltageListResponse response_cmd = (AvatarMsgVoltageListResponse)session.last_response_cmds.get(new Byte((byte)0xE9));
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

   /**
    * Not cached: each call sends a new request so voltages reflect the device at call time.
    */
   protected AlertVoltageResponse getAlertVoltageResponse() throws SPException
   {
      AlertVoltageRequest request = new AlertVoltageRequest();
      byte[] response = this.base.sendCommand(request);
      AvatarAlertVoltageResponse response_cmd = new AvatarAlertVoltageResponse(response);
      response_cmd.printCmd();
      session.putCmdIntoTable(response_cmd);
      return response_cmd;
   }

   /**
    * Only index 2 counts as a VRM reading. sbCurrentVoltage skips it, and vrmCurrentVoltage reads
    * it into slot 0.
    */
   protected boolean isVRMIndex(int index)
   {
      switch (index)
      {
         case 2:
            return true;
         default:
            return false;
      }
   }
}
