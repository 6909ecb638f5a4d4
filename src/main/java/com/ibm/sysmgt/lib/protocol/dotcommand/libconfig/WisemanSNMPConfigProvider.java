/*
 * Configures SNMP on Wiseman service processors by handing SNMPConfigProvider the Wiseman dot
 * commands for traps, agent, contact and location, plus the community, address and host bases. The
 * parent's logic then runs unchanged against them.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * SNMP settings of Wiseman service processors (SP types 2 and 3).
 */
public class WisemanSNMPConfigProvider extends SNMPConfigProvider {

	public WisemanSNMPConfigProvider(DCCommSession session) {
		super(session, Commands.SPC_WISEMAN_SNMP_TRAPS_ENABLED, Commands.SPC_WISEMAN_SNMP_AGENT_ENABLED,
			  Commands.SPC_WISEMAN_SNMP_CONTACT, Commands.SPC_WISEMAN_SNMP_LOCATION,
			  Commands.SPC_WISEMAN_SNMP_COMMUNITY_BASE, Commands.SPC_WISEMAN_SNMP_COMM_ADDR_BASE,
			  Commands.SPC_WISEMAN_SNMP_COMM_HOST_BASE);
	}
}
