/*
 * Supplies the Falcon dot command bytes to SNMPConfigProvider, which performs every SNMP read and
 * write; the class adds no behaviour of its own.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * SNMP settings of Falcon service processors and management modules (SP types 4 to 8).
 */
public class FalconSNMPConfigProvider extends SNMPConfigProvider {

	public FalconSNMPConfigProvider(DCCommSession session) {
		// The arguments must follow the superclass parameter order: traps, agent, contact,
		// location, then the community, address and hostname bases.
		super(session, Commands.SPC_FALCON_SNMP_TRAPS_ENABLED, Commands.SPC_FALCON_SNMP_AGENT_ENABLED,
			  Commands.SPC_FALCON_SNMP_CONTACT, Commands.SPC_FALCON_SNMP_LOCATION,
			  Commands.SPC_FALCON_SNMP_COMMUNITY_BASE, Commands.SPC_FALCON_SNMP_COMM_ADDR_BASE,
			  Commands.SPC_FALCON_SNMP_COMM_HOST_BASE);
	}
}
