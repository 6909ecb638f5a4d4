package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * A dot command base that opens its own connection to a destination (a socket to an SP).
 */
public abstract class CmdBaseSession
    extends DotCmdBase {
	
	/** Constructor */
	protected CmdBaseSession( ConnectionState _connectionState ) {
		// The starting state is the caller's to choose; this class sets none.
		super( _connectionState );
	}
	
	/** connect to the destination (in the closed state only) */
	abstract void stateOpenDestination( Object destination ) throws SPException;
}
