/*
 * Models the open-session state: sends go straight to the base's stateSendCommand methods, logoff
 * tears down and moves to the CSSessionClosed instance, and starting RS485 moves to the
 * CSSessionRS485 instance.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * open session state.
 */
class CSSessionOpen
    extends CSSession {
	
	/** singleton instance (per class) */
	protected static CSSession instance = null;
	
	/** singletons */
	protected CSSessionOpen( ) {
		super( CONNECTION_STATE_OPEN );
	}
	static CSSession getInstance( ) {
		// Created lazily on the first call; later calls return that same object, so every base in
		// this state shares it.
		if ( null == instance )
			instance = new CSSessionOpen( );
		return instance;
	}
	
	/** overrides */
	public byte[] sendCommand( DotCmdBase base , byte[] cmd ) throws SPCommException {
		return base.stateSendCommand( cmd );
	}
	public void sendCommand( DotCmdBase base , byte[][] cmd , SPCommException[] exc ) {
		base.stateSendCommand( cmd , exc );
	}
	public void logoff( DotCmdBase base ) throws SPException {
		base.stateLogoff( );
		// The state changes only after stateLogoff returns; if that throws, the base stays in the
		// open state.
		base.setConnectionState( CSSessionClosed.getInstance( ) );
	}
	public void setRS485SessionActive( DotCmdBase base ) throws SPCommException {
		base.setConnectionState( CSSessionRS485.getInstance( ) );
	}
}
