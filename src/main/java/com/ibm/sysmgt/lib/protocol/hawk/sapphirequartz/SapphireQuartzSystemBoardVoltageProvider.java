/*
 * Reads voltage-regulator voltages for this board family by overriding how the voltage list is
 * fetched and which alert-voltage positions hold the regulator readings. The per-index reader
 * calls the array reader, and both first call initVoltageList, whose list (volt_list) supplies the
 * regulator count. getMsgVoltageListResponse builds that list from a fresh MsgVoltageListRequest
 * sent through base and records the response in the session's command table. Positions 5 and 6 are
 * read in vrmCurrentVoltage() and reported by isVRMIndex, so the two must change together.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.ComponentNotInstalledException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzMsgVoltageListResponse;
import com.ibm.util.debug.ASMLog;

public class SapphireQuartzSystemBoardVoltageProvider extends HawkSystemBoardVoltageProvider {

    /* Constructor */
    public SapphireQuartzSystemBoardVoltageProvider(CommSession session) {
        super(session);
    }

    /**
     * Wraps the raw reply in the board-specific response type so later reads of volt_list parse
     * this board's layout. Returning it as the base type lets inherited code use it unchanged.
     */
    protected MsgVoltageListResponse getMsgVoltageListResponse() throws SPException {
        MsgVoltageListRequest request = new MsgVoltageListRequest();
        byte[] response = base.sendCommand(request);
        SapphireQuartzMsgVoltageListResponse response_cmd = new SapphireQuartzMsgVoltageListResponse(response);
        session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }

    /* Voltage Provider */
    public double vrmCurrentVoltage(int index) throws SPException {
        // Must initialize the voltage list first
        initOK = initVoltageList();

        // If initialized correctly, continue
        if (!initOK) {
            throw new CmdFailedException("Provider failed to initialize correctly");
        }

        // Gather VRM voltage
        double retVal = getVRMDefaultVoltageValue();

        try {
            // The index is 1-based. With two CPU monitors, index 2 passes this test and reads
            // element 1, the value from alert-voltage position 6, while index 3 keeps the default.
            if (index <= volt_list.getNumCPUMonitors()) {
                retVal = (vrmCurrentVoltage())[index - 1];
            } 
        } catch (ComponentNotInstalledException inst) {
            retVal = getVRMDefaultVoltageValue();
        } catch (CmdDeviceNotAvailableException cdnae) {
            retVal = getVRMDefaultVoltageValue();
        } catch (SPCommException comE) {
            ASMLog.error.println("SapphireQuartzSystemBoardVoltageProvider.vrmCurrentVoltage(int index)  failed with exception = " + comE);
            throw comE;
        } catch (SPCmdException cmdE) {
            ASMLog.error.println("SapphireQuartzSystemBoardVoltageProvider.vrmCurrentVoltage(int index)  failed with exception = " + cmdE);
            throw cmdE;
        }

        // Return voltage value
        return retVal;
    }

    public double[] vrmCurrentVoltage() throws SPException {
        // Must initialize the voltage list first
        initOK = initVoltageList();

        // If initialized correctly, continue
        if (!initOK) {
            throw new CmdFailedException("Provider failed to initialize correctly");
        }

        // Gather how many VRMs there are
        int numVrms = volt_list.getNumCPUMonitors(); 

        // Gather VRM voltages
        AlertVoltageResponse cur_voltages = getAlertVoltageResponse();
        double[] results = new double[numVrms];
        SapphireQuartzMsgVoltageListResponse volt_list2 = (SapphireQuartzMsgVoltageListResponse) volt_list;
        // VRM 1 voltage index
        results[0] = cur_voltages.getVoltage(5);
        SapphireQuartzMsgVoltageListResponse volt_list3 = (SapphireQuartzMsgVoltageListResponse) volt_list;
        // VRM 2 voltage index
        results[1] = cur_voltages.getVoltage(6);
        return results;
    }

    protected boolean isVRMIndex(int index) {
        // VRM 1 and VRM 2 voltage indices
        switch (index) {
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }
}
