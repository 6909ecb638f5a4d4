package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.ComponentNotInstalledException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageThresholdResponse;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

import java.util.Arrays;

/**
 * Maps the Hawk voltage list onto VOLT_STR slots. volt_offsets[j] gives the VOLT_STR position for
 * Hawk entry j, or -1 when that entry has no slot. Entry 6 is always treated as the VRM reading.
 */
public class HawkSystemBoardVoltageProvider implements SystemBoardVoltageProviderInterface {
	
	protected HawkCmdBase base = null;
	protected HawkCommSession session = null;

	protected int[] volt_offsets = null;
	protected MsgVoltageListResponse volt_list = null;
	/**
	 * Nothing inside this class sets initOK to true; each caller assigns the result of
	 * initVoltageList to it, so once one call succeeds the device list is not read again.
	 */
	protected boolean initOK = false;
	
	public HawkSystemBoardVoltageProvider(CommSession _session) {
		super();
		session = (HawkCommSession) _session;
		base = (HawkCmdBase) session.getCommProvider();
	}
	
	/**
	 * Returns false rather than throwing, so each public method turns a failure into
	 * CmdFailedException.
	 */
	protected boolean initVoltageList() {
		if (initOK == false) {
			try {
				// The list has to be loaded before getOffsetsList runs, because offsets are built
				// from it.
				volt_list = getMsgVoltageListResponse();		
				volt_offsets = getOffsetsList();
			} catch (SPException spe) {
				ASMLog.error.println("HawkSystemBoardVoltageProvider:initVoltageList() failed to initialize voltage list - caught exception " + spe);
				return false;
			}	
		}
		return true;
	}

	protected boolean isSystemPoweredOn() throws SPException {
		HawkSystemStatisticsProvider sysStatProv = new HawkSystemStatisticsProvider(session);	
		return sysStatProv.powerOn();
	}
	
	
	////////////////////////////
	// Implement Interface Items
	////////////////////////////

	public double[] sbCurrentVoltage() throws SPException {
	
		// Make sure the the system is powered on
		if (isSystemPoweredOn() == false)
			throw new CmdDeviceNotAvailableException();		
			
		// Power is checked before init, so a powered-off system reports
		// CmdDeviceNotAvailableException even when init would also have failed.
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");
			
		double[] voltages = new double[VOLT_STR.length];
		// Fill the array with the default voltage value, only replace valid entries.
		AlertVoltageResponse cur_voltages = getAlertVoltageResponse();
		// Slots this blade does not report keep -99.99, so callers can tell a missing reading from
		// a real one.
		double default_volt = getSBDefaultVoltageValue();

		for (int i=0; i<VOLT_STR.length; i++)
			voltages[i] = default_volt;

		// VRM entry 6 and unmapped entries are skipped, so only mapped board voltages overwrite
		// the default values.
		for (int j=0; j<volt_offsets.length; j++)
			if (!isVRMIndex(j))
				if (volt_offsets[j] != -1)
					voltages[volt_offsets[j]] = cur_voltages.getVoltage(j);

		return voltages;
	}

	public VoltageThresholds sbVoltageThresholds(int voltIndex) throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
								
		// The index is one-based, 1 to VOLT_STR.length, to match lookupOffset; index 1 returns
		// thresholds[0].
		if(voltIndex > 0 && voltIndex <= VOLT_STR.length) {
			VoltageThresholds[] thresholds = sbVoltageThresholds();
			// The slot is null when this blade reports no threshold for that voltage.
			return thresholds[voltIndex - 1];
		} else {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.sbVoltageThresholds Voltage index " + voltIndex + " is invalid.");
			throw new CmdUnsupportedException("HawkSystemBoardVoltageProvider.sbVoltageThresholds Voltage Index " + voltIndex + " is invalid.");
		}
	}
	
	public VoltageThresholds sbVoltageThresholds(String voltString) throws SPException {
		
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
					
		int voltIndex;

		// Convert String into VOLT item
		try {
			// A name that is not in VOLT_STR is reported as unsupported, not as not installed.
			voltIndex = lookupOffset(voltString);
		} catch (ComponentNotInstalledException cni) {
			throw new CmdUnsupportedException();
		}
		
		// Normal blade voltage
		try {
			return sbVoltageThresholds(voltIndex);
		} catch (SPCommException comE) {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.sbVoltageThresholds " + voltString + " failed with exception = " + comE);
			throw comE;
		} catch (SPCmdException cmdE) {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.sbVoltageThresholds " + voltString + " failed with exception = " + cmdE);
			throw cmdE;
		}
	}
	
	public boolean[] sbVoltageSupported() throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
										
		boolean[] isSupported = new boolean[VOLT_STR.length];

		for (int i=0; i<VOLT_STR.length; i++)
			isSupported[i] = false;

		for (int j=0; j<volt_offsets.length; j++)
			if (!isVRMIndex(j))
				if (volt_offsets[j] != -1)
					isSupported[volt_offsets[j]] = true;

		return isSupported;
	}
	
	public VoltageThresholds[] sbVoltageThresholds() throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
								
		// Slots that are not mapped stay null.
		VoltageThresholds[] thresholds = new VoltageThresholds[VOLT_STR.length];

		// The response is cached in the session table under key -22, so later calls reuse it and
		// do not re-query the device.
		MsgVoltageThresholdResponse threshold_response = getMsgVoltageThresholdResponse();
		
		for (int j=0; j<volt_offsets.length; j++)
			if (!isVRMIndex(j))
				if (volt_offsets[j] != -1)
					thresholds[volt_offsets[j]] = threshold_response.getThreshold(j);

		return thresholds;
	}

	public double sbCurrentVoltage(int voltIndex) throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
								
		// One-based index. The full current reading, including the power check, is taken on every
		// call.
		if(voltIndex > 0 && voltIndex <= VOLT_STR.length) {
			double[] voltages = sbCurrentVoltage();
			return voltages[voltIndex - 1];
		} else {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.sbCurrentVoltage Voltage index " + voltIndex + " is invalid.");
			throw new CmdUnsupportedException("HawkSystemBoardVoltageProvider.sbCurrentVoltage Voltage Index " + voltIndex + " is invalid.");
		}
	}
	
	public double sbCurrentVoltage(String voltString) throws SPException {

		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
						
		int voltIndex;

		// Convert String into VOLT item
		try {
			voltIndex = lookupOffset(voltString);
		} catch (ComponentNotInstalledException cni) {
			throw new CmdUnsupportedException();
		}
		
		// Normal blade voltage
		try {
			return sbCurrentVoltage(voltIndex);
		} catch (SPCommException comE) {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.sbCurrentVoltage " + voltString + " failed with exception = " + comE);
			throw comE;
		} catch (SPCmdException cmdE) {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.sbCurrentVoltage " + voltString + " failed with exception = " + cmdE);
			throw cmdE;
		}
	}
	
	public double getSBDefaultVoltageValue() {
		// Sentinel for readings that are absent; both defaults share the same value.
		return -99.99;
	}
	
	public double getVRMDefaultVoltageValue() {
		return -99.99;
	}
	
	public double vrmCurrentVoltage(int index) throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	

		// One-based index, bounded by the number of CPU monitors the device reports.
		if (index > 0 && index <= volt_list.getNumCPUMonitors()) {
			return vrmCurrentVoltage()[index-1];
		} else {
			ASMLog.error.println("HawkSystemBoardVoltageProvider.vrmCurrentVoltage Voltage index " + index + " is invalid.");
			throw new CmdUnsupportedException("HawkSystemBoardVoltageProvider.vrmCurrentVoltage Voltage Index " + index + " is invalid.");
		}
	}
	
	public double[] vrmCurrentVoltage() throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");	
							
		int numVrms = volt_list.getNumCPUMonitors();
		
		// Systems with no CPU monitors cannot report VRM voltages, so this throws rather than
		// returning an empty array.
		if (numVrms == 0) {
			throw new CmdUnsupportedException("No VRM voltages for this system");
		} else {
			AlertVoltageResponse cur_voltages = getAlertVoltageResponse();
			double[] results = new double[numVrms];
			Arrays.fill(results, getVRMDefaultVoltageValue());
			
			// The loop breaks after the first pass, so only results[0] is read and any later
			// entries keep the VRM default. Reading entry 6 agrees with isVRMIndex.
			for (int i=0; i<numVrms; i++) {
				// all VRMs are contiguous starting with the first
				results[i] = cur_voltages.getVoltage(6 + i);
				// only the first VRM is read
				break;
			}
			
			return results;
		}
	}
		
	////////////////////////////
	// Helper functions
	////////////////////////////
	
	protected AlertVoltageResponse getAlertVoltageResponse() throws SPException {
		// Create the request, send it and wrap the result
		AlertVoltageRequest request = new AlertVoltageRequest();
		// The current voltages are always read fresh. The table entry is only replaced, never read
		// back in this class.
		byte response[] = base.sendCommand(request);
		AlertVoltageResponse response_cmd = new AlertVoltageResponse(response);
		// Now install the resulting command
		session.putCmdIntoTable(response_cmd);
		// return it.
		return response_cmd;
	}
	
	protected MsgVoltageListResponse getMsgVoltageListResponse() throws SPException {
		// See if there is a command we can use, if not send
		// and get request/response.
		MsgVoltageListResponse response_cmd = (MsgVoltageListResponse) session.last_response_cmds.get(new Byte((byte) -23));

		if (response_cmd == null) {
			MsgVoltageListRequest request = new MsgVoltageListRequest();
			byte response[] = base.sendCommand(request);
			response_cmd = new MsgVoltageListResponse(response);
			// Now install the resulting command
			session.putCmdIntoTable(response_cmd);
		}
		// return it.
		return response_cmd;
	}

	protected MsgVoltageThresholdResponse getMsgVoltageThresholdResponse() throws SPException {
		// See if there is a command we can use, if not send
		// and get request/response.
		MsgVoltageThresholdResponse response_cmd = (MsgVoltageThresholdResponse) session.last_response_cmds.get(new Byte((byte) -22));
		
		if (response_cmd == null) {
			MsgVoltageThresholdRequest request = new MsgVoltageThresholdRequest();
			byte response[] = base.sendCommand(request);
			response_cmd = new MsgVoltageThresholdResponse(response);
			// Now install the resulting command
			session.putCmdIntoTable(response_cmd);
		}
		// return it.
		return response_cmd;		
	}

	// Figure out the correct offset for this particular blade.
	// -1 means not supported on this blade.
	protected int[] getOffsetsList() {
		int[] offsets = new int[volt_list.getVoltageList().length];
		
		for (int i=0; i<offsets.length; i++) {
			// VRM entries are skipped and keep the array default of 0, which is a valid slot;
			// every reader of volt_offsets except getStringsForHawkIndexList checks isVRMIndex
			// first.
			if (!isVRMIndex(i)) { 
				// The nominal voltage is scaled to hundredths and truncated to an int so it can be
				// switched on. For example, 3.3 becomes 330 and maps to slot 1. A value such as
				// 3.299 truncates to 329 and falls through to -1.
				int volt_int = (int) (volt_list.getVoltageList(i) * 100.0);
				
				switch(volt_int) {
					case -1200: offsets[i] = 3; break; // -12
					case    330: offsets[i] = 1; break; // 3.3
					case    500: offsets[i] = 0; break; // 5
					case   1200: offsets[i] = 2; break; // 12
					case    120: offsets[i] = 19; break; // 1.2
					// 1.25 V maps to slot 12.
					case    125: offsets[i] = 12; break;
					case    150: offsets[i] = 6; break; // 1.5
					case    180: offsets[i] = 7; break; // 1.8
					// 2.5 V maps to slot 5.
					case    250: offsets[i] = 5; break;
					default:
						offsets[i] = -1;
						break;
				}
			}
		}
		return offsets;
	}
	
	// hard code what is a VRM voltage.  Hard to do for all systems
	// but it seems to making the interface simpler for most systems		
	protected boolean isVRMIndex(int index) {
		// Only index 6 counts as a VRM, on every system.
		switch (index) {
			case 6: return true;
			default: return false;
		}
	}
		
	/** This function looks up the String name for the volt
	    and returns its position in the VOLT_STR array plus one.
	    If the string does not match anything the function throws
	    ComponentNotInstalledException.  This is needed
	    to allow get/set voltages on Hawk to be consistent with how
	    BMC-based systems handle this.  If the VOLT_STR array changes,
	    this routine should change too. */
	protected int lookupOffset(String voltStr) throws ComponentNotInstalledException {

		// The match is exact and case-sensitive, and it returns a one-based position: a match on
		// VOLT_STR[0] returns 1.
		for( int i = 0; i < VOLT_STR.length; i++ )
			if (VOLT_STR[i].equals(voltStr)) return i + 1;

		throw new ComponentNotInstalledException();
	}	
	
	/**
	 * Returns the String labels associated with the voltage readings in the list returned by a
	 *     call to sbCurrentVoltage().
	 *
	 * @return an array of the labels associated with the entries in the double array returned
	 *             by a call to sbCurrentVoltage().
	 *
	 * @throws SPException if anything unexpected occurs.
	 */
	public String[] getStringsForHawkIndexList() throws SPException {
		initOK = initVoltageList();
		if (initOK == false) {
			ASMLog.error.println("Couldn't initialize the voltage list!!!");
			throw new CmdFailedException("Provider failed to initialize correctly");
		}
									
		// The result is indexed by Hawk entry, not by VOLT_STR slot; unmapped entries are left
		// null.
		String[] hawkStrings = new String[volt_offsets.length];
		for (int i=0; i<volt_offsets.length; i++)
			if (volt_offsets[i] != -1)
				hawkStrings[i] = VOLT_STR[volt_offsets[i]];
		return hawkStrings;
	}
	
	/**
	 * Gets an array, ordered and indexed like the list returned by sbCurrentVoltage,
	 *    that represents voltages that are "recommended" for the system.  No additional information is given - i.e.,
	 *    The return values could be "safe" values, nominal values, or whatever.
	 * @return An array of double entries of the recommended voltages for the system, ordered and indexed the same as
	 *         the list of voltages reported by sbCurrentVoltage().
	 * @throws SPException if anything unexpected occurs
	 */
	public double[] getRecommendedVoltagesForHawkIndexList() throws SPException {
		initOK = initVoltageList();
		if (initOK == false)
			throw new CmdFailedException("Provider failed to initialize correctly");
									
		// Returns the nominal list in Hawk order, in the same order as getStringsForHawkIndexList,
		// not in VOLT_STR order.
		return volt_list.getVoltageList();
	}
}
