package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.debug.ASMLog;

/**
 * RS485 session state: connection is good, used as a gateway for RS485 communication.
 */
class CSSessionRS485
    extends CSSession {
	
	/** singleton instance (per class) */
	protected static CSSession instance = null;
	
	/** singletons */
	static CSSession getInstance( ) {
		// Each subclass declares its own static instance field, so this singleton is separate from
		// the one in CSSessionOpen.
		if ( null == instance )
			instance = new CSSessionRS485( );
		return instance;
	}
	protected CSSessionRS485( ) {
		super( CONNECTION_STATE_RS485SESSION );
	}
	
	/** overrides */
	public byte[] sendRS485Command( DotCmdBase base , byte[] cmd ) throws SPCommException {
		// Only this state accepts RS485 commands; plain sendCommand still falls through to the
		// base state and throws.
		return base.stateSendRS485Command( cmd );
	}
	public void setRS485SessionInactive( DotCmdBase base ) throws SPCommException {
		// Ending the gateway session returns to the open state, so ordinary commands work again on
		// the same connection.
		base.setConnectionState( CSSessionOpen.getInstance( ) );
	}
	
	/** must override logoff method */
	public void logoff( DotCmdBase base ) throws SPException {
		// Logging off while acting as a gateway is allowed but logged, since RS485 traffic through
		// this link stops.
		ASMLog.warning.println( "LIB - COMM.DC -- CSSessionRS485.logoff() closing a connection while being used as a gateway." );
		base.stateLogoff( );
		base.setConnectionState( CSSessionClosed.getInstance( ) );
	}
}
