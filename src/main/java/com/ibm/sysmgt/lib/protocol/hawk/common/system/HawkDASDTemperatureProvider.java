package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;

/**
 * This class implements DASD temperature related methods via Hawk commands.
 *
 */
public class HawkDASDTemperatureProvider
       implements DASDTemperatureProviderInterface
{
	/**
	 * Storage for the HawkCmdBase instance to use to execute commands.
	 */
	protected HawkCmdBase base = null;
	/**
   	 * This session's base Hawk communications provider instance
   	 */
	protected HawkCommSession session = null;
	/**
	 * Stores the number of DASDs supported.
	 */
	protected int max_num_dasds = -1;

	/**
	 * Constructs a HawkDASDTemperatureProvider given a Hawk session object.
	 * @param _session The Hawk session object.
	 */
	public HawkDASDTemperatureProvider(CommSession _session)
	{
		session = (HawkCommSession)_session;
		base = (HawkCmdBase)session.getCommProvider();
	    // Must run after the session is set, since subclasses may read it when sizing the DASD
	    // count.
	    initDASDProviderInfo();
	}
	
	/**
	 * Initializes the number of supported DASDs.
	 */
	protected void initDASDProviderInfo()
	{
		// Only one DASD temperature is exposed here; subclasses override this to report more.
		max_num_dasds = 1;
	}
	
	public double[] dasdCurrentTemperatures() throws SPException
	{
		AlertTemperatureResponse temp_response = getAlertTemperatureResponse();			
		double[] temp_array = new double[max_num_dasds];
	
		for(int i = 0; i < max_num_dasds; i++){
			// A reading of exactly 0 means no value was reported, and is replaced by the -99.99
			// default.
			if (0 == (temp_array[i] = temp_response.getDASDTemp(i))) {
				temp_array[i] = getDASDDefaultTemperatureValue();
			}			
		}
		return temp_array;
	}

	public double dasdCurrentTemperatures(int dasdNum) throws SPException
	{
		// DASD numbers are 1-based, from 1 to max_num_dasds; 0 or anything above the count is
		// rejected.
		if((dasdNum<1)||(dasdNum>max_num_dasds)) {
			throw new DataInvalidException("Invalid DASD number.");
		}
		// Sends a full temperature request and picks one entry; e.g. dasdNum 1 gives element 0.
		return dasdCurrentTemperatures()[dasdNum-1];
	}

	public int[] getDASDStatus() throws SPException
	{
		AlertTemperatureResponse atr = getAlertTemperatureResponse();
		// Hard shutdown, soft shutdown and warning bits for area 0 are merged, so any of the three
		// marks a DASD as bad.
		int statusBitmask = atr.getAreaHardShutdown(0) | atr.getAreaSoftShutdown(0) | atr.getAreaWarning(0);
		// Bit 3 of the merged mask belongs to the first DASD; with 4 bits, only one DASD fits, so
		// status is 1 when that bit is set.
		boolean[] dStatus = UtilityFormatter.convertIntToBooleanArray(statusBitmask, 4);
		int status[] = new int[max_num_dasds];
		for(int i=0;i<max_num_dasds;i++)
			if (dStatus[3+i])
				status[i] = 1;
			else
				status[i] = 0;
		return status;
	}

	public int getDASDStatus(int index) throws SPException
	{
		// The index is 1-based and is not range checked, so 0 or too large an index throws
		// ArrayIndexOutOfBoundsException.
		return getDASDStatus()[index-1];
	}

	public TemperatureThresholds dasdTemperatureThresholds() throws SPException
	{
		return dasdTemperatureThresholds(1);
	}

	public TemperatureThresholds dasdTemperatureThresholds(int index) throws SPException
	{
		// Only DASD 1 has a threshold entry.
		if (index != 1)
			throw new DataInvalidException("Invalid DASD number.");
		MsgTemperatureThresholdResponse thresholds_cmd = getMsgTemperatureThresholdResponse();
		return thresholds_cmd.getThreshold(1);
	}

	public TemperatureThresholds[] getAllDASDTemperatureThresholds() throws SPException
	{
		TemperatureThresholds[] thresholds_array = new TemperatureThresholds[1];
		 thresholds_array[0] = dasdTemperatureThresholds();
		return thresholds_array;
	}

	/**
	 * Gets the DASD temperature default value.
	 *
	 * @return The DASD temperature default value.
	 */
	public double getDASDDefaultTemperatureValue()
	{
		return -99.99;
	}

	/**
	 * Gets the DASD temperature default threshold value.
	 *
	 * @return The DASD temperature default threshold value.
	 */
	public double getDASDDefaultThresholdValue()
	{
		return -99.99;
	}

				
	/**
	 * Sends a request for the DASD temperatures.
	 * @return The DASD temperatures.
	 * @throws SPException <br> If the command fails.
	 */				
	protected AlertTemperatureResponse getAlertTemperatureResponse()
		throws SPException
	{
		AlertTemperatureRequest request = new AlertTemperatureRequest();
		
		byte[] response = base.sendCommand(request);
		
		AlertTemperatureResponse response_cmd = new AlertTemperatureResponse(response);
		response_cmd.printCmd();		
		
		session.putCmdIntoTable(response_cmd);
		
		return response_cmd;
	}
		
	/**
	 * Gets the temperature thresholds response. A response already cached
	 * in the session is used; otherwise the thresholds are requested.
	 * @return The temperature thresholds response.
	 * @throws SPException <br> If the command fails.
	 */
	protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse()
		throws SPException
	{
		// -32 is the command id under which the thresholds response is cached
		MsgTemperatureThresholdResponse response_cmd = (MsgTemperatureThresholdResponse)session.last_response_cmds.get(
								new Byte((byte) -32));
		// The threshold request is sent only when no response is cached, so the thresholds are
		// read once per session.
		if(response_cmd == null)
			{
				MsgTemperatureThresholdRequest request = new MsgTemperatureThresholdRequest();
					
				byte[] response = base.sendCommand(request);
				
				response_cmd = new MsgTemperatureThresholdResponse(response);
				
				session.putCmdIntoTable(response_cmd);
			}
	
		// Printed on both the cached and fresh paths.
		response_cmd.printCmd();			
		
		return response_cmd;
	}
	
}
