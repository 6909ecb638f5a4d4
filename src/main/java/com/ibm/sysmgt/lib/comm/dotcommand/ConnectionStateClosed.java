/*
 * Closed state of a dot command connection, held as one shared instance. Logon runs the base's own
 * logon and then moves the base to the open state.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * closed state: only a logon is allowed.
 */
public class ConnectionStateClosed
    extends ConnectionState {
	
	/** singleton instance */
	protected static ConnectionState instance = null;
	
	/** singletons */
	protected ConnectionStateClosed( ) {
		super( CONNECTION_STATE_CLOSED );
	}
	public static ConnectionState getInstance( ) {
		if ( null == instance )
			instance = new ConnectionStateClosed( );
		return instance;
	}
	
	/** overrides */
	public void logon( DotCmdBase base ) throws SPException {
		// If stateLogon throws, the state change below is skipped and the base stays closed.
		base.stateLogon( );
		base.setConnectionState( ConnectionStateOpen.getInstance( ) );
	}
}
