package com.ibm.sysmgt.lib.system.health;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * CPU temperatures and their thresholds. CPUs are numbered from 1; arrays hold CPU n at n-1. A
 * CPU whose sensor cannot be read reports getCPUDefaultTemperatureValue().
 */
public interface CPUTemperatureProviderInterface {

	public double[] cpuCurrentTemperatures() throws SPException;

	/**
	 * cpuNum counts from 1. The result matches element cpuNum-1 of the array form.
	 */
	public double cpuCurrentTemperatures(int cpuNum) throws SPException;

	public TemperatureThresholds[] cpuTemperatureThresholds() throws SPException;

	public TemperatureThresholds cpuTemperatureThresholds(int cpuNum) throws SPException;

	/**
	 * Stands in for a temperature whose sensor can't be read. Compare a reading against it before
	 * using the reading.
	 */
	public double getCPUDefaultTemperatureValue();

	public double getCPUDefaultThresholdValue();

	/**
	 * One status a CPU: 0 within the warning threshold, 1 outside it, 2 unknown.
	 */
	public int[] getCPUStatus() throws SPException;

	/**
	 * index counts from 1, like cpuNum.
	 */
	public int getCPUStatus(int index) throws SPException;

}
