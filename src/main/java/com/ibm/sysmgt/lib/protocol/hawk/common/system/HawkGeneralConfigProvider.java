package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.GeneralConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgHawkRebootRequest;
import com.ibm.util.debug.ASMLog;

/**
 * This class implements general configuration methods via Hawk commands.
 *
 */
public class HawkGeneralConfigProvider implements GeneralConfigProviderInterface 
{

	/**
	 * Storage for the HawkCmdBase instance to use to execute commands.
	 */
	protected HawkCmdBase base;
	/**
   	 * This session's base Hawk communications provider instance
   	 */
	protected HawkCommSession session;

	/**
     * Constructs the object given a hawk session object.
     * @param _session the hawk session object.
     */
	public HawkGeneralConfigProvider(com.ibm.sysmgt.lib.comm.CommSession _session)
	{
		session = (HawkCommSession)_session;
		base = (HawkCmdBase)session.getCommProvider();
	}
	
	/** 
         * Restarts the system management processor (ISMP)
         * 
         * @return boolean
	 * @throws SPCommException <br> if a communication error occurs.
         ***************************************************/
	public boolean restartMP() throws SPException
	{
		try {
			// Only the send is checked; any reply bytes are ignored and true is returned once the
			// command goes out.
			base.sendCommand(new MsgHawkRebootRequest());
			return true;
		} catch (SPCommException spce) {
			ASMLog.error.println("HawkGeneralConfigProvider:restartMP() Send of hawk reboot command failed.");
			throw spce;
		}
	}
	
	/** 
         * Resetting the ISMP configuration to default values is not supported.
         * 
	 * @throws CmdUnsupportedException <br> since this ISMP does not support resetToDefault.
	 ********************************************/
	public void resetToDefaultConfig() throws SPException
	{
                // Logged before rejecting so the attempted call still shows up in the verbose
                // trace.
                ASMLog.verbose.println("LIB - DC.CFG GeneralConfigProvider::resetToDefaultConfig() Entered. ");

	        throw new CmdUnsupportedException("ISMP does not support resetToDefault");
	}
	
	/** 
         * Gets the length of time after a failover that subsequent
         * failovers will be disabled.
         * 
         * @return _interval The time to disable failover after a failover.
 	 * @throws CmdUnsupportedException <br> Always, since the redundant failover disable interval is not supported.
	 ********************************************/
	public int getFailoverDisabledInterval() throws SPException
	{
		throw new CmdUnsupportedException("ISMP does not support redundancy failover");
	}

	/** 
         * Sets the length in seconds of time after a failover that
	 * additional failovers will be disabled.
         * 
         * @param _interval The time to disable failover after a failover.
	 * @throws CmdUnsupportedException <br> Always, since the redundant failover disable interval is not supported.
 	 ********************************************/
	public void setFailoverDisabledInterval(int _interval) throws SPException
	{
		throw new CmdUnsupportedException("ISMP does not support redundancy failover");
	}
	
	/** 
         * To force failover to backup SP in a redundant system.
	 * @throws CmdUnsupportedException <br> Always, since the force failover action is not supported.
	 **************/
	public void forceFailover() throws SPException
	{
		throw new CmdUnsupportedException("SP does not support redundancy failover");
	}
}
