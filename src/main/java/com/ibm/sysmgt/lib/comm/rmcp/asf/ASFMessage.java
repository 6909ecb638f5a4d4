package com.ibm.sysmgt.lib.comm.rmcp.asf;

/**
 * An ASF message: the IANA enterprise number and the message type of its ASF header.
 */
public class ASFMessage {

	/**
	 * IANA enterprise number of the ASF messages (4542)
	 */
	public static final long ASF_IANA_ENTERPRISE_NUM = 0x11BE;

	protected long ASFIANAEnterpriseNum = ASF_IANA_ENTERPRISE_NUM;

	protected int ASFMessageType = 0;

	/**
	 * Uses the ASF enterprise number 4542; the two-argument form takes any other number.
	 */
	public ASFMessage(int _messageType) {
		ASFMessageType = _messageType;
	}

	public ASFMessage(long _IANAEnterpriseNUM, int _messageType) {
		ASFIANAEnterpriseNum = _IANAEnterpriseNUM;
		ASFMessageType = _messageType;
	}

	public long getASFIANAEnterpriseNum() {
		return ASFIANAEnterpriseNum;
	}

	public int getASFMessageType() {
		return ASFMessageType;
	}
}
