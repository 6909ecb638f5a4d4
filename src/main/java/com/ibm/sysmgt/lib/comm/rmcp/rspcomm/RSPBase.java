package com.ibm.sysmgt.lib.comm.rmcp.rspcomm;

import com.ibm.sysmgt.lib.comm.rmcp.DataConnection;
import com.ibm.sysmgt.lib.comm.rmcp.DataLayer;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.debug.ASMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Base object to support Remote Security Protocol (RSP).
 * <br><br>
 * 
 * In the message transfer phase, outgoing packets get the session ID, a
 * sequence number and an integrity trailer; incoming packets are checked
 * for session ID, sequence number and integrity before being passed on.
 * Outside that phase packets use the bypass session ID.
 * <br><br>
 *
 **/
public class RSPBase implements DataLayer {

	public static final int RSP_PHASE_UNCONNECTED = 0;
	public static final int RSP_PHASE_DISCOVERY = 1;
	public static final int RSP_PHASE_CREATION = 2;
	public static final int RSP_PHASE_MSG_TRANSFER = 3;
	public static final int RSP_PHASE_TERMINATION = 4;
	protected static final int RMCP_SUPPORT_VER = 0x06;

	private static long masterSessionIdIndex = 0;
	protected static final long RSP_BYPASS_SESSION_ID = 0;
	protected static final long RSP_BYPASS_SEQUENCE_NUM = 0;

	protected List packetDistributionList = null;
	protected DataLayer forwardLayer = null;

	protected int sessionPhase = RSP_PHASE_UNCONNECTED;
	protected long SIDm = 0;
	protected long SIDc = 0;
	/**
	 * Pre-incremented on send, so the first packet of a session carries 1.
	 */
	protected long outSequenceNum = 0;
	/**
	 * Expected next incoming number; starts at 1 and advances only after a packet passes all
	 * checks.
	 */
	protected long inSequenceNum = 0;
	byte SIK[] = null;

	/**
	 * Instantiate the RSP packet communication layer and register it as a
	 * receiver with the forward layer.
	 * <br><br>
	 *
	 * @param _forwardLayer protocol layer below RSP with send/receive
	 *
	 **/
	public RSPBase(DataLayer _forwardLayer) {

		forwardLayer = _forwardLayer;
		forwardLayer.registerPacketReceiver(this);

		packetDistributionList = new ArrayList();
	}

	/**
	 * Enter the message transfer phase using the given session IDs and
	 * integrity key, resetting the sequence numbers.
	 **/
	public boolean startSession(long _SIDm, long _SIDc, byte[] _SIK) {

		// Both counters reset so a new session starts numbering at 1 in each direction.
		outSequenceNum = RSP_BYPASS_SEQUENCE_NUM;
		inSequenceNum = (RSP_BYPASS_SEQUENCE_NUM + 1);

		SIDm = _SIDm;
		SIDc = _SIDc;
		SIK = _SIK;
		sessionPhase = RSP_PHASE_MSG_TRANSFER;

		return true;
	}

	public boolean registerPacketReceiver(DataLayer dataLayer) {
		if (dataLayer != null && packetDistributionList.contains(dataLayer) == false) {
			packetDistributionList.add(dataLayer);
			return true;
		}
		return false;
	}

	public boolean unregisterPacketReceiver(DataLayer dataLayer) {
		if (packetDistributionList.contains(dataLayer)) {
			packetDistributionList.remove(dataLayer);
			return true;
		}
		return false;
	}

	public void openConnection(DataConnection conn) throws SPException {

		forwardLayer.openConnection(conn);

	}

	public void closeConnection(DataConnection conn) throws SPException {

		forwardLayer.closeConnection(conn);

		sessionPhase = RSP_PHASE_UNCONNECTED;

		/* after session is closed, reset session info */
		SIDm = 0x00;
		SIDc = 0x00;

	}

	public void shutDownLayer() {
		return;
	}

	public int sendPacket(DataPacket packet) throws SPException {

		RSPPacket rspPkt = (RSPPacket) packet;

		/* populate RSP packet per RSP level state */
		if (sessionPhase == RSP_PHASE_MSG_TRANSFER) {

			// Outgoing packets carry the remote's session ID SIDc while incoming ones must carry
			// SIDm.
			rspPkt.setRSPSessionID(SIDc);
			rspPkt.setRSPSeqNum(++outSequenceNum);
			/* create an RSP Trailer for this message */
			rspPkt.configOutgoingRSPTrailer(RMCP_SUPPORT_VER);
			// Trailer must be configured before validation so the integrity data covers the
			// finished packet.
			rspPkt.validateRSPMessage(SIK);

		} else {
			rspPkt.setRSPSessionID(RSP_BYPASS_SESSION_ID);
			rspPkt.setRSPSeqNum(RSP_BYPASS_SEQUENCE_NUM);
		}

		return forwardLayer.sendPacket(packet);
	}

	public int resendPacket(DataPacket packet) throws SPException {
		// Bypasses sendPacket so a retry keeps the same sequence number and trailer instead of
		// taking a new one.
		return forwardLayer.sendPacket(packet);
	}

	public void receivePacket(DataPacket packet) {

		RSPPacket rspPkt = (RSPPacket) packet;

		if (sessionPhase == RSP_PHASE_MSG_TRANSFER) {

			// Trailer indexes must be set before the integrity check reads them.
			rspPkt.configRSPTrailerIndexes();

			/* Validate SID value */
			if (rspPkt.getRSPSessionID() != SIDm) {
				ASMLog.verbose
						.println("LIB - COMM.RMCP -- RSPBase.receivePacket() Session ID (MIS)Match");
				return;
			}
			/* Validate sequence number */
			if (rspPkt.getRSPSeqNum() != inSequenceNum) {
				ASMLog.verbose
						.println("LIB - COMM.RMCP -- RSPBase.receivePacket() SessionNumber (MIS)Match");
				return;
			}
			/* Validate Integrity */
			if (rspPkt.isRSPMessageValid(SIK) == false) {
				ASMLog.verbose
						.println("LIB - COMM.RMCP -- RSPBase.receivePacket() Integrity Failure");
				return;
			}

			// Advanced only after all three checks pass; a rejected packet leaves the expected
			// number unchanged.
			inSequenceNum = inSequenceNum + 1;

		} else {
			/* non-RSP (bypass) type packets must use bypass session ID */
			if (rspPkt.getRSPSessionID() != RSP_BYPASS_SESSION_ID) {
				return;
			}
		}

		/*
		 * Send each layer the packet for their updates
		 */
		for (int i = 0; i < packetDistributionList.size(); i++) {
			DataLayer layer = (DataLayer) packetDistributionList.get(i);
			layer.receivePacket(packet);
		}

		return;
	}

	public static final synchronized long geFreeRSPSessionId() {
		// Skips -1 by restarting at 1 on wrap; 0 is the bypass session ID and is never returned
		// from the first call.
		if (++masterSessionIdIndex == -1) {
			masterSessionIdIndex = 1;
		}
		return masterSessionIdIndex;
	}

}
