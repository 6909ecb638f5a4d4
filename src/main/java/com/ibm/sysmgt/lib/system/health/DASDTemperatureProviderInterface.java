package com.ibm.sysmgt.lib.system.health;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * DASD (backplane) temperatures and their thresholds. DASDs are numbered from 1; arrays hold DASD
 * n at n-1. A DASD whose sensor cannot be read reports getDASDDefaultTemperatureValue().
 */
public interface DASDTemperatureProviderInterface {

	public double[] dasdCurrentTemperatures() throws SPException;

	/**
	 * dasdNum counts from 1. The result matches element dasdNum-1 of the array form.
	 */
	public double dasdCurrentTemperatures(int dasdNum) throws SPException;

	/**
	 * The thresholds of the first DASD.
	 */
	public TemperatureThresholds dasdTemperatureThresholds() throws SPException;

	/**
	 * index counts from 1. Index 1 gives the same thresholds as dasdTemperatureThresholds().
	 */
	public TemperatureThresholds dasdTemperatureThresholds(int index) throws SPException;

	public TemperatureThresholds[] getAllDASDTemperatureThresholds() throws SPException;

	/**
	 * One status a DASD: 0 within the warning threshold, 1 outside it, 2 unknown.
	 */
	public int[] getDASDStatus() throws SPException;

	public int getDASDStatus(int index) throws SPException;

	/**
	 * Stands in for a temperature whose sensor can't be read.
	 */
	public double getDASDDefaultTemperatureValue();

	public double getDASDDefaultThresholdValue();

}
