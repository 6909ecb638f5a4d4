package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.SvcProcIdProviderInterface;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgReadNumericIDRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgReadSystemNameRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgWriteNumericIDRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgWriteSystemNameRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgReadNumericIDResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgReadSystemNameResponse;
import com.ibm.util.debug.ASMLog;

/**
 * Identity provider for Hawk service processors: the System Name and the Numeric ID can be read
 * and written, and every asset tag and director call throws CmdUnsupportedException.
 */
public class HawkSvcProcIdProvider implements SvcProcIdProviderInterface {
	
	protected HawkCmdBase base;
	protected HawkCommSession session;
	
	public HawkSvcProcIdProvider(CommSession _session) {
		super();
		// The casts assume the session is a HawkCommSession whose comm provider is a HawkCmdBase;
		// any other session fails here with ClassCastException, not later.
		session = (HawkCommSession) _session;
		base = (HawkCmdBase) session.getCommProvider();
	}

	/** 
	 *
	 * @param id - new value for System Name
	 * 
	 * @returns true if successful else false
	 * 
	 * @throws SPException
	 */
	public boolean setTextId(String id) throws SPException {
		try {
			// Only SPCommException is turned into a false return; any other SPException raised
			// while sending goes to the caller.
			base.sendCommand(new MsgWriteSystemNameRequest(id));
			return true;
		} catch(SPCommException spce) {
			// A failed write is logged and reported as false, so callers have to check the return
			// value to learn that the name was not stored.
			ASMLog.error.println("HawkSvcProcIdProviderInterface:setTextId Failed to set the System Name.");
		}
		return false;
	}

	/**
	 *
	 * @returns the current System Name
	 * 
	 * @throws SPException
	 */
	public String getTextId() throws SPException {
		// Every call sends a fresh read request; nothing is cached between calls.
		byte[] resp_bytes = base.sendCommand(new MsgReadSystemNameRequest());
		MsgReadSystemNameResponse sys_name_response = new MsgReadSystemNameResponse(resp_bytes);
		return sys_name_response.getSystemName();
	}

	/** 
	 *
	 * @returns the longest string setTextId() can handle, or -1 if unlimited length
	 */
	public int textIdMaxLength() {
		// The name length is fixed at 16 and is never checked here, so callers must keep setTextId
		// values within it.
		return 16;
	}


	/**
	 *
	 * @param tag - new value for Asset Tag
	 * 
	 * @returns true if successful else false
	 * @throws SPException
	 */
	public boolean setAssetTag(String tag) throws SPException {
		// not supported in Hawk
		throw new CmdUnsupportedException();
	}

	/**
	 *
	 * @returns the current Numeric ID
	 * @throws SPException
	 */
	public String getNumericId() throws SPException {
		byte[] resp_bytes = base.sendCommand(new MsgReadNumericIDRequest());
		MsgReadNumericIDResponse num_id_response = new MsgReadNumericIDResponse(resp_bytes);
		return num_id_response.getNumericID();
	}
    
    
	/**
	 *
	 * @param id - new value for Numeric ID
	 * 
	 * @returns true if successful else false
	 * 
	 * @throws SPException
	 */
	public boolean setNumericId(String id) throws SPException {
		try {
			// Same error rule as setTextId: a communication failure becomes false and other SP
			// errors propagate.
			base.sendCommand(new MsgWriteNumericIDRequest(id));
			return true;
		} catch(SPCommException spce) {
			ASMLog.error.println("HawkSvcProcIdProviderInterface:setNumericId Failed to set the Numerid ID.");
		}
		return false;
	}

	/**
	 *
	 * @returns the current Asset Tag
	 *
	 * @throws SPException
	 */
	public String getAssetTag() throws SPException {
		// not supported in Hawk
		throw new CmdUnsupportedException();
	}

	/**
	 * Get the Service Processor's directory manager ID.
	 * 
	 * @return a byte array representing the 16-byte unique identifier of the directory manager.
	 *
	 * @throws SPException
	 */
	public byte[] getDirectorMOID() throws SPException {
		// not supported in Hawk
		throw new CmdUnsupportedException();
	}

	/**
	 * Get the Service Processor's directory manager current address.
	 * 
	 * @return the IP or MAC address of the directory manager
	 *
	 * @throws SPException
	 */
	public String getDirectorName() throws SPException {
		// not supported in Hawk
		throw new CmdUnsupportedException();
	}

	/**
	 * Sets the id of the directory manager that the Service Processor is registered to.
	 * 
	 * @param moid - a byte array representing the 16-byte unique identifier of the directory
	 *        manager to set the ID to.
	 *
	 * @param name - the IP address or URL of the last-known location of the directory server
	 *
	 * @returns true on success, false on failure.
	 *
	 * @throws SPException
	 */
	public boolean setDirectorID(byte[] moid, String name) throws SPException {
		// not supported in Hawk
		throw new CmdUnsupportedException();
	}

	/**
	 * Get the maximum length (number of characters) for the Service Processor's numeric ID string.
	 * <br>Negative number means unlimited length
	 * 
	 * @return the maximum length (number of characters) for the numeric ID string.

	 */
	public int numericIdMaxLength() {
		// Fixed limit of 16 characters for the numeric ID, not checked by setNumericId.
		return 16;
	}

	/**
	 * Get the maximum length (number of characters) for the Service Processor's asset tag string.
	 * <br>Negative number means unlimited length
	 *
	 * @return the maximum length (number of characters) for the asset tag string.
	 */
	public int assetTagMaxLength() {
		// Zero, not a negative value, because asset tags are unsupported and no length is allowed.
		return 0;
	}

}
