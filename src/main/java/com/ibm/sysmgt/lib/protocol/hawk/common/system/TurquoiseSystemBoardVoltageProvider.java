package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.turquoise.response.TurquoiseAlertVoltageResponse;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;

import java.util.Arrays;

/**
 * Reuses the Hawk voltage provider but parses replies in the Turquoise layout, so
 * getAlertVoltageResponse must keep returning TurquoiseAlertVoltageResponse for the casts below.
 */
public class TurquoiseSystemBoardVoltageProvider extends HawkSystemBoardVoltageProvider
{
    //~ Public Constructor ///////////////////////////////////////
    public TurquoiseSystemBoardVoltageProvider( CommSession _session )
    {
       super(_session);       
    }

    //~ Public Methods //////////////////////////////////////////////////////////////////////////

    /**
     * Retrieves the current system board voltage values.
     *
     * @return a double[] of values, dim = SystemBoardVoltageProviderInterface.VOLT_STR.length;
     */
    public double[] sbCurrentVoltage()  throws SPException
    {
        // Board voltages are read only while the system is powered on; otherwise
        // CmdDeviceNotAvailableException is thrown.
        if (!isSystemPoweredOn())
            throw new CmdDeviceNotAvailableException();

        // The voltage list is initialised again on every call, and the result is kept in initOK.
        initOK=initVoltageList();
        if (!initOK)
            throw new CmdFailedException("Provider failed to initialize correctly");        
        // The array is sized to the full VOLT_STR table. Slots the reply does not supply keep the
        // default value.
        double[] voltages = new double[SystemBoardVoltageProviderInterface.VOLT_STR.length];

		TurquoiseAlertVoltageResponse cur_voltages = (TurquoiseAlertVoltageResponse)getAlertVoltageResponse();
		double default_volt;

		default_volt=getSBDefaultVoltageValue();
		for (int i=0; i< SystemBoardVoltageProviderInterface.VOLT_STR.length; i++)
			voltages[i]=default_volt;

		// Reply index j is mapped to its slot in the result through volt_offsets. VRM indexes are
		// skipped here because vrmCurrentVoltage reports them, and so are indexes with no slot (-1).
		for (int j=0; j< volt_offsets.length; j++)
			if (!isVRMIndex(j) && volt_offsets[j] != -1)
				voltages[volt_offsets[j]]=cur_voltages.getVoltage(j);

		return voltages;
    }

    /**
	   * Retrieves a double [] for the number of vrms for
	   * the server.
	   */
    public double[] vrmCurrentVoltage() throws SPException
    {

		 initOK=initVoltageList();

		if (!initOK)
			throw new CmdFailedException("Provider failed to initialize correctly");
		// The result length follows the CPU monitor count, but only slot 0 is read. Any further
		// slots keep the VRM default, and a count of zero causes ArrayIndexOutOfBoundsException.
		int numVrms=this.volt_list.getNumCPUMonitors();

        TurquoiseAlertVoltageResponse cur_voltages = (TurquoiseAlertVoltageResponse)getAlertVoltageResponse();
     	double[] results = new double[numVrms];
     	Arrays.fill(results, getVRMDefaultVoltageValue());
    	
     		// Reply index 6 holds the only VRM voltage read here.
     		results[0] = cur_voltages.getVoltage(6);

		return results;
    }

	protected AlertVoltageResponse getAlertVoltageResponse() throws SPException
 	{
    	 AlertVoltageRequest request = new AlertVoltageRequest(); 
        byte[] response = this.base.sendCommand(request);
        TurquoiseAlertVoltageResponse response_cmd = new TurquoiseAlertVoltageResponse(response);
        response_cmd.printCmd() ;
        this.session.putCmdIntoTable(response_cmd);
        return response_cmd;
     }
}
