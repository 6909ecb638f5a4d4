package com.ibm.sysmgt.lib.libconfig.network;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Provider contract for the SLP attribute list the managed device announces.
 */
public interface SLPAttributeListProviderInterface {
	/**
	 * Returns the whole list as one String, not one entry per attribute.
	 */
	String getSLPAttributeListString() throws SPException;
}
