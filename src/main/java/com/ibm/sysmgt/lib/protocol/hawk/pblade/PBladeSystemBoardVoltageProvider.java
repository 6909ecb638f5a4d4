package com.ibm.sysmgt.lib.protocol.hawk.pblade;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerSystemStatisticsProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.protocol.hawk.pblade.response.PBladeAlertVoltageResponse;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;

public class PBladeSystemBoardVoltageProvider extends HawkSystemBoardVoltageProvider
{
    public PBladeSystemBoardVoltageProvider(CommSession session)
    {
        super(session);
    }

    /**
     * Checks the power state through the BladeRunner system statistics provider.
     */
    protected boolean isSystemPoweredOn() throws SPException
    {
        BladeRunnerSystemStatisticsProvider sysStatProv = new BladeRunnerSystemStatisticsProvider(session);
        return sysStatProv.powerOn();
    }
    
    /**
     * Returns the near-current  motherboard voltages for the pBlade system.
     * 
     * @return A double[] with the current voltages in the proper array locations.
     */
    public double[] sbCurrentVoltage() throws SPException
    {
        // Voltages are only read while the system is powered on; otherwise the device is reported
        // as unavailable.
        if(!isSystemPoweredOn())
        {
            throw new CmdDeviceNotAvailableException();
        }
        
        // The voltage list is set up again on every call, and its result decides whether
        // volt_offsets can be used.
        initOK = initVoltageList();
        if (!initOK)
        {
            throw new CmdFailedException("Provider failed to initialize correctly");
        }
        
        double[] voltages = new double[SystemBoardVoltageProviderInterface.VOLT_STR.length];
        PBladeAlertVoltageResponse cur_voltages = (PBladeAlertVoltageResponse)getAlertVoltageResponse();
        
        // ask the provider what the default value is
        double default_volt = getSBDefaultVoltageValue();
        
        // Every slot starts at the default value, so voltages the pBlade does not report keep the
        // default.
        for (int i = 0; i < SystemBoardVoltageProviderInterface.VOLT_STR.length; i++)
        {
            voltages[i] = default_volt;
        }
        
        // volt_offsets maps a response voltage index to a slot in the result array; -1 means the
        // voltage has no slot. For example, volt_offsets[2] = 5 copies response voltage 2 into
        // voltages[5].
        for (int j = 0; j < volt_offsets.length; j++)
        {
            if (!isVRMIndex(j) && volt_offsets[j] != -1)
            {
                voltages[volt_offsets[j]] = cur_voltages.getVoltage(j);
            }
        }
                
        return voltages;
    }
    
    /**
     * Always false, so no response index is skipped as a VRM reading.
     */
    protected boolean isVRMIndex(int index)
    {
        // pBlade does not have VRM
        return false;
    }

    /**
     * Gets the most recent alert voltage response from the pBlade.
     * @return A pBlade alert voltage response.
     */
    protected AlertVoltageResponse getAlertVoltageResponse() throws SPException
    {
        AlertVoltageRequest request = new AlertVoltageRequest();
    
        byte[] response = base.sendCommand(request);
        PBladeAlertVoltageResponse response_cmd = new PBladeAlertVoltageResponse(response);
        response_cmd.printCmd();
        session.putCmdIntoTable(response_cmd);
        
        return response_cmd;
    }  
}
