package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm.RMCPPacket;
import com.ibm.util.NetworkByteOrder;

import java.net.DatagramPacket;

/**
 * Represents an ASF Packet: the RMCP header (bytes 0-3), the ASF header (bytes 4-11: IANA
 * enterprise number, message type, message tag, reserved, data length) and the message data from
 * byte 12. ASF2Packet moves both headers behind its RSP header through the offset getters.
 */
public class ASFPacket extends RMCPPacket {

	/**
	 * With the RMCP header at 0-3, the ASF fields land at absolute bytes 4-7 (IANA number), 8
	 * (type), 9 (tag), 10 (reserved) and 11 (data length).
	 */
	protected static final int ASF_HEADER_OFFSET = 4;
	/**
	 * ASF data follows the 8-byte ASF header that starts at offset 4.
	 */
	protected static final int ASF_HEADER_OFFSET_DATA = 12;

	// field offsets inside the ASF header
	protected static final int ASF_OFFSET_IANA = 0;
	protected static final int ASF_OFFSET_MSG_TYPE = 4;
	protected static final int ASF_OFFSET_MSG_TAG = 5;
	protected static final int ASF_OFFSET_RESERVED = 6;
	protected static final int ASF_OFFSET_DATA_LENGTH = 7;

	/**
	 * true when a response is expected
	 */
	protected boolean ASFReqRespMsgType = false;

	/**
	 * This and ASFReqRespMsgType live only in the object, never in the packet bytes, so a packet
	 * made from a datagram has them false and 0.
	 */
	protected int ASFResponseTimeout = 0;

	protected ASFPacket() {
		super();
	}

	protected ASFPacket(byte[] b) {
		super(b);
	}

	/**
	 * Clones the buffer so the copy can be changed without touching p; the fields not held in the
	 * bytes are copied one by one. p must have a buffer.
	 */
	protected ASFPacket(ASFPacket p) {
		super(p.getData().clone());
		setDataLength(p.getDataLength());
		setDestination(p.getDestinationAddr(), p.getDestinationPort());
		setRMCPAckTimeout(p.getRMCPAckTimeout());
		setRMCPRetryCount(p.getRMCPRetryCount());
		ASFReqRespMsgType = p.ASFReqRespMsgType;
		ASFResponseTimeout = p.ASFResponseTimeout;
	}

	public ASFPacket(DatagramPacket p) {
		super(p);
	}

	/**
	 * Builds the packet that carries the request.
	 */
	public ASFPacket(ASFRequest request) {
		// E.g. 6 bytes of message data give an 18-byte buffer: 12 header bytes plus the data.
		int totalCmdSz = ASF_HEADER_OFFSET_DATA + request.getMessageDataLength();
		// The buffer must exist before the setters below, since they write into it.
		setData(new byte[totalCmdSz]);
		setDataLength(totalCmdSz);

		setASFIANAEnterpriseNum(request.getASFIANAEnterpriseNum());
		setASFMessageType(request.getASFMessageType());
		setASFReservedField(0);
		// The length field is one byte wide.
		setASFMessageDataLength(request.getMessageDataLength());
		request.writeMessageData(data, ASF_HEADER_OFFSET_DATA);

		setASFReqRespMsgType(request.getASFReqRespMsgType());
		setASFResponseTimeout(request.getASFResponseTimeout());
		setRMCPAckTimeout(request.getRMCPAckTimeout());
		setRMCPRetryCount(request.getRMCPRetryCount());
	}

	/**
	 * @return offset of the ASF header in the packet
	 */
	public int getASFHdrOffset() {
		// Every ASF field getter and setter adds its field offset to this, so an override moves
		// the whole ASF header.
		return ASF_HEADER_OFFSET;
	}

	public long getASFIANAEnterpriseNum() {
		return NetworkByteOrder.ReadULONG(data, getASFHdrOffset() + ASF_OFFSET_IANA);
	}

	public void setASFIANAEnterpriseNum(long iana) {
		NetworkByteOrder.WriteULONG(data, iana, getASFHdrOffset() + ASF_OFFSET_IANA);
	}

	public int getASFMessageType() {
		return NetworkByteOrder.ReadUCHAR(data, getASFHdrOffset() + ASF_OFFSET_MSG_TYPE);
	}

	public void setASFMessageType(int type) {
		NetworkByteOrder.WriteUCHAR(data, type, getASFHdrOffset() + ASF_OFFSET_MSG_TYPE);
	}

	public int getASFMessageTag() {
		return NetworkByteOrder.ReadUCHAR(data, getASFHdrOffset() + ASF_OFFSET_MSG_TAG);
	}

	public void setASFMessageTag(int tag) {
		NetworkByteOrder.WriteUCHAR(data, tag, getASFHdrOffset() + ASF_OFFSET_MSG_TAG);
	}

	public void setASFReservedField(int reserved) {
		NetworkByteOrder.WriteUCHAR(data, reserved, getASFHdrOffset() + ASF_OFFSET_RESERVED);
	}

	public int getASFMessageDataLength() {
		return NetworkByteOrder.ReadUCHAR(data, getASFHdrOffset() + ASF_OFFSET_DATA_LENGTH);
	}

	public void setASFMessageDataLength(int length) {
		NetworkByteOrder.WriteUCHAR(data, length, getASFHdrOffset() + ASF_OFFSET_DATA_LENGTH);
	}

	public boolean getASFReqRespMsgType() {
		return ASFReqRespMsgType;
	}

	public void setASFReqRespMsgType(boolean reqResp) {
		ASFReqRespMsgType = reqResp;
	}

	public int getASFResponseTimeout() {
		return ASFResponseTimeout;
	}

	public void setASFResponseTimeout(int timeout) {
		ASFResponseTimeout = timeout;
	}
}
