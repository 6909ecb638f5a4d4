/*
 * Controls chassis switch modules over a dot-command session and reports what each installed
 * module type supports. Power, external-port, memory-diagnostic and configuration-access settings
 * are each read or written by formatting a command carrying the 1-based module index, sending it
 * through the session's base and validating the reply. Capability sets and management-interface
 * lists instead depend on the module type. getSwitchType derives that type from the module's vpdid
 * and posid VPD fields, which are fetched through the factory's VPD provider the first time each
 * slot is used and then cached in this instance.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.BladeCenterFactory;
import com.ibm.sysmgt.lib.bladecenter.BladeCenterVPDProviderInterface;
import com.ibm.sysmgt.lib.bladecenter.SimpleSwitchModuleMgmtInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleCapabilities;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleControlInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleMgmtInterface;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.vpd.ModuleVPD;
import com.ibm.util.debug.ASMLog;

public class SwitchModuleControl implements SwitchModuleControlInterface {
	protected DCCommSession	session = null;
	protected BladeCenterFactory	factory = null;
	/**
	 * Per-instance VPD cache, allocated lazily with four slots. Slot index-1 holds the data for a
	 * 1-based module index, so only indexes 1 through 4 fit.
	 */
	protected ModuleVPD[]		moduleVPD = null;

	/**
	 * Values matched against the VPD "vpdid" field by getSwitchType.
	 */
	public static final int	SM_VPDID_ETH = 0x0130;
	public static final int	SM_VPDID_FC = 0x0135;

	/**
	 * Values matched against the VPD "posid" field. The same number means a different module under
	 * each VPD id, so both fields are needed.
	 */
	public static final int	SM_POSID_DLINK_ETH = 0;
	public static final int	SM_POSID_NORTEL_ETH = 1;
	public static final int	SM_POSID_QLOGIC_FC = 0;
	public static final int	SM_POSID_OPM_FC = 1;

	/**
	 * Type codes that getSwitchType returns and that getCapabilities and getManagementInterfaces
	 * switch on.
	 */
	public static final int	SM_DLINK_ETH = 1;
	public static final int	SM_NORTEL_ETH = 2;
	public static final int	SM_QLOGIC_FC = 3;
	public static final int	SM_OPM_FC = 4;

	/**
	 * Preferred constructor; the factory supplies the VPD provider used for every type lookup.
	 */
	public SwitchModuleControl(BladeCenterFactory f, 
			DCCommSession sess) {
		this.factory = f;
		this.session = sess;
	}

/***
@deprecated use the factory based constructor
***/
	public SwitchModuleControl( DCCommSession sess ) {
		try {
			// If the factory lookup throws, the error is only logged and factory stays null. Later
			// VPD-based calls such as getCapabilities then fail with CmdFailedException, while the
			// plain command methods still work.
			this.factory = BladeCenterFactory.getFactoryForCommProvider(sess.getCommProvider());
		}
		catch( SPException spe ) {
			ASMLog.error.println("SwitchModuleControl() " + spe );
			this.factory = null;
		}
		this.session = sess;
	}

	public boolean	getSwitchPoweredOn( int index ) throws SPException {
		// Builds a query whose only data byte is the index; the cast keeps just the low 8 bits.
		byte[]	cmd = CommandFormatter.format(false,Commands.SM_CONTROL_POWER,new byte[]{(byte) index});
		cmd = session.getBase().sendCommand(cmd);
		// A valid reply carries the state. An invalid one becomes CmdFailedException, so queries
		// throw on failure while the setters report it as false.
		if( CommandFormatter.validate(cmd) ) {
			return CommandFormatter.getBooleanDataFromSLIM(cmd);
		}
		else {
			ASMLog.error.println("SwitchModuleControl.getSwitchPoweredOn() Unreachable statement reached. ");
			throw new CmdFailedException("Unreachable statement reached.");
		}
		
	}

	public boolean	setSwitchPoweredOn( int index, boolean bOn ) throws SPException {
		// The value is folded into the command by the formatter, and the reply's validity is
		// returned instead of throwing on a rejected command.
		byte[]	cmd = BladeCenterCommandFormatter.format(Commands.SM_CONTROL_POWER, index, bOn);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public boolean	getExternalPortsEnabled( int index ) throws SPException {
		byte[]	cmd = CommandFormatter.format(false,Commands.SM_CONTROL_ENABLE_EXT_PORTS,new byte[]{(byte) index});
		cmd = session.getBase().sendCommand(cmd);
		if( CommandFormatter.validate(cmd) ) {
			return CommandFormatter.getBooleanDataFromSLIM(cmd);
		}
		else {
			ASMLog.error.println("SwitchModuleControl.getExternalPortsEnabled() Unreachable statement reached. ");
			throw new CmdFailedException("Unreachable statement reached.");
		}
	}
	public boolean	setExternalPortsEnabled( int index, boolean bEnabled ) throws SPException {
		byte[]	cmd = BladeCenterCommandFormatter.format(Commands.SM_CONTROL_ENABLE_EXT_PORTS, index, bEnabled);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public boolean	getMemoryDiagnosticsEnabled( int index ) throws SPException {
		byte[]	cmd = CommandFormatter.format(false,Commands.SM_CONTROL_ENABLE_MEM_DIAGS,new byte[]{(byte) index});
		cmd = session.getBase().sendCommand(cmd);
		if( CommandFormatter.validate(cmd) ) {
			return CommandFormatter.getBooleanDataFromSLIM(cmd);
		}
		else {
			ASMLog.error.println("SwitchModuleControl.getMemoryDaignosticsEnabled() Unreachable statement reached. ");
			throw new CmdFailedException("Unreachable statement reached.");
		}
	}
	public boolean	setMemoryDiagnosticsEnabled( int index, boolean bEnabled ) throws SPException {
		byte[]	cmd = BladeCenterCommandFormatter.format(Commands.SM_CONTROL_ENABLE_MEM_DIAGS, index, bEnabled);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public boolean	resetSwitchToDefaultConfiguration( int index ) throws SPException {
		// Actions pass true as the formatter's first argument, unlike the queries, and carry only
		// the index.
		byte[]	cmd = CommandFormatter.format(true,Commands.SM_CONTROL_RESET_CONFIG,new byte[]{(byte) index});
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public boolean	rebootSwitchModule( int index ) throws SPException {
		byte[]	cmd = CommandFormatter.format(true,Commands.SM_CONTROL_REBOOT,new byte[]{(byte) index});
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public boolean	getConfigurationOpenOnOtherPorts( int index ) throws SPException {
		// Same query pattern as getSwitchPoweredOn, using the SM_CONTROL_ENABLE_MM_ONLY command
		// code.
		byte[]	cmd = CommandFormatter.format(false,Commands.SM_CONTROL_ENABLE_MM_ONLY,new byte[]{(byte) index});
		cmd = session.getBase().sendCommand(cmd);
		if( CommandFormatter.validate(cmd) ) {
			return CommandFormatter.getBooleanDataFromSLIM(cmd);
		}
		else {
			ASMLog.error.println("SwitchModuleControl.getSwitchPoweredOn() Unreachable statement reached. ");
			throw new CmdFailedException("Unreachable statement reached.");
		}
	}
	public boolean	setConfigurationOpenOnOtherPorts( int index, boolean bEnabled ) throws SPException {
		byte[]	cmd = BladeCenterCommandFormatter.format(Commands.SM_CONTROL_ENABLE_MM_ONLY, index, bEnabled);
		cmd = session.getBase().sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}

	public SwitchModuleCapabilities	getCapabilities( int index ) throws SPException {
		// Resolving the type may fetch VPD on the first call. Unknown VPD or position ids already
		// throw inside getSwitchType before this switch is reached, and a fresh capabilities
		// object is built on every call.
		switch( getSwitchType( index ) ) {
		case SM_QLOGIC_FC:
			return getQLogicSMCap();
		case SM_NORTEL_ETH:
			return getNortelSMCap();
		case SM_OPM_FC:
			return getOPMCap();
		case SM_DLINK_ETH:
			return getDLinkSMCap();
		default:
			ASMLog.error.println("SwitchModuleControl.getCapabilities() found unknown Switch Module VPD");
			throw new CmdFailedException("Found unknown Switch Module");
		}
	}

	public SwitchModuleMgmtInterface[]	getManagementInterfaces( int index ) throws SPException {
		switch( getSwitchType( index ) ) {
		case SM_QLOGIC_FC:
			return getQLogicSMMgmtInterface();
		case SM_NORTEL_ETH:
			return getNortelSMMgmtInterface();
		case SM_OPM_FC:
			return getOPMMgmtInterface();
		case SM_DLINK_ETH:
			return getDLinkSMMgmtInterface();
		default:
			ASMLog.error.println("SwitchModuleControl.getManagementInterfaces() found unknown Switch Module VPD");
			throw new CmdFailedException("Found unknown Switch Module");
		}
	}

	protected int getSwitchType( int index ) throws SPException {
		// VPD is fetched only when the cache array or this slot is empty; after that the cached
		// data is reused for the life of this object.
		if( moduleVPD == null || moduleVPD[index - 1] == null ) cacheSMVPD(index);
		// Both fields are read as Integer objects from the fixed VPD data. For example, vpdid
		// SM_VPDID_FC with posid 1 yields SM_OPM_FC (4), while posid 1 under SM_VPDID_ETH yields
		// SM_NORTEL_ETH (2).
		int vpdID = ((Integer) moduleVPD[index-1].getFixedData().get("vpdid")).intValue();
		int posID = ((Integer) moduleVPD[index-1].getFixedData().get("posid")).intValue();
		switch( vpdID ) {
		case SM_VPDID_ETH:
			switch( posID ) {
			case SM_POSID_DLINK_ETH:
				return SM_DLINK_ETH;
			case SM_POSID_NORTEL_ETH:
				return SM_NORTEL_ETH;
			default:
				ASMLog.error.println("SwitchModuleControl.getSwitchType() found unknown Switch Module POS ID: " + posID + "    (VPD ID=" + vpdID + ")" );
				throw new CmdFailedException("Found unknown Switch Module POS ID: " + posID);
			}
		case SM_VPDID_FC:
			switch( posID ) {
			case SM_POSID_QLOGIC_FC:
				return SM_QLOGIC_FC;
			case SM_POSID_OPM_FC:
				return SM_OPM_FC;
			default:
				ASMLog.error.println("SwitchModuleControl.getSwitchType() found unknown Switch Module POS ID: " + posID + "    (VPD ID=" + vpdID + ")" );
				throw new CmdFailedException("Found unknown Switch Module POS ID: " + posID);
			}
		default:
			ASMLog.error.println("SwitchModuleControl.getSwitchType() found unknown Switch Module VPD ID: " + vpdID );
			throw new CmdFailedException("Found unknown Switch Module VPD ID: " + vpdID);
		}
	}

	/**
	 * Returns the "manufacturer id" string from the module's fixed VPD, filling the cache slot the
	 * same way cacheSMVPD does.
	 */
	protected String getSwitchMfgId( int index ) throws SPException {
		// Without a factory there is no VPD provider, so the call fails instead of returning a
		// value.
		if( factory == null ) {
			throw new CmdFailedException("Deprecated constructor used, invalidating this function getSwitchMfgId()");
		}
		//get VPD for the module
		if( moduleVPD == null ) {
			moduleVPD = new ModuleVPD[4];
		}
		if( moduleVPD[index-1] == null ) {
			BladeCenterVPDProviderInterface vpdProvider = factory.getBladeCenterVPDProvider();
			moduleVPD[index -1 ] = vpdProvider.getSwitchModuleVPD( index );
		}
		return (String) moduleVPD[index-1].getFixedData().get("manufacturer id");
	}

	/**
	 * Fills cache slot index-1 from the factory's VPD provider unless the slot already holds data.
	 * A filled slot is never refreshed.
	 */
	protected void cacheSMVPD( int index ) throws SPException {
		if( factory == null ) {
			throw new CmdFailedException("Deprecated constructor used, invalidating this function cacheSMVPD()");
		}
		//get VPD for the module
		if( moduleVPD == null ) {
			moduleVPD = new ModuleVPD[4];
		}
		if( moduleVPD[index-1] == null ) {
			BladeCenterVPDProviderInterface vpdProvider = factory.getBladeCenterVPDProvider();
			moduleVPD[index -1 ] = vpdProvider.getSwitchModuleVPD( index );
		}
	}

	protected SwitchModuleCapabilities getDLinkSMCap() {
		// Each call returns a new capabilities object holding a fixed set of capability ids,
		// passed to SwitchModuleCapabilities as they stand.
		SwitchModuleCapabilities smcap = new SwitchModuleCapabilities();
		//supported capability ids
		smcap.setCapability( 0 );
		smcap.setCapability( 1 );
		smcap.setCapability( 10 );
		smcap.setCapability( 11 );
		smcap.setCapability( 12 );
		smcap.setCapability( 13 );
		smcap.setCapability( 14 );
		smcap.setCapability( 15 );
		smcap.setCapability( 16 );
		smcap.setCapability( 17 );
		smcap.setCapability( 18 );
		smcap.setCapability( 19 );
		smcap.setCapability( 20 );
		smcap.setCapability( 21 );
		return smcap;
	}

	/**
	 * Compared with getDLinkSMCap, this set omits id 0 and adds id 22.
	 */
	protected SwitchModuleCapabilities getQLogicSMCap() {
		SwitchModuleCapabilities smcap = new SwitchModuleCapabilities();
		//supported capability ids
		smcap.setCapability( 1 );
		smcap.setCapability( 10 );
		smcap.setCapability( 11 );
		smcap.setCapability( 12 );
		smcap.setCapability( 13 );
		smcap.setCapability( 14 );
		smcap.setCapability( 15 );
		smcap.setCapability( 16 );
		smcap.setCapability( 17 );
		smcap.setCapability( 18 );
		smcap.setCapability( 19 );
		smcap.setCapability( 20 );
		smcap.setCapability( 21 );
		smcap.setCapability( 22 );
		return smcap;
	}

	/**
	 * getQLogicSMCap's set plus id 0, that is ids 0, 1 and 10 through 22.
	 */
	protected SwitchModuleCapabilities getNortelSMCap() {
		SwitchModuleCapabilities smcap = new SwitchModuleCapabilities();
		//supported capability ids
		smcap.setCapability( 0 );
		smcap.setCapability( 1 );
		smcap.setCapability( 10 );
		smcap.setCapability( 11 );
		smcap.setCapability( 12 );
		smcap.setCapability( 13 );
		smcap.setCapability( 14 );
		smcap.setCapability( 15 );
		smcap.setCapability( 16 );
		smcap.setCapability( 17 );
		smcap.setCapability( 18 );
		smcap.setCapability( 19 );
		smcap.setCapability( 20 );
		smcap.setCapability( 21 );
		smcap.setCapability( 22 );
		return smcap;
	}

	/**
	 * Only ids 10 and 11.
	 */
	protected SwitchModuleCapabilities getOPMCap() {
		SwitchModuleCapabilities smcap = new SwitchModuleCapabilities();
		//supported capability ids
		smcap.setCapability( 10 );
		smcap.setCapability( 11 );
		return smcap;
	}

	protected SwitchModuleMgmtInterface[] getDLinkSMMgmtInterface() {
		// A new two-entry array on each call, built with arguments (1,23) and (2,80).
		SwitchModuleMgmtInterface[]	smInterfaces = new SwitchModuleMgmtInterface[2];
		smInterfaces[0] = new SimpleSwitchModuleMgmtInterface(1,23);
		smInterfaces[1] = new SimpleSwitchModuleMgmtInterface(2,80);
		return smInterfaces;
	}

	protected SwitchModuleMgmtInterface[] getQLogicSMMgmtInterface() {
		// Only the (1,23) entry.
		SwitchModuleMgmtInterface[]	smInterfaces = new SwitchModuleMgmtInterface[1];
		smInterfaces[0] = new SimpleSwitchModuleMgmtInterface(1,23);
		return smInterfaces;
	}

	protected SwitchModuleMgmtInterface[] getNortelSMMgmtInterface() {
		// Same two entries as getDLinkSMMgmtInterface.
		SwitchModuleMgmtInterface[]	smInterfaces = new SwitchModuleMgmtInterface[2];
		smInterfaces[0] = new SimpleSwitchModuleMgmtInterface(1,23);
		smInterfaces[1] = new SimpleSwitchModuleMgmtInterface(2,80);
		return smInterfaces;
	}

	protected SwitchModuleMgmtInterface[] getOPMMgmtInterface() {
		// Returns null instead of an empty array, and getManagementInterfaces passes that null
		// straight to its caller.
		return null;
	}


}
