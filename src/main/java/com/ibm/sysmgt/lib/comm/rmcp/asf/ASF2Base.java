/*
 * Builds an ASF 2.0 client stack over UDP. A shared UDP socket on a configured local port sits at
 * the bottom, with an RSP layer over it and an RMCP layer over that, which delivers to this
 * object. openConnection confirms the target with a ping, opens a session, authenticates through
 * RAKP messages 1 to 3, derives a session integrity key, starts the RSP session and pings again.
 * connectionState is the shared switch: while it is 3, packets are built in session mode and sized
 * with an RSP trailer, and closeConnection sends a close request.
 */
package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.rmcp.DataConnection;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacketFactory;
import com.ibm.sysmgt.lib.comm.rmcp.HMAC;
import com.ibm.sysmgt.lib.comm.rmcp.RMCPProperties;
import com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm.RMCPBase;
import com.ibm.sysmgt.lib.comm.rmcp.rspcomm.RSPBase;
import com.ibm.sysmgt.lib.comm.rmcp.udpcomm.UDPSocketBase;
import com.ibm.sysmgt.lib.exception.CommConnectionException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.asf.CloseSessionRequest;
import com.ibm.sysmgt.lib.protocol.asf.CloseSessionResponse;
import com.ibm.sysmgt.lib.protocol.asf.OpenSessionRequest;
import com.ibm.sysmgt.lib.protocol.asf.OpenSessionResponse;
import com.ibm.sysmgt.lib.protocol.asf.PingRequest;
import com.ibm.sysmgt.lib.protocol.asf.PongResponse;
import com.ibm.sysmgt.lib.protocol.asf.RAKPMsg1;
import com.ibm.sysmgt.lib.protocol.asf.RAKPMsg2;
import com.ibm.sysmgt.lib.protocol.asf.RAKPMsg3;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.SocketException;

public class ASF2Base extends ASFBase implements DataPacketFactory {

	/**
	 * Stays 1334 unless the static block finds the ASF2 port property and parses it.
	 */
	protected static int asf2LocalPort = 1334;

	static
	{
		try
		{
			// getProperty runs RMCPProperties.init() on first use, so loading this class can
			// create the properties file; a non-numeric value is caught below and leaves the
			// default port.
			String asf2LocalPortStr = RMCPProperties.getProperty(RMCPProperties.KEY_LOCALPORT_ASF2);
			if (asf2LocalPortStr != null)
			{
				asf2LocalPort = Integer.parseInt(asf2LocalPortStr);
			}
			ASMLog.verbose.println("LIB - COMM.ASF"
					+ " -- AFS2Base.<static> Operating on local port "+asf2LocalPort);
		} 
		catch (Exception e) 
		{
			ASMLog.error.println("LIB - COMM.ASF"
					+ " -- AFS2Base.<static> Failed to load local port definition " + e);
		}
		
	}


	/**
	 * Fixed part of the SIK block: 16 bytes Rm, 16 bytes Rc, one role byte and one name-length
	 * byte; the user name bytes follow.
	 */
	protected final static int BASE_SIK_BLOCK_SZ = 34;

	protected RSPBase rspLayer = null;

	/**
	 * 0 means no session, 3 means the RSP session is running, and 4 means closed; getDataPacket,
	 * buildPacket and closeConnection all branch on it.
	 */
	protected int connectionState = 0;

	public ASF2Base() throws SocketException {
		ASMLog.verbose.println("LIB - COMM.ASF2"
				+ " -- AFS2Base.AFS2() enter");
		// Reuses the socket already bound to this port if one exists; otherwise it creates one
		// that parses incoming datagrams with the ASF2 factory.
		socketLayer = UDPSocketBase.getStaredInstance(asf2LocalPort);
		if (socketLayer == null) {
			socketLayer = UDPSocketBase.createStaredInstance(asf2LocalPort,
					new ASF2IncommingPacketFactory());
		}

		// Each layer wraps the one below it, so the socket must exist before RSP, and RSP before
		// RMCP.
		rspLayer = new RSPBase(socketLayer);

		rmcpLayer = new RMCPBase(rspLayer, this);

		rmcpLayer.registerPacketReceiver(this);
	}

	public void openConnection(DataConnection conn) throws SPException {
		String logPrefix = "LIB - COMM.ASF2"
				+ " -- AFS2Base.openConnection()";

		ASMLog.verbose.println(logPrefix + " enter");
		if (!(conn instanceof ASF2Connection)) {
			ASMLog.error.println("LIB - COMM.ASF2"
					+ " -- AFS2Base.AFS2() Invalid Connection Type " + conn);
		}
		ASF2Connection asf2conn = ((ASF2Connection) conn);
		// The target address and port go into inherited fields before any command is sent.
		destAddr = asf2conn.getAddress();
		destPort = asf2conn.getPort();

		// Open RMCP layers (server/client state)
		rmcpLayer.openConnection(conn);

		// connectionState is not 3 yet, so this first ping goes out without session mode.
		ASMLog.verbose.println(logPrefix
				+ " Check existance with Ping/Pong");
		// Check to see if the target server supports ASF2.0 options
		// and that it is present
		if (!ping()) {
			throw new CommConnectionException(
					"RMCP(Ping/Pong) Failed. Device Not ASF2 compatible");
		}

		// Get a session ID for our side
		long SIDm = RSPBase.geFreeRSPSessionId();
		long SIDc = 0L;
		byte Rm[] = null;
		byte Rc[] = null;

		byte Ku[] = asf2conn.getKu();
		byte Kg[] = asf2conn.getKg();
		int role = asf2conn.getUserRole();
		String user = asf2conn.getUser();

		// Carries our session ID SIDm; the response must echo it and supplies the client's SIDc,
		// which the RAKP messages are addressed with.
		OpenSessionRequest osReq = new OpenSessionRequest(SIDm);
		ASFResponse resp;

		resp = sendCommand(osReq);

		OpenSessionResponse osResp = new OpenSessionResponse(resp);
		if (osResp.getStatusCode() != 0) {
			throw new CommConnectionException("OpenSessionFailed code = "
					+ osResp.getStatusCode());
		}

		if (osResp.getMgmtConsoleSessionID() != SIDm) {
			throw new CommConnectionException(
					"OpenSessionResponse SIDm mismatch error");
		}

		SIDc = osResp.getClientSessionID();

		// Create our rand request
		Rm = HMAC.generateRandom(16);

		// RAKP1 sends the 16-byte random Rm with the role and user name to SIDc.
		RAKPMsg1 m1 = new RAKPMsg1(SIDc, Rm, role, user);

		resp = sendCommand(m1);

		RAKPMsg2 m2 = new RAKPMsg2(resp);
		if (m2.getStatusCode() != 0) {
			throw new CommConnectionException("RAKP2 Failed code="
					+ m2.getStatusCode());
		}

		// Rc is taken only after RAKP2 validates against Ku over SIDc, Rm, role and user.
		if (!m2.isMessageValid(SIDc, Rm, role, user, Ku)) {
			throw new CommConnectionException(
					"RAKP2 Failed Integrity Authentication");
		}
		Rc = m2.getClientRandomNum();

		// The integrity key is keyed with Kg, while Ku only authenticates the RAKP messages.
		byte SIK[] = createSIK(Rm, Rc, role, user, Kg);

		RAKPMsg3 m3 = new RAKPMsg3(0, SIDc, Rc, SIDm, role,
				user, Ku);

		resp = sendCommand(m3);

		// Starting the RSP session and then setting state 3 makes the following ping travel in
		// session mode.
		rspLayer.startSession(SIDm, SIDc, SIK);
		connectionState = 3;

		ASMLog.verbose.println(logPrefix
				+ " Check Connection with SPing/SPong");

		if (!ping()) {
			// Dropping back to 0 makes later packets build without session mode.
			connectionState = 0;
			throw new CommConnectionException("RMCP(SPing/SPong)Failed");
		}

	}

	public void closeConnection(DataConnection conn) throws SPException {
		// A close request is sent only in session mode; a non-zero status is logged and the close
		// continues.
		if (connectionState == 3) {
			ASFResponse resp;
			resp = sendCommand(new CloseSessionRequest());

			CloseSessionResponse csr = new CloseSessionResponse(resp);
			if (csr.getStatusCode() != 0)
				ASMLog.warning.println("LIB - COMM.ASF2"
						+ " -- AFS2Base.closeConnection failed "
						+ csr.getStatusCode());
		}

		rmcpLayer.closeConnection(conn);
		connectionState = 4;
	}

	// Shut down the socket, RSP and RMCP layers.
	public void shutDownLayer() {
		socketLayer.shutDownLayer();
		rspLayer.shutDownLayer();
		rmcpLayer.shutDownLayer();

	}

	/**
	 * Returns false if the exchange throws SPException or the pong lacks ASF 1.0 or security
	 * extension support; other exceptions propagate.
	 */
	public boolean ping() {
		boolean result = true;
		try {
			ASFResponse resp;

			resp = sendCommand(new PingRequest());

			PongResponse pong = new PongResponse(resp);
			if ((!pong.asfOneSupported()) || (!pong.securityExtSupported()))
				result = false;
		} catch (SPException e) {
			result = false;
		}
		return result;
	}

	public byte getManagementHardwareFamily() {
		return 15;
	}

	public DataPacket getDataPacket(int dataSize) {
		// Adds 8 bytes to the payload size. In session mode the RSP trailer size is computed from
		// that total, so a 20-byte payload gives 28 plus getRSPTrailerSize(28).
		int sz = dataSize + 8;
		if (connectionState == 3) {
			sz += ASF2Packet.getRSPTrailerSize(sz);
		}
		return new ASF2Packet(new byte[sz]);
	}

	/* currently unsupported */
	public DataPacket getDataPacket(DatagramPacket dgPacket) {
		return null;
	}

	/**
	 * Session mode is chosen only in state 3, matching the sizing in getDataPacket.
	 */
	protected ASFPacket buildPacket(ASFRequest request) {
		boolean sessionMode = false;

		if (connectionState == 3) {
			sessionMode = true;
		}

		return new ASF2Packet(request, sessionMode);
	}

	protected ASFResponse buildResponse(ASFPacket p) {
		ASFResponse response = new ASFResponse(p.getASFIANAEnterpriseNum(),
				p.getASFMessageType(), p.getData(),
				20, p.getDataLength());
		return response;
	}

	public static byte[] createSIK(byte[] Rm, byte[] Rc, int Role_m,
			String user, byte[] Kg) {
		// Returns the 20-byte HMAC-SHA1 of the block keyed with Kg, or null if Kg is longer than
		// 64 bytes.
		byte validationBlk[] = buildSIKBlock(Rm, Rc, Role_m, user);
		byte SIK[] = HMAC.getHMAC_SHA1(validationBlk, Kg);
		return SIK;
	}

	/**
	 * Build the block from which the session integrity key is derived.
	 * 
	 * @param user
	 * @return the SIK validation block
	 */
	public static byte[] buildSIKBlock(byte[] Rm, byte[] Rc, int Role_m,
			String user) {
		// This is how we plan to lay out the SIK validation block
		// Rm 16 bytes
		// Rc 16 bytes
		// RoleM 1 byte
		// name len 1 byte
		// name name len bytes

		int sz = BASE_SIK_BLOCK_SZ + ((user != null) ? user.length() : 0);
		// For user "admin" the block is 34 + 5 = 39 bytes.
		byte buf[] = new byte[sz];

		// Places Rm at offset 0 and Rc at offset 16, following the 16-byte layout above.
		System.arraycopy(Rm, 0, buf, 0, Rm.length);
		System.arraycopy(Rc, 0, buf, 16, Rc.length);

		// Writes the role at offset 32, then the name length at 33 and the name from 34.
		NetworkByteOrder.WriteUCHAR(buf, Role_m, 32);

		// A null or empty user leaves only the 34-byte fixed part, with the length byte set to 0.
		if ((user != null) && (user.length() != 0)) {
			try {
				byte asciiName[] = user.getBytes("US-ASCII");
				NetworkByteOrder.WriteUCHAR(buf, asciiName.length, 33);

				System.arraycopy(asciiName, 0, buf, 34, asciiName.length);
			} catch (UnsupportedEncodingException e) {
				ASMLog.error.println("LIB - COMM.ASF2"
						+ " -- ASF2Base.buildSIKBlock() " + e);
			}
		} else {
			NetworkByteOrder.WriteUCHAR(buf, 0, 33);
		}
		return buf;
	}

}
