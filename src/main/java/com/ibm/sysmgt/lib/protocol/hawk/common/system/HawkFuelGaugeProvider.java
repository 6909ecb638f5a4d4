package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertPowerInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertPowerInformationResponse;
import com.ibm.sysmgt.lib.system.power.FuelGaugeProviderInterface;

/**
 * This class implements Hawk fuel gauge commands.
 *
 */public class HawkFuelGaugeProvider implements FuelGaugeProviderInterface 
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
	 * Number of maximum possible PS.
	 */
	protected int MAX_NUM_PS = 0;

	/**
	 * Builds a Hawk fuel gauge provider for the given session
	 * @param _session The session.
	 */
	public HawkFuelGaugeProvider(CommSession _session)
	{
		session = (HawkCommSession)_session;
		base = (HawkCmdBase)session.getCommProvider();
		// Reads system information during construction, so a session without it throws
		// NullPointerException here.
		MAX_NUM_PS = session.system_information.getNumPowerSupplies();
	}
	
	/**
	 * Get the maximum power supply currents.
	 *
	 * @return An array of doubles for the maximum current values.
	 * @throws CmdUnsupportedException <br> Always, since the maximum
	 *  power supply status is not supported.
	 */
	public double[] rMaximumCurrentStatus() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Returns the voltage fault status
	 *
	 * @return The voltage fault status.
	 * @throws CmdUnsupportedException <br> Always, since the voltage
	 *  fault status is not supported.
	 */
	public byte rVoltageFaultStatus() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets a bitmask indicating which power supplies are present and a
	 * bitmask indicating which are not in good condition.
	 *
	 * @return The power supply status bitmasks.
	 * @throws SPException <br> Thrown if the command fails.
	 */
	public byte[] rPowerSupplyStatus() throws SPException
	{
		AlertPowerInformationResponse power_info = getAlertPowerInformationResponse();
		byte[] status = new byte[2];
		// Only the low 8 bits of the present mask fit in the byte.
		status[0] = (byte)power_info.getPSPresent();
		// The good mask is inverted and kept to present supplies, so set bits mark supplies not in
		// good condition; e.g. present 0x07 and good 0x05 give 0x02.
		status[1] = (byte)(~power_info.getPSGood() & power_info.getPSPresent());
		return status;
	}
	
	/**
	 * Gets a boolean array indicating which power supplies are installed
	 *
	 * @return an array of boolean of installed power supplies.
	 * @throws SPException <br> Thrown if the command fails.
	 */
	public boolean[] getPSInstalled() throws SPException
	{
		AlertPowerInformationResponse power_info = getAlertPowerInformationResponse();
		// The result has MAX_NUM_PS entries, one per possible supply slot.
		return UtilityFormatter.convertIntToBooleanArray(power_info.getPSPresent(), MAX_NUM_PS);
	}
	
	/**
	 * Gets a boolean array indicating which power supplies have failed
	 *
	 * @return an array of boolean of failed power supplies.
	 * @throws SPException <br> Thrown if the command fails.
	 */
	public boolean[] getPSFailed() throws SPException
	{
		AlertPowerInformationResponse power_info = getAlertPowerInformationResponse();
		// Only present supplies that are not good are kept.
		int failed = ~(power_info.getPSGood()) & power_info.getPSPresent();
		return UtilityFormatter.convertIntToBooleanArray(failed, MAX_NUM_PS);
	}

	/**
	 * Sets the maximum current status.
	 *
	 * @return true/false
	 * @throws CmdUnsupportedException <br> Always, since the maximum
	 *  current status is not supported.
	 */
	public boolean wMaximumCurrentStatus() throws SPException
	{
		throw new CmdUnsupportedException();
	}
		
	/**
	 * Gets the average power supply currents.
	 *
	 * @return The average power supply currents.
	 * @throws CmdUnsupportedException <br> Always, since the average
	 *  power supply status is not supported.
	 */
	public double[] rAverageCurrentStatus() throws SPException
	{
		throw new CmdUnsupportedException();
	}
	
	/**
	 * Gets the number of installed power supplies.
	 *
	 * @return The number of installed power supplies.
	 * @throws SPException <br> Thrown if the command fails.
	 */
	public int numberOfAvailablePS() throws SPException
	{
		AlertPowerInformationResponse power_info = getAlertPowerInformationResponse();
		// The cast keeps only the low 8 bits, so supplies beyond the eighth are not counted.
		return UtilityFormatter.getNumSetBits((byte)power_info.getPSPresent());
	}

	/**
	 * Gets the number of power supplies that are not in good condition.
	 *
	 * @return The number of power supplies that have failed.
	 * @throws SPException <br> Thrown if the command fails.
	 */
	public int numberOfFailedPS() throws SPException
	{
		AlertPowerInformationResponse power_info = getAlertPowerInformationResponse();
		// After inversion, only installed supplies that are not good are kept.
		int failed = ~(power_info.getPSGood()) & power_info.getPSPresent();
		// Truncated to one byte, so supplies beyond the eighth are not counted.
		return UtilityFormatter.getNumSetBits((byte)failed);
	}

	/**
	 * Gets the maximum power possible.
	 *
	 * @return The maximum power possible (in Watts).
	 * @throws CmdUnsupportedException <br> Always, since the maximum
	 *  power possible is not supported.
	 */
	public int rMaxPowerPossible() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the redundancy status.
	 *
	 * @return <code>true</code> if power redundancy is present.
	 * @throws CmdUnsupportedException <br> Always, since the power
	 *  redundancy is not supported.
	 */
	public boolean rRedundancyStatus() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the low fuel state.
	 *
	 * @return <code>true</code> if the power subsystem is at low fuel.
	 * @throws CmdUnsupportedException <br> Always, since the low fuel
	 *  state is not supported.
	 */
	public boolean rInLowFuelState() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the low fuel threshold.
	 *
	 * @return The low fuel threshold (in W).
	 * @throws CmdUnsupportedException <br> Always, since the low fuel
	 *  threshold is not supported.
	 */
	public int rLowFuelThreshold() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the number of power supplies supported by the system.
	 *
	 * @return The number of power supplies supported by the system.
	 */
	public int rPowerSupplyCapacity() throws SPException
	{
		// Fixed at construction from system information; never refreshed.
		return MAX_NUM_PS;
	}

	/**
	 * Gets the number of power supplies required for redundancy.
	 *
	 * @return The number of power supplies required for redundancy.
	 * @throws CmdUnsupportedException <br> Always, since the number
	 *  of redundant power supplies is not supported.
	 */
	public int rPowerSuppliesRequired() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the monitor redundancy flag.
	 *
	 * @return <code>true</code> if you can monitor the power supply
	 *  redundancy of the system; <code>false</code> if not.
	 * @throws CmdUnsupportedException <br> Always, since the power
	 *  supply redundancy monitor is not supported.
	 */
	public boolean rMonitorRedundancy() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Sets the monitor redundancy flag.
	 *
	 * @param enable <code>true</code> if you want to enable
	 *  monitoring of the system's power supply redundancy;
	 *  <code>false</code> if not.
	 * @return <code>true</code> if redundrancy monitoring is enabled.
	 * @throws CmdUnsupportedException <br> Always, since the power
	 *  supply redundancy monitoring is not supported.
	 */
	public boolean wMonitorRedundancy(boolean enable) throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the over-current state.
	 *
	 * @return <code>true</code> if one or more of the power supplies
	 *  is in an over-current condition.
	 * @throws CmdUnsupportedException <br> Always, since the over-current
	   *  state is not supported.
	   */
	  public boolean rInOverCurrentState() throws SPException
	  {
		throw new CmdUnsupportedException();
	  }

	  /**
	   * Gets the state of the redundant power supply.
	   *
	   * @return <code>true</code> if power must be redundant.
	   * @throws CmdUnsupportedException <br> Always, since the state
	   *  of the power supply is not supported.
	   */
	  public boolean rRedundantPowerSupplyStatus() throws SPException
	  {
		throw new CmdUnsupportedException();
	  }
		
	/**
	 * Sends a request for the power supply information.
	 * @throws SPException <br> If the command fails.
	 * @return The power information response.
	 ********************************************/
	protected AlertPowerInformationResponse getAlertPowerInformationResponse()
		throws SPException
	{
		AlertPowerInformationRequest request = new AlertPowerInformationRequest();
		
		byte[] response = base.sendCommand(request);
		
		AlertPowerInformationResponse response_cmd = new AlertPowerInformationResponse(response);
		
		response_cmd.printCmd();		
		
		// Stored in the session table so the latest power alert stays visible to other readers.
		session.putCmdIntoTable(response_cmd);
		
		return response_cmd;
	}	
}
