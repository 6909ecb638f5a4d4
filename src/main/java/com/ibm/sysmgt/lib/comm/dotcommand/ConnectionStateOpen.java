/*
 * Open state of a dot command connection, held as one shared instance. Each send goes straight to
 * the base's send for that state, and logoff runs the base's logoff and then moves the base to the
 * closed state.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * open state: commands are sent, and a logoff closes.
 */
public class ConnectionStateOpen
    extends ConnectionState {
	
	/** singleton instance */
	protected static ConnectionState instance = null;
	
	/** singletons */
	protected ConnectionStateOpen( ) {
		super( CONNECTION_STATE_OPEN );
	}
	public static ConnectionState getInstance( ) {
		if ( null == instance )
			instance = new ConnectionStateOpen( );
		return instance;
	}
	
	/** overrides */
	public byte[] sendCommand( DotCmdBase base , byte[] cmd ) throws SPCommException {
		return base.stateSendCommand( cmd );
	}
	public void sendCommand( DotCmdBase base , byte[][] cmd , SPCommException[] exc ) {
		// In the batch form, failures come back in the slots of exc rather than being thrown.
		base.stateSendCommand( cmd , exc );
	}
	public byte[] sendRS485Command( DotCmdBase base , byte[] cmd ) throws SPCommException {
		return base.stateSendRS485Command( cmd );
	}
	public void logoff( DotCmdBase base ) throws SPException {
		// If this logoff throws, the next line is skipped and the base stays open.
		base.stateLogoff( );
		base.setConnectionState( ConnectionStateClosed.getInstance( ) );
	}
}
