package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Controls the switch modules of a BladeCenter by module index (1-based): power, external ports,
 * memory diagnostics, configuration over other ports, reboot and reset, and what the module's
 * type supports.
 */
public interface SwitchModuleControlInterface
    {
    /**
     * Index is the module's 1-based number in every method here. Each get has a matching set of
     * the same name.
     */
    public boolean getSwitchPoweredOn(int index) throws SPException;

    public boolean setSwitchPoweredOn(int index, boolean bOn) throws SPException;

    public boolean getExternalPortsEnabled(int index) throws SPException;

    public boolean setExternalPortsEnabled(int index, boolean bEnabled) throws SPException;

    public boolean getMemoryDiagnosticsEnabled(int index) throws SPException;

    public boolean setMemoryDiagnosticsEnabled(int index, boolean bEnabled) throws SPException;

    /**
     * Reset and reboot take the module index only. Unlike the IP configuration, they have no
     * pending step to apply.
     */
    public boolean resetSwitchToDefaultConfiguration(int index) throws SPException;

    public boolean rebootSwitchModule(int index) throws SPException;

    public boolean getConfigurationOpenOnOtherPorts(int index) throws SPException;

    public boolean setConfigurationOpenOnOtherPorts(int index, boolean bEnabled) throws SPException;

    /**
     * The capabilities of the module's type, known from its VPD.
     */
    public SwitchModuleCapabilities getCapabilities(int index) throws SPException;

    /**
     * The management interfaces of the module's type, known from its VPD.
     */
    public SwitchModuleMgmtInterface[] getManagementInterfaces(int index) throws SPException;
    }
