package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Map;
import java.util.Set;

/**
 * This is the basis for the switch properties of the java lib.
 */

public interface SwitchModulePropertiesInterface
    {
    /**
     * The file extension of the switch definition property files that supply the keys below.
     */
    public static final String FILE_DEF_EXTENSION = ".SMDEF";

    /**
     * The key names below are fixed lookup strings into the per-switch map from getSwitchMap;
     * renaming one breaks matching against existing definition files.
     */
    public static final String SYS_OBJ_ID_KEY = "sys_object_id";
    public static final String MANUFACTURER_KEY= "manufacturer";
    public static final String SWITCH_NAME_KEY = "switch_name";
    public static final String SWITCH_TYPE_KEY = "switch_type";

    public static final String MFGID_KEY = "mfg_id";
    public static final String VPDID_KEY = "vpd_id";
    public static final String POSID_KEY = "pos_id";

    /**
     * The _EXT suffixes are appended to MGMT_APP_KEY to form keys for each management application,
     * so a switch can list several of them.
     */
    public static final String MGMT_APP_KEY = "mgmt_app";
    public static final String MGMT_APP_TYPE_KEY_EXT = "type";
    public static final String MGMT_APP_PORT_KEY_EXT = "port";
    public static final String MGMT_APP_USERID_KEY_EXT = "userid";
    public static final String MGMT_APP_PASSWORD_KEY_EXT = "password";
    public static final String MGMT_APP_TASK_ID_KEY_EXT = "task_id";
    public static final String MGMT_APP_TASK_INTERFACE_KEY_EXT = "task_interface";
    public static final String MGMT_APP_TYPE_CLASSPATH_EXT = "classpath";

    /**
     * One key per firmware code level, 1 to 6, matching the level argument of
     * hasFirmwareCodeLevel.
     */
    public static final String VPD_FIRMWARE_CODE_LEVEL_1 = "vpd_firmware_code_level_1";
    public static final String VPD_FIRMWARE_CODE_LEVEL_2 = "vpd_firmware_code_level_2";
    public static final String VPD_FIRMWARE_CODE_LEVEL_3 = "vpd_firmware_code_level_3";
    public static final String VPD_FIRMWARE_CODE_LEVEL_4 = "vpd_firmware_code_level_4";
    public static final String VPD_FIRMWARE_CODE_LEVEL_5 = "vpd_firmware_code_level_5";
    public static final String VPD_FIRMWARE_CODE_LEVEL_6 = "vpd_firmware_code_level_6";

    /**
     * Each capability key below backs the canXxx method of the same name.
     */
    public static final String CONTROL_POWER_KEY = "control_power";
    public static final String CONTROL_REBOOT_KEY = "control_reboot";
    public static final String CONTROL_REBOOT_EXT_DIAGS_KEY = "control_reboot_ext_diags";
    public static final String CONTROL_REBOOT_FULL_DIAGS_KEY = "control_reboot_full_diags";
    public static final String CONTROL_RESET_CONFIG_KEY = "control_reset_config";
    public static final String CONTROL_ENABLE_MEM_DIAGS_KEY = "control_mem_diags";
    public static final String CONTROL_ENABLE_MM_ONLY_KEY = "control_enable_mm_only";
    public static final String CONTROL_ENABLE_EXT_PORTS_KEY = "control_enable_ext_ports";

    /**
     * The mixed case in this value and in CONTROL_IP_RESET_CONFIG_KEY is part of the key; lookups
     * compare the exact string.
     */
    public static final String DIAGS_POST_RESULTS_KEY = "diags_Post_results";
    public static final String DIAGS_PING_KEY = "diags_ping";

    public static final String CONTROL_IP_RESET_CONFIG_KEY = "control_ip_reset_Config";
    public static final String CONFIG_STATIC_IP_KEY = "config_static_ip";
    public static final String CONFIG_DHCP_STATE_KEY = "config_dhcp_state_key";

    public static final String WIZARD_INTERFACE_KEY = "wizard_interface";
    public static final String HARDWARE_INTERFACE_KEY = "hardware_interface";

    public static final String CLASSPATH_KEY = "classpath";

    /**
     * These equal the strings produced by
     * SwitchModuleMgmtInterface.getManagementInterfaceTypeString for web, telnet and task, so the
     * two can be compared directly.
     */
    public static final String MGMT_WEB = "WEB";
    public static final String MGMT_TELNET = "TELNET";
    public static final String MGMT_TASK = "TASK";

	/**
	 * Returns the number of known switches.
	 * @return int value representing a count of switches.
	 */
    public int getNumberOfKnownSwitches();

	/**
	 * Returns a java.util.Set containing the sys object IDs of all
	 * known switches.
	 *
	 * @return a set of all known systems.
	 */
    public Set getAllSysObjectIDs();

	/**
	 * Returns the sys object ID at the given index for the given switch.
	 * @param switchIndex the switch
	 * @param index the index of the sys object ID
	 * @return the sys object ID
	 */
    public String getSysObjectID(int switchIndex, int index);

	/**
	 * Returns the oids that match the given type. To see which types 
	 * are valid get the types from getAllSysObjectIDs().
	 *
	 * @param switchId a String that represents a family type
	 * @return A set of oids that match the criteria
	 */
    public java.util.Set getSysObjectIDsOfType(String switchId);

	/**
	 * Returns a hardware interface, based against the sysOID, to use for
	 * the cmd interface. This is not guaranteed to be a HardwareInterface.class
	 * object.
	 * @param switchId
	 * @return interface class object for the hardware of the switch module
	 */
    public Object getHardwareInterfaceInstance(String switchId);

	/**
	 * Returns a hardware wizard extension based against the sysOID, to use 
	 * for the cmd interface. This is not guaranteed to be a interface itself.
	 * @return an instance of the wizard interface extension.
	 */
    public Object getWizardInterfaceInstance(String switchId);

	/**
	 * Returns the manufacturer name of the switch module.
	 * @return the manufacturer name
	 */
    public String getManufacturer(String switchId);

	/**
	 * Returns a string which corresponds to the switch name.
	 * @return the switch name
	 */
    public String getSwitchName(String switchId);

	/**
	 * Returns the type of switch the sysOID represents.
	 * @return switch type
	 */
    public String getSwitchType(String switchId);

	/**
	 * Returns the MFG ID.
	 * @return the Mfg ID 
	 */
    public String getMfgID(String switchId);

	/**
	 * Returns the VPDID String.
	 * @return the vpdid string
	 */
    public String getVPDID(String switchId);

	/**
	 * Returns the POSID String.
	 * @return the posid string
	 */
    public String getPOSID(String switchId);

    /**
     * The level argument selects one of the VPD_FIRMWARE_CODE_LEVEL_1 to _6 keys; this is the only
     * lookup in this interface that declares SPException.
     */
    public boolean hasFirmwareCodeLevel(String switchId, int level) throws SPException;

    /**
     * Each of these reports whether the switch definition for switchId enables the matching
     * CONTROL_, DIAGS_ or CONFIG_ key.
     */
    public boolean canControlPower(String switchId);
    public boolean canControlReboot(String switchId);
    public boolean canControlRebootExtDiags(String switchId);
    public boolean canControlRebootFullDiags(String switchId);
    public boolean canControlResetConfig(String switchId);
    public boolean canControlEnableMemDiags(String switchId);
    public boolean canControlEnableMMOnly(String switchId);
    public boolean canControlEnableExtPorts(String switchId);

    /**
     * Backed by CONTROL_IP_RESET_CONFIG_KEY, which is separate from CONTROL_RESET_CONFIG_KEY.
     */
    public boolean canControlIPResetConfig(String switchId);

    public boolean canDiagsPostResults(String switchId);
    public boolean canDiagsPing(String switchId);

    public boolean canConfigStaticIP(String switchId);
    public boolean canConfigDHCPState(String switchId);

    /**
     * Returns the management applications described by the MGMT_APP_ keys for this switch.
     */
    public java.util.Set getMgmtApps(String switchId);

	/**
	 * Returns the map that contains information from the property file
	 * for the given switch.
	 */
    Map getSwitchMap(String switchId);
	
    }
