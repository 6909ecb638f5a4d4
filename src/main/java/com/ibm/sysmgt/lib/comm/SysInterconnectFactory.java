package com.ibm.sysmgt.lib.comm;

import com.ibm.sysmgt.lib.comm.dotcommand.DCSysInterconnectFactory;
import com.ibm.sysmgt.lib.comm.dotcommand.DeviceTableEntry;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

/**
 * @ingroup comm
*/
public abstract class SysInterconnectFactory {

	/**
	* Targets and gateways are described with bitmasks.
	*/
	public static final int RANGER_MASK    = 0x01;
	public static final int WISEMAN_MASK   = 0x02;
	public static final int WISEMANOPT_MASK= 0x04;
	public static final int FALCON_MASK    = 0x08;
	public static final int FALCONOPT_MASK = 0x10;
	public static final int HAWK_MASK      = 0x20;
	public static final int ASF_MASK       = 0x40;
	
	/**
	* This mask defines which targets are supported from particular gateways.
	*/
	public static final int RS485_RANGER_TARGETS     = RANGER_MASK | WISEMAN_MASK | WISEMANOPT_MASK;
	public static final int RS485_WISEMAN_TARGETS    = RANGER_MASK | WISEMAN_MASK | WISEMANOPT_MASK;
	public static final int RS485_WISEMANOPT_TARGETS = RANGER_MASK | WISEMAN_MASK | WISEMANOPT_MASK;
	public static final int RS485_FALCON_TARGETS     = RANGER_MASK | WISEMAN_MASK | WISEMANOPT_MASK | FALCON_MASK | FALCONOPT_MASK | HAWK_MASK;
	public static final int RS485_FALCONOPT_TARGETS  = RANGER_MASK | WISEMAN_MASK | WISEMANOPT_MASK | FALCON_MASK | FALCONOPT_MASK | HAWK_MASK;
	/**
	 * A management module gateway can reach Hawk targets only.
	 */
	public static final int RS485_MGMTMODULE_TARGETS = HAWK_MASK;
	
	protected DeviceTableEntry[] devices = null;

	/** 
	 * Retrieves a SysInterconnectFactory based on the CommProvider object passed in 
	 * @param val A CommProvider object to retrieve the factory for
	 * @return The SysInterconnectFactory for the CommProvider object
	 */
	public static SysInterconnectFactory getSysInterconnectFactoryForCommProvider(CommProvider val) throws SPException {
		// check the management hardware family of the provider
		if (1 == val.getManagementHardwareFamily())
			return new DCSysInterconnectFactory((SPCmdBase) val);
		else
			throw new DataInvalidException("Invalid hardware type");
	}

	/** 
	 * Retrieves a SysInterconnectFactory based on the CommSession object passed in 
	 * @param val A CommSession object to retrieve the factory for
	 * @return The SysInterconnectFactory for the CommSession object
	 */
	public static SysInterconnectFactory getSysInterconnectFactoryForCommSession(CommSession val) throws SPException {
		// check the management hardware family of the session's provider
		if (1 == val.getCommProvider().getManagementHardwareFamily())
			return new DCSysInterconnectFactory((DCCommSession) val);
		else
			throw new DataInvalidException("Invalid hardware type");
	}

	/**
	* Returns information about all management devices in the bus that this stack is connected to.
	* @return An array of DeviceTableEntry objects
	* @exception CommResourceException
	* @exception SPCommException
	*/
	public DeviceTableEntry[] getBusMembers() throws SPException {
		return getBusMembers(false);
	}

	/**
	* Returns information about all management devices in the bus that this stack is connected to.
	* @param _forceResync Specify if you want to force a resynch with the hardware. If false data may be returned from cache
	* @return An array of DeviceTableEntry objects
	* @exception CommResourceException
	* @exception SPCommException
	*/
	public abstract DeviceTableEntry[] getBusMembers(boolean _forceResync) throws SPException;
	
	/**
	* Connects to a specific CommProvider on the bus that this stack is connected to.<br>
	* For instance, a <tt>particular local ranger</tt> could be selected. 
	* 
	* The DeviceTableEntry array can be refreshed with geBusMembers() before calling this method to get an up-to-the-moment list of management devices.
	* @param _index An index of the device to obtain the communication provider base for
	* @return A CommProvider corresponding to the specified index
	* @exception CommResourceException
	*/
	public abstract CommProvider getSysInterconnectBaseForIndex(int _index) throws SPException;

	/**
	* Connects to a specific CommProvider on the bus that this stack is connected to.<br>
	* For instance, a <tt>particular remote ranger</tt> could be selected. 
	* The getBusMembers() method provides a list of uuids.
	* 
	* The DeviceTableEntry array can be refreshed with geBusMembers() before calling this method to get an up-to-the-moment list of management devices.
	* @param _uuid A UUID of a specific CommProvider
	* @return A CommProvider with the specified uuid
	* @exception CommResourceException
	*/
	public abstract CommProvider getSysInterconnectBaseForUUID(String _uuid) throws SPException;

	/**
	* Connects to a specific CommProvider on the bus that this stack is connected to.<br>
	* For instance, a <tt>particular remote ranger</tt> could be selected. 
	* The DeviceTableEntry array can be refreshed with geBusMembers() before calling this method to get an up-to-the-moment list of management devices.
	* The DeviceTableEntry class provides an <tt>SysInterconnectType.Slot</tt> property.
	* @param _slot A slot number of the device to obtain the communication provider base for
	* @return A CommProvider corresponding to the specified slot
	* @exception CommResourceException
	*/
	public abstract CommProvider getSysInterconnectBaseForSlot(int _slot) throws SPException;

	/**
	 * True when the gateway's reachable target mask shares a bit with the mask for the target's
	 * device type and subtype. Example: gateway subtype 6 gives HAWK_MASK 0x20, and a target of
	 * device type 2 also maps to 0x20, so the result is true.
	 */
	public static boolean isValidGateway(byte _targetHwDeviceType, byte _targetHwSubtype, byte _gwyHwDeviceType, byte _gwyHwSubtype) {

		String hdr = "LIB - COMM -- SysInterconnectManager.isValidGateway(): ";
		
		// Only device type 1 gateways can carry RS485 traffic.
		if (_gwyHwDeviceType != 1) {
			ASMLog.info.println(hdr+"RS485 gateway must be dot command based");
			return false;
		}
		int gwyTargets = 0;
		// Subtypes 7 and 8 reuse the subtype 4 and 5 target sets.
		if (_gwyHwSubtype == 1) {
			gwyTargets = RS485_RANGER_TARGETS;
		}
		else if (_gwyHwSubtype == 3) {
			gwyTargets = RS485_WISEMAN_TARGETS;
		}
		else if (_gwyHwSubtype == 2) {
			gwyTargets = RS485_WISEMANOPT_TARGETS;
		}
		else if (_gwyHwSubtype == 4) {
			gwyTargets = RS485_FALCON_TARGETS;
		}
		else if (_gwyHwSubtype == 5) {
			gwyTargets = RS485_FALCONOPT_TARGETS;
		}
		else if (_gwyHwSubtype == 6) {
			gwyTargets = RS485_MGMTMODULE_TARGETS;
		}
		else if (_gwyHwSubtype == 7) {
			gwyTargets = RS485_FALCON_TARGETS;
		}		
		else if (_gwyHwSubtype == 8) {
			gwyTargets = RS485_FALCONOPT_TARGETS;
		}		
		else {
			ASMLog.warning.println(hdr+" unknown dot command subtype");
			return false;
		}

		// Stays 0 for an unknown target type or subtype, and for target subtype 6, so the AND
		// below fails and false is returned.
		int targetTargets = 0;
		// Device type 2 targets map to the Hawk bit regardless of subtype.
		if (_targetHwDeviceType == 2) {
			targetTargets = HAWK_MASK;
		}
		else if (_targetHwDeviceType == 1) {
			// Map the target subtype onto it's numeric bit value.
			if (_targetHwSubtype == 1) {
				targetTargets = RANGER_MASK;
			}
			else if (_targetHwSubtype == 3) {
				targetTargets = WISEMAN_MASK;
			}
			else if (_targetHwSubtype == 2) {
				targetTargets = WISEMANOPT_MASK;
			}
			else if (_targetHwSubtype == 4) {
				targetTargets = FALCON_MASK;
			}
			else if (_targetHwSubtype == 5) {
				targetTargets = FALCONOPT_MASK;
			}
			
			else if (_targetHwSubtype == 7) {
				targetTargets = FALCON_MASK;
			}
			else if (_targetHwSubtype == 8) {
				targetTargets = FALCONOPT_MASK;
			}

		}	
		if ((gwyTargets & targetTargets) != 0) {
			ASMLog.verbose.println(hdr+": RS485 gateway/target are valid.");
			return true;
		}
		else {
			ASMLog.warning.println(hdr+": RS485 target is not valid.");
		}
		return false;
	}

}
