package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.SwitchModuleDiagnosticsInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Switch module diagnostics, over the management module's session.
 */
public class SwitchModuleDiagnostics implements SwitchModuleDiagnosticsInterface
{
	/** Base connection to the MM */
	protected DCCommSession session = null;

	/**
	 * The session is held as given, not opened or logged on here.
	 */
	public SwitchModuleDiagnostics(DCCommSession _session)
	{
		this.session = _session;
	}
}
