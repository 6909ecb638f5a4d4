package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.ProcessorBladePolicyInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * The processor blade policy of the chassis, over the management module's session.
 */
public class ProcessorBladePolicy implements ProcessorBladePolicyInterface
{
	/** Base connection to the MM */
	protected DCCommSession session = null;

	/**
	 * The session is held as given, not opened or logged on here.
	 */
	public ProcessorBladePolicy(DCCommSession _session)
	{
		this.session = _session;
	}
}
