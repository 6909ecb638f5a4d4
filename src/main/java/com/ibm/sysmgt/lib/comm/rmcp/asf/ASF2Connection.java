package com.ibm.sysmgt.lib.comm.rmcp.asf;

import java.net.InetAddress;

/**
 * A connection to an ASF 2 device at the RMCP secure port (664): the user and role a session is
 * opened for, the user key Ku (RAKP authentication) and the generation key Kg (session integrity
 * key).
 */
public class ASF2Connection extends ASFConnection {

	public static final int ASF_RMCP_SECURE_PORT = 664;

	protected String user = null;

	protected int userRole = 0;

	/**
	 * Ku and Kg are kept as the arrays passed in, and the getters hand back those same arrays.
	 */
	protected byte[] Ku = null;

	protected byte[] Kg = null;

	public ASF2Connection(InetAddress _address, String _user, int _userRole, byte[] _Ku, byte[] _Kg) {
		super(_address);
		user = _user;
		userRole = _userRole;
		Ku = _Ku;
		Kg = _Kg;
	}

	/**
	 * Overrides the ASF port 623, so ASF 2 traffic goes to 664 instead.
	 */
	public int getPort() {
		return ASF_RMCP_SECURE_PORT;
	}

	public String getUser() {
		return user;
	}

	public int getUserRole() {
		return userRole;
	}

	public byte[] getKu() {
		return Ku;
	}

	public byte[] getKg() {
		return Kg;
	}
}
