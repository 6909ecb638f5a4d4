package com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm;

import com.ibm.sysmgt.lib.comm.rmcp.udpcomm.UDPPacket;
import com.ibm.util.NetworkByteOrder;

import java.net.DatagramPacket;

/**
 * A packet with the 4-byte RMCP header: version, reserved, sequence number and class of message
 * (bit 7 set for an ACK). Subclasses move the header by overriding getRMCPHdrOffset. It also
 * carries how long RMCPBase waits for its ACK and how often it resends it.
 */
public class RMCPPacket extends UDPPacket {

	protected static final int RMCP_HEADER_OFFSET = 0;
	protected static final int RMCP_OFFSET_VERSION = 0;
	protected static final int RMCP_OFFSET_RESERVED = 1;
	protected static final int RMCP_OFFSET_SEQ_NUM = 2;
	protected static final int RMCP_OFFSET_CLASS = 3;
	/**
	 * Bit 7 of the class byte: 0x86 is the ACK of an ASF (0x06) message, 0x06 itself is not.
	 */
	protected static final int RMCP_CLASS_ACK = 0x80;

	/**
	 * The timeout and retry count are kept only in the object and are never written into the
	 * packet bytes.
	 */
	protected int RMCPAckTimeout = 0;

	protected int RMCPRetryCount = 0;

	public RMCPPacket() {
	}

	public RMCPPacket(byte[] b) {
		super(b);
	}

	public RMCPPacket(DatagramPacket dgPacket) {
		super(dgPacket);
	}

	/**
	 * @return offset of the RMCP header in the packet
	 */
	public int getRMCPHdrOffset() {
		// Every RMCP field accessor adds its field offset to this, so an override moves all four
		// fields together.
		return RMCP_HEADER_OFFSET;
	}

	public int getRMCPVersion() {
		return NetworkByteOrder.ReadUCHAR(data, getRMCPHdrOffset() + RMCP_OFFSET_VERSION);
	}

	public void setRMCPVersion(int version) {
		NetworkByteOrder.WriteUCHAR(data, version, getRMCPHdrOffset() + RMCP_OFFSET_VERSION);
	}

	public void setRMCPReserved(int reserved) {
		NetworkByteOrder.WriteUCHAR(data, reserved, getRMCPHdrOffset() + RMCP_OFFSET_RESERVED);
	}

	public int getRMCPSeqNum() {
		return NetworkByteOrder.ReadUCHAR(data, getRMCPHdrOffset() + RMCP_OFFSET_SEQ_NUM);
	}

	public void setRMCPSeqNum(int seqNum) {
		NetworkByteOrder.WriteUCHAR(data, seqNum, getRMCPHdrOffset() + RMCP_OFFSET_SEQ_NUM);
	}

	public int getRMCPMessageClass() {
		return NetworkByteOrder.ReadUCHAR(data, getRMCPHdrOffset() + RMCP_OFFSET_CLASS);
	}

	public void setRMCPMesssageClass(int messageClass) {
		NetworkByteOrder.WriteUCHAR(data, messageClass, getRMCPHdrOffset() + RMCP_OFFSET_CLASS);
	}

	public boolean isRMCPAck() {
		// Any class value with bit 7 set counts as an ACK, whatever the low bits.
		return (getRMCPMessageClass() & RMCP_CLASS_ACK) != 0;
	}

	/**
	 * @return milliseconds to wait for the ACK
	 */
	public int getRMCPAckTimeout() {
		return RMCPAckTimeout;
	}

	public void setRMCPAckTimeout(int timeout) {
		RMCPAckTimeout = timeout;
	}

	/**
	 * @return how many times the packet is resent while no ACK comes
	 */
	public int getRMCPRetryCount() {
		return RMCPRetryCount;
	}

	public void setRMCPRetryCount(int count) {
		RMCPRetryCount = count;
	}
}
