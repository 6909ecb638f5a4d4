package com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm;

import com.ibm.sysmgt.lib.comm.rmcp.DataConnection;
import com.ibm.sysmgt.lib.comm.rmcp.DataLayer;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacketFactory;
import com.ibm.sysmgt.lib.exception.CommConnectionException;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.CommTimeoutException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.debug.ASMLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: RMCP communication implementation
 * <br><br>
 *
 * Packets are sent serially (one at a time) and, when acknowledgement is
 * required, retried until the receiver acknowledges them or the retry count
 * is exhausted. Incoming packets out of sequence are dropped.
 *
 **/

public class RMCPBase implements DataLayer {

	protected static final int RMCP_VERSION_NUMBER = 0x06;
	protected static final int RMCP_ACKLESS_MESSAGE = 0xFF;

	/**
	 * Shared across instances; starts at 0xFE so the first call to getInitialRMCPSeqNum wraps it
	 * to 0.
	 */
	private static int masterSequenceNum = 0xFE;
	private static final int INITIAL_SEQ_NUM_DELTA = 0x0F;

	protected List packetDistributionList = null;
	protected DataLayer forwardLayer = null;
	protected DataPacketFactory packetFactory = null;

	protected InetAddress destAddr = null;

	int classOfMessage = 0x00;
	protected boolean outAckReq = true;

	/**
	 * Set per connection from getInitialRMCPSeqNum and advanced after each synchronous send.
	 */
	protected int outSequenceNumber = 0;
	/**
	 * Negative means no numbered packet has been accepted yet; the first one received sets the
	 * expected value.
	 */
	protected int inSequenceNumber = -1;
	protected boolean waitingForAck = false;
	protected Object lock = new Object();

	/**
	 * Instantiate the RMCP packet communication layer and register it as a
	 * receiver with the forward layer.
	 * 
	 * @param _forwardLayer
	 *            Next underlying connection through which packets are to be
	 *            sent or updates received.
	 **/
	public RMCPBase(DataLayer _forwardLayer, DataPacketFactory _packetFactory) {

		forwardLayer = _forwardLayer;
		forwardLayer.registerPacketReceiver(this);
		packetFactory = _packetFactory;
		packetDistributionList = new ArrayList();

	}

	/**
	 * Instantiate the RMCP packet communication layer and register it as a
	 * receiver with the forward layer.
	 * 
	 * @param _forwardLayer
	 *            Next underlying connection through which packets are to be
	 *            sent or updates received.
	 **/
	public RMCPBase(DataLayer _forwardLayer, DataPacketFactory _packetFactory, boolean _outAckReq) {
		forwardLayer = _forwardLayer;
		forwardLayer.registerPacketReceiver(this);
		packetFactory = _packetFactory;
		outAckReq = _outAckReq;
		packetDistributionList = new ArrayList();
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

	/**
	 * Start a session for sending and receiving packets
	 * 
	 **/
	public void openConnection(DataConnection conn) throws SPException {
		RMCPConnection c = (RMCPConnection) conn;

		/* validate connection */
		if (c.getRMCPVersion() != RMCP_VERSION_NUMBER) {
			throw new CommConnectionException("RMCPBase.openConnection() Unsupported RMCP version "
					+ c.getRMCPVersion());
		}

		/* store connection variables */
		this.destAddr = c.getAddress();
		this.classOfMessage = c.getRMCPMessageClass();

		/* setup packet state based upon connection */
		outSequenceNumber = getInitialRMCPSeqNum();

		/* open the connection on the forward layer */
		forwardLayer.openConnection(conn);
	}

	/**
	 * End a session for sending and receiving packets
	 * 
	 **/
	public void closeConnection(DataConnection conn) throws SPException {

		inSequenceNumber = -1;
		outSequenceNumber = 0x00;

		forwardLayer.closeConnection(conn);
	}

	/**
	 * Shut down the layer and remove the stack
	 * 
	 **/
	public void shutDownLayer() {
		return;
	}

	/**
	 * Send a packet on the open connection. Packets may be sent on either ACK or
	 * Non-ACK basis.
	 * 
	 * @param packet
	 *            packet to send
	 * @return the status of outgoing packet passed by lower layers
	 * 
	 * @throws SPException
	 *             is thrown when understood network error occurs
	 **/
	public synchronized int sendPacket(DataPacket packet) throws SPException {
		int status = 0;

		synchronized (lock) {
			RMCPPacket p = (RMCPPacket) packet;
			status = sendSynchronous(p, outSequenceNumber, classOfMessage);
		}

		return status;
	}

	public int resendPacket(DataPacket packet) throws SPException {
		return sendPacket(packet);
	}

	public void receivePacket(DataPacket packet) {

		RMCPPacket p = (RMCPPacket) packet;

		synchronized (lock) {

			// While a send waits, every incoming packet is treated only as a possible ACK;
			// non-matching packets are dropped, not distributed.
			if (waitingForAck) {

				if (ackValid(p)) {
					/* Unlock send-synchronize thread */
					waitingForAck = false;
					lock.notify();
					return;

				} else {
					/* ACK failed, wait for timeout */
					return;

				}
			}
		}

		/* Step 1: Make sure the incomming msg is valid for this send socket */
		if (incommingMsgValid(p) == false) {
			/* not valid... do nothing with it. */
			return;
		}

		/* Step 2: Send ACK if requested, unless this request is an ACK */
		if (p.getRMCPSeqNum() != RMCP_ACKLESS_MESSAGE) {
			inSequenceNumber = advanceSequenceNum(inSequenceNumber);
			ackMessage(p);
		}

		/*
		 * Step 3: Send each layer the packet for their updates
		 */
		for (int i = 0; i < packetDistributionList.size(); i++) {
			DataLayer layer = (DataLayer) packetDistributionList.get(i);
			layer.receivePacket(packet);
		}

		return;
	}

	/**
	 * Send a packet on a given connection. Calls send packet until the message
	 * is correctly acknowledged by the receiver or the time-out limit is
	 * exceeded.
	 * @throws SPException 
	 * 
	 **/
	protected int sendSynchronous(RMCPPacket p, int seqNum, int classOfMsg) throws SPException {

		int status = 0;
		int retryCt = p.getRMCPRetryCount();

		status = send(p, seqNum, classOfMsg);
		// Without ACKs the send returns immediately and outSequenceNumber is not advanced.
		if (outAckReq == false) {
			return status;
		}

		// Set before wait, under lock, so an ACK arriving during the wait can clear it and notify.
		waitingForAck = true;
		try {
			/* put the calling thread to sleep on internal timer. */
			lock.wait(p.getRMCPAckTimeout());
		} catch (InterruptedException e) {
			throw new CommFailedException(e.getMessage());
		}

		/* Wake up -> retry if required */
		if (waitingForAck && (retryCt > 0)) {
			do {
				ASMLog.warning.println("LIB - COMM.RMCP -- RMCPBase.sendPacket() ACK_TIMEOUT retrying");
				/* continue to retry up to retryCt times */
				status = forwardLayer.resendPacket(p);
				try {
					/* Put the calling thread to sleep on internal timer. */
					lock.wait(p.getRMCPAckTimeout());
				} catch (InterruptedException e) {
					throw new CommFailedException(e.getMessage());
				}
			} while (waitingForAck && (--retryCt != 0));
		}

		/*
		 * We may be exiting for 1 of 2 reasons. 1) An response has been
		 * received -> lock.notify() wakes us up 2) A time-out has occured.
		 * 
		 * On a time-out, fail the send function w/ a Time-Out.
		 */
		outSequenceNumber = advanceSequenceNum(outSequenceNumber);

		if (waitingForAck) {
			waitingForAck = false;
			ASMLog.error.println("LIB - COMM.RMCP -- RMCPBase.sendSynchronous() ACK_TIMEOUT error");
			throw new CommTimeoutException("LIB - COMM.RMCP -- RMCPBase.sendSynchronous() ACK_TIMEOUT error");
		}

		return status;
	}

	protected int send(RMCPPacket p, int seqNum, int classOfMsg) throws SPException {
		/* Build the RMCP packet wrapper around the provided ASF packet */
		p.setRMCPVersion(RMCP_VERSION_NUMBER);
		p.setRMCPReserved(0x00);

		// Ackless packets carry 0xFF, which receivers must not acknowledge.
		if (outAckReq || (classOfMsg & RMCPPacket.RMCP_CLASS_ACK) != 0) {
			p.setRMCPSeqNum(seqNum);
		} else {
			p.setRMCPSeqNum(RMCP_ACKLESS_MESSAGE);
		}

		p.setRMCPMesssageClass(classOfMsg);

		return forwardLayer.sendPacket(p);
	}

	protected boolean ackValid(RMCPPacket p) {

		/* Packet must be an RMCP ACK */
		if (p.isRMCPAck() == false) {
			return false;
		}

		/* Check Sequence Number */
		if (p.getRMCPSeqNum() != outSequenceNumber) {
			return false;
		}

		/* Everything is okay! */
		return true;
	}

	protected boolean incommingMsgValid(RMCPPacket p) {

		/* Step 1: Validate the destination address */
		if (p.getDestinationAddr().equals(destAddr) == false) {
			return false;
		}

		/* Step 2: Supported RMCP version? */
		if (p.getRMCPVersion() != RMCP_VERSION_NUMBER) {
			return false;
		}

		/* Step 3; Validate the ACK flag */
		if (p.isRMCPAck()) {
			return false;
		}

		/* Step 4: Validate the sequence number */
		if (p.getRMCPSeqNum() == RMCP_ACKLESS_MESSAGE) {
			return true;
		} else if (inSequenceNumber < 0) {
			/* this is the first incomming msg -> reset seq number */
			inSequenceNumber = p.getRMCPSeqNum();
		} else if (inSequenceNumber != p.getRMCPSeqNum()) {
			return false;
		}

		/* packet is valid! */
		return true;
	}

	protected void ackMessage(RMCPPacket p) {

		// A 4-byte packet: an ACK carries only the RMCP header.
		RMCPPacket ack = (RMCPPacket) packetFactory.getDataPacket(4);
		ack.setDestination(p.getDestinationAddr(), p.getDestinationPort());

		int ackSeqNum = p.getRMCPSeqNum();
		/* Set the ACK bit (0x80) in the RMCP Class of Message */
		int ackMsgClass = p.getRMCPMessageClass() | RMCPPacket.RMCP_CLASS_ACK;
		try {
			send(ack, ackSeqNum, ackMsgClass);
		} catch (SPException e) {
			ASMLog.error.println("LIB - COMM.RMCP -- RMCPBase.receivePacket() ACK failed " + e);
		}
	}

	protected static int advanceSequenceNum(int seqNum) {
		seqNum++;
		// Wraps before reaching 0xFE, so numbers stay in 0..0xFD and never collide with the
		// ackless 0xFF.
		if (seqNum == RMCP_ACKLESS_MESSAGE - 1) {
			seqNum = 0x00;
		}
		return seqNum;
	}

	/*
	 * The initial RMCP sequence number is taken from a shared counter that
	 * advances by a fixed delta for each connection.
	 */
	protected static final synchronized int getInitialRMCPSeqNum() {
		/* avoid use of max and min values */
		if (masterSequenceNum + INITIAL_SEQ_NUM_DELTA > 0xFE) { // this is FF-1
			masterSequenceNum = 0;
		} else {
			masterSequenceNum += INITIAL_SEQ_NUM_DELTA;
		}

		return masterSequenceNum;
	}
}
