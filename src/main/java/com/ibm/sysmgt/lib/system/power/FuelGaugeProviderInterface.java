package com.ibm.sysmgt.lib.system.power;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * The fuel gauge: which power supplies are installed and working, the current they deliver, the
 * power available and the redundancy of the power subsystem. Power supply i of a boolean array is
 * bit i of the status bytes.
 */
public interface FuelGaugeProviderInterface {

	/**
	 * Byte 0 holds one installed bit a power supply, byte 1 one failed bit.
	 */
	public byte[] rPowerSupplyStatus() throws SPException;

	/**
	 * Supply i is bit i of byte 0 of rPowerSupplyStatus(). True where that supply is installed.
	 */
	public boolean[] getPSInstalled() throws SPException;

	/**
	 * Supply i is bit i of byte 1 of rPowerSupplyStatus(). True where that supply has failed.
	 */
	public boolean[] getPSFailed() throws SPException;

	public int numberOfAvailablePS() throws SPException;

	public int numberOfFailedPS() throws SPException;

	/**
	 * The number of power supplies the system has room for.
	 */
	public int rPowerSupplyCapacity() throws SPException;

	public int rPowerSuppliesRequired() throws SPException;

	public byte rVoltageFaultStatus() throws SPException;

	/**
	 * Turns on the monitoring of the maximum current.
	 */
	public boolean wMaximumCurrentStatus() throws SPException;

	public double[] rMaximumCurrentStatus() throws SPException;

	public double[] rAverageCurrentStatus() throws SPException;

	/**
	 * In watts.
	 */
	public int rMaxPowerPossible() throws SPException;

	public int rLowFuelThreshold() throws SPException;

	public boolean rInLowFuelState() throws SPException;

	public boolean rInOverCurrentState() throws SPException;

	public boolean rRedundancyStatus() throws SPException;

	public boolean rRedundantPowerSupplyStatus() throws SPException;

	public boolean rMonitorRedundancy() throws SPException;

	/**
	 * true turns the monitoring on and false turns it off. The result tells whether the request
	 * was accepted.
	 */
	public boolean wMonitorRedundancy(boolean enable) throws SPException;

}
