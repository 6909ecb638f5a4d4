package com.ibm.sysmgt.lib.libconfig.serial;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Provider contract for the modem software settings of a service processor: dial-in, the shared
 * serial port and the tamper delay. Boolean setters report success.
 */
public interface ModemSoftwareProviderInterface
{
	/**
	 * Dial-in, boot ownership and the tamper delay are separate settings, each read and set on its
	 * own.
	 */
	public boolean isDialinEnabled() throws SPException;
	public boolean setDialinEnabled(boolean dialinEnabled) throws SPException;
	/**
	 * True when the service processor owns the shared serial port when the system boots.
	 */
	public boolean isOwnedBySPOnBoot() throws SPException;
	/**
	 * ownSharedPort true gives the shared serial port to the service processor at boot.
	 */
	public boolean setOwnedBySPOnBoot(boolean ownSharedPort) throws SPException;
	public int getDialinTamperDelay() throws SPException;
	public boolean setDialinTamperDelay(int delay) throws SPException;
	public boolean getPortOneSessionOn() throws SPException;
	public boolean setPortOneSessionOn(boolean bOn) throws SPException;
}
