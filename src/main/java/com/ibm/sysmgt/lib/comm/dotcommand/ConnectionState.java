/*
 * Base for the per-state behaviour of a DotCmdBase connection: DotCmdBase forwards each public
 * call to its current ConnectionState, passing itself, and the state either does the work through
 * the base's state methods or refuses it. Every operation here except resetConnection and getState
 * refuses with a CommSessionStateException, so a subclass enables an operation only by overriding
 * it. Transitions happen when a state calls base.setConnectionState.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.CommSessionStateException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Common base for classes implementing the "Strategy" design pattern for
 * connection states.
 * Defaults all operations to be unsupported (must be overridden in
 * sub-classes to allow it).
 */
public abstract class ConnectionState {
	
	/** states */
	public static final int CONNECTION_STATE_CONNECTED    = 0x1;
	public static final int CONNECTION_STATE_USERID       = 0x2;
	public static final int CONNECTION_STATE_PASSWORD     = 0x3;
	public static final int CONNECTION_STATE_OPEN         = 0x4;
	public static final int CONNECTION_STATE_CLOSED       = 0x5;
	public static final int CONNECTION_STATE_RS485SESSION = 0x6;
	
	/** state */
	protected final int state;
	
	/** constructor */
	protected ConnectionState( int _state ) {
		state = _state;
	}
	
	/** operations */
	public byte[] sendCommand( DotCmdBase base , byte[] cmd ) throws SPCommException {
		throw new CommSessionStateException( "invalid state to send commands: "+this );
	}
	public void sendCommand( DotCmdBase base , byte[][] cmd , SPCommException[] exc ) {
		// The batch form reports instead of throwing: one shared exception object fills every slot
		// of exc, and a null exc makes the call a silent no-op.
		if ( null != exc ) {
			CommSessionStateException csse = new CommSessionStateException( "invalid state to send commands: "+this );
			for ( int i = 0 ; i < exc.length ; i++ )
				exc[i] = csse;
		}
	}
	public byte[] sendRS485Command( DotCmdBase base , byte[] cmd ) throws SPCommException {
		throw new CommSessionStateException( "invalid state to send commands: "+this );
	}
	public void setRS485SessionActive( DotCmdBase base ) throws SPCommException {
		throw new CommSessionStateException( "invalid state to start RS485 session: "+this );
	}
	public void setRS485SessionInactive( DotCmdBase base ) throws SPCommException {
		throw new CommSessionStateException( "invalid state to end RS485 session: "+this );
	}
	public void logon( DotCmdBase base ) throws SPException {
		throw new CommSessionStateException( "invalid state to logon: "+this );
	}
	public void logoff( DotCmdBase base ) throws SPException {
		throw new CommSessionStateException( "invalid state to logoff: "+this );
	}
	public void resetConnection( DotCmdBase base ) {
		// Reset is allowed in every state that does not override it: the base tears down its
		// connection first, then moves to the ConnectionStateClosed instance.
		base.stateResetConnection( );
		base.setConnectionState( ConnectionStateClosed.getInstance( ) );
	}
	
	/** additional methods */
	public int getState( ) {
		return state;
	}
}
