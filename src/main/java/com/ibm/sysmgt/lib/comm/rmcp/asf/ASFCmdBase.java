package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.CommProvider;
import com.ibm.sysmgt.lib.comm.rmcp.DataLayer;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Represents a command set to an ASF Device. 
 * 
 */
public interface ASFCmdBase extends CommProvider, DataLayer
{
	/**
	 * Send command to ASF. (Synchronized)
	 * 
	 * @param c command to send
	 * 
	 * @return response if there is one, null if not
	 * 
	 * @exception SPException  if failed to send command
	 */
	public ASFResponse sendCommand(ASFRequest c) throws SPException;
}
