package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerAlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerMsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerMsgVoltageThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgBladeDescriptorRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgBladeDescriptorResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

import java.util.Arrays;

/**
 *  SystemBoardVoltageProvider implementation for Buster and Frank using the Hawk protocol.
 *
 */
public class BladeRunnerSystemBoardVoltageProvider extends HawkSystemBoardVoltageProvider 
{
	
	public BladeRunnerSystemBoardVoltageProvider(final CommSession _session)
	{
		super(_session);
	} // BladeRunnerSystemBoardVoltageProvider
	
	
	
	
	
	/**
	 * initialize the volt_list and the offsets derived from it
	 * initOK = true, initialization passed ok
	 * initOK = false, initialization failed
	 */
	protected boolean initVoltageList()
	{
		// Once initOK is true the cached volt_list and volt_offsets are reused and no request is
		// sent; callers assign the result back to initOK, so a failure leaves it false and the
		// next call retries.
		if(!initOK)
		{
			try{
					volt_list = (BladeRunnerMsgVoltageListResponse) getMsgVoltageListResponse();

					// Must run after volt_list is set, because getOffsetsList reads volt_list
					// directly.
					volt_offsets = getOffsetsList();
			}catch(SPException spe){
				ASMLog.error.println("BladeRunnerSystemBoardVoltageProvider:initVoltageList() " +
						     "failed to initialize voltage list - caught exception "+spe);
				return false;
			}
			
		}

		return true;
	}
        
        protected boolean isSystemPoweredOn() throws SPException
        {
            BladeRunnerSystemStatisticsProvider sysStatProv = 
                    new BladeRunnerSystemStatisticsProvider(session);
            return sysStatProv.powerOn();
        }

	public double[] sbCurrentVoltage()
		throws SPException
	{
                
                // Checked before initialization, so a powered-off blade fails with
                // CmdDeviceNotAvailableException without fetching the voltage list.
                if ( !isSystemPoweredOn() ) {
                    throw new CmdDeviceNotAvailableException();
                }
		initOK = initVoltageList();

		if (!initOK)
			throw new CmdFailedException("Provider failed to initialize correctly");


		double voltages[] = new double[SystemBoardVoltageProviderInterface.VOLT_STR.length];
		BladeRunnerAlertVoltageResponse cur_voltages = (BladeRunnerAlertVoltageResponse)getAlertVoltageResponse();

                // Every slot starts at the default so VOLT_STR entries with no matching offset (-1
                // or never assigned) still hold a defined value.
                double default_volt = getSBDefaultVoltageValue();
		for(int i=0; i<SystemBoardVoltageProviderInterface.VOLT_STR.length; i++)
			voltages[i] = default_volt;

		for(int j=0; j<volt_offsets.length; j++)
		{
			//skip the cpu voltages
			if (isVRMIndex(j))
				continue;
			
			// Unmatched nominal voltages are marked -1 by getOffsetsList and are skipped here, so
			// they never write into a VOLT_STR slot.
			if (volt_offsets[j] != -1)
				voltages[volt_offsets[j]] = cur_voltages.getVoltage(j);
		}
		
		return voltages;
		
	} //sbCurrentVoltage


	public VoltageThresholds[] sbVoltageThresholds()
        throws SPException
	{
		initOK = initVoltageList();

		if (!initOK)
			throw new CmdFailedException("Provider failed to initialize correctly");


		// Slots with no mapped offset stay null; unlike sbCurrentVoltage there is no default fill.
		VoltageThresholds thresholds[] = new VoltageThresholds[SystemBoardVoltageProviderInterface.VOLT_STR.length];
		BladeRunnerMsgVoltageThresholdResponse threshold_response = (BladeRunnerMsgVoltageThresholdResponse)getMsgVoltageThresholdResponse();

		for (int j=0; j<volt_offsets.length; j++)
		{
			//skip the cpu voltages
			if (isVRMIndex(j))
				continue; 

			if (volt_offsets[j] != -1)
				thresholds[volt_offsets[j]] = threshold_response.getThreshold(j);
		}
		return thresholds;
	}


	public double[] vrmCurrentVoltage() 
		throws SPException
	{
		initOK = initVoltageList();

		if (!initOK)
			throw new CmdFailedException("Provider failed to initialize correctly");

		// Only the count decides the array size; any length above zero gets just the first element
		// read, from alert offset 12, and the rest keep the VRM default.
		int numVrms = volt_list.getNumCPUMonitors();

		if (numVrms == 0)
		{
			throw new CmdUnsupportedException("No VRM voltages for this system");
		}
		


		BladeRunnerAlertVoltageResponse cur_voltages = (BladeRunnerAlertVoltageResponse)getAlertVoltageResponse();

		double results[] = new double[numVrms];
		Arrays.fill(results, getVRMDefaultVoltageValue());
		
		//cpu voltages are buried in the alert voltages at offset = 12
		results[0] = cur_voltages.getVoltage(12);
		
		return results;
	}


	/**
	 * Do these voltage offsets correspond to cpu voltages
	 */
	
	protected boolean isVRMIndex(int index)
	{
		switch(index)
		{
		// Offset 12 is the only CPU core voltage; it is skipped by the system board mappings and
		// read only by vrmCurrentVoltage.
		case 12:    return true;

		default:    return false;
		}

	}


	/**
	 * This function returns an array of integers the index in the array corresponds to the index
	 * of a voltage in a MsgVoltageListRequest.  The int value is the index in VOLT_STR that corresponds
	 * to the offset.  Unsupported voltages are assigned -1.
	 * For example a valid return from this might be:
	 *   
	 *     return int[] { 2, 1, 0 }  would mean 
	 *     
	 *       0th element of MsgVoltageListResponse = 2nd element of VOLT_STR
	 *       2nd element of MsgVoltageListResponse = 0th element of VOLT_STR
	 */
	protected int[] getOffsetsList()
	{
		ASMLog.verbose.println(" ");        
		ASMLog.verbose.println("BladeRunnerSystemBoardVoltageProvider:getOffsetsList  This is the voltage list sent to be translated");
		volt_list.printCmd();
		ASMLog.verbose.println("Ok..that was my command...let's see which ones we pick out and what VOLT_STR index we map it to");

		// Width 2 enables the extra VOLT_STR slots 13 to 18; anything else leaves those voltages
		// unsupported (-1).
		int bladeWidth = 1;
		try {
			MsgBladeDescriptorResponse descriptor = getMsgBladeDescriptorResponse();
			if (descriptor == null) 
				ASMLog.error.println("BladeRunnerSystemBoardVoltageProvider:getOffsetsList  " +
									 "Failed to get the blade descriptor...descriptor is NULL");
			else
				bladeWidth = descriptor.getBladeWidth();
		} catch(SPException spe) {
			ASMLog.error.println("BladeRunnerSystemBoardVoltageProvider:getOffsetsList  " +
					     		 "Failed to get the blade descriptor.");
			//If we can't get the blade descriptor then assume single width
			bladeWidth = 1;
		}
		
		// Java zero-fills this array, so the VRM index ends up as 0 rather than -1; any unmatched
		// nominal voltage is set to -1 by the default case.
		int offsets[] = new int[volt_list.getVoltageList().length];
		
		for(int i=0; i<offsets.length; i++)
		{
			ASMLog.verbose.println("Processing voltage " + i + ": "+ volt_list.getVoltageList(i));
			
			if(isVRMIndex(i))
			{
				ASMLog.verbose.println("Ok...found a cpu core voltage at index = "+i);
				continue;
			}

			// The nominal voltage is scaled to hundredths and truncated, e.g. 3.3 becomes 330 and
			// 1.25 becomes 125; a value just below the exact figure in floating point would
			// truncate one lower and miss its case.
			switch((int)(volt_list.getVoltageList(i) * 100))
			{

			case 1800:
				if(bladeWidth == 2)
					offsets[i] = 13;
				else
					offsets[i] = -1;
				break;

			case 1200:
				// The same nominal voltage appears twice: indexes below 6 are the main board
				// rails, later ones map to the extra width-2 slots.
				if(i<6)
				{
					offsets[i] = 2;
				}
				else
				{
					if(bladeWidth == 2)
						offsets[i] = 14;
					else
						offsets[i] = -1;
				}
				break;

			case 500:
				if(i<6)
				{
					offsets[i] = 0;
				}
				else
				{
					if(bladeWidth == 2)
						offsets[i] = 15;
					else
						offsets[i] = -1;
				}
				break;

			case 330:
				if(i<6)
				{
					offsets[i] = 1;
				}
				else
				{
					if(bladeWidth == 2)
						offsets[i] = 16;
					else
						offsets[i] = -1;
				}
				break;

			case 250:
				
				if(i<6)
				{
					offsets[i] = 5;
				}
				else
				{
					if(bladeWidth == 2)
						offsets[i] = 17;
					else
						offsets[i] = -1;
				}
				break;

			case 180:
				if(bladeWidth == 2)
					offsets[i] = 18;
				else
					offsets[i] = -1;
				break;

			// 1.5 V and 1.25 V map regardless of index and blade width.
			case 150:
				offsets[i] = 6;
				break;
					
			case 125:
				offsets[i] = 12;
				break;

			default:
				offsets[i] = -1;
				break;
			}


		}

		ASMLog.verbose.print("Ok...got all my offsets...here they are: (-1s are unsupported buster voltages)");
		
		for(int j=0; j<offsets.length; j++)
			ASMLog.verbose.print(" "+offsets[j]);
		ASMLog.verbose.println(" ");
		ASMLog.verbose.println("Finished with translating offsets");
		ASMLog.verbose.println(" ");
		return offsets;
	}
	
	
	protected MsgVoltageListResponse getMsgVoltageListResponse()
	    throws SPException
	{
		//check if already in table (keyed by the voltage list message type)
		Object cached = session.last_response_cmds.get(new Byte((byte) -23));
		BladeRunnerMsgVoltageListResponse response_cmd =
			cached instanceof BladeRunnerMsgVoltageListResponse ? (BladeRunnerMsgVoltageListResponse)cached : null;

		// The cached response is reused for the whole session; only the first call, or one that
		// finds another provider's plain voltage list cached, sends the request.
		if (response_cmd == null)
		{
			MsgVoltageListRequest request = new MsgVoltageListRequest();
		    byte[] response = base.sendCommand(request);
		    response_cmd = new BladeRunnerMsgVoltageListResponse(response);
		    session.putCmdIntoTable(response_cmd);
		}

	    response_cmd.printCmd();
	    return( response_cmd );
	} //getMsgVoltageListResponse	
	
	protected MsgVoltageThresholdResponse getMsgVoltageThresholdResponse()
	    throws SPException
	{
		//check if already in table (keyed by the voltage threshold message type)
		BladeRunnerMsgVoltageThresholdResponse response_cmd =
			(BladeRunnerMsgVoltageThresholdResponse)session.last_response_cmds.get(new Byte((byte) -22));

		if (response_cmd == null)
		{			
			MsgVoltageThresholdRequest request = new MsgVoltageThresholdRequest();
		    byte[] response = base.sendCommand(request);
		    response_cmd = new BladeRunnerMsgVoltageThresholdResponse(response);
		    session.putCmdIntoTable(response_cmd);
		}

	    response_cmd.printCmd();
	    return( response_cmd );
	} //getMsgVoltageThresholdResponse	

	protected AlertVoltageResponse getAlertVoltageResponse()
	    throws SPException
	{
			// Always sent fresh, since current readings change, then stored so the session table
			// holds the latest response.
			AlertVoltageRequest request = new AlertVoltageRequest();
		    byte[] response = base.sendCommand(request);
			BladeRunnerAlertVoltageResponse response_cmd = new BladeRunnerAlertVoltageResponse(response);
		    response_cmd.printCmd();
		    session.putCmdIntoTable(response_cmd);
	    return( response_cmd );
	} //getAlertVoltageResponse
	
	protected MsgBladeDescriptorResponse getMsgBladeDescriptorResponse()
			throws SPException
	{
		byte[] resp_bytes = base.sendCommand(new MsgBladeDescriptorRequest());
		MsgBladeDescriptorResponse response_cmd = new MsgBladeDescriptorResponse(resp_bytes);
		response_cmd.printCmd();
		session.putCmdIntoTable(response_cmd);
		return (response_cmd);
	} //getMsgBladeDescriptorResponse

} //BladeRunnerSystemBoardVoltageProvider
