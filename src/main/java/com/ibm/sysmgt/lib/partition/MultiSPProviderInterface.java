package com.ibm.sysmgt.lib.partition;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Adds reading and writing of a one-byte SP ID to partition management, each able to fail with
 * SPException.
 */
public interface MultiSPProviderInterface extends PartitionManagementInterface {

	/**
	 * Read the SP ID for this provider 
	 * @throws SPException
	 */
	public byte rID() throws SPException;
	
	/**
	 * Write the SP ID for this provider 
	 * @throws SPException
	 */
	public boolean wID(byte spId) throws SPException;

}
