package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertDASDRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertDASDResponse;
import com.ibm.sysmgt.lib.system.component.DASDProviderInterface;
import com.ibm.util.debug.ASMLog;

/**
 * This class implements DASD related methods via Hawk commands. 
 *
 */public class HawkDASDProvider implements DASDProviderInterface 
{
	/**
	 * Storage for the HawkCmdBase instance to use to execute commands.
	 */
	protected HawkCmdBase       base;
	/**
   	 * This session's base Hawk communications provider instance
   	 */
	protected HawkCommSession session;

	/**
     * Constructs the object given a hawk session object.
     * @param _session the hawk session object.
     */
	public HawkDASDProvider(com.ibm.sysmgt.lib.comm.CommSession _session)
	{
		// The cast fails with a ClassCastException unless the session is a Hawk session, and the
		// provider it returns must be a HawkCmdBase.
		session = (HawkCommSession)_session;
		base = (HawkCmdBase)session.getCommProvider();
	}
	
	/**
	 * No Hawk command reports SCSI ID usage, so every index is rejected.
	 */
	public boolean[] scsiIDUsed(int index) 
		throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Gets the number of DASD backplanes.
	 *
	 * @return The number of DASD backplanes.
	 * @throws CmdFailedException <br> Thrown if the system information
	 *  is not available.
	 */
	public int busCount() 
		throws SPException
	{
		// System information is filled in elsewhere; until then the backplane count cannot be
		// given.
		if(session.system_information == null)
			throw new CmdFailedException();
		
		return session.system_information.getNumDASDBackplanes();
	}

	
	/**
	 * Gets the direct-access storage devices (DASDs) that are
	 * installed.
	 *
	 * @return A boolean array of the installed DASDs, or <code>null</code>
	 *  if the request failed.
	 */
	public boolean[] dasdsInstalled() throws SPException
	{
		try{
			// Each call sends a fresh alert request; nothing is reused between the three bitmap
			// getters.
			AlertDASDResponse dasd_response = getAlertDASDResponse();
			return dasd_response.getInstalledDASDs();		
		}catch(Exception e){
			// Any failure, including a command failure, is logged and swallowed, so callers see
			// null rather than an exception.
			ASMLog.error.println("HawkDASDProvider:dasdsExpected() caught exception: " + e);
		}
		
		return null;		
	}
	
	/**
	 * Gets the failed direct-access storage devices (DASDs).
	 *
	 * @return A boolean array of the DASDs that have failed, or
	 *  <code>null</code> if the request failed.
	 */
	public boolean[] dasdsFailed() throws SPException
	{
		try{
			AlertDASDResponse dasd_response = getAlertDASDResponse();
			return dasd_response.getFailedDASDs();		
		}catch(Exception e){
			// Same catch-all as the installed query, so a failed command returns null instead of
			// throwing.
			ASMLog.error.println("HawkDASDProvider:dasdsExpected() caught exception: " + e);
		}
		
		return null;
	}
	
	/**
	 * Returns a boolean array for the DASD Expected.
	 *
	 * @return This method will return a boolean array for the DASD Expected,
	 *  or <code>null</code> if the request failed.
 	 */
	public boolean[] dasdsExpected() throws SPException
	{
		try{
			AlertDASDResponse dasd_response = getAlertDASDResponse();
			return dasd_response.getExpectedDASDs();		
		}catch(Exception e){
			// Command failures are logged and turned into a null return.
			ASMLog.error.println("HawkDASDProvider:dasdsExpected() caught exception: " + e);
		}
		
		return null;
	}

	/**
	 * Sends a request for the DASD status.
	 * @return The DASD status.
	 * @throws SPException <br> If the command fails.
	 */				
	protected AlertDASDResponse getAlertDASDResponse()
		throws SPException
	{
		AlertDASDRequest dasd_request = new AlertDASDRequest();
		
		byte[] response = base.sendCommand(dasd_request);
		
		AlertDASDResponse dasd_response = new AlertDASDResponse(response);
		// The parsed response is printed, then stored in the session table so later readers can
		// find the latest DASD alert.
		dasd_response.printCmd();		
		
		session.putCmdIntoTable(dasd_response);
		
		return dasd_response;
	}
}
