package com.ibm.sysmgt.lib.protocol.dotcommand;

/**
 * The dot commands the library sends. A dot command is a short byte string: its first byte names
 * an area, the next one an item in it. A command named ..._BASE stands for a set of like units
 * (CPUs, fans, dial-in entries, power supplies ...): unit n is the base plus the byte n
 * (CommandFormatter.addExt), SupportedCommands.getNumberChildEntries(base) counts the units, and
 * no other command lies under a base. A command named ..._ONE or ..._X is the first unit of such a
 * set, whose last byte callers replace with the unit they want.
 * <pre>
 *   1         service processor: clock, time zone, packet size, supported commands, type
 *   2         VPD, firmware levels, POST data, component logs
 *   3         components: CPUs, DASDs, fans, redundant power
 *   4         temperatures and voltages
 *   5         system log
 *   6         event triggers: 6.1 critical, 6.2 non-critical, 6.3 system
 *   7         dial-in and modem
 *   8         network
 *   9.1.n     expansion device n: 9.1.n followed by a command of the device
 *   10        management module
 *   11        switch modules
 *   12        serial over LAN
 *   27        RS485 bus
 *   80.150.0  prefix of commands meant for the redundant management module
 *   240       logon packets (RemoteFormatter)
 * </pre>
 */
public class Commands {

	// service processor
	public static final byte[] SPC_SP_CLOCK                        = { 1, 1 };
	public static final byte[] SPC_SP_TIMEZONE                     = { 1, 2 };
	public static final byte[] SPC_SP_DAYLIGHT_SAVINGS             = { 1, 3 };
	public static final byte[] SPC_MAX_SLIM_PKG_SIZE               = { 1, 4 };
	/** read, then read-next until an empty reply: each reply's data is [length][command] ... */
	public static final byte[] SPC_SUPPORTED_COMMANDS              = { 1, 5 };
	/** data[0] is the SP type (DCCommSession.getConnectedSPType) */
	public static final byte[] SPC_SP_TYPE                         = { 1, 6 };
	/** bit i (byte i/8, bit i%8) is capability i */
	public static final byte[] SPC_SP_CAPABILITIES                 = { 1, 7 };
	public static final byte[] SPC_SP_ID_CPU_MEM                   = { 1, 8 };

	// VPD and logs
	public static final byte[] SPC_STAT_VPD_SPFIRM_MAIN            = { 2, 1 };
	public static final byte[] SPC_STAT_VPD_SPFIRM_BOOT            = { 2, 2 };
	public static final byte[] SPC_STAT_VPD_SPFIRM_GRAPH           = { 2, 3 };
	public static final byte[] SPC_STAT_VPD_DRIVER                 = { 2, 4 };
	public static final byte[] SPC_STAT_VPD_SPHARD                 = { 2, 5 };
	public static final byte[] SPC_PB_FLASH_REVISION               = { 2, 6 };
	public static final byte[] SPC_FP_FLASH_REVISION               = { 2, 7 };
	public static final byte[] SPC_DMC_FLASH_REVISION              = { 2, 8 };
	public static final byte[] SPC_STAT_VPD_PLANAR_BASE            = { 2, 9 };
	public static final byte[] SPC_STAT_VPD_MIDPLANE               = { 2, 10 };
	public static final byte[] SPC_STAT_VPD_FRONTPANEL             = { 2, 11 };
	public static final byte[] SPC_POST_DATA                       = { 2, 12 };
	public static final byte[] SPC_STAT_VPD_READ_LOG               = { 2, 13 };
	public static final byte[] SPC_STAT_VPD_READ_ACT_LOG           = { 2, 14 };
	public static final byte[] SPC_STAT_VPD_DIMM_BASE              = { 2, 15 };
	public static final byte[] SPC_STAT_VPD_PS_BASE                = { 2, 16 };
	public static final byte[] SPC_STAT_VPD_PS_BASE_ONE            = { 2, 16, 1 };
	public static final byte[] SPC_STAT_VPD_SYSSLOT_ONE            = { 2, 17, 1 };

	// components
	public static final byte[] SPC_SPI_CPUS_INSTALLED              = { 3, 1 };
	public static final byte[] SPC_DASDS_INSTALLED                 = { 3, 2 };
	public static final byte[] SPC_FAN_BASE                        = { 3, 3 };
	public static final byte[] SPC_RPS_ACTIVE                      = { 3, 4 };

	// temperatures and voltages
	public static final byte[] SPC_TEMP_CPU_BASE                   = { 4, 1 };
	public static final byte[] SPC_TEMP_DASD_BASE                  = { 4, 2 };
	public static final byte[] SPC_VOLT_VRM_BASE                   = { 4, 3 };

	// system log
	public static final byte[] SPC_ERROR_LOG_READ_ENTRY            = { 5, 1 };
	public static final byte[] SPC_ERROR_LOG_CLEAR                 = { 5, 2 };

	// event triggers
	public static final byte[] SPC_ALERT_CRIT_TEMP                 = { 6, 1, 1 };
	public static final byte[] SPC_ALERT_CRIT_VOLT                 = { 6, 1, 2 };
	public static final byte[] SPC_ALERT_CRIT_TAMPER               = { 6, 1, 3 };
	public static final byte[] SPC_ALERT_CRIT_MULTI_FAN            = { 6, 1, 4 };
	public static final byte[] SPC_ALERT_CRIT_POWER                = { 6, 1, 5 };
	public static final byte[] SPC_ALERT_CRIT_HARDDRIVE            = { 6, 1, 6 };
	public static final byte[] SPC_ALERT_CRIT_VRM                  = { 6, 1, 7 };
	public static final byte[] SPC_ALERT_CRIT_MULTIPLE_SWITCH      = { 6, 1, 8 };
	public static final byte[] SPC_ALERT_CRIT_INCOMPATIBLE_HW_CFG  = { 6, 1, 9 };
	public static final byte[] SPC_ALERT_NONCRIT_RPS               = { 6, 2, 1 };
	public static final byte[] SPC_ALERT_NONCRIT_FAN               = { 6, 2, 2 };
	public static final byte[] SPC_ALERT_NONCRIT_TEMP              = { 6, 2, 3 };
	public static final byte[] SPC_ALERT_NONCRIT_VOLT              = { 6, 2, 4 };
	public static final byte[] SPC_ALERT_NONCRIT_SECONDARY         = { 6, 2, 5 };
	public static final byte[] SPC_ALERT_NONCRIT_REDUNDANT_MM      = { 6, 2, 6 };
	public static final byte[] SPC_ALERT_NONCRIT_KVM_USB_SWITCHING = { 6, 2, 7 };
	public static final byte[] SPC_ALERT_SYSTEM_SYSTEM_LOG75       = { 6, 3, 1 };
	public static final byte[] SPC_ALERT_SYSTEM_WATCHDOG_POST      = { 6, 3, 2 };
	public static final byte[] SPC_ALERT_SYSTEM_WATCHDOG_OS        = { 6, 3, 3 };
	public static final byte[] SPC_ALERT_SYSTEM_WATCHDOG_LOADER    = { 6, 3, 4 };
	public static final byte[] SPC_ALERT_SYSTEM_APP                = { 6, 3, 5 };
	public static final byte[] SPC_ALERT_SYSTEM_POWER_OFF          = { 6, 3, 6 };
	public static final byte[] SPC_ALERT_SYSTEM_POWER_ON           = { 6, 3, 7 };
	public static final byte[] SPC_ALERT_SYSTEM_BOOT_FAILURE       = { 6, 3, 8 };
	public static final byte[] SPC_ALERT_SYSTEM_PFA                = { 6, 3, 9 };
	public static final byte[] SPC_ALERT_SYSTEM_SYSTEM_INVENTORY   = { 6, 3, 10 };
	public static final byte[] SPC_ALERT_SYSTEM_NETWORK_STACK      = { 6, 3, 11 };

	// dial-in and modem
	public static final byte[] SPC_DIALIN_BASE                     = { 7, 1 };
	public static final byte[] SPC_DIAL_SP_COM_ENABLE              = { 7, 2 };

	// network
	public static final byte[] SPC_SLP_ATTRIBUTES                  = { 8, 1 };

	// expansion devices
	public static final byte[] SPC_EXP_DEV_QUERY_UNIT_X            = { 9, 1, 0 };

	// management module
	public static final byte[] MM_BLADE_HEALTH_SUMMARY             = { 10, 1 };
	public static final byte[] MM_DISABLE_FAILOVER                 = { 10, 2 };
	public static final byte[] MM_KVM_OWNER                        = { 10, 3 };
	public static final byte[] MM_USB_MEDIA_OWNER                  = { 10, 4 };
	public static final byte[] MM_PB_BOOT_MODE                     = { 10, 5 };
	public static final byte[] MM_PB_BOOT_OPTIONS                  = { 10, 6 };
	public static final byte[] MM_REDUNDANT_SLOT                   = { 10, 7 };
	public static final byte[] SPC_CHASSIS_TOPOLOGY                = { 10, 8 };
	public static final byte[] MM_POST_LOG_LIFO_READ               = { 10, 9 };
	public static final byte[] MM_REDUNDANT_TARGET_PREFIX          = { 80, (byte)150, 0 };

	// switch modules
	public static final byte[] SM_VPD_BASE                         = { 11, 1 };
	public static final byte[] SM_VPD                              = { 11, 1, 1 };
	public static final byte[] SM_CONTROL_POWER                    = { 11, 2 };
	public static final byte[] SM_CONTROL_ENABLE_EXT_PORTS         = { 11, 3 };
	public static final byte[] SM_CONTROL_ENABLE_MEM_DIAGS         = { 11, 4 };
	public static final byte[] SM_CONTROL_ENABLE_MM_ONLY           = { 11, 5 };
	public static final byte[] SM_CONTROL_REBOOT                   = { 11, 6 };
	public static final byte[] SM_CONTROL_RESET_CONFIG             = { 11, 7 };
	public static final byte[] SM_CONFIG_NETW_CURRENT_METHOD       = { 11, 8 };
	public static final byte[] SM_CONFIG_NETW_CURRENT_IP           = { 11, 9 };
	public static final byte[] SM_CONFIG_NETW_CURRENT_SUBNETMASK   = { 11, 10 };
	public static final byte[] SM_CONFIG_NETW_CURRENT_GATEWAY      = { 11, 11 };
	public static final byte[] SM_CONFIG_NETW_PENDING_METHOD       = { 11, 12 };
	public static final byte[] SM_CONFIG_NETW_PENDING_IP           = { 11, 13 };
	public static final byte[] SM_CONFIG_NETW_PENDING_SUBNETMASK   = { 11, 14 };
	public static final byte[] SM_CONFIG_NETW_PENDING_GATEWAY      = { 11, 15 };
	public static final byte[] SM_CONFIG_NETW_PENDING_APPLY        = { 11, 16 };

	// serial over LAN
	public static final byte[] SOL_GLOBAL_ENABLE                   = { 12, 1 };
	public static final byte[] SOL_VLAN_ID                         = { 12, 2 };
	public static final byte[] SOL_ACCUMULATE_TIME_OUT             = { 12, 3 };
	public static final byte[] SOL_SEND_THRESHOLD                  = { 12, 4 };
	public static final byte[] SOL_RETRY_COUNT                     = { 12, 5 };
	public static final byte[] SOL_RETRY_INTERVAL                  = { 12, 6 };
	public static final byte[] SOL_BLADE_ENABLE                    = { 12, 7 };
	public static final byte[] SOL_BLADE_IP_ADDRESS                = { 12, 8 };
	public static final byte[] SOL_BLADE_SESSION_STATUS            = { 12, 9 };
	public static final byte[] BLADE_SOL_IP_RANGE                  = { 12, 10 };

	// RS485 bus
	public static final byte[] SPC_RS485_PRIMARY_SP_ACCESS         = { 27 };
	public static final byte[] SPC_RS485_EXTENDED_SP_ACCESS        = { 27, 1 };
	/** writes whose data is an address prefix then a Hawk buffer (HawkRS485Base); 27.3, a UUID and
	 *  a 0 also lead the dot commands DCRS485Base passes to an SP on the bus */
	public static final byte[] SPC_RS485_BY_SLOT_CMD               = { 27, 2 };
	public static final byte[] SPC_RS485_BY_UUID_CMD               = { 27, 3 };
	public static final byte[] SPC_RS485_BY_BOXSN_CMD              = { 27, 4 };

}
