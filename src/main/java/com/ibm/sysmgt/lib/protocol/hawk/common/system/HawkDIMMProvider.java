package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.system.component.DIMMProviderInterface;

/** 
 * This is the Hawk implementation of DIMMProvider. 
 ************************************************************/
public class HawkDIMMProvider implements DIMMProviderInterface 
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
	public HawkDIMMProvider(com.ibm.sysmgt.lib.comm.CommSession _session)
	{
		session = (HawkCommSession)_session;
		base = (HawkCmdBase)session.getCommProvider();
	}
	
	/** 
	 * Retrieves the number of DIMMs known to the SP.
	 * 
	 * @return The number of DIMMs.
	 * @throws CmdFailedException <br>If the system information is not available.
	 ********************************************/
	public int maxDIMM() throws SPException
	{
		if(session.system_information == null)
			throw new CmdFailedException();
		
		// Fails with CmdFailedException when system information has not been gathered yet.
		return session.system_information.getNumDIMMs();
	}
	
	/** 
	 * Retrieves a bitmask describing which DIMMs are installed.
	 * 
	 * @return A boolean[] indicating whether a DIMM is installed.
	 * @throws CmdUnsupportedException <br>Always, since this is not supported.
	 ********************************************/
	public boolean[] installedDIMM() throws SPException
	{
		// Hawk has no command for per-DIMM presence.
		throw new CmdUnsupportedException();
	}	

	/** 
	 * Retrieves the amount of installed memory.
	 * 
	 * @return The amount of installed memory (in MB).
	 * @throws CmdUnsupportedException <br>Always, since this is not supported.
	 ********************************************/
	public int memoryInstalled() throws SPException
	{
		// Installed memory size is not available through Hawk.
		throw new CmdUnsupportedException();
	}
}
