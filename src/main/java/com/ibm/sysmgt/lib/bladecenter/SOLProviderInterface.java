package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * This interface provides access to configuration of SOL.
 */
public interface SOLProviderInterface
    {
    /**
     * The values are ordered by session progress. getBladeSessionStatus returns only one of these
     * three values.
     */
    public static final int SOL_SESSION_STATUS_NOT_READY = 0;
    /**
     * Ready means a session can be started; active means one is already running.
     */
    public static final int SOL_SESSION_STATUS_READY     = 1;
    /**
     * Only one blade is expected to report active while a session is in use, but callers should
     * not depend on that.
     */
    public static final int SOL_SESSION_STATUS_ACTIVE    = 2;

    /**
     * Returns true if SOL is globally enabled, return false if SOL is globally disabled.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean getGlobalEnabled() throws SPException;

    /**
     * Sets global SOL settings. True to enable SOL, false to disable SOL.
     *
     * @param state
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setGlobalEnabled(boolean state) throws SPException;

    /**
     * Returns the VLAN ID of the VLAN through which SOL communicates.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public int getVLANID() throws SPException;

    /**
     * Returns the IP address range to which the blades' IP addresses must belong in order for SOL
     * to send packets to and from that IP address.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public byte[] getBladeIPAddressRange() throws SPException;

    /**
     * Sets the IP address range to which the blades' IP addresses must belong in order for SOL
     * to send packets to and from that IP address.
     *
     * @param IPRange
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setBladeIPAddressRange(byte[] IPRange) throws SPException;

    /**
     * Returns the accumulate timeout at the blade for sending serial port data where the
     * serial port is in the pass-through mode.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public int getAccumulateTimeOut() throws SPException;

    /**
     * Sets the accumulate timeout at the blade for sending serial port data where the
     * serial port is in the pass-through mode.
     *
     * @param timeOut
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setAccumulateTimeOut(int timeOut) throws SPException;

    /**
     * Returns the number of bytes of accumulate buffer at the blade needed to trigger
     * the sending of serial port data.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public int getSendThreshold() throws SPException;


    /**
     * Sets the number of bytes of accumulate buffer at the blade needed to trigger
     * the sending of serial port data.
     *
     * @param threshold
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setSendThreshold(int threshold) throws SPException;

    /**
     * Returns the retry count for sending SOL session packets.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public int getRetryCount() throws SPException;

    /**
     * Sets the retry count for sending SOL session packets.
     *
     * @param count
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setRetryCount(int count) throws SPException;

    /**
     * Returns the retry interval for sending SOL session packets.
     *
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public int getRetryInterval() throws SPException;

    /**
     * Sets the retry interval for sending SOL session packets.
     *
     * @param interval
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setRetryInterval(int interval) throws SPException;

    /**
     * Tests if SOL is enabled at all of the blades.
     *
     * @return an array indexed by blade number containing the enabled state of the blades
     * specified.
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean[] getBladeEnabled() throws SPException;

    /**
     * Tests if SOL is enabled at the specified blade.
     *
     * @param bladeNumber blade to test
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean getBladeEnabled(int bladeNumber) throws SPException;

    /**
     * Enables or disables SOL feature on specified blade.
     *
     * @param bladeNumber blade to specify
     * @param state true to enable SOL, false to disabled
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public boolean setBladeEnabled(int bladeNumber, boolean state) throws SPException;

    /**
     * Returns the IP address of all of the blades.
     *
     * @return IP addresses of the blades, one per blade.
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public byte[][] getBladeIPAddress() throws SPException;

    /**
     * Returns the IP address of the specified blade.
     *
     * @param bladeNumber blade to retrieve
     * @return IP address of the blade.
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public byte[] getBladeIPAddress(int bladeNumber) throws SPException;

    /**
     * Returns the session status of all of the blades.
     *
     * @return for each blade one of the following values: SOL_SESSION_STATUS_NOT_READY, SOL_SESSION_STATUS_READY or
     * SOL_SESSION_STATUS_ACTIVE
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public int[] getBladeSessionStatus() throws SPException;

	/**
	 * Returns the session status of the specified blade.
	 * @param bladeNumber The blade to get session status for
	 * @return SOL session status.
	 * @throws SPException
	 */
    public int getBladeSessionStatus(int bladeNumber) throws SPException;

	
    }
