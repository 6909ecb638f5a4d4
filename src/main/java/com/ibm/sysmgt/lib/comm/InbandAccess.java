/*
 * Reaches management processors through either the dot command driver (SPBase) or the Hawk driver,
 * to open a session or to build a byte status summary. getCommSessionForIndex chooses the path
 * from SPBase.querySPInstanceCount: 0x7f, whether returned or left in place after a caught
 * failure, selects Hawk, and any other count selects dot command. getMgmtHWSummaryStatus runs
 * testForDCPresence and then testForHawkPresence and joins their arrays. Each probe catches
 * communication exceptions itself and records them as an overall status code rather than throwing.
 */
package com.ibm.sysmgt.lib.comm;

import com.ibm.sysmgt.lib.comm.dotcommand.DCMgmtHWStatusFormatter;
import com.ibm.sysmgt.lib.comm.dotcommand.SPBase;
import com.ibm.sysmgt.lib.comm.dotcommand.SPDriverBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkDriverBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkMgmtHWStatusFormatter;
import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

/**
 * @ingroup comm
 */
public class InbandAccess {

	/**
	* Driver status values:
	* <table border="1">
	*	<tr><td>
	*		Value
	*		</td><td> 
	*		Meaning
	*	</tr><tr><td>
	*		DRIVER_STATUS_OPEN
	*		</td><td>
	*		Driver is available for immediate use.
	*	</tr><tr><td>
	*		DRIVER_STATUS_LIB_NOT_FOUND
	*		</td><td>
	*		The linkable module that the calling program requires the driver to provide cannot be loaded.
	*	</tr><tr><td>
	*		DRIVER_STATUS_METHOD_NOT_FOUND
	*		</td><td>
	*		The method that the calling program requires the driver to provide cannot be loaded.
	*	</tr>
	* </table>
	*/

	public static final int DRIVER_STATUS_OPEN             = 0;
	public static final int DRIVER_STATUS_LIB_NOT_FOUND    = 1;
	public static final int DRIVER_STATUS_METHOD_NOT_FOUND = 2;

	public static CommSession getCommSessionForIndex(int _index) throws SPException {

		// Starts at 0x7f, so a caught query failure falls into the Hawk branch below exactly as a
		// returned 0x7f does.
		int numInstances = 0x7f;
		try {
			numInstances = SPBase.querySPInstanceCount();
		} catch (DestinationInvalidException die) {
			ASMLog.info.println("InbandAccess.getCommSessionForIndex() Got "+die+" while querying number of SP instances. ");
		} catch (CommResourceException cre) {
			ASMLog.info.println("InbandAccess.getCommSessionForIndex() Caught "+cre+
				" while connecting to dot command SP. ");
		}
		if (0x7f == numInstances) {
			CommSession session = new HawkCommSession(new HawkBase());
			// On the Hawk path only index 0 is accepted; any other index throws
			// DestinationInvalidException.
			if (0 != _index)
				throw new DestinationInvalidException("Zero is the only valid index for anything but DC SPs");
			return session;
		}
		else {
			// Nothing here catches a failure from getSPBaseForInstance or logon, so it propagates
			// to the caller.
			SPBase mgmtProc = SPBase.getSPBaseForInstance(_index);
			mgmtProc.logon();
			return new DCCommSession(mgmtProc);
		}
	}

	/**
	 * Returns the dot command status bytes followed by the Hawk status bytes.
	*/
 	public static byte[] getMgmtHWSummaryStatus() {

		byte[] dcStatus = testForDCPresence();
		ASMLog.verbose.print("InbandAccess.getMgmtHWSummaryStatus() DC Status = ");
		for (int i = 0; i < dcStatus.length; i++)
			ASMLog.verbose.print(dcStatus[i]+", ");
		ASMLog.verbose.println();

		byte[] hawkStatus = testForHawkPresence();
		ASMLog.verbose.print("InbandAccess.getMgmtHWSummaryStatus() Hawk Status = ");
		for (int i = 0; i < hawkStatus.length; i++)
			ASMLog.verbose.print(hawkStatus[i]+", ");
		ASMLog.verbose.println();

		// Example: a 4-byte DC array and a 2-byte Hawk array give 6 bytes, with the Hawk bytes
		// starting at offset 4.
		byte[] status = new byte[dcStatus.length + hawkStatus.length];
		System.arraycopy(dcStatus, 0, status, 0, dcStatus.length);
		System.arraycopy(hawkStatus, 0, status, dcStatus.length, hawkStatus.length);
		return status;	 
	}    
 
	protected static byte[] testForDCPresence() {

		byte instanceNumber;
		// Every outcome below rewrites the overall status in this default response, and only a
		// valid count also appends per-instance entries.
		byte[] response = DCMgmtHWStatusFormatter.getDefaultResponse();
		SPDriverBase spDriver;

		// get an instance of the dcommand driver
		instanceNumber = 0x7f;
		try {
			spDriver = new SPDriverBase();

			// check for errors 
			if (0 != spDriver.nDriverStatus()) {
				// A driver status other than DRIVER_STATUS_OPEN (0) returns at once with status 5,
				// without querying instances.
				response = MgmtHWStatusFormatter.setOverallStatus(response, (byte) 5); // informative status code.
				return response;
			}			

			// loop and try to talk to all possible inband processor instances
			instanceNumber = (byte) SPBase.querySPInstanceCount();
			ASMLog.info.println("InbandAccess.testForDCPresence() Number of instances: "+instanceNumber);
			// A count of 0x7f gives status 3, the same code as an SPCommException; any other count
			// gives status 1 and one entry per instance, so a count of 2 adds entries for
			// instances 0 and 1.
			if (0x7f != instanceNumber) {
				response = MgmtHWStatusFormatter.setOverallStatus(response, (byte) 1);
				for (byte i = 0; i < instanceNumber; i++) {
					ASMLog.verbose.println("InbandAccess.testForDCPresence() Adding status for instance: "+i);
					// getSPBase turns each instance's failure into a code, so one failing instance
					// does not stop the loop.
					response = DCMgmtHWStatusFormatter.addSPStatus(response, getSPBase(i));
				}
			}
			else
				response = MgmtHWStatusFormatter.setOverallStatus(response, (byte) 3);
		}

		catch (CommResourceException crx) {
			// A CommResourceException from any step in the try maps to status 2, replacing any
			// status already set.
			response = MgmtHWStatusFormatter.setOverallStatus(response, (byte) 2);
		}

		catch (SPCommException commX) {
			response = MgmtHWStatusFormatter.setOverallStatus(response, (byte) 3);
		}

		return response;
	}
 
	/**
	 * Only checks that getSPBaseForInstance completes for instance i, and the returned object is
	 * discarded. The result is 1 on success, 2 on CommResourceException and 3 on SPCommException,
	 * with each failure logged as a warning.
	 */
	public static byte getSPBase(int i) {
		byte result = 1;
		try {
			SPBase.getSPBaseForInstance(i);
		}
		catch (CommResourceException crx) {
			result = 2;
			ASMLog.warning.println("InbandAccess.getSPBase() Caught "+crx);
		}
		catch (SPCommException spce) {
			result = 3;
			ASMLog.warning.println("InbandAccess.getSPBase() Caught "+spce);
		}
		return result;
	}

	public static byte[] testForHawkPresence() {
		byte[] response = HawkMgmtHWStatusFormatter.getDefaultResponse();
		// Uses the same codes as the DC probe: it starts at 1 and becomes 5, 2 or 3. Every outcome
		// ends in the single setOverallStatus call below, and no per-instance entries are added.
		byte result = 1;
		HawkDriverBase driver;

		try {
			driver = HawkDriverBase.getInstance();
			if (0 != driver.nDriverStatus()) {
				result = 5; // informative status code.
			}			
			else {
				// Constructing HawkBase is itself the presence test; the object is not kept, and
				// an exception it throws sets the status.
				new HawkBase();
			}						
		}
		catch (CommResourceException crx) {
			result = 2;
		}
		catch (SPCommException spce) { 
			result = 3;
		}
		response = MgmtHWStatusFormatter.setOverallStatus(response, result);
		
		return response;
	}

}
