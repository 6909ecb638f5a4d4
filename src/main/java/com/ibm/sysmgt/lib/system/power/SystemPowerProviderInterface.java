package com.ibm.sysmgt.lib.system.power;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Calendar;

/**
 * Powers the system on and off, now or at a scheduled time, through its service processor. The
 * w-prefixed calls return true when the service processor accepted the request.
 */
public interface SystemPowerProviderInterface {

	/**
	 * The scheduled power on time and date.
	 */
	public Calendar rSPPowerOnTime() throws SPException;

	/**
	 * Schedules the power on at the hour and minute of c; the date stays.
	 */
	public boolean wSPPowerOnTime(Calendar c) throws SPException;

	/**
	 * Schedules the power on on the date of c; the hour and minute stay.
	 */
	public boolean wSPPowerOnDate(Calendar c) throws SPException;

	/**
	 * Sets the hour and minute and the date of c, all in one request.
	 */
	public boolean wSPPowerOnTimeAndDate(Calendar c) throws SPException;

	public boolean wSPPowerOnWithDelay(int numberOfMinutes) throws SPException;

	/**
	 * Removes the scheduled power-on time.
	 */
	public boolean clearSPPowerOnTime() throws SPException;

	/**
	 * The delay, in seconds, before a power off.
	 */
	public int rSPPowerOffDelay() throws SPException;

	/**
	 * seconds uses the same unit that rSPPowerOffDelay() reports.
	 */
	public boolean wSPPowerOffDelay(int seconds) throws SPException;

	public boolean wSPPowerOnHoldCPU() throws SPException;

	public boolean wSPPowerOffWithShutdown() throws SPException;

	public boolean wSPPowerOffNow() throws SPException;

	public boolean wSPPowerOnNow() throws SPException;

}
