/*
 * Base of the dot-command transports: each public operation (send, logon, logoff, reset, RS485
 * start and stop) is passed with this object to the current ConnectionState, which calls back into
 * the matching state method or refuses. Subclasses supply the real I/O in those state methods, and
 * states move the object between states through setConnectionState. timeout and bufferSize are
 * shared with subclasses; a bufferSize of 0 means not yet determined.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.comm.SPCommClient;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Defining all of the members & functions that each level of the dot-command
 * protocol stack implements.
 */
public abstract class DotCmdBase
    implements SPCmdBase {
	
	/** constants */
	public static final int TIMEOUT_INFINITE = 0;
	/**
	 * The default is 15 seconds in milliseconds; 0 is the socket convention for no timeout.
	 */
	public static final int TIMEOUT_DEFAULT = ( 15 * 1000 );
	
	/** constants */
	protected static final int BUFFER_MULTIPLIER = 1024;
	/**
	 * 4 * 1024 = 4096 bytes.
	 */
	protected static final int BUFFER_SIZE_DEFAULT = ( 4 * BUFFER_MULTIPLIER );
	
	/** session-type members */
	protected int             timeout              = TIMEOUT_DEFAULT;
	protected ConnectionState connectionState      = null;
	protected int             bufferSize           = 0;
	
	/** Constructor */
	protected DotCmdBase( ConnectionState _connectionState ) {
		connectionState = _connectionState;
	}
	
	//***************************************//
	//******public interface methods*********//
	//***************************************//
	
	/** operations */
	public byte[] sendCommand( byte[] cmd ) throws SPCommException {
		return getConnectionState( ).sendCommand( this , cmd );
	}
	public void sendCommand( byte[][] cmd , SPCommException[] exc ) {
		getConnectionState( ).sendCommand( this , cmd , exc );
	}
	public byte[] sendRS485Command( byte[] cmd ) throws SPCommException {
		return getConnectionState( ).sendRS485Command( this , cmd );
	}
	
	/** session */
	public void logon( ) throws SPException {
		getConnectionState( ).logon( this );
	}
	public void logoff( ) throws SPException {
		getConnectionState( ).logoff( this );
	}
	public void resetConnection( ) {
		getConnectionState( ).resetConnection( this );
	}
	
	//************************************************//
	//******internal state-specific methods***********//
	//************************************************//
	
	/** logon/logoff */
	public abstract void stateLogon( ) throws SPException;
	public abstract void stateLogoff( ) throws SPException;
	public abstract void stateResetConnection( );
	
	/** commands */
	public abstract byte[] stateSendCommand( byte[] cmd ) throws SPCommException;
	public void stateSendCommand( byte[][] cmd , SPCommException[] exc ) {
		// Each element goes back through the public sendCommand, so the current state is checked
		// again per command; the reply replaces cmd[i], and a failure is stored in exc[i] while
		// the loop carries on, so exc needs at least as many slots as cmd.
		for ( int i = 0 ; i < cmd.length ; i++ ) try {
			cmd[i] = sendCommand( cmd[i] );
		} catch ( SPCommException spce ) {
			exc[i] = spce;
		}
	}
	public abstract byte[] stateSendRS485Command( byte[] cmd ) throws SPCommException;
	
	/** RS485 session start / stop */
	public void setRS485SessionActive( ) throws SPCommException {
		getConnectionState( ).setRS485SessionActive( this );
	}
	public void stateSetRS485SessionActive( ) {}
	public void setRS485SessionInactive( ) throws SPCommException {
		getConnectionState( ).setRS485SessionInactive( this );
	}
	public void stateSetRS485SessionInactive( ) {}
	
	//*******************************//
	//******state accessors*********//
	//*******************************//
	
	/** get/set the connection state */
	public ConnectionState getConnectionState( ) {
		return connectionState;
	}
	public ConnectionState setConnectionState( ConnectionState _connectionState ) {
		// Returns the state that was replaced.
		ConnectionState temp = getConnectionState( );
		connectionState = _connectionState;
		return temp;
	}
	
	//*********************************//
	//******listener interface*********//
	//*********************************//
	
	/** add a client to this (noop by default) */
	public boolean addClient( SPCommClient _client ) {
		// Reports success without storing the client.
		return true;
	}
	/** remove a client from this (noop by default) */
	public boolean removeClient( SPCommClient _client ) {
		return true;
	}
	
	/** get management hardware family */
	public byte getManagementHardwareFamily() {
	   return 1;
	}
	
	//***********************************//
	//******misc/additional methods*****//
	//***********************************//
	
	/** accessors */
	public abstract boolean setTimeout( int _timeout );
	public abstract int getTimeout( );
	
	/** buffer size to use for commands */
	public abstract int bufferSize( );
	
	/** menu/connection stack */
	public abstract int[] getConnectionStack( );
	
}
