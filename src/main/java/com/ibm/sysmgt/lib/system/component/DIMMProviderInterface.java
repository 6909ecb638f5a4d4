package com.ibm.sysmgt.lib.system.component;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Reports DIMM slot count, per-slot presence and total installed memory in MBytes.
 */
public interface DIMMProviderInterface {
	 
	/**
	* returns the maximum number of DIMM slots on this system
	*<P>
	@throws SPException get the maximum number of dimm's
	@return the max number of supported DIMMs
	*/
    int maxDIMM() throws SPException;
	
	/**
	* returns and array of boolean values indicating whether a DIMM is installed in a particular
	  slot.  true= dimm installed
	*<P>
	@throws SPException get dimm install info
	@return an array of boolean values indicating whether a DIMM is installed in a particular
	  slot.
	*/
    boolean[] installedDIMM() throws SPException;
	
    
    /**
     * Returns a count of total installed memory (in MBytes) 
     * @throws SPException
     */
    int memoryInstalled() throws SPException;
	
}
