package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.CommSessionStateException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Connection states of a CmdBaseSession; these add opening a destination to ConnectionState.
 */
abstract class CSSession
    extends ConnectionState {
	
	/** constructor */
	protected CSSession( int _state ) {
		super( _state );
	}
	
	/** the state a new session starts in (closed) */
	static CSSession getDefaultInstance( ) {
		// A new session starts closed.
		return CSSessionClosed.getInstance( );
	}
	
	/** operations */
	public void openDestination( CmdBaseSession base , Object destination ) throws SPException {
		// The default for every state: CSSessionClosed overrides it, and a state that does not
		// refuses a second open.
		throw new CommSessionStateException( "invalid state to open a destination: "+this );
	}
}
