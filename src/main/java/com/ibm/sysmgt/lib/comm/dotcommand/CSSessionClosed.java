package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * closed session state: a destination may be opened, or a logon made.
 */
class CSSessionClosed
    extends CSSession {
	
	/** singleton instance (per class) */
	protected static CSSession instance = null;
	
	/** singletons */
	protected CSSessionClosed( ) {
		super( CONNECTION_STATE_CLOSED );
	}
	static CSSession getInstance( ) {
		if ( null == instance )
			instance = new CSSessionClosed( );
		return instance;
	}
	
	/** overrides */
	public void logon( DotCmdBase base ) throws SPException {
		// Logon runs first. The state turns open only if it returns; if stateLogon throws, the
		// session stays closed.
		base.stateLogon( );
		base.setConnectionState( CSSessionOpen.getInstance( ) );
	}
	public void openDestination( CmdBaseSession base , Object destination ) throws SPException {
		// The state is not changed here, so a logon is still needed before commands can be sent.
		base.stateOpenDestination( destination );
	}
}
