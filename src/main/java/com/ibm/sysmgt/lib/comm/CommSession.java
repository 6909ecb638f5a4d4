package com.ibm.sysmgt.lib.comm;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * A session with one piece of management hardware over a CommProvider. Subclasses speak its
 * protocol (dot commands, Hawk) and tell what kind of service processor it is and what it can do.
 * @ingroup comm
 */
public abstract class CommSession {

	protected CommProvider provider;

	/** SP type of the hardware, 0 until known */
	protected int connectedSPType = 0;

	/**
	 * 0 until a subclass sets it.
	 */
	protected byte currentSPLoginPermissions = 0;

	protected MachineTypeModel model = null;

	protected byte[] uuid = null;

	protected boolean bUUIDInitialized = false;

	/**
	 * Only keeps the provider; subclasses talk to the hardware when they need to.
	 */
	protected CommSession(CommProvider _provider) {
		// No I/O here. connectedSPType stays 0, and model and uuid stay null, until a subclass
		// sets them.
		provider = _provider;
	}

	public CommProvider getCommProvider() {
		return provider;
	}

	/**
	 * The kind of service processor on the other end (see the subclasses for the values).
	 */
	public abstract int getConnectedSPType();

	/**
	 * True when the hardware has the capability with this index (0 to 0xC1).
	 */
	public abstract boolean hasCapability(short index) throws SPException;

}
