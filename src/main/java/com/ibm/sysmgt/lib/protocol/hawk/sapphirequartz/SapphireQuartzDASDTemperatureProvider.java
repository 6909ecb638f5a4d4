/*
 * Reports disk (DASD) temperatures, per-disk alert status and disk temperature thresholds for
 * Sapphire/Quartz systems, which this class treats as always having three disks. Temperatures and
 * status come from an alert temperature request, and thresholds from a temperature threshold
 * request. The two protected fetch methods send these requests anew on every public call and
 * record each reply in the session's command table. The public methods cast the replies to the
 * Sapphire/Quartz response classes, which holds because the fetch methods construct exactly those
 * types.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzMsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;

public class SapphireQuartzDASDTemperatureProvider extends
        HawkDASDTemperatureProvider {
	/**
	 * Size of the array built by getAllDASDTemperatureThresholds. The low and high constants are
	 * 0-based slots in that array, and adding 1 gives the index passed to
	 * dasdTemperatureThresholds(int) and getThreshold.
	 */
	public static final int SAPPHIRE_QUARTZ_DASD_TEMP_THRESHOLD_COUNT = 2;
	public static final int SAPPHIRE_QUARTZ_DASD_LOW_TEMP_THRESHOLD = 0;
	public static final int SAPPHIRE_QUARTZ_DASD_HIGH_TEMP_THRESHOLD = 1;
	
	public SapphireQuartzDASDTemperatureProvider(CommSession _session) {
		super(_session);
	}
    
	protected void initDASDProviderInfo() {
		// The disk count is fixed rather than read from the system, and the temperature and status
		// arrays are sized by it.
		max_num_dasds = 3;
	}

    public double[] dasdCurrentTemperatures() throws SPException {
		SapphireQuartzAlertTemperatureResponse temp_response = (SapphireQuartzAlertTemperatureResponse)getAlertTemperatureResponse();
		
		double temp_array[] = new double[max_num_dasds];
		
		for (int i = 0; i < max_num_dasds; i++) {
			double temp = 0.0;
			
			// A reading of exactly 0.0 is treated as absent and replaced by the default value.
			// Readings of 35.0, 0.0 and 40.0 therefore give 35.0, the default, and 40.0.
			if (0.0 == (temp = temp_response.getDASDTemp(i)))
				temp_array[i] = getDASDDefaultTemperatureValue();
			else
				temp_array[i] = temp;
		}
		return temp_array;
    }

	public int[] getDASDStatus() throws SPException {
		
        SapphireQuartzAlertTemperatureResponse atr = (SapphireQuartzAlertTemperatureResponse) getAlertTemperatureResponse();
		// The warning, soft shutdown and hard shutdown masks of area 0 are merged, so a disk is
		// flagged if any of the three conditions is set for it.
		int statusBitmask = atr.getAreaHardShutdown(0) | atr.getAreaSoftShutdown(0) | atr.getAreaWarning(0);
		boolean[] dStatus = UtilityFormatter.convertIntToBooleanArray(statusBitmask, 6);
		
		// The responses provided by Sapphire/Quartz have each DASD mapped to a bit value. Each 
		// bit is offset by 3 positions to the right in the byte
		int[] status = new int[max_num_dasds];
		
		// Disk i reads flag 3 + i, so disks 0 to 2 use flags 3 to 5. If only the warning mask sets
		// flag 4, the result is {0, 1, 0}.
		for(int i = 0; i < max_num_dasds; i++)
		{
			if(dStatus[3 + i])
			{
				status[i] = 1;
			} else {
				status[i] = 0;
			}
		}
		
		return status;
	}

	/**
	 * Returns the high thresholds as the answer for every disk.
	 */
	public TemperatureThresholds dasdTemperatureThresholds() throws SPException {
		//assuming all dasds have same thresholds
		//get the threshold for 1 dasd
		
		return getHighDasdTemperatureThresholds();
	}
	
	public TemperatureThresholds dasdTemperatureThresholds(int index) throws SPException {
		// The threshold request is sent before the index is checked, so an invalid index still
		// costs one round trip to the processor.
		SapphireQuartzMsgTemperatureThresholdResponse thresholds_cmd = (SapphireQuartzMsgTemperatureThresholdResponse)getMsgTemperatureThresholdResponse();
		
		// Only 1 (low) and 2 (high) are accepted; any other value raises CmdUnsupportedException.
		switch(index)
		{
			case SAPPHIRE_QUARTZ_DASD_LOW_TEMP_THRESHOLD + 1:
				return (thresholds_cmd.getThreshold(SAPPHIRE_QUARTZ_DASD_LOW_TEMP_THRESHOLD + 1));
			case SAPPHIRE_QUARTZ_DASD_HIGH_TEMP_THRESHOLD + 1:
				return (thresholds_cmd.getThreshold(SAPPHIRE_QUARTZ_DASD_HIGH_TEMP_THRESHOLD + 1));
			default:
				throw (new CmdUnsupportedException("SapphireQuartzDASDTemperatureProvider.dasdTemperatureThresholds(int index): MUST Specify High or Low thresholds"));
		}
	}
	
	/**
	 * Each of these two getters sends its own threshold request; the high one uses index 2 and the
	 * low one index 1.
	 */
	public TemperatureThresholds getHighDasdTemperatureThresholds() throws SPException{
		SapphireQuartzMsgTemperatureThresholdResponse thresholds_cmd = (SapphireQuartzMsgTemperatureThresholdResponse)getMsgTemperatureThresholdResponse();
		
		return (thresholds_cmd.getThreshold(SAPPHIRE_QUARTZ_DASD_HIGH_TEMP_THRESHOLD + 1));
	}
	
	public TemperatureThresholds getLowDasdTemperatureThresholds() throws SPException {
		SapphireQuartzMsgTemperatureThresholdResponse  thresholds_cmd = (SapphireQuartzMsgTemperatureThresholdResponse)getMsgTemperatureThresholdResponse();
		
		return (thresholds_cmd.getThreshold(SAPPHIRE_QUARTZ_DASD_LOW_TEMP_THRESHOLD + 1));
	}
	
	/**
	 * Makes two separate threshold requests, one per slot, and returns {low, high}.
	 */
	public TemperatureThresholds[] getAllDASDTemperatureThresholds() throws SPException {
		TemperatureThresholds[] thresholds_array = new TemperatureThresholds[SAPPHIRE_QUARTZ_DASD_TEMP_THRESHOLD_COUNT];

		thresholds_array[SAPPHIRE_QUARTZ_DASD_LOW_TEMP_THRESHOLD] = dasdTemperatureThresholds(SAPPHIRE_QUARTZ_DASD_LOW_TEMP_THRESHOLD + 1);
		thresholds_array[SAPPHIRE_QUARTZ_DASD_HIGH_TEMP_THRESHOLD] = dasdTemperatureThresholds(SAPPHIRE_QUARTZ_DASD_HIGH_TEMP_THRESHOLD + 1);
		return thresholds_array;
	}
    
    /**
     * Decodes the reply as the Sapphire/Quartz type that the casts in dasdCurrentTemperatures and
     * getDASDStatus expect.
     */
    protected AlertTemperatureResponse getAlertTemperatureResponse()
		throws SPException {
		
		AlertTemperatureRequest request = new AlertTemperatureRequest();
		
		byte[] response = base.sendCommand(request);
		
		SapphireQuartzAlertTemperatureResponse response_cmd = new SapphireQuartzAlertTemperatureResponse(response);
		session.putCmdIntoTable(response_cmd);
		
		return response_cmd;
	}

	/**
	 * Follows the same pattern for thresholds, returning the Sapphire/Quartz type that the
	 * threshold getters cast to.
	 */
	protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse()
		throws SPException {
		
		MsgTemperatureThresholdRequest request = new MsgTemperatureThresholdRequest();
		
		byte[] response = base.sendCommand(request);
		
		SapphireQuartzMsgTemperatureThresholdResponse response_cmd = new SapphireQuartzMsgTemperatureThresholdResponse(response);
		session.putCmdIntoTable(response_cmd);
		
		return response_cmd;
	}	
}
