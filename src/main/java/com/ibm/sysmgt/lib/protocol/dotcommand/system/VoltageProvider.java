/*
 * Reads power-supply, system-board and VRM voltages, and system-board voltage thresholds, from a
 * service processor over a dot-command session. Each query builds request bytes with
 * VoltageFormatter, sends them through the session's SPCmdBase, and parses the reply bytes with
 * VoltageFormatter. A reading that cannot be parsed or is unsupported is reported as the sentinel
 * -99.99. Whole-array queries fail only when the link reports an error or, for thresholds, when
 * nothing at all succeeds. The installed power supplies and the VRM count are looked up lazily,
 * cached in fields and reused by later calls on the same object.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.ComponentNotInstalledException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.sysmgt.lib.system.health.PowerSupplyVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

public class VoltageProvider implements
	PowerSupplyVoltageProviderInterface,
	SystemBoardVoltageProviderInterface {
	
	/**
	 * Transport for every request; both the single-command overload and the batched overload of
	 * sendCommand are used below.
	 */
	private SPCmdBase spComm;
	/**
	 * Supported-command table, consulted only by the VRM queries; when it is null, those queries
	 * throw CmdUnsupportedException.
	 */
	private SupportedCommands cmds;
	/**
	 * Source of the per-supply installed flags that psCurrentVoltage caches in installedPSs.
	 */
	protected FuelGaugeProvider fuelGaugeProvider = null;
	private CPUProvider cpu;
	
	private static int MAX_VOLT = 7;
	private static int NO_SUCH_CMD = -1;
	/**
	 * The three per-family unknown values below are all this sentinel, so the PS, SB and VRM
	 * default getters return the same number. psVoltageAvailable compares readings to it with
	 * exact equality, which works because the sentinel is assigned rather than computed.
	 */
	private static double UNKNOWN_DBL = -99.99;
	private static double PS_UNKNOWN_DOUBLE = UNKNOWN_DBL;
	private static double SB_UNKNOWN_DOUBLE = UNKNOWN_DBL;
	private static double VRM_UNKNOWN_DOUBLE = UNKNOWN_DBL;
	private static int UNKNOWN_INT = -1;
	
	/**
	 * A single instance returned in every unsupported slot by sbVoltageThresholds(), so those
	 * slots all share one object; the constructor fills its eight fields with the sentinel.
	 */
	private VoltageThresholds UNKNOWN_VT_OBJECT = new VoltageThresholds();
	
	/**
	 * Cached VRM count; while it is 0 the count is looked up again on each VRM call.
	 */
	private int numVrms = 0;
	boolean installedVRMs[] = null;
	/**
	 * Installed flags per power supply, indexed by supply number minus one; filled on the first
	 * successful lookup and not refreshed afterwards.
	 */
	boolean installedPSs[] = null;
	
	/**
	 * Takes the transport and the supported-command table from the session and builds the helper
	 * providers before any query can run.
	 */
	public VoltageProvider(DCCommSession session) {
		spComm = session.getBase();
		cmds = session.getSupportedCommands();
		fuelGaugeProvider = new FuelGaugeProvider(session);
		cpu = new CPUProvider(session);
		UNKNOWN_VT_OBJECT.highHardShutdown(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.highSoftShutdown(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.highWarningReset(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.highWarning(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.lowHardShutdown(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.lowSoftShutdown(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.lowWarningReset(UNKNOWN_DBL);
		UNKNOWN_VT_OBJECT.lowWarning(UNKNOWN_DBL);
	}
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.PowerSupplyVoltageProviderInterface#psVoltageAvailable(int)
	 */
        public boolean[] psVoltageAvailable(int index) throws SPException {
	        // A voltage counts as available when the power supply reports a
	        // value other than UNKNOWN_DBL for it.
                
	    int numVolts = PowerSupplyVoltageProviderInterface.OFFSET_POS2_5 + 1;  // number of power supply voltages (5V, 3.3V, 12V, -12V, -5V, 2.5V)
	    // The number of slots is OFFSET_POS2_5 + 1, so slot positions line up with the interface's
	    // offset constants; every slot starts false, which is what a missing supply returns.
	    boolean[] results = new boolean[numVolts];	      	
	        for (int i=0;i<numVolts;i++)
	        results[i] = false;
	    double[] voltages = null;
	    
	    try {
	        // psCurrentVoltage signals an absent or out-of-range supply with
	        // ComponentNotInstalledException; any other SPException, such as a link error,
	        // propagates to the caller.
	        voltages = psCurrentVoltage(index);
	    } catch (ComponentNotInstalledException cni) {
		// power supply not installed: nothing is available
		return results;
	    }  // try/catch
	    
	    
	    for (int i=0;i<numVolts;i++) {
		// Example: readings {5.02, -99.99, 12.1, ...} give {true, false, true, ...}.
		if (voltages[i]!=UNKNOWN_DBL) results[i] = true;
	    }  // for
	    return results;
        }  // boolean[] psVoltageAvailable(int index) throws SPException
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.PowerSupplyVoltageProviderInterface#psCurrentVoltage(int)
	 */
	public double[] psCurrentVoltage(int index) throws SPException {
	    
	    // First, find out which power supplies are installed
	    if (installedPSs==null) {
		// A null answer is not cached, so the next call asks the fuel gauge again.
		installedPSs = fuelGaugeProvider.getPSInstalled();
		if (installedPSs==null) {
		    throw new ComponentNotInstalledException();
		}  // if
	    }  // if
	    
	    try {
		// Supply numbers are 1-based, so supply 1 reads installedPSs[0]; index 0 or one past the
		// array end raises the bounds exception, which is turned into the same not-installed
		// outcome as an absent supply.
		if (!installedPSs[index-1]) {
		    throw new ComponentNotInstalledException();
		}  // if
	    }
	    catch (ArrayIndexOutOfBoundsException bounds) {
		throw new ComponentNotInstalledException();
	    }  // try
	    
	    // Now, execute the commands to get voltage
	    int numVolts = PowerSupplyVoltageProviderInterface.OFFSET_POS2_5 + 1;  // number of power supply voltages (5V, 3.3V, 12V, -12V, -5V, 2.5V)
	    // This local array shadows the cmds field; here it holds the batch of requests and, after
	    // sending, their replies.
	    byte [][] cmds = new byte[numVolts][];
	    SPCommException exc [] = new SPCommException[numVolts];
	    double[] results = new double[numVolts];
		boolean bGotOne = false;
		
	    for (int voltageIndex=0; voltageIndex<numVolts; voltageIndex++) {
		// One request per voltage slot of this supply, built in slot order so each reply lands at
		// its matching offset.
		cmds[voltageIndex] = VoltageFormatter.getPSVoltageCmd(index, voltageIndex);
	    }  // for
	    
	    // As the loop below reads them, each cmds slot holds that request's reply after the send
	    // and each exc slot holds that request's communication error or null.
	    spComm.sendCommand(cmds, exc);
	    
	    for (int voltageIndex = 0; voltageIndex < numVolts; voltageIndex++) {
				// A communication error on any slot ends the whole reading, and slots already
				// parsed are discarded.
				if( exc[voltageIndex] != null ){
		    		throw exc[voltageIndex];	// Lets send up the first exception since the answer is no good.
		    	} else {
			try {
			    // A parse failure marks only this slot with the sentinel, so one bad reply does
			    // not fail the other voltages of the supply.
			    results[voltageIndex] = VoltageFormatter.getPSVoltageFromCmd(cmds[voltageIndex], index, voltageIndex);
				bGotOne = true;
			}
			catch(SPException spe) {
			    results[voltageIndex] = UNKNOWN_DBL;
			}  // try
			    }  // if
	    }  // for
	    
	    return results;
	} /* results[] psCurrentVoltage(int index) throws SPException */
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.PowerSupplyVoltageProviderInterface#getDefaultVoltageValue()
	 */
	public double getPSDefaultVoltageValue() {
		// Same sentinel as the system-board and VRM defaults.
		return PS_UNKNOWN_DOUBLE;
	}
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#sbVoltageThresholds(int)
	 */
	public VoltageThresholds sbVoltageThresholds(int voltIndex) throws SPException {
		// voltIndex is 1-based into VOLT_STR; the private reader sends all eight threshold
		// requests in one batch.
		return voltageThresholds(voltIndex);
	}



	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#sbVoltageThresholds(String)
	 */
	public VoltageThresholds sbVoltageThresholds(String voltString) throws SPException {
		// A name missing from VOLT_STR is reported as CmdUnsupportedException rather than as not
		// installed.
		return voltageThresholds(voltString);
	}
	
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#sbVoltageThresholds()
	 * 
	 * if a particular call throws an exception we'll "swallow" it
	 * and populate the threshold object with some UNKNOWN_DBL
	 * default value... UNLESS we never succeed.  
	 */
	public VoltageThresholds [] sbVoltageThresholds() throws SPException {
	    // One slot per VOLT_STR entry; slot vIdx holds the thresholds of voltage vIdx+1.
	    int numVolts = SystemBoardVoltageProviderInterface.VOLT_STR.length; //Array Size
		boolean bGotOne = false;		
	    VoltageThresholds [] results = new VoltageThresholds[numVolts];
	    
	    for (int vIdx=0;vIdx<numVolts;vIdx++) {
	    	try {
		    	// Only CmdUnsupportedException is absorbed per slot; a link error or any other
		    	// SPException ends the loop and propagates.
		    	results[vIdx] = sbVoltageThresholds(vIdx+1);
				bGotOne = true;
	    	}
	    	catch (CmdUnsupportedException cue) {
		    	results[vIdx] = UNKNOWN_VT_OBJECT;  // Should know this was not supported...
	    	}  // try
	    }  // for
	    
		// Example: if every index throws CmdUnsupportedException, bGotOne stays false and the
		// method throws instead of returning an array of sentinel objects.
		if( bGotOne ){
			return results;
		}

		throw new CmdUnsupportedException("No System Board Voltage Thresholds supported.");
	}
	
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#sbCurrentVoltage(int)
	 */
	public double sbCurrentVoltage(int voltIndex) throws SPException {
	    // The default is always replaced: every path below either returns the parsed value or
	    // rethrows.
	    double results = getSBDefaultVoltageValue();

	    try {
		// The index is narrowed to a byte both for building the request and for decoding the
		// reply.
		byte[] cmd = VoltageFormatter.getSysVoltageCmd((byte) voltIndex);
		cmd = spComm.sendCommand(cmd);
		results = VoltageFormatter.getSysVoltageFromCmd(cmd, (byte) voltIndex);
		return results;
	    } catch(SPCommException comE) {
		// Logs, then rethrows the same exception object so the caller still sees its original
		// type.
		ASMLog.error.println("VoltageProvider.sbCurrentVoltage " + voltIndex + " failed with exception = " + comE);
		throw comE;
	    } catch(SPCmdException cmdE) {
		ASMLog.error.println("VoltageProvider.sbCurrentVoltage " + voltIndex + " failed with exception = " + cmdE);
		throw cmdE;
		}  // try
	} /* double sbCurrentVoltage(int voltIndex) throws SPException */
	
	
	public double sbCurrentVoltage(String voltString) throws SPException {  //String method calls the above
	    double results = getSBDefaultVoltageValue();
	    int voltIndex=UNKNOWN_INT;

	    try {
		// lookupOffset returns a 1-based index; its not-installed result is turned into
		// CmdUnsupportedException.
		voltIndex = lookupOffset(voltString);
	    } catch (ComponentNotInstalledException cni) {
		throw new CmdUnsupportedException();
	    }  // try/catch
	    
	    try {
		results = sbCurrentVoltage(voltIndex);
		return results;
	    }
	    catch(SPCommException comE) {
		ASMLog.error.println("VoltageProvider.sbCurrentVoltage " + voltString + " failed with exception = " + comE);
		throw comE;
	    } catch(SPCmdException cmdE) {
		ASMLog.error.println("VoltageProvider.sbCurrentVoltage " + voltString + " failed with exception = " + cmdE);
		throw cmdE;
	    }  // try
	} /* double sbCurrentVoltage(String voltString) throws SPException */
	
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#sbCurrentVoltage()
	 */
	public double[] sbCurrentVoltage() throws SPException {
	    int numVolts = SystemBoardVoltageProviderInterface.VOLT_STR.length; //Array Size
	    double[] results = new double[numVolts];
		
	    try {
		// The inner catches come first, so an unsupported or failed reading becomes the default
		// value for that slot only; other communication or command exceptions reach the outer
		// catches, which log and rethrow and end the whole call.
		for (int i=0;i<numVolts;i++) {
		    try {
			results[i] = sbCurrentVoltage(i+1);
		    } catch (CmdUnsupportedException exc) {
			results[i] = getSBDefaultVoltageValue();
		    } catch(CmdFailedException cfe) {
				results[i] = getSBDefaultVoltageValue();
	        }  // try
		}  // for
		return results;
	    } catch(SPCommException comE) {
		ASMLog.error.println("VoltageProvider.sbCurrentVoltage(): " +
				     "failed with exception = " + comE);
		throw comE;
	    } catch(SPCmdException cmdE) {
		ASMLog.error.println("VoltageProvider.sbCurrentVoltage(): " +
				     "failed with exception = " + cmdE);
		throw cmdE;
	    }  // try/catch
	} /* double[] sbCurrentVoltage() throws SPException */
	
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#sbVoltageSupported()
	 */
	
	public boolean[] sbVoltageSupported() throws SPException {
	    int numVolts = SystemBoardVoltageProviderInterface.VOLT_STR.length; //Array Size
	    boolean[] results = new boolean[numVolts];
	    // Support is probed by actually reading each voltage, so one call sends one request per
	    // VOLT_STR entry; a read that returns marks the slot true.
	    for (int i=0; i<numVolts; i++) {
		results[i] = false;
		try {
		    sbCurrentVoltage(i+1);
		    results[i] = true;
	        }
		catch(CmdUnsupportedException cue) {
		    ASMLog.error.println("VoltageProvider.sbVoltageSupported(): System Board Voltage "
					 + SystemBoardVoltageProviderInterface.VOLT_STR[i]
					 + " is not supported.");
		} catch(CmdFailedException cfe) {
			  ASMLog.error.println("VoltageProvider.sbVoltageSupported(): System Board Voltage "
						 + SystemBoardVoltageProviderInterface.VOLT_STR[i]
						 + " is not supported.");
			// The failure message is logged only when present, after the generic not-supported
			// line.
			String message = cfe.getMessage();
			if( message != null ){
				ASMLog.error.println(message);
			}
		}  // try
	    }  // for
	    return results;
	} /* boolean[] sbVoltageSupported() throws SPException  */
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface#getDefaultVoltageValue()
	 */
	public double getSBDefaultVoltageValue() {
		return SB_UNKNOWN_DOUBLE;
	}
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.VoltageRegulatorModuleVoltageProviderInterface#vrmCurrentVoltage(int)
	 */
	public double vrmCurrentVoltage(int index) throws SPException {
	    // This default is never returned: the method either returns the parsed reading or throws.
	    double result = getVRMDefaultVoltageValue();
	    
	    if (cmds==null) {
		throw new CmdUnsupportedException();
	    }  // if
	    
	    // The VRM count is the number of child entries under the VRM base command; it is cached
	    // only once the lookup yields a non-zero value.
	    if ( (numVrms==0) && cmds.isSupportedSubCommand(Commands.SPC_VOLT_VRM_BASE)) {
		numVrms = cmds.getNumberChildEntries(Commands.SPC_VOLT_VRM_BASE);
	    }  // if
	    
	    if (numVrms<=0) {
		ASMLog.error.println("VoltageProvider.vrmCurrentVoltage(): Command not supported.");
		throw new CmdUnsupportedException();
	    } else {
		// Valid indexes run from 1 to numVrms; with numVrms = 2, index 3 throws
		// ComponentNotInstalledException.
		if ( (index<1) || (index>numVrms) ) {
		    ASMLog.error.println("VoltageProvider.vrmCurrentVoltage(): VRM "
				     + index + " not installed.");
		    throw new ComponentNotInstalledException();
		}  // if
	    }  // if
	    
	    byte[] cmd = VoltageFormatter.getVRMVoltageCmd(index);
	    cmd = spComm.sendCommand(cmd);
	    result = VoltageFormatter.getVRMVoltageFromCmd(cmd, index);
	    return result;
	}  // double vrmCurrentVoltage(int index) throws SPException
	
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.VoltageRegulatorModuleVoltageProviderInterface#vrmCurrentVoltage()
	 */
	public double[] vrmCurrentVoltage() throws SPException {
	    if (cmds==null) {
		throw new CmdUnsupportedException();
	    }  // if
	    
	    
	    // Same lazy count as the single-VRM method; whichever of the two runs first fills the
	    // cache for both.
	    if ( (numVrms==0) && cmds.isSupportedSubCommand(Commands.SPC_VOLT_VRM_BASE)) {
		numVrms = cmds.getNumberChildEntries(Commands.SPC_VOLT_VRM_BASE);
	    }  // if
	    
	    if (numVrms<=0) {
		ASMLog.error.println("VoltageProvider.vrmCurrentVoltage(): Command not supported.");
		throw new CmdUnsupportedException();
	    }  // if
	    
	    double[] results = new double[numVrms];
	    try {
		for (int vrmIndex=0; vrmIndex<numVrms; vrmIndex++) {
		    try {
			// A VRM that is not installed or whose device is unavailable gets the default value;
			// any other error aborts the array through the outer catches.
			results[vrmIndex] = vrmCurrentVoltage(vrmIndex+1);
		    } catch (ComponentNotInstalledException inst) {
			results[vrmIndex] = getVRMDefaultVoltageValue();
		    } catch(CmdDeviceNotAvailableException cdnae) {
			results[vrmIndex] = getVRMDefaultVoltageValue();
		    }  // try
		}  // for
		return results;
	    }
	    catch(SPCommException comE) {
		ASMLog.error.println("VoltageProvider.vrmCurrentVoltage()  failed with exception = " + comE);
		throw comE;
	    } catch(SPCmdException cmdE) {
		ASMLog.error.println("VoltageProvider.vrmCurrentVoltage()  failed with exception = " + cmdE);
		throw cmdE;
	    }  // try/catch
	} /* double[] vrmCurrentVoltage() throws SPException  */
	
	
	/**
	 * @see com.ibm.sysmgt.lib.system.health.VoltageRegulatorModuleVoltageProviderInterface#getDefaultVoltageValue()
	 */
	public double getVRMDefaultVoltageValue() {
		return VRM_UNKNOWN_DOUBLE;
	}

/* Private Class Getters */
	
	private VoltageThresholds voltageThresholds(int index) throws SPException {
	    // i is the write cursor while the requests are built and the read cursor while the replies
	    // are parsed, so both sequences must keep the same order: high hard, high soft, high
	    // warning, high reset, then the four low thresholds.
	    int i = 0;//bumped every time a new cmd is added
	    byte bIdx = (byte)index;
	    // Eight slots, one per threshold field of VoltageThresholds; this local shadows the cmds
	    // field.
	    byte[][] cmds = new byte[8][];
	    SPCommException[] exc = new SPCommException[8];

		cmds[i++] = VoltageFormatter.getHighHardVoltageThreshCmd(bIdx);
		cmds[i++] = VoltageFormatter.getHighSoftVoltageThreshCmd(bIdx);
		cmds[i++] = VoltageFormatter.getHighWarnVoltageThreshCmd(bIdx);
		cmds[i++] = VoltageFormatter.getHighResetVoltageThreshCmd(bIdx);

		cmds[i++] = VoltageFormatter.getLowHardVoltageThreshCmd(bIdx);
		cmds[i++] = VoltageFormatter.getLowSoftVoltageThreshCmd(bIdx);
		cmds[i++] = VoltageFormatter.getLowWarnVoltageThreshCmd(bIdx);
		cmds[i++] = VoltageFormatter.getLowResetVoltageThreshCmd(bIdx);

		// All eight requests go out in one batched send, filling the replies and the per-request
		// exceptions.
		spComm.sendCommand(cmds, exc);

	    VoltageThresholds threshold = new VoltageThresholds();
	    double thresh = UNKNOWN_DBL;
		boolean bGotOne = false;
		// Resets the cursor so that parsing starts at the first reply.
		i = 0;

		// A communication error on any command is rethrown; a parse error
		// only marks that threshold as unknown.
	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    // The i++ is evaluated as an argument before the parse runs, so the cursor advances
		    // even when parsing throws, and the next exc check looks at the next slot.
		    thresh = VoltageFormatter.getHighHardVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.highHardShutdown(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.highHardShutdown(UNKNOWN_DBL);
		}  // try

	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    thresh = VoltageFormatter.getHighSoftVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.highSoftShutdown(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.highSoftShutdown(UNKNOWN_DBL);
		}  // try

	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    // The high-warning reply fills highWarning and the high-reset reply fills
		    // highWarningReset; the low pair below maps the same way.
		    thresh = VoltageFormatter.getHighWarnVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.highWarning(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.highWarning(UNKNOWN_DBL);
		}  // try

	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    thresh = VoltageFormatter.getHighResetVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.highWarningReset(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.highWarningReset(UNKNOWN_DBL);
		}  // try
	    
	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    thresh = VoltageFormatter.getLowHardVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.lowHardShutdown(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.lowHardShutdown(UNKNOWN_DBL);
		}  // try

	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    thresh = VoltageFormatter.getLowSoftVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.lowSoftShutdown(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.lowSoftShutdown(UNKNOWN_DBL);
		}  // try

	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    thresh = VoltageFormatter.getLowWarnVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.lowWarning(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.lowWarning(UNKNOWN_DBL);
		}  // try

	    if( null != exc[i] ){
		    throw exc[i];
	    }
		try {
		    thresh = VoltageFormatter.getLowResetVoltageThreshFromCmd(cmds[i++], bIdx);
		    threshold.lowWarningReset(thresh);
			bGotOne = true;
		}
		catch(SPException e) {
		    threshold.lowWarningReset(UNKNOWN_DBL);
		}  // try
	    
		// Example: eight parse failures throw CmdUnsupportedException, while seven failures and
		// one success return an object holding seven sentinels.
		if( bGotOne ){
			return threshold;
		}

		throw new CmdUnsupportedException("Voltage Thresholds are not Supported.");
	} /* VoltageThresholds voltageThresholds(int index) throws SPException */


	private VoltageThresholds voltageThresholds(String voltString) throws SPException {
	    int voltIndex=UNKNOWN_INT;
	    
	    try {
		voltIndex = lookupOffset(voltString);
	    } catch (ComponentNotInstalledException cni) {
		throw new CmdUnsupportedException();
	    }  // try/catch
	    
	    // The name has already been resolved to its 1-based index, so the numeric reader handles
	    // the rest.
	    return voltageThresholds(voltIndex);
	    
	}  /* VoltageThresholds voltageThresholds(String voltString) throws SPException */
	
	/**
	 * Linear search using String.equals, so matching is case-sensitive and the first matching
	 * entry wins; VOLT_STR[0] maps to 1, and an unknown name throws
	 * ComponentNotInstalledException.
	 */
	private int lookupOffset(final String voltStr) throws ComponentNotInstalledException {
	    for(int i=0; i<SystemBoardVoltageProviderInterface.VOLT_STR.length; ++i)
	    {
		if(SystemBoardVoltageProviderInterface.VOLT_STR[i].equals(voltStr))
		    return i+1;
	    }
	    
	    throw new ComponentNotInstalledException();
	}
	
}
