package com.ibm.sysmgt.lib.protocol.dotcommand;

/**
 * The dot commands the library sends. A dot command is a short byte string: its first byte names
 * an area, the next one an item in it. A command named ..._BASE stands for a set of like units
 * (CPUs, fans, dial-in entries, power supplies ...): unit n is the base plus the byte n
 * (CommandFormatter.addExt), SupportedCommands.getNumberChildEntries(base) counts the units, and
 * no other command lies under a base (only a unit's own commands lie under the unit). A command
 * named ..._ONE or ..._X is the first unit of such a set, whose last byte callers replace with the
 * unit they want.
 * <pre>
 *   1         service processor: clock, time zone, packet size, supported commands, type, ids,
 *             restart, reset to defaults; system power: power-on time, power-off delay, power
 *             on and off
 *   2         VPD, firmware levels, POST data, component logs, system state, UUID
 *   3         components: CPUs, DASDs, fans, redundant power, identify light, power supplies
 *             (fuel gauge)
 *   4         temperatures and voltages; a sensor's thresholds are its command plus one byte:
 *             temperatures 1 hard shutdown, 2 soft shutdown, 3 warning, 4 warning reset;
 *             voltages 1-4 the same for the high side, 5-8 for the low side
 *   5         system log
 *   6         event triggers: 6.1 critical, 6.2 non-critical, 6.3 system; alert forwarding:
 *             6.4.n.f field f of strategy entry n, then the settings of the whole table
 *   7         dial-in (7.1.n.f field f of entry n), modem (7.3.p port p, 7.3.p.f its field f), PPP
 *   8         network
 *   9.1.n     expansion device n: 9.1.n followed by a command of the device
 *   10        management module
 *   11        switch modules
 *   12        serial over LAN
 *   13        multi-node partitions: unit n of each base is partition buffer n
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
	/** data: CPU speed in MHz (ushort), then installed memory in MB (ulong), little-endian */
	public static final byte[] SPC_SP_ID_CPU_MEM                   = { 1, 8 };
	/** the SP's name (text id), ASCIIZ; read and write */
	public static final byte[] SPC_SP_TEXT_ID                      = { 1, 9 };
	public static final byte[] SPC_SP_NUMERIC_ID                   = { 1, 10 };
	public static final byte[] SPC_SP_ASSET_TAG                    = { 1, 11 };
	/** the director the SP is registered to: its 16-byte MOID, then its address as ASCIIZ */
	public static final byte[] SPC_SP_DIRECTOR_ID                  = { 1, 12 };
	public static final byte[] SPC_SP_RESTART                      = { 1, 13 };
	public static final byte[] SPC_SP_RESET_DEFAULTS               = { 1, 14 };
	/** the SP clock's 7 bytes (SPClock) */
	public static final byte[] SPC_POWER_ON_TIME                   = { 1, 15 };
	public static final byte[] SPC_POWER_ON_TIME_CLEAR             = { 1, 16 };
	/** seconds, little-endian ushort */
	public static final byte[] SPC_POWER_OFF_DELAY                 = { 1, 17 };
	public static final byte[] SPC_POWER_ON_HOLD_CPU               = { 1, 18 };
	public static final byte[] SPC_POWER_OFF_OS_SHUTDOWN           = { 1, 19 };
	public static final byte[] SPC_POWER_OFF_NOW                   = { 1, 20 };
	public static final byte[] SPC_POWER_ON_NOW                    = { 1, 21 };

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
	/**
	 * Read in pieces: the data sent is an offset, then a length, each a little-endian ushort;
	 * offset 256 and length 32 are {0, 1, 32, 0}.
	 */
	public static final byte[] SPC_STAT_VPD_MIDPLANE               = { 2, 10 };
	public static final byte[] SPC_STAT_VPD_FRONTPANEL             = { 2, 11 };
	public static final byte[] SPC_POST_DATA                       = { 2, 12 };
	public static final byte[] SPC_STAT_VPD_READ_LOG               = { 2, 13 };
	public static final byte[] SPC_STAT_VPD_READ_ACT_LOG           = { 2, 14 };
	/**
	 * DIMM n is {2, 15, n}, and SupportedCommands.getNumberChildEntries counts them.
	 */
	public static final byte[] SPC_STAT_VPD_DIMM_BASE              = { 2, 15 };
	/**
	 * Power supply 2's VPD is {2, 16, 2}.
	 */
	public static final byte[] SPC_STAT_VPD_PS_BASE                = { 2, 16 };
	/**
	 * Unit 1 of SPC_STAT_VPD_PS_BASE. Every constant here is a single shared, writable array, so
	 * to change the last byte build a copy rather than writing into this one.
	 */
	public static final byte[] SPC_STAT_VPD_PS_BASE_ONE            = { 2, 16, 1 };
	/**
	 * Only the first slot is named; slot 4 is {2, 17, 4}, built from a copy.
	 */
	public static final byte[] SPC_STAT_VPD_SYSSLOT_ONE            = { 2, 17, 1 };
	public static final byte[] SPC_STAT_VPD_POSTBIOS               = { 2, 18 };
	/** read with {offset, length} (little-endian ushorts) like SPC_STAT_VPD_MIDPLANE */
	public static final byte[] SPC_STAT_VPD_CHASSIS                = { 2, 19 };
	/** data[0] 1 = system powered on, data[1] the system's current state */
	public static final byte[] SPC_STAT_SYSTEM_STATE               = { 2, 20 };
	/** data: the system's 16-byte UUID */
	public static final byte[] SPC_STAT_UUID                       = { 2, 21 };

	// components
	public static final byte[] SPC_SPI_CPUS_INSTALLED              = { 3, 1 };
	public static final byte[] SPC_DASDS_INSTALLED                 = { 3, 2 };
	/**
	 * Fan 3 is {3, 3, 3}; no other command lies under 3.3.
	 */
	public static final byte[] SPC_FAN_BASE                        = { 3, 3 };
	public static final byte[] SPC_RPS_ACTIVE                      = { 3, 4 };
	/** data[0] the identify (blue) light: 0 off, 1 on, 2 blinking; read and write */
	public static final byte[] SPC_SYSTEM_ID_LED                   = { 3, 5 };
	/** byte 0: one installed bit a power supply, byte 1: one failed bit */
	public static final byte[] SPC_PS_STATUS                       = { 3, 6 };
	public static final byte[] SPC_PS_CAPACITY                     = { 3, 7 };
	public static final byte[] SPC_PS_REQUIRED                     = { 3, 8 };
	public static final byte[] SPC_PS_VOLTAGE_FAULT                = { 3, 9 };
	/** hundredths of an ampere, a little-endian ushort a power supply */
	public static final byte[] SPC_PS_MAX_CURRENT                  = { 3, 10 };
	public static final byte[] SPC_PS_AVERAGE_CURRENT              = { 3, 11 };
	/** watts, little-endian ushort */
	public static final byte[] SPC_PS_MAX_POWER                    = { 3, 12 };
	public static final byte[] SPC_PS_LOW_FUEL_THRESHOLD           = { 3, 13 };
	public static final byte[] SPC_PS_LOW_FUEL_STATE               = { 3, 14 };
	public static final byte[] SPC_PS_OVER_CURRENT_STATE           = { 3, 15 };
	public static final byte[] SPC_PS_REDUNDANCY                   = { 3, 16 };
	public static final byte[] SPC_PS_MONITOR_REDUNDANCY           = { 3, 17 };

	// temperatures and voltages
	public static final byte[] SPC_TEMP_CPU_BASE                   = { 4, 1 };
	/**
	 * DASD n is {4, 2, n} and its soft shutdown threshold is {4, 2, n, 2}; SPs without thresholds
	 * under each DASD use SPC_TEMP_DASD_THRESH.
	 */
	public static final byte[] SPC_TEMP_DASD_BASE                  = { 4, 2 };
	/**
	 * VRM n is {4, 3, n}; its high-side warning threshold is {4, 3, n, 3} and its low-side one {4,
	 * 3, n, 7}.
	 */
	public static final byte[] SPC_VOLT_VRM_BASE                   = { 4, 3 };
	/** readings: hundredths of a degree or a volt, a little-endian signed short */
	public static final byte[] SPC_TEMP_AMBIENT                    = { 4, 4 };
	/**
	 * Same reading format as SPC_TEMP_AMBIENT, so 2550 is 25.50 degrees.
	 */
	public static final byte[] SPC_TEMP_CENTER                     = { 4, 5 };
	/**
	 * Each of these fixed sensors has its thresholds right under it: {4, 6, 3} is the SP
	 * temperature's warning.
	 */
	public static final byte[] SPC_TEMP_SP                         = { 4, 6 };
	public static final byte[] SPC_TEMP_CPU_AREA                   = { 4, 7 };
	public static final byte[] SPC_TEMP_PCI_AREA                   = { 4, 8 };
	public static final byte[] SPC_TEMP_IO_AREA                    = { 4, 9 };
	/** the DASD thresholds of SPs that have no thresholds under each DASD */
	public static final byte[] SPC_TEMP_DASD_THRESH                = { 4, 10 };
	/** system board voltage n is VOLT_STR[n-1] of SystemBoardVoltageProviderInterface */
	public static final byte[] SPC_VOLT_SYS_BASE                   = { 4, 11 };
	/** power supply n, then its voltage 1-6 (5V, 3.3V, 12V, -12V, -5V, 2.5V) */
	public static final byte[] SPC_VOLT_PS_BASE                    = { 4, 12 };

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
	public static final byte[] SPC_ALERT_NONCRIT_COMPLEX_DISCOVERY_PING = { 6, 2, 8 };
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
	/**
	 * Field f of strategy entry n is {6, 4, n, f}, so field 2 of entry 3 is {6, 4, 3, 2}; 6.5 to
	 * 6.12 below are settings of the whole table.
	 */
	public static final byte[] SPC_ALERT_STRATEGY_BASE             = { 6, 4 };
	/** data: the strategy codes the SP can forward with */
	public static final byte[] SPC_ALERT_SUPPORTED_STRATEGIES      = { 6, 5 };
	public static final byte[] SPC_ALERT_RETRY_COUNT               = { 6, 6 };
	public static final byte[] SPC_ALERT_ENTRY_DELAY               = { 6, 7 };
	public static final byte[] SPC_ALERT_TABLE_RETRY_DELAY         = { 6, 8 };
	public static final byte[] SPC_ALERT_SMTP_SERVER               = { 6, 9 };
	public static final byte[] SPC_ALERT_STOP_SENDING              = { 6, 10 };
	public static final byte[] SPC_ALERT_LOG_AS_ATTACHMENT         = { 6, 11 };
	public static final byte[] SPC_ALERT_INTERCONNECT_GATEWAY      = { 6, 12 };

	// dial-in and modem
	public static final byte[] SPC_DIALIN_BASE                     = { 7, 1 };
	public static final byte[] SPC_DIAL_SP_COM_ENABLE              = { 7, 2 };
	/**
	 * Port p is {7, 3, p} and its field f is {7, 3, p, f}, so field 1 of port 2 is {7, 3, 2, 1}.
	 */
	public static final byte[] SPC_MODEM_BASE                      = { 7, 3 };
	public static final byte[] SPC_DIAL_ENABLE_DIALIN              = { 7, 4 };
	public static final byte[] SPC_DIAL_OWNED_BY_SP_ON_BOOT        = { 7, 5 };
	public static final byte[] SPC_DIAL_TAMPER_DELAY               = { 7, 6 };
	public static final byte[] SPC_PPP_ENABLE                      = { 7, 7 };
	public static final byte[] SPC_PPP_AUTH_PROTOCOL               = { 7, 8 };
	public static final byte[] SPC_PPP_CLIENT_IP                   = { 7, 9 };
	public static final byte[] SPC_PPP_SERVER_IP                   = { 7, 10 };
	public static final byte[] SPC_PPP_SUBNET_MASK                 = { 7, 11 };

	// network
	public static final byte[] SPC_SLP_ATTRIBUTES                  = { 8, 1 };
	/** per interface: one of IPConfig's IP_CONFIG_METHOD_ values (non-zero: DHCP is enabled) */
	public static final byte[] SPC_NET_IP_CONFIG_METHOD_BASE       = { 8, 2 };
	/** per interface: 4-byte address, netmask, gateway; zero-terminated hostname */
	public static final byte[] SPC_NET_HOST_IP_BASE                = { 8, 3 };
	/**
	 * Per interface like SPC_NET_HOST_IP_BASE: interface n's netmask is {8, 4, n}.
	 */
	public static final byte[] SPC_NET_NETMASK_BASE                = { 8, 4 };
	public static final byte[] SPC_NET_GATEWAY_BASE                = { 8, 5 };
	public static final byte[] SPC_NET_HOSTNAME_BASE               = { 8, 6 };
	/** what the DHCP server assigned: address, netmask, gateway (4 bytes each), hostname, zero */
	public static final byte[] SPC_NET_DHCP_CONFIG                 = { 8, 7 };
	public static final byte[] SPC_DNS_ENABLED                     = { 8, 8 };
	/** per DNS server: its 4-byte address */
	public static final byte[] SPC_DNS_SERVER_BASE                 = { 8, 9 };
	/** per DNS pair: its 4-byte address, its zero-terminated hostname */
	public static final byte[] SPC_DNS_PAIR_IP_BASE                = { 8, 10 };
	/**
	 * Pair n's hostname is {8, 11, n}; its address is {8, 10, n}.
	 */
	public static final byte[] SPC_DNS_PAIR_HOSTNAME_BASE          = { 8, 11 };
	/**
	 * SNMP of Wiseman SPs (8.12) and of Falcon SPs and management modules (8.13): traps and agent
	 * enabled, contact name, system location (zero-terminated), a name per community, and per
	 * community (base + community index) a 4-byte address and a hostname per entry (+ entry index).
	 */
	public static final byte[] SPC_WISEMAN_SNMP_TRAPS_ENABLED      = { 8, 12, 1 };
	public static final byte[] SPC_WISEMAN_SNMP_AGENT_ENABLED      = { 8, 12, 2 };
	public static final byte[] SPC_WISEMAN_SNMP_CONTACT            = { 8, 12, 3 };
	public static final byte[] SPC_WISEMAN_SNMP_LOCATION           = { 8, 12, 4 };
	public static final byte[] SPC_WISEMAN_SNMP_COMMUNITY_BASE     = { 8, 12, 5 };
	/**
	 * Community c's address for entry e is {8, 12, 6, c, e}, so entry 1 of community 2 is {8, 12,
	 * 6, 2, 1}.
	 */
	public static final byte[] SPC_WISEMAN_SNMP_COMM_ADDR_BASE     = { 8, 12, 6 };
	public static final byte[] SPC_WISEMAN_SNMP_COMM_HOST_BASE     = { 8, 12, 7 };
	/**
	 * Same layout as the 8.12 set; only the second byte differs.
	 */
	public static final byte[] SPC_FALCON_SNMP_TRAPS_ENABLED       = { 8, 13, 1 };
	public static final byte[] SPC_FALCON_SNMP_AGENT_ENABLED       = { 8, 13, 2 };
	public static final byte[] SPC_FALCON_SNMP_CONTACT             = { 8, 13, 3 };
	public static final byte[] SPC_FALCON_SNMP_LOCATION            = { 8, 13, 4 };
	public static final byte[] SPC_FALCON_SNMP_COMMUNITY_BASE      = { 8, 13, 5 };
	public static final byte[] SPC_FALCON_SNMP_COMM_ADDR_BASE      = { 8, 13, 6 };
	public static final byte[] SPC_FALCON_SNMP_COMM_HOST_BASE      = { 8, 13, 7 };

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
	public static final byte[] MM_FORCE_FAILOVER                   = { 10, 10 };
	/**
	 * The cast is needed because 150 lies above the byte range, so the array holds -106. Placed in
	 * front of another command: with MM_KVM_OWNER it gives {80, 150, 0, 10, 3}.
	 */
	public static final byte[] MM_REDUNDANT_TARGET_PREFIX          = { 80, (byte)150, 0 };

	// switch modules
	public static final byte[] SM_VPD_BASE                         = { 11, 1 };
	/**
	 * Unit 1 of SM_VPD_BASE; switch module 3 is {11, 1, 3}.
	 */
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

	// multi-node partitions
	/** descriptor bytes followed by their CRC16 (MultiNodePartitionFormatter) */
	public static final byte[] SPC_PARTITION_DESCRIPTOR_BASE       = { 13, 1 };
	/**
	 * {13, 2, n} is the delete command for partition buffer n, whose descriptor {13, 1, n} holds.
	 */
	public static final byte[] SPC_PARTITION_DESCRIPTOR_DELETE_BASE = { 13, 2 };
	/**
	 * Partition buffer n's routing is {13, 3, n}.
	 */
	public static final byte[] SPC_PARTITION_ROUTING_BASE          = { 13, 3 };
	/**
	 * Partition buffer n's CEC ID is {13, 4, n}.
	 */
	public static final byte[] SPC_PARTITION_CEC_ID_BASE           = { 13, 4 };
	public static final byte[] SPC_MULTI_SP_ID_BASE                = { 13, 5 };

	// RS485 bus
	public static final byte[] SPC_RS485_PRIMARY_SP_ACCESS         = { 27 };
	public static final byte[] SPC_RS485_EXTENDED_SP_ACCESS        = { 27, 1 };
	/** writes whose data is an address prefix then a Hawk buffer (HawkRS485Base); 27.3, a UUID and
	 *  a 0 also lead the dot commands DCRS485Base passes to an SP on the bus */
	public static final byte[] SPC_RS485_BY_SLOT_CMD               = { 27, 2 };
	/**
	 * Leads the commands DCRS485Base passes to one SP on the bus: {27, 3}, the SP's UUID, a 0,
	 * then that SP's command, for example {1, 9} for its text id.
	 */
	public static final byte[] SPC_RS485_BY_UUID_CMD               = { 27, 3 };
	public static final byte[] SPC_RS485_BY_BOXSN_CMD              = { 27, 4 };

}
